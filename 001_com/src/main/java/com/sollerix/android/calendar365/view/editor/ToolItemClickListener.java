/*
 * Opens the tool tapped in the dialog's tool list. Header and footer rows are ignored; any other
 * tap closes the dialog first. A MyToolInfo row starts an activity in this app's package named by
 * getName5. The row named 精品推荐 instead checks an online config value: it either hands off to an
 * external library or starts the activity as usual, and in both cases logs an analytics event. A
 * FriendToolInfo row starts whatever launch intent ToolManager returns for its URL.
 */
package com.sollerix.android.calendar365.view.editor;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;

class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final ViewSwitchDialog owner;

    ToolItemClickListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        // -2 is AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER, so taps on header or footer rows do
        // nothing and leave the dialog open.
        if (adapter.getItemViewType(position) == -2) {
            return;
        }

        owner.cancel();
        int itemPosition = position;

        if (adapter.getItem(itemPosition) instanceof MyToolInfo) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = owner.context.getPackageManager().getApplicationInfo(
                        owner.context.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String channelType = "test";
            if (appInfo != null) {
                Object channelNameObject = appInfo.metaData.get("UMENG_CHANNEL");
                channelType = String.valueOf(channelNameObject);
            }
            MyToolInfo info = (MyToolInfo) adapter.getItem(itemPosition);
            if (!info.getName().equals("精品推荐")) {
                Intent intent = new Intent();
                // The value of getName5 is used as the component's class name inside this app's
                // package.
                intent.setComponent(new ComponentName(owner.context
                        .getPackageName(), info.getName5()));
                owner.context.startActivity(intent);
            } else {
                String configChannel = MobclickAgent.getConfigParams(
                        owner.getContext(), "exchange");
                // Only the exact config value "yima" takes the external path; any other value
                // falls back to the normal activity launch.
                if (configChannel.equals("yima")) {
                    com.emar.escore.recommendwall.b obj = com.emar.escore.recommendwall.b
                            .a(owner.getContext());
                    obj.a();
                    MobclickAgent.onEvent(owner.getContext(),
                            "exchange_click", "亿玛");
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(owner.context
                            .getPackageName(), info.getName5()));
                    owner.context.startActivity(intent);
                    MobclickAgent.onEvent(owner.getContext(),
                            "exchange_click", "友盟");
                }
            }

        } else if (adapter.getItem(itemPosition) instanceof FriendToolInfo) {
            FriendToolInfo info = (FriendToolInfo) adapter
                    .getItem(itemPosition);
            Intent intent = ToolManager.getLaunchIntent(owner.context,
                    info.getUrl());
            // With a null intent, the tap only closes the dialog.
            if (intent != null)
                owner.context.startActivity(intent);
        }
    }
}
