/*
 * When the rule has no repeat (type 0, interval 0) it shows the date picker dialog from the editor
 * state; otherwise it opens the repeat editor directly.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sollerix.android.calendar365.calendar.CalendarJson;

  class RepeatClickListener implements View.OnClickListener {
    public void onClick(View view) {
      if (activity.repeatRule.getRepeatType() == 0
          && activity.repeatRule.getRepeatInterval() == 0) {
        activity.state.setTitle(activity.getString(R.string.repeat_title));
        // Picker selections go to the activity's dialogSelectListener.
        activity.state.setOnDateChangedListener(activity.dialogSelectListener);
        Dialog dlg = new Dialog(activity);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside cancels the dialog.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(activity.state.createView());
        // The dialog is handed to the state before it is shown.
        activity.state.attachDialog(dlg);
        // FLAG_ALT_FOCUSABLE_IM flips how the window interacts with the input method.
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.show();
      } else {
        // An existing rule skips the picker; the rule goes as JSON with the all-day flag (time
        // flag 1) and alert state, under request code 1.
        Intent intent = new Intent(activity, ScheduleRepeatEdit.class);
        intent.putExtra("repeat", CalendarJson.toJson(activity.repeatRule));
        intent.putExtra("allday", activity.state.getTimeFlag() == 1);
        intent.putExtra("alarms", activity.state.getAlertChecked());
        activity.startActivityForResult(intent, 1);
      }
    }

    RepeatClickListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
