/*
 * Cancel button of DeleteClickListener's confirm dialog; its empty handler leaves the schedule
 * untouched and only dismisses the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

  class OkClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialogInterface, int i) {
    }

    OkClickListener(DeleteClickListener deleteClickListener) {
      owner = deleteClickListener;
    }

    final DeleteClickListener owner;
  }
