/*
 * Flips edit mode from the header edit icon. Entering edit mode shows the bottom bar and the OK
 * icon; leaving it hides the bar, restores the normal icon and clears select-all. Both paths
 * redraw the list.
 */
package com.sollerix.android.calendar365.messagebox;

import android.view.View;

import com.sollerix.android.calendar365.R;

class EditToggleListener implements View.OnClickListener
{
	final MessageManager activity;

	EditToggleListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.editMode = !activity.editMode;
		if (activity.editMode)
		{
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.editIcon.setImageDrawable(activity.theme.getDrawable2(R.drawable.public_ok_icon));

			// Each edit session starts with no row selected and the select-all box empty, whatever
			// was left from the last session.
			for (Object item : activity.messages)
				((MessageItem)item).setSelected(false);
			((MessageAdapter)activity.listView.getAdapter()).notifyDataSetChanged();

			activity.selectAllMode = false;
			activity.selectAllIcon.setBackgroundDrawable(activity.theme.getDrawable2(R.drawable.msgbox_checkbox_empty));
		}
		else
		{
			activity.bottomBar.setVisibility(View.GONE);
			activity.editIcon.setImageDrawable(activity.theme.getDrawable2(R.drawable.photoview_another_icon));
			activity.selectAllMode = false;
			((MessageAdapter)activity.listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
