/*
 * Runs the update download off the main thread. It creates the download directory and APK file if
 * missing, downloads into the file and sends what=0 when the reported size is positive, or what=1
 * on any exception.
 */
package com.sollerix.android.calendar365.service;

import android.os.Message;

class DownloadTask implements Runnable {
    final UpdateService updateService;
    Message message;

    DownloadTask(UpdateService updateService) {
        this.updateService = updateService;
        message = updateService.progressHandler.obtainMessage();
    }

    @Override
    public void run() {
        message.what = 0;
        try {
            if (!updateService.downloadDir.exists()) {
                updateService.downloadDir.mkdirs();
            }
            if (!updateService.apkFile.exists()) {
                updateService.apkFile.createNewFile();
            }
            long downloadSize = updateService.downloadFile(updateService.downloadUrl, updateService.apkFile);
            // A result of zero or less with no exception sends no message at all.
            if (downloadSize > 0) {
                // 下载成功
                updateService.progressHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 1;
            updateService.progressHandler.sendMessage(message);
        }
    }
}
