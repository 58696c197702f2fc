/*
 * Orders pictures by ascending distance in one thread's slot, so each searching thread ranks the
 * distances filed under its own ID.
 */
package dataBase.search.comparator;

import dataBase.subPicture.SubPicture;

import java.util.Comparator;

public class ComperatorSubPic implements Comparator<SubPicture> {

	private int	threadID;

	public ComperatorSubPic(int threadID) {
		this.threadID = threadID;
	}

	public int compare(SubPicture p1, SubPicture p2) {
		if (p1 == p2)
			return 0; // same object?

		float val1 = p1.distance_ToSearchPic[threadID];
		float val2 = p2.distance_ToSearchPic[threadID];
		if (val1 > val2)
			return 1;
		if (val1 < val2)
			return -1;

		return 0;
	} // cmp
} // comparator
