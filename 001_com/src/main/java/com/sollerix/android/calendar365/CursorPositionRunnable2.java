/*
 * Places the title field's cursor at the position fixed at construction; setSelection throws if it
 * exceeds the text length.
 */
package com.sollerix.android.calendar365;

  class CursorPositionRunnable2 implements Runnable {

    public void run() {
      activity.titleEdit.setSelection(position);
    }

    CursorPositionRunnable2(ScheduleEdit activity, int i) {
      this.activity = activity;
      position = i;
    }

    final ScheduleEdit activity;
    final int position;
  }
