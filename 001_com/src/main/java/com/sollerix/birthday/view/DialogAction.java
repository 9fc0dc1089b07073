/*
 * Callback that receives the Dialog a button action came from.
 */
package com.sollerix.birthday.view;

import android.app.Dialog;

public interface DialogAction {
    void onDialogAction(Dialog dialog);
}
