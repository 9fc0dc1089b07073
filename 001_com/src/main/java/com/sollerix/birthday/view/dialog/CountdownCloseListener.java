/*
 * Callback run when the countdown dialog's close button is clicked, before the dialog cancels.
 */
package com.sollerix.birthday.view.dialog;

public interface CountdownCloseListener {
    void onClose();
}
