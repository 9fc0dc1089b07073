/*
 * Orders RssListType items by ascending page count. compare casts both arguments, so any other
 * element type throws ClassCastException.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.util.Comparator;

public class RssListTypeComparator implements Comparator {

	public int compareTypes(RssListType t1, RssListType t2) {
		return t1.getPageCount() - t2.getPageCount();
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareTypes((RssListType)obj1,(RssListType)obj2);
	}
}
