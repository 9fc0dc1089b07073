/*
 * Handles taps on rows of the tool list shown by AppManageView. The tapped position is looked up
 * directly in availableTools, and what happens next depends on the tool. An Internet tool whose
 * package can be launched is started at once. An Internet tool with no launch intent gets a
 * details dialog that offers install. Any other tool gets a dialog showing its description with a
 * positive action.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.tools.entities.InternetToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.editor.MessageDialog;

class AppManageItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owning view; it supplies the context, the availableTools list and the four labels used in
     * the details message.
     */
    final AppManageView manageView;

    AppManageItemClickListener(AppManageView appManageView) {
        this.manageView = appManageView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows with adapter view type -2 are skipped. Every other position is used as an index
        // into availableTools, so adapter positions must line up with list indices.
        if (adapterView.getAdapter().getItemViewType(i) != -2) {
            Context context = this.manageView.getContext();
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setHeader(context.getString(2131165870));
            ToolInfo toolInfo = (ToolInfo) this.manageView.availableTools.get(i);
            if (toolInfo instanceof InternetToolInfo) {
                InternetToolInfo internetToolInfo = (InternetToolInfo) toolInfo;
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity. That null is what routes the tap to the install dialog below.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(internetToolInfo.getPackageName());
                System.out.println("The package name is: " + internetToolInfo.getPackageName() + ", " + launchIntentForPackage);
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage);
                } else {
                    // The message is four "label：value" lines taken from the tool's fields as
                    // written. The positive button passes the tool to ToolInstallClickListener.
                    messageDialog.setMessage(this.manageView.labelTitle + "：" + internetToolInfo.getName() + "\n" + this.manageView.labelVendor + "：" + internetToolInfo.getIconUrl() + "\n" + this.manageView.labelDate + ": " + internetToolInfo.getDescription2() + "\n" + this.manageView.labelSource + "：" + internetToolInfo.getDescription()).setPositiveButton(context.getString(2131165871), new ToolInstallClickListener(this, toolInfo)).show();
                }
            } else {
                // Non-Internet tools show only their description. Their positive button hands the
                // tool to ToolClickListener.
                messageDialog.setMessage(toolInfo.getDescription()).setPositiveButton(context.getString(2131165874), new ToolClickListener(this, toolInfo)).show();
            }
        }
    }
}
