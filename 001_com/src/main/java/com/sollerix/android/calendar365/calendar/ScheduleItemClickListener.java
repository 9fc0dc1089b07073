/*
 * Handles the option list that showScheduleDialog opens for one schedule. Position 0 opens
 * ScheduleEdit with type 0 and the schedule id, and position 1 asks for confirmation with
 * ScheduleDeleteListener and ScheduleEmptyClickListener as buttons. Position 2 cancels the list;
 * other positions do nothing.
 */
package com.sollerix.android.calendar365.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ScheduleEdit;

final class ScheduleItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Read directly by ScheduleDeleteListener, which looks up the schedule by this id after the
     * confirmation.
     */
    final Context context;
    final long id;

    ScheduleItemClickListener(Context context, long id) {
        this.context = context;
        this.id = id;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent(context, ScheduleEdit.class);
                intent.putExtra("type", 0);
                intent.putExtra("id", this.id);
                context.startActivity(intent);
                return;
            case 1:
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.c_confirm_delete_message))
                        .setNegativeButton(R.string.cancel, new ScheduleEmptyClickListener(this))
                        .setPositiveButton(R.string.ok, new ScheduleDeleteListener(this))
                        .create().show();
                return;
            case 2:
                dialog.cancel();
                return;
        }
    }
}
