/*
 * Marks every row selected on the multi-delete screen. The reported count equals the number of
 * rows, so an empty list reports 0. The adapter is refreshed only if one is already set.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
	final DeleteBirthdayActivity activity;
	
	SelectAllListener(DeleteBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        int selectedCount = 0;

        for(DeleteItem item : this.activity.items){
            item.selected = true;
            selectedCount++;
        }

        this.activity.updateSelectionCount(selectedCount);

        DeleteListAdapter adapter = (DeleteListAdapter)this.activity.listView.getAdapter();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
	}
}
