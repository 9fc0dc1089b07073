/*
 * Holds the state that BirthdayLoadTask and BirthdaySaveTask read from their owner: the item list,
 * the duplicate flag, the listener, the shared scheduler and the load options. It also starts
 * those tasks, with no parameters.
 */
package com.sollerix.birthday.logic;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Starts background loading or saving. mode records the entry point: 1 for loadContacts, 2 for
 * loadBirthdays.
 */
public class BirthdayLoader {
	List items = new ArrayList();
	boolean duplicatesFound;
	BirthdayResultListener listener;
	BirthdayAlarmScheduler scheduler;
	/**
	 * The comparator writes duplicatesFound back into this loader while sorting.
	 */
	Comparator comparator = new BirthdayComparator(this);
	int mode;
	Context context;
	boolean keepExisting;
	boolean replaceAlarms;
	boolean includeMissed;

	public BirthdayLoader(Context context) {
		this.context = context;
		this.scheduler = BirthdayAlarmScheduler.getInstance(context);
	}

	public void loadContacts() {
		this.mode = 1;
		new BirthdayLoadTask(this).execute(new Integer[0]);
	}

	public void setListener(BirthdayResultListener listener) {
		this.listener = listener;
	}

	public void saveBirthdays(List items) {
		BirthdaySaveTask task = new BirthdaySaveTask(this);
		task.setBirthdays(items);
		task.execute(new Integer[0]);
	}

	public void loadBirthdays(boolean keepExisting, boolean replaceAlarms,
			boolean includeMissed) {
		mode = 2;
		// Options are stored before the task starts so it can read them from this object.
		this.keepExisting = keepExisting;
		this.replaceAlarms = replaceAlarms;
		this.includeMissed = includeMissed;
		new BirthdayLoadTask(this).execute(new Integer[0]);
	}
}
