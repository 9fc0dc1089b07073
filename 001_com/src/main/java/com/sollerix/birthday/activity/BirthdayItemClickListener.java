/*
 * Opens the edit screen for a tapped birthday row, passing the row's birthdayId as the "id" extra.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BirthdayItemClickListener implements AdapterView.OnItemClickListener {
	final BirthdayActivity activity;
	
	BirthdayItemClickListener(BirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id){
        BirthdayItem item = (BirthdayItem)parent.getItemAtPosition(position);

		Intent intent = new Intent();
        intent.setClass(this.activity, EditBirthdayActivity.class);
        intent.putExtra("id", item.birthdayId);
        // Request code 0 is used, so the main list activity receives a result callback when the
        // edit screen closes.
        this.activity.startActivityForResult(intent, 0);
	}
}
