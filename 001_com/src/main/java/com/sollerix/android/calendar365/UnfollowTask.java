/*
 * Unsubscribes from the detail screen's directory off the main thread and, on success, switches
 * the FollowButtonHolder back to its default look with the subscribe listener and clears its
 * subscribed flag. The holder arrives as execute's first argument and is kept in a field between
 * doInBackground and onPostExecute.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.subscription.model.ResultModel;

class UnfollowTask extends AsyncTask {
	private FollowButtonHolder holder;
	
	final CalendarRssDirectoryDetail detail;
	
	UnfollowTask(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	protected ResultModel unfollowItem(Object[] paramArrayOfObject) {
		holder = ((FollowButtonHolder) paramArrayOfObject[0]);
		return detail.loader.unsubscribe(detail, 1, detail.directoryId);
	}

	protected void showUnfollowResult(ResultModel result) {
		// Anything but an explicit TRUE, including null, shows the unsubscribe-failed toast and
		// leaves the button as it was.
		if (result != null && Boolean.TRUE.equals(result.getResult())) {
			holder.subscribed = false;
			holder.button.setOnClickListener(detail.subscribeClickListener);
			holder.button.setBackgroundDrawable(holder.defaultBackground);
			holder.button.setText(R.string.rss_directory_add_to_my_subscription);
			holder.button.setTextColor(holder.normalTextColor);
			detail.toast.setText(R.string.rss_directory_toast_unsubscribed);
		}
		else {
			detail.toast.setText(R.string.rss_directory_toast_unsubscribe_failed);
		}
		detail.toast.cancel();
		detail.toast.show();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return unfollowItem(params);
	}

	@Override
	protected void onPostExecute(Object params) {
		showUnfollowResult((ResultModel) params);
	}
}
