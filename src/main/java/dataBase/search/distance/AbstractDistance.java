/*
 * Sums a per-cell distance over the partsX*partsY (8x8 = 64) matching cells of two SubPictures,
 * cell i against cell i. Subclasses supply only the cell metric, and the picture-level method adds
 * those values up.
 */
package dataBase.search.distance;

import dataBase.subPicture.PixelByte;
import dataBase.subPicture.SubPicture;

public abstract class AbstractDistance {
	public float getDistance(SubPicture pictureA, SubPicture pictureB) {
		float tmp = 0f;
		PixelByte[] pixelsA = pictureA.pixels;
		PixelByte[] pixelsB = pictureB.pixels;
		int partsX = SubPicture.partsX;
		int partsY = SubPicture.partsY;
		int size = partsY * partsX;
		for (int i = 0; i < size; i++) {
			tmp += getDistance(pixelsA[i], pixelsB[i]);
		}
		return tmp;
	}

	public abstract float getDistance(PixelByte pixelA, PixelByte pixelB);
}
