/*
 * Forwards every card button click to the activity's handleItemButtonClick; the clicked view
 * itself is not passed on.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CardButtonClickListener implements OnClickListener{
	final BirthdayCardAdapter adapter;
	CardButtonClickListener(BirthdayCardAdapter adapter){
		this.adapter=adapter;
	}
	public void onClick(View v) {
		adapter.activity.handleItemButtonClick();
	}
}
