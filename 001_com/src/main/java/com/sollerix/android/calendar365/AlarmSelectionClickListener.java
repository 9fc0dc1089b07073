/*
 * Toggles one alarm choice in the shared AlarmSelection when its row is clicked. It then shows or
 * clears that row's check icon and asks the selection to refresh its buttons.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.ImageView;

class AlarmSelectionClickListener implements android.view.View.OnClickListener {

	final AlarmSelection selection;

	AlarmSelectionClickListener(AlarmSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(View view) {
		selection.expanded = true;
		// The clicked view's id is used as the array index, so each row's id must lie within the
		// alarms array.
		selection.alarms[view.getId()] = !selection.alarms[view.getId()];
		ImageView imageview = (ImageView) view.findViewById(R.id.icon);
		if (selection.alarms[view.getId()])
			imageview.setImageDrawable(selection.theme.getDrawable2(R.drawable.select_check));
		else
			imageview.setImageDrawable(null);
		selection.updateButtons();
	}
}
