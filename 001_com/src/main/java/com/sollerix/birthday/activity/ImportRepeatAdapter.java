/*
 * Lists the activity's duplicatePeople records for review before import, one row per record. Each
 * row has a selection icon, a sex badge, an editable name and a solar or lunar date label. All
 * rows share one TextWatcher and one focus listener. Clicks on a row or its avatar go to selection
 * listeners, and a click on the row's container focuses the name box and calls scheduleKeyboard,
 * which shows the soft keyboard 500 ms later on a Timer thread. Records are tied to their views
 * through tags so the listeners can find them.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.birthday.model.BirthdayRecord;
import com.sollerix.birthday.util.BirthdayTextUtils;

import java.util.Timer;
import java.util.TimerTask;
import com.sollerix.birthday.R;

class ImportRepeatAdapter extends BaseAdapter {
	final ImportRepeatActivity activity;
	private Context context;
	private LayoutInflater inflater;
	TextWatcher textWatcher = new NameTextWatcher(this);
	View.OnFocusChangeListener focusListener = new EditFocusListener(this);

	/**
	 * importer adapter of handling duplication conflicts. each item is an name
	 * entry with options to whether or not import the name specified.
	 */
	public ImportRepeatAdapter(ImportRepeatActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A new Timer, with its own thread, is made for each call and cancelled in finally after its
	 * single run, so that thread ends even if showing the keyboard throws.
	 */
	void scheduleKeyboard(EditText editText) {
		final Timer timer = new Timer();
		final ShowKeyboardTask task = new ShowKeyboardTask(this, editText);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 500);
	}

	public BirthdayRecord getEntry(int index) {
		return activity.duplicatePeople.get(index);
	}

	@Override
	public int getCount() {
		return activity.duplicatePeople.size();
	}

	@Override
	public Object getItem(int index) {
		return getEntry(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A holder is created on every call, but for recycled rows it is replaced by the one
		// stored in the tag, so only newly inflated rows use it.
		BlessingItemHolder holder = new BlessingItemHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(2130903090, null);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
			holder.root.setOnClickListener(new ItemCheckClickListener(this));
			holder.container = (LinearLayout) convertView.findViewById(R.id.container);
			holder.container.setOnClickListener(new EditTextClickListener(this));
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.avatar.setOnClickListener(new ToggleCheckListener(this));
			holder.badge = (ImageView) convertView.findViewById(2131099837);
			holder.input = (EditText) convertView.findViewById(R.id.name);
			// Listeners are attached only when a row is inflated, so a recycled row keeps the same
			// listener objects and only its data and tags change.
			holder.input.addTextChangedListener(textWatcher);
			holder.input.setOnFocusChangeListener(focusListener);
			holder.label = (TextView) convertView.findViewById(R.id.item_sub_text);
			convertView.setTag(holder);
		} else {
			holder = (BlessingItemHolder) convertView.getTag();
		}

		BirthdayRecord record = getEntry(index);
		if (record != null) {
			// The record tag is rewritten on every bind, so a recycled avatar always points to the
			// record now shown; ItemCheckClickListener reads it back from there.
			holder.avatar.setTag(record);
			if (record.selected) {
				holder.avatar.setImageResource(2130837594);
			} else {
				holder.avatar.setImageResource(2130837596);
			}

			// Visibility is reset first because a recycled row may have had its badge hidden for
			// an earlier record.
			holder.badge.setVisibility(View.VISIBLE);
			// A sex of 0 or 1 picks one of two badge backgrounds; any other value hides the badge.
			if (record.sex == 0) {
				holder.badge.setBackgroundResource(2130837615);
			} else if (record.sex == 1) {
				holder.badge.setBackgroundResource(2130837589);
			} else {
				holder.badge.setVisibility(View.GONE);
			}

			holder.input.setTag(record);
			// Setting the name also triggers the shared textWatcher, since setText notifies every
			// attached watcher.
			holder.input.setText(record.name);

			String dateText = BirthdayTextUtils.formatDate(context, record.year, record.month, record.day,
					record.isLunar);
			String label = "";
			// The label starts with one of two string resources chosen by isLunar, followed by the
			// formatted date.
			if (record.isLunar) {
				label = activity.getString(2131165206) + dateText;
			} else {
				label = activity.getString(2131165205) + dateText;
			}
			holder.label.setText(label);
		}

		return convertView;
	}
}
