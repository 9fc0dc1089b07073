/*
 * Opens the tool last touched in the tool gallery and logs analytics events. The tool comes from
 * layout.selectedTool, which ToolTouchListener sets and GalleryTouchListener may clear; the
 * clicked position is only a page index and is not used. A MyIconTool starts its stored intent and
 * a FriendIconTool starts an activity built from its fields. A PushIconTool either asks before
 * downloading or opens a web view, and then a new-or-old user event is logged.
 */
package com.sollerix.android.calendar365.view;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.PushToolsWebView;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;
import com.sollerix.android.calendar365.tools.entities.MyIconTool;
import com.sollerix.android.calendar365.tools.entities.PushIconTool;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

import java.util.Calendar;

class ToolClickListener implements OnItemClickListener {
    final ToolGalleryLayout layout;

    ToolClickListener(ToolGalleryLayout layout) {
        this.layout = layout;
    }

    @Override
	public void onItemClick(AdapterView<?> list, View view, final int index,
			long id) {
		// A null selection matches no branch, so the click is ignored.
		ToolInfo tool = layout.selectedTool;
		if (tool instanceof MyIconTool) {
            ApplicationInfo info = null;
            try {
                info = layout.getContext().getPackageManager()
                        .getApplicationInfo(layout.getContext().getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            if (info != null) {
				String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
			MyIconTool iconTool = (MyIconTool) tool;
			// Class names containing "UmengExcange" take a separate route, chosen by the remote
			// "exchange" config parameter, and each route logs its own exchange_click label.
			if (iconTool.getIntent().getComponent().getClassName()
					.contains("UmengExcange")) {
				if (MobclickAgent.getConfigParams(layout.getContext(), "exchange")
						.equals("yima")) {
					com.emar.escore.recommendwall.b.a(layout.getContext()).a();
					MobclickAgent.onEvent(layout.getContext(), "exchange_click", "亿玛");
				} else {
					layout.getContext().startActivity(iconTool.getIntent());
					MobclickAgent.onEvent(layout.getContext(), "exchange_click", "友盟");
				}
			} else {
				layout.getContext().startActivity(iconTool.getIntent());
			}
			// Each MyIconTool click, whichever route it took, is also logged with the target class
			// name.
			MobclickAgent.onEvent(layout.getContext(), "IconClick", iconTool
					.getIntent().getComponent().getClassName());
		} else if (tool instanceof FriendIconTool) {
			FriendIconTool friendIconTool = (FriendIconTool) tool;
			Intent intent = new Intent();
            // getUrl supplies the package name and getIconPath the class name of the component to
            // start; the tool title is passed as the "data" extra.
            intent.setComponent(new ComponentName(friendIconTool.getUrl(),
                    friendIconTool.getIconPath()));
            intent.putExtra("data", friendIconTool.getTitle());
            layout.getContext().startActivity(intent);

            MobclickAgent.onEvent(layout.getContext(), "IconClick",
                    friendIconTool.getIconPath());
		} else if (tool instanceof PushIconTool) {
			final PushIconTool pushIconTool = (PushIconTool) tool;
			// A selected push tool gets a confirmation dialog. The button labelled R.string.ok
			// starts the download through DownloadClickListener, and the button labelled cancel
			// does nothing.
			if (pushIconTool.isSelected()) {
				MobclickAgent.onEvent(layout.getContext(), "icon_bind",
						pushIconTool.getTitle() + ", 弹出对话框");

				new AlertDialog.Builder(layout.getContext())
						.setTitle("是否立即下载" + pushIconTool.getTitle())
						.setPositiveButton(R.string.cancel,
								new NoOpClickListener(this))
						.setNegativeButton(R.string.ok, new DownloadClickListener(this, pushIconTool))
						.show();
			} else {
				// An unselected push tool opens PushToolsWebView. The extras map isEnabled to
				// isCancel, getIconUrl to pkg, getLink to url, isVisible to isShare and getTag to
				// shareContent.
				Intent intent = new Intent(layout.getContext(),
						PushToolsWebView.class);
				intent.putExtra("title", pushIconTool.getTitle());
				intent.putExtra("isCancel", pushIconTool.isEnabled());
				intent.putExtra("pkg", pushIconTool.getIconUrl());
				intent.putExtra("url", pushIconTool.getLink());
				intent.putExtra("isShare", pushIconTool.isVisible());
				intent.putExtra("shareContent", pushIconTool.getTag());

				layout.getContext().startActivity(intent);
			}
			// The stored first-use time is compared with today by year, month and day. E.g. a user
			// first seen on an earlier day is logged as new with 3 launches and as old with 4.
			DefaultPreferences prefs = new DefaultPreferences(
					layout.getContext());
			Calendar initCal = Calendar.getInstance();
			initCal.setTimeInMillis(prefs.getInitTime());
			Calendar now = Calendar.getInstance();
			// "new" users: first day of use or at most three launches
			if ((initCal.get(Calendar.YEAR) != now.get(Calendar.YEAR))
					|| (initCal.get(Calendar.MONTH) != now.get(Calendar.MONTH))
					|| (initCal.get(Calendar.DATE) != now.get(Calendar.DATE))) {
				if (prefs.getOpenTimes() <= 3) {
					MobclickAgent.onEvent(layout.getContext(), "IconClick",
							pushIconTool.getIconUrl() + ", new");
				} else {
					MobclickAgent.onEvent(layout.getContext(), "IconClick",
							pushIconTool.getIconUrl() + ", old");
				}
			} else
				MobclickAgent.onEvent(layout.getContext(), "IconClick",
						pushIconTool.getIconUrl() + ", new");
		}
	}

}
