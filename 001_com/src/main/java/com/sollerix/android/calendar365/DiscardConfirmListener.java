/*
 * Give-up button of BackClickListener's dialog: it finishes the editor without calling any save.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

  class DiscardConfirmListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
      owner.activity.finish();
    }

    DiscardConfirmListener(BackClickListener backClickListener) {
      owner = backClickListener;
    }

    final BackClickListener owner;
  }
