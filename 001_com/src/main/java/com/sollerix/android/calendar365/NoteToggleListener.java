/*
 * Click handler for the first note setting's segmented toggle. It flips the stored high-priority
 * flag, recolours the two labels and swaps the background to match the new value.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.TextView;

class NoteToggleListener implements View.OnClickListener{
	
	final SetupNoteAdapter adapter;

	NoteToggleListener(final SetupNoteAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v){
        // The stored preference, not the view, is the source of truth, so this reads it before
        // flipping it.
        boolean isChecked = adapter.prefs.isHighPriorityShowToday();
        TextView left = (TextView)v.findViewById(R.id.left_value);
        TextView right = (TextView)v.findViewById(R.id.right_value);

		isChecked = !isChecked;

		if (isChecked){
			left.setTextColor(adapter.note.selectedColor);
			right.setTextColor(adapter.note.normalColor);
			v.setBackgroundDrawable(adapter.note.checkedBg);
		}
		else{
			left.setTextColor(adapter.note.normalColor);
			right.setTextColor(adapter.note.normalColor);
			v.setBackgroundDrawable(adapter.note.uncheckedBg);
		}

		// The new value is saved only after the view is restyled, so the view and the preference
		// agree once the click ends.
		adapter.prefs.setHighPriorityShowToday(isChecked);
	}

}
