/*
 * Callback handed the DatePickerView; CancelClickListener invokes it before cancelling.
 */
package com.sollerix.birthday.view;

public interface PickerActionListener {
    void onPickerAction(DatePickerView dp);
}
