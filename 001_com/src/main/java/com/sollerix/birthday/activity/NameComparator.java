/*
 * Orders list items by their pinyin sortKey. String.compareTo compares character codes, so
 * uppercase letters sort before lowercase ones.
 */
package com.sollerix.birthday.activity;

import java.util.Comparator;

class NameComparator implements Comparator {
	final LoadBirthdaysTask loader;
	
	NameComparator(LoadBirthdaysTask loader){
		this.loader = loader;
	}
	
	public int compareByName(DeleteItem one, DeleteItem other){
        return one.sortKey.compareTo(other.sortKey);
    }

	@Override
	public int compare(Object one, Object other){
		return compareByName((DeleteItem)one, (DeleteItem)other);
	}
}
