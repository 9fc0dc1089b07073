/*
 * Holds one popup row's label TextView, stored as the row's view tag for reuse.
 */
package com.sollerix.huangli.view.a;

import android.widget.TextView;

final class PopupItemHolder {
	final PopupItemAdapter owner;
	TextView label;
	
	PopupItemHolder(final PopupItemAdapter owner) {
		this.owner = owner;
	}
}
