/*
 * Toggles select-all in edit mode. It flips selectAllMode, sets the checkbox icon to match, and
 * copies the new state into every item's selected flag before redrawing, so the bottom-bar box and
 * all rows agree.
 */
package com.sollerix.android.calendar365.messagebox;

import android.view.View;

import com.sollerix.android.calendar365.R;

class SelectAllClickListener implements View.OnClickListener
{
	final MessageManager activity;

	SelectAllClickListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.selectAllMode = !activity.selectAllMode;
		if (activity.selectAllMode) {
			activity.selectAllIcon.setBackgroundDrawable(
					activity.theme.getDrawable2(R.drawable.msgbox_checkbox_checked));
		} else {
			activity.selectAllIcon.setBackgroundDrawable(
					activity.theme.getDrawable2(R.drawable.msgbox_checkbox_empty));
		}

		for (Object item : activity.messages)
			((MessageItem) item).setSelected(activity.selectAllMode);
		((MessageAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
	}
}
