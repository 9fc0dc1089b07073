/*
 * Shows the notes in an expandable list of two groups that NoteDao rebuilds on every resume, so
 * changes made in other screens appear on return. onCreate wires up the list, the title buttons
 * and a sliding menu panel. refreshNotes fills the groups list and notifies the adapter. The
 * context menu and the clear dialog pass their choices to listener classes built with this
 * activity. The menu key toggles the panel instead of opening an options menu.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记事工具：未完成与已完成两组记事，点击打开编辑，长按可编辑或删除，菜单可新建记事或清除已完成记事.
 */
public class NoteList extends ThemeActivity {
	/** The adapter scales its date labels by it. */
	static float density;

	/** Group 0 holds the unfinished notes, group 1 the completed ones. */
	List groups = new ArrayList();
	SlidingDrawer menuPanel;
	ExpandableListView listView;
	NoteListExpandableAdapter adapter;
	SkinManager theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.note_list_view);
		// Being static, it holds the density of the screen that was created most recently, and
		// every reader sees that one value.
		density = getResources().getDisplayMetrics().density;
		theme = SkinManager.getInstance(this);

		listView = (ExpandableListView) findViewById(R.id.note_expandable_list);
		adapter = new NoteListExpandableAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new NoteListChildClickListener(this));
		listView.setOnCreateContextMenuListener(new NoteListContextMenuListener(this));

		ImageView backButton = (ImageView) findViewById(R.id.title_left_image);
		backButton.setOnClickListener(new NoteListCloseListener(this));
		ImageView addButton = (ImageView) findViewById(R.id.title_right_image);
		addButton.setOnClickListener(new NoteListAddClickListener(this));

		menuPanel = (SlidingDrawer) findViewById(R.id.menu_panel);
		findViewById(R.id.new_note).setOnClickListener(new NoteListNewNoteListener(this));
		findViewById(R.id.clear_notes).setOnClickListener(new NoteListClearClickListener(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume, not only in onCreate, picks up notes that were added, edited
		// or deleted elsewhere.
		refreshNotes();
	}

	@Override
	protected void onThemeChanged() {
		findViewById(R.id.titlelayout).setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar));
		((Button) findViewById(R.id.title)).setTextColor(theme.getColorStateList2(R.color.title_button_text_color));
		((ImageView) findViewById(R.id.title_left_image)).setImageDrawable(theme.getDrawable2(R.drawable.title_bar_arrow_white));
		((ImageView) findViewById(R.id.title_right_image)).setImageDrawable(theme.getDrawable2(R.drawable.btn_add));
		listView.setBackgroundDrawable(theme.getDrawable2(R.drawable.bg));
		// Redraws the rows so that views the adapter builds also pick up the new skin.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reloads both groups from the database and opens them.
	 */
	void refreshNotes() {
		NoteDao dao = new NoteDao(this);
		// Clearing first keeps the list at exactly two groups however often this runs, with index
		// 0 always unfinished and index 1 always completed.
		groups.clear();
		NoteGroup unfinished = new NoteGroup(this);
		unfinished.setTitle(getString(R.string.note_group_unfinished));
		unfinished.addChildren(dao.getUnfinishedNotes());
		groups.add(unfinished);
		NoteGroup completed = new NoteGroup(this);
		completed.setTitle(getString(R.string.note_group_completed));
		completed.addChildren(dao.getCompletedNotes());
		groups.add(completed);
		adapter.notifyDataSetChanged();
		// Each reload expands every group again, so a group the user collapsed reopens.
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * Deletes every completed note.
	 */
	void clearNotes() {
		NoteDao dao = new NoteDao(this);
		// Each completed note is marked deleted one at a time. With none completed the loop does
		// nothing and only the reload runs.
		for (Iterator it = dao.getCompletedNotes().iterator(); it.hasNext();) {
			dao.markDeleted(((Note) it.next()).getId());
		}
		// The reload shows the completed group empty.
		refreshNotes();
	}

	void confirmClear() {
		new AlertDialog.Builder(this).setMessage(R.string.note_clear_confirm)
				.setPositiveButton(R.string.ok, new NoteListClearListener(this))
				.setNegativeButton(R.string.cancel, new NoteListConfirmListener(this)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Consuming the key here stops any options menu from opening.
			menuPanel.animateToggle();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The menu of NoteListContextMenuListener: item 0 opens the note, item 1 asks to delete it.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		// A long press on a group header also produces menu info, but only a child row stands for
		// a note. Headers therefore return false.
		if (ExpandableListView.getPackedPositionType(info.packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			return false;
		}
		// For a child row, info.id is the adapter's child id, which is used here as the note id.
		long noteId = info.id;
		// Items are told apart by their order: 0 opens the note and 1 deletes it. Any other order
		// falls through to the base class.
		switch (item.getOrder()) {
			case 0:
				Intent intent = new Intent(this, NoteEdit.class);
				intent.putExtra("id", noteId);
				// Type 1 marks a note, the same value the index screen's note rows pass.
				intent.putExtra("type", 1);
				startActivity(intent);
				return true;
			case 1:
				// Deletion waits for the user's confirmation. NoteListDeleteListener receives the
				// id it acts on.
				new AlertDialog.Builder(this).setMessage(R.string.is_delete)
						.setPositiveButton(R.string.ok, new NoteListDeleteListener(this, noteId))
						.setNegativeButton(R.string.cancel, new NoteListNoOpListener(this)).show();
				return true;
		}
		return super.onContextItemSelected(item);
	}
}
