/*
 * Runs subscriptionHelper.likeContent off the main thread, passing a Long and a String taken from
 * the execute arguments in that order. It then hands the ResultModel to onLoaded, which is empty
 * here.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.subscription.model.ResultModel;

class LoadSubscriptionTask extends AsyncTask<Object, Void, ResultModel> {
	final CalendarRssListDetail detail;

	LoadSubscriptionTask(CalendarRssListDetail instance2) {
		this.detail = instance2;
	}

	protected ResultModel loadInBackground(Object... params) {
		// params[0] must be a Long and params[1] a String, or these casts throw ClassCastException
		// on the worker thread.
		Long category1 = (Long) params[0];
		String category2 = (String) params[1];
		return detail.subscriptionHelper.likeContent(detail, 1, category1, category2);
	}

	protected void onLoaded(ResultModel result) {
	}

	@Override
	protected ResultModel doInBackground(Object... params) {
		return this.loadInBackground(params);
	}

	@Override
	protected void onPostExecute(ResultModel result) {
		this.onLoaded(result);
	}
}
