/*
 * On a background thread, shares the schedule data via ScheduleStore and passes text built from
 * schedule, items and the returned share key to sendInvitation.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.calendar.ScheduleStore;

  class DeleteTask implements Runnable {

    public void run() {
      ScheduleStore store = new ScheduleStore();
      String shareKey = store.shareSchedule(owner.activity, owner.schedule.getShareData());
      owner.activity.sendInvitation(store.buildShareText(owner.schedule, owner.items, shareKey));
    }

    DeleteTask(ConfirmDeleteListener confirm) {
      owner = confirm;
    }

    final ConfirmDeleteListener owner;
  }
