/*
 * Subscribes to the detail screen's directory off the main thread and, on success, flips the
 * FollowButtonHolder to its subscribed look with the unsubscribe listener. The holder comes from
 * execute's first argument and is saved in doInBackground for use in onPostExecute; a toast
 * reports success or failure.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.subscription.model.ResultModel;

class FollowTask extends AsyncTask {
	private FollowButtonHolder holder;
	
	final CalendarRssDirectoryDetail detail;
	
	FollowTask(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	protected ResultModel followItem(Object[] paramArrayOfObject) {
		holder = ((FollowButtonHolder) paramArrayOfObject[0]);
		return detail.loader.subscribe(detail, 1, detail.directoryId);
	}

	protected void showFollowResult(ResultModel result) {
		// Only an explicit TRUE counts as success; a null result or a null flag shows the failure
		// toast.
		if (result != null && Boolean.TRUE.equals(result.getResult())) {
			holder.subscribed = true;
			holder.button.setOnClickListener(detail.unsubscribeClickListener);
			holder.button.setBackgroundDrawable(holder.activeBackground);
			holder.button.setText(R.string.rss_directory_subscribed);
			holder.button.setTextColor(holder.activeTextColor);
			detail.toast.setText(R.string.rss_directory_toast_subscribed);
		}else {
			detail.toast.setText(R.string.rss_directory_toast_subscribe_failed);
		}
		// The same toast object is reused, so it is cancelled before being shown with the new
		// text.
		detail.toast.cancel();
		detail.toast.show();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return followItem(params);
	}

	@Override
	protected void onPostExecute(Object params) {
		showFollowResult((ResultModel) params);
	}
}
