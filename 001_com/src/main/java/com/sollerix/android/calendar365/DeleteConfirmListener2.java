/*
 * Marks the edited schedule deleted by its saved id, reschedules reminders, then closes the
 * editor.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.net.AlarmScheduler;

  class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
      try {
        new ScheduleDao(owner.activity).markScheduleDeleted(owner.activity.savedId);
        // Reached only if the mark did not throw, so reminders are recomputed only after the store
        // changed.
        AlarmScheduler.scheduleReminders(owner.activity);
        owner.activity.finish();
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(owner.activity,
            owner.activity.getString(R.string.encounter_problem), 0).show();
      }
    }

    DeleteConfirmListener2(DeleteClickListener deleteClickListener) {
      owner = deleteClickListener;
    }

    final DeleteClickListener owner;
  }
