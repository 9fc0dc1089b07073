/*
 * Confirms the new tool order: it sets the dialog's result to RESULT_OK, saves dialog.toolList
 * through ToolManager, then closes the dialog.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

import com.sollerix.android.calendar365.tools.ToolManager;

class ToolOrderConfirmListener implements View.OnClickListener {
	final ToolOrderDialog dialog;
	
	ToolOrderConfirmListener(ToolOrderDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.setResult(Activity.RESULT_OK);
		ToolManager.saveRegisterList(dialog, dialog.toolList);
		dialog.finish();
	}
}
