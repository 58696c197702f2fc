/*
 * Keeps only the smallest element offered under its comparator, exposing the add, sort-and-limit
 * and getList calls of a result list so that a search can fill it like one.
 */
package dataBase.search;

import java.util.ArrayList;
import java.util.Comparator;

public class Best1List<T> {
	
	public T									best;
	private Comparator<T>						comparator;
	
	// ............................................................................... constructor
	
	public Best1List(Comparator<T> c) {
		comparator = c;
	}
	
	// ............................................................................... getter / setter
	
	public void setComparator(Comparator<T> c) {
		comparator = c;
	}
	
	// ............................................................................... add
	
	public void add(T data) {
		// Replaces best only when the new element is strictly smaller, so on ties the first one
		// stays; for example, distances 3, 1, 1 keep the first 1.
		if (best == null || comparator.compare(best, data) > 0)
			best = data;
	}
	
	// ............................................................................... sort & limit
	
	public void sortAndLimit() {
	}
	
	public void sortAndLimitWithoutDoubleEntries() {
	}
	
	// ............................................................................... get the list
	
	public ArrayList<T> getList() {
		// The result always has exactly one element; if nothing was added, that element is null.
		ArrayList<T> dataList = new ArrayList<T>(1);
		dataList.add(best);
		return dataList;
	}
	
	// ............................................................................... toString
	
	public String toString() {
		return "Best: " + best.toString();
	}
	
}
