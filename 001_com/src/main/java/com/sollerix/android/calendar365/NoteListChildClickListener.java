/*
 * Opens a tapped note in the editor, passing the row id and a type of 1. The adapter's getChildId
 * takes that id from Note.getId.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class NoteListChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final NoteList noteList;

	NoteListChildClickListener(NoteList noteList) {
		this.noteList = noteList;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(noteList, NoteEdit.class);
		intent.putExtra("id", id);
		intent.putExtra("type", 1);
		noteList.startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}
}
