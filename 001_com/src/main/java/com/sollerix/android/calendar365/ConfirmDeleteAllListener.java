/*
 * On confirmation starts DeleteAllTask on a new thread and closes the editor right away without
 * waiting for it.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;

import java.util.List;

  class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int i) {
      (new Thread(new DeleteAllTask(this))).start();
      // The task keeps this listener and reads activity, schedule and items from it after finish
      // has run.
      activity.finish();
    }

    ConfirmDeleteAllListener(ScheduleEdit activity, CalendarEvent2 event, List list) {
      this.activity = activity;
      schedule = event;
      items = list;
    }

    final ScheduleEdit activity;
    final CalendarEvent2 schedule;
    final List items;
  }
