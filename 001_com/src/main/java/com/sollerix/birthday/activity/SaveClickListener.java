/*
 * Handles leaving the edit screen. The typed name is copied into the edited birthday first, so the
 * comparison with the original includes it. If equals finds no difference, the screen returns
 * straight to the main list. Otherwise a dialog asks first, and its positive button leads to
 * SaveConfirmListener.
 */
package com.sollerix.birthday.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import com.sollerix.birthday.R;

class SaveClickListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	SaveClickListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        this.activity.editedBirthday.setName(this.activity.nameEdit.getText().toString());

        if(this.activity.editedBirthday.equals(this.activity.originalBirthday)){
            this.activity.hideKeyboard();

            Intent intent = new Intent(this.activity, BirthdayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        else{
            new AlertDialog.Builder(this.activity)
                    .setMessage(R.string.really_save)
                    .setPositiveButton(R.string.delete, new SaveConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new SaveCancelListener(this))
                    .create()
                    .show();
        }
	}
}
