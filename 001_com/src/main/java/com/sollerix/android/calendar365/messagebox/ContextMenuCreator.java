/*
 * Builds the long-press menu for a list row. It looks up the pressed row's MessageItem from the
 * position in the menu info. It adds a read entry with id 0 only when that item is markable, and
 * it always adds a delete entry with id 1.
 */
package com.sollerix.android.calendar365.messagebox;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.R;

class ContextMenuCreator implements View.OnCreateContextMenuListener
{
	final MessageManager activity;

	ContextMenuCreator(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		MessageItem message = (MessageItem)((MessageAdapter) activity.listView.getAdapter())
			.getMessage(((AdapterView.AdapterContextMenuInfo)menuInfo).position);
		menu.setHeaderTitle(R.string.msgbox_header_title);
		// Ids 0 and 1 are the values MessageManager.onContextItemSelected switches on.
		if (message.isMarkable())
			menu.add(0, 0, 0, R.string.msgbox_read_message);
		menu.add(0, 1, 0, R.string.msgbox_delete_message);
	}
}
