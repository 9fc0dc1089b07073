/*
 * Answers a tap on an installed tool in the app manage list by building a MessageDialog with a
 * header, the tool's description and buttons chosen by the tool's type.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.editor.MessageDialog;

class AppManageItemClickListener2 implements AdapterView.OnItemClickListener {
    final AppManageView appManageView;

    AppManageItemClickListener2(AppManageView appManageView) {
        super();
        this.appManageView = appManageView;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows whose adapter view type is -2 are ignored and get no dialog.
        if(adapterView.getAdapter().getItemViewType(position) == -2)
            return;
        Context context = appManageView.getContext();
        MessageDialog builder = new MessageDialog(context);
        builder.setHeader(context.getString(R.string.tool_remove_dialog_header));
        ToolInfo tool = (ToolInfo) appManageView.installedTools.get(position);
        // && binds tighter than ||. A MyToolInfo, or a FriendToolInfo that is not followed, gets
        // the first positive label wired to ToolLaunchListener. A followed FriendToolInfo gets the
        // second positive label wired to ToolRemoveDialogListener. Any other ToolInfo gets neither
        // message nor positive button.
        if(tool instanceof MyToolInfo || tool instanceof FriendToolInfo && !((FriendToolInfo)tool).isFollowing()){
            builder.setMessage(tool.getDescription()).setPositiveButton(context.getString(R.string.tool_remove_dialog_positive), new ToolLaunchListener(this, tool, context));
        }else if(tool instanceof FriendToolInfo){
            builder.setMessage(tool.getDescription()).setPositiveButton(context.getString(R.string.tool_remove_dialog_positive2), new ToolRemoveDialogListener(this, tool));
        }

        // Only a MyToolInfo whose getName5 equals the CalendarSetup class name is shown without a
        // negative button. Every other tool gets a negative button wired to ToolUninstallListener.
        if(tool instanceof MyToolInfo && ((MyToolInfo)tool).getName5().equals("com.sollerix.android.calendar365.CalendarSetup")){
            builder.show();
        } else {
            builder.setNegativeButton(context.getString(R.string.tool_remove_dialog_negitive), new ToolUninstallListener(this, tool, context)).show();
        }

    }
}
