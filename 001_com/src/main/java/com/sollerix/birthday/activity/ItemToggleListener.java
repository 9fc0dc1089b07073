/*
 * Toggles the tapped row's selection on the multi-delete screen. It then recounts all selected
 * rows from scratch, reports the count and redraws the list.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemToggleListener implements AdapterView.OnItemClickListener {
	final DeleteBirthdayActivity activity;
	
	ItemToggleListener(DeleteBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
        DeleteListAdapter adapter = (DeleteListAdapter)parent.getAdapter();
        // The adapter reads the same activity items list that is counted below, so the toggled
        // flag is included in the count.
        DeleteItem item = adapter.getBirthday(position);

        item.selected = !item.selected;

        int selectedCount = 0;
        for(DeleteItem candidate : this.activity.items){
            if(candidate.selected){
                selectedCount++;
            }
        }

        this.activity.updateSelectionCount(selectedCount);

        adapter.notifyDataSetChanged();
	}
}
