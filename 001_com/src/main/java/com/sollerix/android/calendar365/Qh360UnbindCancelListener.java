/*
 * Dialog button whose click does nothing. Choosing it on the unbind prompt only closes the prompt
 * and sends no request.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class Qh360UnbindCancelListener implements DialogInterface.OnClickListener {
    final Qh360UnbindClickListener parentListener;

    Qh360UnbindCancelListener(Qh360UnbindClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
