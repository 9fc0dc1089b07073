/*
 * Asks for confirmation before deleting the birthday being edited. The positive button hands off
 * to DeleteDialogYesListener, which deletes; the negative button goes to DeleteDialogNoListener,
 * which does nothing.
 */
package com.sollerix.birthday.activity;

import android.app.AlertDialog;
import android.view.View;
import com.sollerix.birthday.R;

class DeleteButtonListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	DeleteButtonListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        new AlertDialog.Builder(this.activity)
                .setMessage(2131165218)
                .setPositiveButton(R.string.delete, new DeleteDialogYesListener(this))
                .setNegativeButton(R.string.cancel, new DeleteDialogNoListener(this))
                .create()
                .show();
	}
}
