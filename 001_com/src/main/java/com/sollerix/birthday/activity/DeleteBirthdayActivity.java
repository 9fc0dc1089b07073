/*
 * Screen for deleting several birthdays at once. onCreate binds each button and the list to helper
 * listeners that receive the activity, shows a count of zero and starts LoadBirthdaysTask. The
 * package-visible fields items, listView and birthdayStore are the state those helpers and tasks
 * share with this class. Each DeleteItem's selected flag drives both hasSelection and
 * deleteSelected.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.birthday.R;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量删除生日：选中若干生日后一起删除，删除后以结果码 3 返回。
 */
public class DeleteBirthdayActivity extends Activity {

	/**
	 * Rows of the list; a row's selected flag marks it for deletion.
	 */
	List<DeleteItem> items = new ArrayList<DeleteItem>();
	ListView listView;
	BirthdayAlarmScheduler birthdayStore;
	private TextView countText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.birthday_delete);
		// Fetched before any listener is bound, so deleteSelected always finds the store set.
		birthdayStore = BirthdayAlarmScheduler.getInstance(this);

		ImageView back = (ImageView) findViewById(R.id.back_button);
		back.setOnClickListener(new DeleteCancelListener(this));
		countText = (TextView) findViewById(R.id.count);
		((Button) findViewById(R.id.selectAllButton)).setOnClickListener(new SelectAllListener(this));
		((Button) findViewById(R.id.selectNoneButton)).setOnClickListener(new InvertSelectionListener(this));
		((Button) findViewById(R.id.delete_button)).setOnClickListener(new DeleteClickListener(this));
		((Button) findViewById(R.id.cancel_button)).setOnClickListener(new DeleteCancelListener(this));

		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new ItemToggleListener(this));
		// Nothing is selected before the load, so the label starts at zero.
		updateSelectionCount(0);

		new LoadBirthdaysTask(this).execute();
	}

	final void updateSelectionCount(int count) {
		countText.setText(getString(R.string.selected_count, count));
	}

	final boolean hasSelection() {
		// Stops at the first selected row; an empty list gives false.
		for (DeleteItem item : items) {
			if (item.selected) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs on DeleteTask's background thread; each selected birthday is marked deleted and loses
	 * its alarms.
	 */
	final void deleteSelected() {
		// Walks a snapshot of items, so the loop itself does not see rows added or removed while
		// it runs.
		for (DeleteItem item : new ArrayList<DeleteItem>(items)) {
			if (item.selected) {
				birthdayStore.markDeleted(item.birthdayId);
			}
		}
	}
}
