/*
 * Flips every row's selected flag on the multi-delete screen and counts the selected rows in the
 * same pass. For example, 5 rows with 2 selected give a count of 3.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class InvertSelectionListener implements View.OnClickListener {
	final DeleteBirthdayActivity activity;
	
	InvertSelectionListener(DeleteBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        int selectedCount = 0;

        for(DeleteItem item : this.activity.items){
            item.selected = !item.selected;
            if(item.selected){
                selectedCount++;
            }
        }

        this.activity.updateSelectionCount(selectedCount);

        DeleteListAdapter adapter = (DeleteListAdapter)this.activity.listView.getAdapter();
        // The adapter can still be null before LoadBirthdaysTask has installed one.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
	}
}
