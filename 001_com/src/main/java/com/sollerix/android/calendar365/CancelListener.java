/*
 * Continue-editing button of BackClickListener's dialog; it does nothing, so the dialog closes and
 * the editor stays open.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

  class CancelListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
    }

    CancelListener(BackClickListener backClickListener) {
      owner = backClickListener;
    }

    final BackClickListener owner;
  }
