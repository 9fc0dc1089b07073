/*
 * Builds the multi-delete screen's rows in the background. onPreExecute shows a progress dialog.
 * doInBackground turns each stored birthday that has a day into a DeleteItem, collects them in a
 * private list and sorts it. onPostExecute copies that list into the activity's items and
 * refreshes the list view. The activity's items list is therefore changed only in onPostExecute,
 * not while rows are still being built.
 */
package com.sollerix.birthday.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.calendar.helper.PinyinUtil;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.logic.DaysUntilBirthday;
import com.sollerix.birthday.util.BirthdayTextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.sollerix.birthday.R;

class LoadBirthdaysTask extends AsyncTask<Integer, Void, Integer> {
	final DeleteBirthdayActivity activity;

    LoadBirthdaysTask(DeleteBirthdayActivity activity){
        this.activity = activity;
    }

	    /**
	     * Rows built in the background. The list is cleared at the start of each load, so running
	     * the load again does not duplicate rows.
	     */
	    List birthdays = new ArrayList();

	    Comparator byDaysLeft = new DaysLeftComparator(this);

	    Comparator byName = new NameComparator(this);

    
    protected Integer loadBirthdays(Integer... params){
        this.birthdays.clear();

		// A single "today" taken before the loop is shared by all countdowns, so every item is
		// measured from the same moment.
		Calendar today = Calendar.getInstance();
		for(Birthday birthday : this.activity.birthdayStore.getAllBirthdays()){
            // entries without a day are not listed
            if(birthday.getDay() <= 0){
                continue;
            }

			DeleteItem item = new DeleteItem(this.activity);
            item.birthdayId = birthday.getId();
            item.name = birthday.getName();
            // The pinyin form of the name is the key NameComparator sorts on.
            item.sortKey = PinyinUtil.toPinyin(birthday.getName());
            item.type = birthday.getType();
            // Calendar type "L", in either case, marks a lunar date; any other value is treated as
            // solar.
            item.lunar = birthday.getCalendarType().equalsIgnoreCase("L");
            item.year = birthday.getYear();
            item.month = birthday.getMonth();
            item.day = birthday.getDay();
            item.reminder = BirthdayTextUtils.hasDailyReminder(birthday);
            item.selected = false;

            DaysUntilBirthday countdown = new DaysUntilBirthday(today, birthday);
            item.daysLeft = countdown.daysUntil();

            this.birthdays.add(item);
        }

		// sortWay comes from the "birthday" preferences. A value of 0 (also the default) sorts by
		// days left and 1 by pinyin name; any other value keeps the store's order.
		int sortWay = this.activity.getSharedPreferences("birthday", 0).getInt("sortWay", 0);
        if(sortWay == 0){
            Collections.sort(this.birthdays, this.byDaysLeft);
        }
        else if(sortWay == 1){
            Collections.sort(this.birthdays, this.byName);
        }

        return null;
    }

    protected void onLoadFinished(Integer integer){
        progressDialog.dismiss();

        this.activity.items.clear();
        this.activity.items.addAll(this.birthdays);

        DeleteListAdapter adapter;
        // The adapter is created on the first load and reused afterwards. Because it reads
        // activity.items directly, notifyDataSetChanged is enough to show the new rows.
        if(this.activity.listView.getAdapter() == null){
            adapter = new DeleteListAdapter(this.activity, this.activity);
            this.activity.listView.setAdapter(adapter);
        }
        else{
            adapter = (DeleteListAdapter)this.activity.listView.getAdapter();
        }

        adapter.notifyDataSetChanged();
    }

    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute(){
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle("");
        progressDialog.setMessage(this.activity.getString(R.string.loading_birthday));
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... params){
        return loadBirthdays(params);
    }

    @Override
    protected void onPostExecute(Integer result){
        onLoadFinished(result);
    }
}
