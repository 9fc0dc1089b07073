/*
 * Click handler that closes the blessing template screen by finishing its activity; it sets no
 * result itself.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener{
	final BlessingTemplateActivity activity;
	BackClickListener(BlessingTemplateActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.finish();
	}
}
