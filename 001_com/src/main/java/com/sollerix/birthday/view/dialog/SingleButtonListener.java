/*
 * Callback run when SingleButtonDialog's button is clicked, before the dialog cancels.
 */
package com.sollerix.birthday.view.dialog;

public interface SingleButtonListener {
    void onConfirm();
}
