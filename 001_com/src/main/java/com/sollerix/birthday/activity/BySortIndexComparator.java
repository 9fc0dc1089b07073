/*
 * Orders BirthdayItem objects by ascending sortIndex.
 */
package com.sollerix.birthday.activity;

import java.util.Comparator;

class BySortIndexComparator implements Comparator {
    final BirthdayActivity owner;
    BySortIndexComparator(BirthdayActivity owner) {
        this.owner = owner;
    }
    public int compareIndex(BirthdayItem o1, BirthdayItem o2) {
        // The sign of the difference sets the order: 3 against 5 yields -2, which puts the index-3
        // item first.
        return o1.sortIndex - o2.sortIndex;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareIndex((BirthdayItem) o1, (BirthdayItem) o2);
    }
}
