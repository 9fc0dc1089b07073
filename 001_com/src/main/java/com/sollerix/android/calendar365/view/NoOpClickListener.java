/*
 * Does nothing on click; an AlertDialog closes itself after any button press, so this button only
 * dismisses the dialog.
 */
package com.sollerix.android.calendar365.view;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final ToolClickListener parent;

    NoOpClickListener(ToolClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
