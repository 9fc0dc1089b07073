/*
 * Sorts BirthdayRecord objects by name with case-sensitive String.compareTo; as a side effect, any
 * two records compared equal are both marked isDuplicated and the owning BirthdayLoader's
 * duplicatesFound is set.
 */
package com.sollerix.birthday.logic;

import com.sollerix.birthday.model.BirthdayRecord;

import java.util.Comparator;

class BirthdayComparator implements Comparator {
	final BirthdayLoader owner;

	BirthdayComparator(BirthdayLoader birthdayLoader) {
		this.owner = birthdayLoader;
	}

	public int compareNames(BirthdayRecord record1, BirthdayRecord record2) {
		int order_name = record1.name.compareTo(record2.name);
		if (order_name == 0) {
			record1.isDuplicated = true;
			record2.isDuplicated = true;
			owner.duplicatesFound = true;
		}
		return order_name;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return this.compareNames((BirthdayRecord) obj1,
				(BirthdayRecord) obj2);
	}
}
