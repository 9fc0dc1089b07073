/*
 * Handles taps on a row's selection box: toggles the tagged message and redraws the manager's
 * list. It then recounts selected messages. The manager's select-all mode and icon are set by
 * whether every message is now selected, for example 3 of 3.
 */
package com.sollerix.android.calendar365.messagebox;

import android.view.View;

import java.util.List;

class MessageCheckListener implements View.OnClickListener {
	final MessageAdapter adapter;
	
	MessageCheckListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		MessageItem item = (MessageItem)view.getTag();
		item.setSelected(!item.isSelected());
		MessageAdapter listAdapter = (MessageAdapter)adapter.manager.listView.getAdapter();
		listAdapter.notifyDataSetChanged();
		int count = 0;
		for (MessageItem tmp: (List<MessageItem>)adapter.manager.messages) {
			if (tmp.isSelected())
				count++;
		}
		if (count == this.adapter.manager.messages.size()) {
			this.adapter.manager.selectAllMode = true;
			this.adapter.manager.selectAllIcon.setBackgroundDrawable(this.adapter.manager.theme.getDrawable(2130838008));
		} else {
			this.adapter.manager.selectAllMode = false;
			this.adapter.manager.selectAllIcon.setBackgroundDrawable(this.adapter.manager.theme.getDrawable(2130838009));
		}
	}	
}
