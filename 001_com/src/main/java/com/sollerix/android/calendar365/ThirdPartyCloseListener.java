/*
 * Closes ThirdPartyAccoutActivity on click, without setting a result.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ThirdPartyCloseListener implements View.OnClickListener {
	final ThirdPartyAccoutActivity activity;
	
	ThirdPartyCloseListener(ThirdPartyAccoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
