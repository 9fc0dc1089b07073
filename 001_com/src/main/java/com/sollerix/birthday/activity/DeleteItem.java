/*
 * Plain row record for the multi-delete list, filled by LoadBirthdaysTask and read by
 * DeleteListAdapter. The selected field holds the row's checkbox state.
 */
package com.sollerix.birthday.activity;

class DeleteItem {
	final DeleteBirthdayActivity activity;

    DeleteItem(DeleteBirthdayActivity activity){
        this.activity = activity;
    }

	    long birthdayId;

    String name;

    String sortKey;

    int type;

	    boolean lunar;

    int year;

    int month;

    int day;

    boolean reminder;

    boolean selected;

    int daysLeft;
}
