/*
 * Handles confirmation of a widget list sync. With a network, it stores a new WidgetLoadTask in
 * manageView.loadTask and runs it in online mode. Otherwise it shows the network-error toast.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;

class WidgetSyncConfirmListener implements DialogInterface.OnClickListener{
	final WidgetManageView manageView;
	
        WidgetSyncConfirmListener(WidgetManageView manageView)
        {
        	this.manageView = manageView;
        }
        
		public void onClick(DialogInterface dialog, int which) {
			if (HttpHelper.isNetworkAvailable(manageView.context)) {
				manageView.loadTask = new WidgetLoadTask(manageView, manageView.context);
				// true selects the network branch of WidgetLoadTask.doInBackground.
				manageView.loadTask.execute(true);
			} else {
				Toast.makeText(manageView.context, R.string.sync_network_error,
						Toast.LENGTH_SHORT).show();
			}
		}
 }
