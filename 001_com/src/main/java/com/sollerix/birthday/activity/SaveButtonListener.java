/*
 * Saves the edited birthday and returns to the main list. If saveBirthday returns false, nothing
 * else happens and the screen stays open.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.view.View;

class SaveButtonListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	SaveButtonListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        if(!this.activity.saveBirthday()){
            return;
        }

        this.activity.hideKeyboard();

        // Result code 1 marks a newly added birthday and 2 an edited one.
        if(this.activity.isNew){
            this.activity.setResult(1);
        }
        else{
            this.activity.setResult(2);
        }

		Intent intent = new Intent(this.activity, BirthdayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
        this.activity.finish();
	}
}
