/*
 * Shows a confirmation dialog for the widget row that was tapped. The view's id is used as the
 * index into widgetItems, so row views must have their id set to their position. The body lists
 * name, version and description under the three labels. The widget's status picks the title and
 * the action listener. In each case with two buttons, the positive button does nothing, and the
 * negative button, labelled manage_ok_label, does the action.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class WidgetManageItemClickListener implements View.OnClickListener {
	final WidgetManageView manageView;
	
        WidgetManageItemClickListener(WidgetManageView manageView)
        {
        	this.manageView = manageView;
        }
        
		public void onClick(View v) {
			final int id = v.getId();
			String body = manageView.refreshLabel
					+ "："
					+ manageView.widgetItems.get(id).getName() + "\n" + manageView.loadingLabel + "："
					+ manageView.widgetItems.get(id).getVersion() + "\n" + manageView.emptyLabel + "："
					+ manageView.widgetItems.get(id).getDescription() + "\n";
			// This is the question ending appended to the option label, with the widget name in
			// full-width quotes.
			String action = " “" + manageView.widgetItems.get(id).getName() + "”？";

			switch (manageView.widgetItems.get(id).getStatus()) {

			// Status 0 confirms through WidgetUpdateDialogListener, which downloads the apk.
			case 0:
				new AlertDialog.Builder(manageView.context)
						.setTitle(manageView.optionLabels[0])
						.setMessage(body + "\n" + manageView.optionLabels[0] + action)
						.setPositiveButton(R.string.manage_noop_label,
								new WidgetDialogNoopListener(this))
						.setNegativeButton(R.string.manage_ok_label,
								new WidgetUpdateDialogListener(this, id)
								).show();
				break;

			// Status 1 confirms through WidgetDownloadDialogListener, which installs the apk.
			case 1:
				new AlertDialog.Builder(manageView.context)
						.setTitle(manageView.optionLabels[1])
						.setMessage(body + "\n" + manageView.optionLabels[1] + action)
						.setPositiveButton(R.string.manage_noop_label,
								new WidgetDownloadNoopListener(this))
						.setNegativeButton(R.string.manage_ok_label,
								new WidgetDownloadDialogListener(this, id)).show();
				break;

			// For status 2, an update flag offers a download. Otherwise only the details are
			// shown. Any other status opens no dialog.
			case 2:
				if (manageView.widgetItems.get(id).isUpdate()) {
					new AlertDialog.Builder(manageView.context)
							.setTitle(manageView.optionLabels[2])
							.setMessage(body + "\n" + manageView.optionLabels[2] + action)
							.setPositiveButton(R.string.manage_noop_label,
									new WidgetUpdateNoopListener(this))
							.setNegativeButton(R.string.manage_ok_label,
									new WidgetUpdateConfirmListener(this, id)).show();
				} else {
					// nothing to do for this widget, only show its details
					new AlertDialog.Builder(manageView.context)
							.setTitle(manageView.optionLabels[3])
							.setMessage(body)
							.setPositiveButton(R.string.manage_ok_label,
									new WidgetDeleteNoopListener(this)).show();
				}
				break;
			}
		}
 }
