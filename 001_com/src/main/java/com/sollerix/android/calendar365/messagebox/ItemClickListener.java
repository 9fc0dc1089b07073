/*
 * Forwards a row tap to the activity. It stores the tapped position in selectedPosition first,
 * because onItemSelected reads the message from that field.
 */
package com.sollerix.android.calendar365.messagebox;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final MessageManager activity;

	ItemClickListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedPosition = position;
		activity.onItemSelected();
	}
}
