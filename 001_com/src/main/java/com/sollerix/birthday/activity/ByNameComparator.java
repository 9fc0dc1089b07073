/*
 * Orders BirthdayItem objects by sortName using String.compareTo, so the order is case-sensitive
 * and goes by UTF-16 code unit.
 */
package com.sollerix.birthday.activity;

import java.util.Comparator;

class ByNameComparator implements Comparator {
    final BirthdayActivity owner;
    ByNameComparator(BirthdayActivity owner) {
        this.owner = owner;
    }
    /**
     * Both sortName values must be non-null, because a null on either side throws
     * NullPointerException.
     */
    public int compareName(BirthdayItem o1, BirthdayItem o2) {
        return o1.sortName.compareTo(o2.sortName);
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareName((BirthdayItem) o1, (BirthdayItem) o2);
    }
}
