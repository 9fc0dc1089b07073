/*
 * Closes the multi-delete screen without deleting anything.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
	final DeleteBirthdayActivity activity;
	
	DeleteCancelListener(DeleteBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
		this.activity.finish();
	}
}
