package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
import android.view.View;

import com.sollerix.android.calendar365.R;

/**
 * Left header button. While editing it opens the add menu. Otherwise, for a calendar this account
 * manages (status 3), it offers deleting or revoking the calendar; for a calendar shared with this
 * account it asks whether to stop sharing.
 */
class AddClickListener implements View.OnClickListener {
    final MultiCalendarCreate activity;

    AddClickListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.editing) {
            this.activity.showAddMenu();
        } else if (this.activity.editCalendar.getStatus() == 3) {
            new AlertDialog.Builder(this.activity)
                    .setItems(R.array.multi_calendar_delete, new CalendarActionDialogListener(this))
                    .setNegativeButton(R.string.dialog_button_cancel, new IgnoreDialogListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(this.activity)
                    .setTitle(R.string.dialog_title_prompt)
                    .setMessage(R.string.msg_leave_shared_calendar)
                    .setPositiveButton(R.string.dialog_button_ok, new ConfirmDeleteListener(this))
                    .setNegativeButton(R.string.dialog_button_cancel, new NoOpDialogListener(this))
                    .show();
        }
    }
}
