/*
 * One row of the delete list: event id, formatted date, title and selection flag.
 */
package com.sollerix.android.calendar365;

class ScheduleDeleteItem {
    long id;
    String dateText;
    String title;
    boolean selected;
    final ScheduleDelete activity;

    ScheduleDeleteItem(ScheduleDelete activity) {
        this.activity = activity;
    }

}
