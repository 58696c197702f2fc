/*
 * Orders SubPictures in ascending order of the saturation (HSV index 1) computed from their
 * rounded average colour; equal values compare as 0.
 */
package dataBase.search.comparator.hash;

import dataBase.subPicture.SubPicture;

import java.util.Comparator;

public class ComparatorHSV_S implements Comparator<SubPicture> {
	@Override
	public int compare(SubPicture pictureA, SubPicture pictureB) {
		float val1 = pictureA.avg.getHSV()[1];
		float val2 = pictureB.avg.getHSV()[1];
		if (val1 > val2) return 1;
		else if (val1 < val2) return -1;
		else return 0;
	}
}
