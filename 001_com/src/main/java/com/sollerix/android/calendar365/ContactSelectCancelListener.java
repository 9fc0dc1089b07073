/*
 * Hides the keyboard, then closes the contact picker with a canceled result carrying an empty
 * intent, so no contacts are returned.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ContactSelectCancelListener implements View.OnClickListener {
	final SelectContact owner;

	ContactSelectCancelListener(SelectContact owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
        owner.hideKeyboard();
        Intent i = new Intent();
        owner.setResult(Activity.RESULT_CANCELED, i);
        owner.finish();
    }
}
