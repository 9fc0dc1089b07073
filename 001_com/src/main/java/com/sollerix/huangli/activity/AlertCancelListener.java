/*
 * Finishes the alert activity when its dialog is cancelled, for example by back or an outside tap.
 */
package com.sollerix.huangli.activity;

import android.content.DialogInterface;

class AlertCancelListener implements android.content.DialogInterface.OnCancelListener {
    final HuangliAlert alert;

    AlertCancelListener(HuangliAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
     alert.finish();
    }
}
