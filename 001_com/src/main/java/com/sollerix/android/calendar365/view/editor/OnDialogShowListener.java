/*
 * ConfirmClickListener calls this with the MoreMenuDialog just before cancelling it.
 */
package com.sollerix.android.calendar365.view.editor;

public interface OnDialogShowListener {
    public void onShow(MoreMenuDialog dialog);
}
