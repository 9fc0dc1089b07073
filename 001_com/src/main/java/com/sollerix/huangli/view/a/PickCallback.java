/*
 * Callback given the picker; CancelClickListener calls it just before it cancels the dialog.
 */
package com.sollerix.huangli.view.a;

public interface PickCallback {
	public void onPick(PickerBase picker);
}
