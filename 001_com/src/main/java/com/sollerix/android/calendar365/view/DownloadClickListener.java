/*
 * Handles the download button for a pushed tool. It logs the click; if a network is available, it
 * starts UpdateService with the tool's download details and logs the start.
 */
package com.sollerix.android.calendar365.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.service.UpdateService;
import com.sollerix.android.calendar365.tools.entities.PushIconTool;
import com.sollerix.android.calendar365.net.HttpHelper;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final ToolClickListener owner;
    final PushIconTool tool;

    DownloadClickListener(ToolClickListener toolClickListener, PushIconTool pushTool) {
        this.owner = toolClickListener;
        this.tool = pushTool;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(owner.layout.getContext(), "icon_bind", tool.getTitle()
				+ ", 点击确定");
		// Without a network the click is still logged, but no service starts and no second event
		// is sent.
		if (!HttpHelper.isNetworkAvailable(owner.layout.getContext())) {
			return;
		}

		Intent intent = new Intent(owner.layout.getContext(), UpdateService.class);
		intent.putExtra("title", tool.getTitle());
		// The tool title serves as both the notification title and the file name, and the download
		// address comes from getExtra.
		intent.putExtra("filename", tool.getTitle());
		intent.putExtra("url", tool.getExtra());
		intent.putExtra("icon",
                android.R.drawable.stat_sys_download);
		intent.putExtra("from", "icon_bind");

		owner.layout.getContext().startService(intent);

		MobclickAgent.onEvent(owner.layout.getContext(), "icon_bind", tool.getTitle()
				+ ", 开始下载");
	}
}
