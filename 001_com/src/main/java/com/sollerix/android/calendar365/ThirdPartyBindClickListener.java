/*
 * Opens the BindHint screen from ThirdPartyAccoutActivity with an explicit Intent when clicked,
 * without asking for a result.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class ThirdPartyBindClickListener implements View.OnClickListener {
	final ThirdPartyAccoutActivity activity;
	
	ThirdPartyBindClickListener(ThirdPartyAccoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BindHint.class);
		activity.startActivity(intent);
	}
}
