/*
 * Click handler for the second note setting's toggle. It flips the stored nearly-deadline flag,
 * restyles the labels and background, and shows or hides the divider on the note page.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.TextView;

class NoteViewToggleListener implements View.OnClickListener{

    final SetupNoteAdapter adapter;

    NoteViewToggleListener(final SetupNoteAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v){
        boolean isChecked = adapter.prefs.isNearlyDeadlineShowToday();
        TextView left = (TextView)v.findViewById(R.id.left_value);
        TextView right = (TextView)v.findViewById(R.id.right_value);

        isChecked = !isChecked;

        // The divider is looked up on the note activity, not inside the clicked row, so it sits
        // outside the list item.
        View divider = (View) adapter.note.findViewById(R.id.divider);
        if (isChecked){
            left.setTextColor(adapter.note.selectedColor);
            right.setTextColor(adapter.note.normalColor);
            v.setBackgroundDrawable(adapter.note.checkedBg);
            // The divider is shown only while the flag is on; GONE also frees its layout space.
            divider.setVisibility(View.VISIBLE);
        }
        else{
            left.setTextColor(adapter.note.normalColor);
            right.setTextColor(adapter.note.normalColor);
            v.setBackgroundDrawable(adapter.note.uncheckedBg);
            divider.setVisibility(View.GONE);
        }

        // The preference is written last, after the view already reflects the new state.
        adapter.prefs.setNearlyDeadlineShowToday(isChecked);
    }
}
