/*
 * Positive button of the failed-load dialog. It hides the list, shows the loading views and
 * reloads the date range of the task that failed.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.view.View;

class RetryClickListener2 implements DialogInterface.OnClickListener {
    final CalendarDataLoadTask loadTask;

    RetryClickListener2(CalendarDataLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.loadTask.calendarRss.expandableList.setVisibility(View.GONE);
        this.loadTask.calendarRss.loadingIcon.setVisibility(View.VISIBLE);
        this.loadTask.calendarRss.progressBar.setVisibility(View.VISIBLE);
        // startDate and endDate are set in loadCalendarData, so they are non-null once that task
        // has run.
        this.loadTask.calendarRss.loadDateRange(this.loadTask.startDate, this.loadTask.endDate);
    }
}
