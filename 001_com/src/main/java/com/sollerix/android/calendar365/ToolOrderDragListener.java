/*
 * Applies a drag in the tool order list: the tool at index from is removed from dialog.toolList
 * and reinserted at index to, then the adapter is refreshed. Example: [A, B, C] with from 0 and to
 * 2 gives [B, C, A].
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.RangeListener;

class ToolOrderDragListener implements RangeListener {
	final ToolOrderDialog dialog;
	
	ToolOrderDragListener(ToolOrderDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onRangeChanged(int from, int to) {
		ToolInfo toolInfo = dialog.toolList.get(from);
		System.out.println("The drag size is: " + dialog.adapter.getCount() + ", " + from + ", " + to
				+ ", " + toolInfo);
		dialog.toolList.remove(from);
		dialog.toolList.add(to, toolInfo);
		dialog.adapter.notifyDataSetChanged();
	}
}
