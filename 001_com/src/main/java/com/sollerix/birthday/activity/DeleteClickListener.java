/*
 * Starts deletion of the rows selected on the multi-delete screen. Two gates apply: at least one
 * row must be selected, and the user must confirm in a dialog whose positive button runs
 * DeleteTask.
 */
package com.sollerix.birthday.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;
import com.sollerix.birthday.R;

class DeleteClickListener implements View.OnClickListener {
	final DeleteBirthdayActivity activity;
	
	DeleteClickListener(DeleteBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
        // With nothing selected, a long toast is shown and no dialog opens.
        if(!this.activity.hasSelection()){
            Toast toast = Toast.makeText(this.activity, R.string.no_selection, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

         	new AlertDialog.Builder(this.activity)
                 .setMessage(R.string.really_delete)
                 .setPositiveButton(R.string.delete, new DeleteYesListener(this))
                 .setNegativeButton(R.string.cancel, new DeleteNoListener(this))
                 .create()
                 .show();
	}
}
