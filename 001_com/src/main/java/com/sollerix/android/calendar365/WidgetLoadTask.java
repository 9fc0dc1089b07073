/*
 * Fills WidgetManageView's widgetItems in the background while a non-cancelable progress dialog is
 * shown. execute must get one Boolean. true fetches from the network, only when it is available.
 * false reads the local list and falls back to the network only if that list is empty. Both paths
 * then call UpdateControl.resetListFlags(context, 1). On the UI thread the task shows a
 * network-error toast for an empty list, refreshes the list and closes the dialog.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.UpdateControl;

class WidgetLoadTask extends AsyncTask {
	final WidgetManageView manageView;
	private ProgressDialog progressDialog;
	private Context context;
	
        public WidgetLoadTask(WidgetManageView manageView, Context context)
        {
        	this.manageView = manageView;
        	this.context = context;
        }

	@Override
	protected Object doInBackground(Object... params) {
		// A missing or non-Boolean first parameter throws here.
		boolean isOnline = (Boolean) params[0];

		// If the network is down in online mode, widgetItems keeps its previous list.
		if (isOnline) {
			if (HttpHelper.isNetworkAvailable(context)) {
				manageView.widgetItems = manageView.widgetManager.loadWidgetList();
			}
		} else {
			manageView.widgetItems = manageView.widgetManager.readWidgetList();
			if (manageView.widgetItems.size() == 0) {
				if (HttpHelper.isNetworkAvailable(context)) {
					manageView.widgetItems = manageView.widgetManager.loadWidgetList();
				}
			}
		}

		UpdateControl.resetListFlags(context, 1);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (manageView.widgetItems.size() == 0) {
			Toast.makeText(context, R.string.sync_network_error,
					Toast.LENGTH_SHORT).show();
		}
		manageView.refreshList();
		// The dialog field is set in onPreExecute, which AsyncTask runs on the UI thread before
		// doInBackground.
		progressDialog.cancel();
		manageView.invalidate();
	}

	@Override
	protected void onPreExecute() {

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.manage_cloudWidget));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
 }
