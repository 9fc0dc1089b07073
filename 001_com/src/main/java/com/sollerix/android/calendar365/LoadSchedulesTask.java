/*
 * Loads all schedules off the UI thread, sorts them by start time and turns each into an
 * unselected ScheduleDeleteItem for the delete list. The items are collected in scheduleList in
 * the background and copied into activity.items only in onPostExecute, so the list the adapter
 * reads changes only on the UI thread.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class LoadSchedulesTask extends AsyncTask<Integer, Void, Integer> {
    ProgressDialog progressDialog;
    final ScheduleDelete activity;
    List scheduleList = new ArrayList();
    Comparator comparator = new ScheduleDateComparator(this);

    LoadSchedulesTask(ScheduleDelete activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage(activity.getString(R.string.schedule_delete_progress_load_schedules));
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        scheduleList.clear();
        List<CalendarEvent2> rowsList = activity.scheduleStore.getAllSchedulesOrdered();
        // Sorts the returned list again, in place, by start time using ScheduleDateComparator.
        Collections.sort(rowsList, comparator);

        for (CalendarEvent2 e : rowsList) {
            ScheduleDeleteItem item = new ScheduleDeleteItem(activity);
            item.id = e.getId();
            item.title = e.getTitle();
            // Every reload starts with nothing selected.
            item.selected = false;
            item.dateText = activity.formatEventTime(e);
            scheduleList.add(item);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        progressDialog.dismiss();
        activity.items.clear();
        activity.items.addAll(scheduleList);
        ScheduleDeleteAdapter adapter;
        // The adapter is created on the first load and reused afterwards, so a reload only needs
        // notifyDataSetChanged.
        if (activity.listView.getAdapter() == null) {
            adapter = new ScheduleDeleteAdapter(activity, activity);
            activity.listView.setAdapter(adapter);
        } else {
            adapter = (ScheduleDeleteAdapter) activity.listView.getAdapter();
        }
        adapter.notifyDataSetChanged();
    }
}
