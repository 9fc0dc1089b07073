/*
 * Closes the BindWeiboActivity when its cancel button is clicked, discarding whatever was typed.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class BindWeiboCancelListener implements android.view.View.OnClickListener {

	final BindWeiboActivity activity;

	BindWeiboCancelListener(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	};
}
