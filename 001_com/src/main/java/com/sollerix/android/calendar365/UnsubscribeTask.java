/*
 * Sends the unsubscribe request for one category row off the main thread and updates the row when
 * it returns. The holder from execute is kept between doInBackground and onPostExecute; the result
 * step shows the button again, restyles it with the subscribe look and listener after success, and
 * shows a short toast either way.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.view.View;

import com.sollerix.android.calendar365.subscription.model.ResultModel;

class UnsubscribeTask extends AsyncTask {
	private CategoryViewHolder holder;
	
	final CalendarRssDirectory directory;
	
	UnsubscribeTask(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	protected ResultModel unsubscribeItem(CategoryViewHolder[] holders) {
		holder = holders[0];
		return directory.loader.unsubscribe(directory, 1,
				holder.model.getCategoryId());
	}

	protected void showUnsubscribeResult(ResultModel result) {
		holder.actionButton.setVisibility(View.VISIBLE);
		// A null result, a null flag and false are all failures; the row then keeps its subscribed
		// look and listener.
		if ((result == null) || (result.getResult() == null)
				|| (!result.getResult()))
			this.directory.toast.setText(R.string.rss_directory_toast_unsubscribe_failed);
		else {
			holder.model.setSelected(Boolean.FALSE);
			holder.actionButton.setBackgroundDrawable(directory.subscribeBackground);
			holder.actionButton.setText(R.string.rss_directory_add_to_my_subscription);
			holder.actionButton.setTextColor(directory.subscribeTextColor);
			holder.actionButton.setOnClickListener(directory.subscribeClickListener);
			holder.actionLayout.setOnClickListener(directory.subscribeClickListener);
			directory.toast.setText(R.string.rss_directory_toast_unsubscribed);
		}
		// Duration 0 is Toast.LENGTH_SHORT.
		directory.toast.setDuration(0);
		directory.toast.cancel();
		directory.toast.show();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return unsubscribeItem((CategoryViewHolder[]) params);
	}

	@Override
	protected void onPostExecute(Object params) {
		showUnsubscribeResult((ResultModel) params);
	}
}
