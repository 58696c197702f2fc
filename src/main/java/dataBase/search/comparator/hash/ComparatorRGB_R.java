/*
 * Orders SubPictures in ascending order of the unrounded red channel of their average colour;
 * equal values compare as 0.
 */
package dataBase.search.comparator.hash;

import dataBase.subPicture.SubPicture;

import java.util.Comparator;

public class ComparatorRGB_R implements Comparator<SubPicture> {
	@Override
	public int compare(SubPicture pictureA, SubPicture pictureB) {
		float val1 = pictureA.avg.r;
		float val2 = pictureB.avg.r;
		if (val1 > val2) return 1;
		else if (val1 < val2) return -1;
		else return 0;
	}
}
