/*
 * List adapter for the note settings page, with one row per title. Rows 0 and 1 are segmented
 * on/off toggles whose state comes from NotePreferences. Each bind restyles the row from the
 * stored flag and attaches a fresh click listener, and that listener later writes the flag back
 * through this adapter's prefs and note fields.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.preference.NotePreferences;

class SetupNoteAdapter extends BaseAdapter {
	
	private LayoutInflater inflater; 
	/**
	 * Package-visible so the toggle listeners read and write the same preferences instance.
	 */
	NotePreferences prefs;
	private String[] titles;
	
	/**
	 * Owning page; it supplies the colours and the checked/unchecked backgrounds that every row
	 * and listener use.
	 */
	final CalendarSetupNote note;
	
	public SetupNoteAdapter(CalendarSetupNote note, Context context, String[] titles){
		this.note = note;
		inflater = LayoutInflater.from(context);
		this.titles = titles;
		prefs = new NotePreferences(context);
	}
	
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object, since rows are identified only by
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetupNoteHolder holder;
		// A new row is built only when there is no recycled view; its child views are cached in a
		// holder stored as the tag.
		if (convertView == null){
			holder = new SetupNoteHolder(this);
			switch(position){
			// Only positions 0 and 1 get a layout and holder fields here.
			case 0:
			case 1:
				convertView = inflater.inflate(R.layout.calendar_note_item2, null);
				holder.title = ((TextView)convertView.findViewById(R.id.setup_item_title));
				holder.subtitle = ((TextView)convertView.findViewById(R.id.setup_item_subtitle));
				holder.container = (LinearLayout) convertView.findViewById(R.id.toggle_segmented_button);
				holder.leftValue = (TextView)convertView.findViewById(R.id.left_value);
				holder.rightValue = (TextView)convertView.findViewById(R.id.right_value);

                // Disabling the row itself leaves clicks to the toggle container, which gets its
                // own listener below.
                convertView.setEnabled(false);
				break;
			}

			holder.title.setTextColor(note.titleColor);
			holder.subtitle.setTextColor(note.extraColor);
			// The subtitle starts hidden on every newly built row.
			holder.subtitle.setVisibility(View.GONE);

			convertView.setTag(holder);
		} 
		else 
			holder = (SetupNoteHolder)convertView.getTag();
		
		holder.title.setText(titles[position]);
		
		// Both toggles use the first two entries of this array as their left and right labels.
		String[] values = note.getResources().getStringArray(R.array.switch_value);
		switch(position){
		case 0:
			holder.leftValue.setText(values[0]);
			holder.rightValue.setText(values[1]);

			// Row styling is recomputed from the preference on every bind, so a recycled view
			// never keeps a stale state.
			if (prefs.isHighPriorityShowToday()){
				holder.leftValue.setTextColor(note.selectedColor);
				holder.rightValue.setTextColor(note.normalColor);
				holder.container.setBackgroundDrawable(note.checkedBg);
			}
			else{
				holder.leftValue.setTextColor(note.normalColor);
				holder.rightValue.setTextColor(note.normalColor);
				holder.container.setBackgroundDrawable(note.uncheckedBg);
			}
			
			// A new listener is attached on each bind, replacing any left over from the view's
			// earlier position.
			holder.container.setOnClickListener(new NoteToggleListener(this));
			break;
		case 1:
			holder.leftValue.setText(values[0]);
			holder.rightValue.setText(values[1]);
			
			// Row 1 also controls a divider on the note page, so its visibility is synced here to
			// match the stored flag.
			View divider = (View) note.findViewById(R.id.divider);
			if (prefs.isNearlyDeadlineShowToday()){
				holder.leftValue.setTextColor(note.selectedColor);
				holder.rightValue.setTextColor(note.normalColor);
				holder.container.setBackgroundDrawable(note.checkedBg);
				divider.setVisibility(View.VISIBLE);
			}
			else{
				holder.leftValue.setTextColor(note.normalColor);
				holder.rightValue.setTextColor(note.normalColor);
				holder.container.setBackgroundDrawable(note.uncheckedBg);
				divider.setVisibility(View.GONE);
			}
			holder.container.setOnClickListener(new NoteViewToggleListener(this));
			break;
		}
		return convertView;
	}

}
