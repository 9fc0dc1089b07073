package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

/**
 * Tap on a note row: opens it in NoteEdit. The row's tag is the note id.
 */
class IndexItemClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexItemClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(calendarIndex, NoteEdit.class);
		intent.putExtra("id", ((Long) v.getTag()).longValue());
		intent.putExtra("type", 1);
		calendarIndex.startActivity(intent);
	}
}
