/*
 * Dialog button listener whose onClick does nothing, so a click adds no work of its own.
 */
package com.sollerix.android.calendar365.net;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final UpdateHandler handler;

    DismissClickListener(UpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
