/*
 * Puts deletion behind a check and a dialog. With nothing selected it only shows a long toast;
 * otherwise its confirmation's delete choice starts the deletion task.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class DeleteConfirmOnClickListener implements View.OnClickListener {
    final ScheduleDelete activity;
    DeleteConfirmOnClickListener(final ScheduleDelete activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasSelected()) {
            // The delete label sits on the negative button and cancel on the positive one, so the
            // handlers follow the labels, not the button roles.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.schedule_delete_confirm)
                    .setNegativeButton(R.string.delete_view_text, new ConfirmDeleteDialogListener(this))
                    .setPositiveButton(R.string.menu_cancel, new DismissDialogListener5(this))
                    .create().show();
        } else {
            Toast.makeText(activity, R.string.schedule_delete_not_selected, Toast.LENGTH_LONG).show();
        }
    }
}
