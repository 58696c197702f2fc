/*
 * Holds the database's pictures sorted by one hash comparator. A search finds the search picture's
 * position in that order by binary search, then scores up to MinNumberOfPicturesToSearch pictures
 * on each side with the shared distance and offers each one to the result list. Each picture is
 * scored with the caller's threadID, the same slot that ComperatorSubPic reads when it ranks the
 * results.
 */
package dataBase.search;

import dataBase.DataBase;
import dataBase.search.distance.AbstractDistance;
import dataBase.subPicture.SubPicture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchList {

	public static int			MinNumberOfPicturesToSearch	= 250;
	
	private ArrayList<SubPicture>	list;
	private Comparator<SubPicture>	hashComparator;
	public static AbstractDistance	searchDistance				= DataBase.searchDistance;

	// ............................................................................... constructor

	public SearchList(DataBase db, Comparator<SubPicture> hashComparator) {
		// The pictures are copied into a new list, so sorting it leaves the database's own order
		// untouched; pictures added to the database later are not included.
		list = new ArrayList<SubPicture>(db.list);
		Collections.sort(list, hashComparator);
		list.trimToSize();
		this.hashComparator = hashComparator;
	}

	// ............................................................................... get Best...

	public void getBest(SubPicture searchPic, Best1List<SubPicture> results, int threadID) {
		int i = getStartIndexBin(searchPic);
		int num = MinNumberOfPicturesToSearch;
		// The scan window is [i-250, i+250) clamped to the list; for example, i = 100 in 1000
		// pictures scans indices 0 to 349.
		int j = Math.max(i - num, 0);
		int max = Math.min(i + num, list.size());

		for (; j < max; j++) {
			SubPicture pic = list.get(j);
			pic.setDistanceToSearchPic(searchDistance, searchPic, threadID);
			results.add(pic);
		} // for
	}

	// ............................................................................... getStartIndex

	/**
	 * find the middle of the range of pictures in list that are equal
	 * to the search picture for the given comperator
	 * 
	 * @param search search picture
	 * @return index in list
	 */

	private int getStartIndex(SubPicture search) {
		int i, x;

		for (i = 0; i < list.size(); i++) {
			SubPicture p2 = list.get(i);
			if (hashComparator.compare(search, p2) <= 0)
				break;
		} // for

		for (x = i; x < list.size(); x++) {
			SubPicture p2 = list.get(x);
			if (hashComparator.compare(search, p2) != 0)
				break;
		} // for

		i = i + (x - 1 - i) / 2;

		return i;
	}

	private int getStartIndexBin(SubPicture search) {
		int start = 0;
		int end = list.size();
		int mid = end / 2;
		return getStartIndexBin2(search, start, mid, end);
	}

	private int getStartIndexBin2(SubPicture key, int start, int mid, int end) {

		// Once the range has narrowed so that mid equals start, mid is returned as the nearest
		// position even without an exact match.
		if (start == mid) return mid;

		SubPicture midPic = list.get(mid);
		int c = hashComparator.compare(key, midPic);

		if (c < 0) {
			// The range is halved each step; for example, a size of 8 starts at mid 4, and a
			// smaller key continues with start 0, mid 2, end 4.
			return getStartIndexBin2(key, start, start + (mid - start) / 2, mid);
		} else if (c > 0) {
			return getStartIndexBin2(key, mid, mid + (end - mid) / 2, end);
		} else
			return mid;
	}
}
