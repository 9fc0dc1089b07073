/*
 * Runs when the wheel date picker reports a selection: applies the picker mode's time flag,
 * refreshes the repeat label, raises three change flags and redraws.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

  class DialogConfirmListener implements DialogSelectListener {

    @Override
    public void onSelected(WheelDatePicker view) {

      activity.applyTimeFlag(activity.state.getMode());
      activity.refreshRepeatLabel();
      // Setting fieldsChanged lets the save button go on to call saveSchedule.
      activity.fieldsChanged = true;
      activity.isNew = true;
      activity.changed = true;
      activity.updateView();
    }

    DialogConfirmListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
