package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

  class DialogConfirmListener implements DialogSelectListener {

    @Override
    public void onSelected(WheelDatePicker view) {

      // Order matters: the time is taken from the picker first, then the repeat label, the flags
      // and the view are refreshed.
      activity.updateTimeFromPicker(activity.state.getMode());
      activity.refreshRepeatLabel();
      activity.dataReady = true;
      activity.editing = true;
      activity.changed = true;
      activity.updateView();
    }

    DialogConfirmListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
