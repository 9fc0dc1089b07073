/*
 * Dialog button listener that, on click, replaces the shared progress dialog with a new spinner
 * titled for downloading, then starts the download for the stored url.
 */
package com.sollerix.android.calendar365.net;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 点击后开始下载更新。
 */
class StartDownloadListener implements DialogInterface.OnClickListener {

    final UpdateHandler handler;
    final String url;

    StartDownloadListener(UpdateHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 创建一个进度条dialog
    	UpdateControl.progressDialog = new ProgressDialog(handler.context);
    	UpdateControl.progressDialog.setTitle("正在下载");
    	UpdateControl.progressDialog.setMessage("请稍候...");
    	UpdateControl.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The dialog is assigned first because ApkDownloadThread uses UpdateControl.progressDialog
        // without a null check.
        UpdateControl.launchDownload(handler.context, url);
    }
}
