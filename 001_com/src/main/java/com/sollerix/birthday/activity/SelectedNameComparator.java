package com.sollerix.birthday.activity;

import com.sollerix.birthday.model.BirthdayRecord;

import java.util.Comparator;

class SelectedNameComparator implements Comparator<BirthdayRecord> {
	final ImportRepeatActivity repeatActivity;

	SelectedNameComparator(ImportRepeatActivity activity) {
		this.repeatActivity = activity;
	}

	/**
	 * Two selected records are ordered by name. Unselected records sort before selected ones and
	 * compare equal to each other. Equal names among selected records set the activity's hasDuplicate flag.
	 */
	public int compareSelectedNames(BirthdayRecord first, BirthdayRecord second) {
		int compare = 0;

		if (first.selected && second.selected) {
			compare = first.name.compareTo(second.name);
			if (compare == 0)
				repeatActivity.hasDuplicate = true;
		} else {
			compare = (first.selected ? 1 : 0) - (second.selected ? 1 : 0);
		}

		return compare;
	}

	@Override
	public int compare(BirthdayRecord first, BirthdayRecord second) {
		return compareSelectedNames(first, second);
	}
}
