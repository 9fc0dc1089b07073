/*
 * Orders list items by ascending daysLeft, so the nearest birthday comes first. For example, items
 * with 3 and 40 days left compare as -37.
 */
package com.sollerix.birthday.activity;

import java.util.Comparator;

class DaysLeftComparator implements Comparator {
	final LoadBirthdaysTask loader;
	
	DaysLeftComparator(LoadBirthdaysTask loader){
		this.loader = loader;
	}
	
	public int compareByDaysLeft(DeleteItem one, DeleteItem other){
        return one.daysLeft - other.daysLeft;
    }

	@Override
	public int compare(Object one, Object other){
		return compareByDaysLeft((DeleteItem)one, (DeleteItem)other);
	}
}
