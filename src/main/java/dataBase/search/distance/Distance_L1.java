/*
 * Measures two cells as the sum of absolute channel differences, masking bytes with 0xFF so that
 * 200 against 10 gives 190 rather than 66.
 */
package dataBase.search.distance;

import dataBase.subPicture.PixelByte;

public class Distance_L1 extends AbstractDistance {
	@Override
	public float getDistance(PixelByte pixelA, PixelByte pixelB) {
		float dist = 0f;
		dist += Math.abs((pixelA.r1 & 0xFF) - (pixelB.r1 & 0xFF));
		dist += Math.abs((pixelA.g1 & 0xFF) - (pixelB.g1 & 0xFF));
		dist += Math.abs((pixelA.b1 & 0xFF) - (pixelB.b1 & 0xFF));
		return dist;
	}
}
