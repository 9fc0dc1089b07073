/*
 * Redraws the dialog's tool list whenever MessageCenter reports a change in the message count;
 * ViewSwitchDialog adds this listener and removes it again.
 */
package com.sollerix.android.calendar365.view.editor;

import android.widget.HeaderViewListAdapter;

import com.sollerix.android.calendar365.messagebox.MessageChangeListener;

class AdapterRefreshListener implements MessageChangeListener {
	final ViewSwitchDialog dialog;

	AdapterRefreshListener(ViewSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMessageChanged(int count, int maxTimeStamp) {
		// listView is null until setupListView runs. The header added there makes the list wrap
		// ToolAdapter in a HeaderViewListAdapter, so it must be unwrapped here.
		if (dialog.listView != null) {
			((ToolAdapter) ((HeaderViewListAdapter) dialog.listView
					.getAdapter()).getWrappedAdapter())
					.notifyDataSetChanged();
		}
	}

}
