/*
 * Callback that receives a WheelDatePicker; CancelClickListener calls it before cancelling.
 */
package com.sollerix.android.calendar365.view.editor;

public interface DialogSelectListener {
	public void onSelected(WheelDatePicker dialog);
}
