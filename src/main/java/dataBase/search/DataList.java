/*
 * Collects entries in an ArrayList. When a length limit is set, it lets the list grow to the limit
 * plus the tolerance, then sorts it by the comparator and cuts it back to the limit, so sorting
 * runs in batches rather than on every add. Callers read and may change the backing list directly
 * through getList.
 */
package dataBase.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @param <T> entry type 
 */
public class DataList<T> {
	
	public static int						DefaultTolerance	= 150;
	
	public ArrayList<T>					dataList				= new ArrayList<T>(DefaultTolerance);
	private boolean									sortAndLimit;
	private Comparator<T>						comparator;
	public int											lengthLimit;
	public int											tolerance			= DefaultTolerance;
	
	// ............................................................................... constructor
	
	public DataList(Comparator<T> c) {
		this(-1, c);
	}
	
	public DataList(int lengthLimit, Comparator<T> c) {
		comparator = c;
		// The constructor turns limiting on only for limits of 2 or more, so the default of -1
		// keeps every entry.
		sortAndLimit = lengthLimit > 1 && tolerance > 0;
		this.lengthLimit = lengthLimit;
	}
	
	public int size() {
		return dataList.size();
	}
	
	// ............................................................................... getter / setter
	
	public void setComparator(Comparator<T> c) {
		comparator = c;
	}
	
	public void setLimit(int lengthLimit) {
		sortAndLimit = lengthLimit > 0 && tolerance > 0;
		this.lengthLimit = lengthLimit;
	}
	
	// ............................................................................... add
	
	public void add(T data) {
		dataList.add(data);
		// Example: with a limit of 10 and a tolerance of 150, the list is sorted and trimmed when
		// the 161st entry arrives, leaving the best 10.
		if (sortAndLimit && dataList.size() > lengthLimit + tolerance) {
			sort();
			limitSize();
		}
	}
	
	// ............................................................................... sort & limit
	
	public void sortAndLimit() {
		sort();
		limitSize();
	}
	
	public void sortAndLimitWithoutDoubleEntries() {
		sort();
		
		for (int i = 1; i < dataList.size(); i++) {
			T t1 = dataList.get(i - 1);
			T t2 = dataList.get(i);
			// Drops an entry that is the very same object as its predecessor; i steps back so the
			// new neighbour is checked too. No length limit is applied in this method.
			if (t1 == t2) {
				dataList.remove(i);
				i--;
			}
		}
		
	}
	
	private void sort() {
		Collections.sort(dataList, comparator);
	}
	
	private void limitSize() {
		if (lengthLimit > 0 && lengthLimit <= dataList.size())
			while (dataList.size() > lengthLimit)
				dataList.remove(dataList.size() - 1);
	}
	
	// ............................................................................... get the list
	
	public ArrayList<T> getList() {
		return dataList;
	}
	
	// ............................................................................... toString
	
	public String toString() {
		return dataList.toString();
	}
	
}
