/*
 * Loads the internet tool list in the background when none are stored locally, then asks
 * AppManageView to reload its tools. The progress dialog belongs to this task: it is created in
 * onPreExecute and cancelled in onSyncDone, so onSyncDone relies on onPreExecute having run first.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.UpdateControl;
import com.sollerix.android.calendar365.tools.ToolManager;

class CalendarSyncTask extends AsyncTask<Void, Void, Void> {
    final AppManageView view;
    private Context context;
    private ProgressDialog progressDialog;
	public CalendarSyncTask (AppManageView view, Context context){
		this.view = view;
		this.context = context;
	}
	protected Void syncInBackground(Void... params) {
        // The update check runs only when the local list is empty and the network is up; otherwise
        // the task just refreshes the view.
        if (ToolManager.loadInternetTools(context).size() == 0 && HttpHelper.isNetworkAvailable(context)) {
            UpdateControl.checkListUpdate(context, 2, true, false);
        }
        return null;
	}
	protected void onSyncDone(Void result) {
        view.reloadTools();
        progressDialog.cancel();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return syncInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSyncDone(result);
	}

    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(2131165539));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
