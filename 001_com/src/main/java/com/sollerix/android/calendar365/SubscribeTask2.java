/*
 * Sends the subscribe request for one category row off the main thread and updates that row when
 * it returns. The holder passed to execute is saved in doInBackground and used again in
 * onPostExecute, which shows the button again, restyles it as subscribed with the unsubscribe
 * listener on success, and shows a toast either way.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.view.View;

import com.sollerix.android.calendar365.subscription.model.ResultModel;

class SubscribeTask2 extends AsyncTask {
	private CategoryViewHolder holder;
	
	final CalendarRssDirectory directory;
	
	SubscribeTask2(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	protected ResultModel subscribeItem(CategoryViewHolder[] holders) {
		holder = holders[0];
		ResultModel localResultModel = directory.loader.subscribe(directory, 1, holder.model.getCategoryId());
		return localResultModel;
	}

	protected void showSubscribeResult(ResultModel result) {
		holder.actionButton.setVisibility(View.VISIBLE);
		// A null result, a null flag or false all count as failure, and the row keeps its
		// subscribe look.
		if ((result == null) || (result.getResult() == null) || (!result.getResult()))
			//失败
			this.directory.toast.setText(R.string.rss_directory_toast_subscribe_failed);
		else {
			holder.model.setSelected(true);
			holder.actionButton.setBackgroundDrawable(directory.unsubscribeBackground);
			holder.actionButton.setText(R.string.rss_directory_subscribed);
			holder.actionButton.setTextColor(directory.unsubscribeTextColor);
			holder.actionButton.setOnClickListener(directory.unsubscribeClickListener);
			holder.actionLayout.setOnClickListener(directory.unsubscribeClickListener);
			directory.toast.setText(R.string.rss_directory_toast_subscribed);
		}
		directory.toast.cancel();
		directory.toast.show();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return subscribeItem((CategoryViewHolder[]) params);
	}

	@Override
	protected void onPostExecute(Object params) {
		showSubscribeResult((ResultModel) params);
	}
}
