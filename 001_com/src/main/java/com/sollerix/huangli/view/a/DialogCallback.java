/*
 * Callback given a Dialog; SelectClickListener passes it the picker's dialog when clicked.
 */
package com.sollerix.huangli.view.a;

import android.app.Dialog;

public interface DialogCallback {
	public void onDialog(Dialog dialog);
}
