/*
 * Single-method callback that receives the MoreMenuDialog it concerns.
 */
package com.sollerix.android.calendar365.view.editor;

public interface OnDialogConfirmListener {
    public void onConfirm(MoreMenuDialog dialog);
}
