/*
 * Empties the friend search field when the clear control is clicked.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
	final FindWeiboFriend activity;
	
	ClearSearchListener(FindWeiboFriend activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		this.activity.searchInput.setText("");
	}
}
