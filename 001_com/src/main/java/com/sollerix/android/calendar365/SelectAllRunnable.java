/*
 * Moves the title cursor to the end of its text; EditTextFocusListener posts it after a short
 * delay.
 */
package com.sollerix.android.calendar365;

  class SelectAllRunnable implements Runnable {

    public void run() {
      owner.activity.titleEdit.setSelection(owner.activity.titleEdit.getText().length());
    }

    SelectAllRunnable(EditTextFocusListener selectall) {
      owner = selectall;
    }

    final EditTextFocusListener owner;
  }
