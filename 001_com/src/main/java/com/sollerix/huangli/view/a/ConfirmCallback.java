/*
 * Callback with no arguments, run by ConfirmClickListener after the picker is re-initialised on
 * confirm.
 */
package com.sollerix.huangli.view.a;

public interface ConfirmCallback {
	public void onConfirm();
}
