/*
 * Callbacks for SortDialog's five options; the With variants also receive the dialog.
 */
package com.sollerix.birthday.view.dialog;

public interface SortDialogListener {
    void onOptionOne();
    void onOptionOneWith(SortDialog dialog);
    void onOptionTwo();
    void onOptionTwoWith(SortDialog dialog);
    void onOptionThree();
}
