/*
 * Runs on the main thread and handles the outcome of an update download, reading and writing the
 * state kept on its UpdateService. Message 0 means the APK is complete. For the "icon" and "bind"
 * sources it logs an analytics event and either opens the installer directly or posts a
 * tap-to-install notification, and "bind" also starts a FeedbackTask. Every other source gets the
 * notification. Message 1 posts a notification that restarts the download, and every branch ends
 * by stopping the service through updateIntent.
 */
package com.sollerix.android.calendar365.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

class DownloadHandler extends Handler {
    final UpdateService updateService;

    DownloadHandler(UpdateService updateService) {
        this.updateService = updateService;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Uri uri = Uri.fromFile(updateService.apkFile);
                Intent apkIntent = new Intent(Intent.ACTION_VIEW);
                apkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                if (null != updateService.fromSource
                        && (updateService.fromSource.equals("icon") || updateService.fromSource
                        .equals("bind"))) {
                    if (updateService.fromSource.equals("icon")) {
                        MobclickAgent.onEvent(updateService, "icon_bind",
                                updateService.notificationTitle + ", 下载完成弹出安装界面");
                    } else if (updateService.fromSource.equals("bind")) {
                        MobclickAgent.onEvent(updateService, "bind", "下载完成弹出安装界面："
                                + updateService.notificationTitle);
                    }
                    // 直接跳转安装界面
                    updateService.notificationManager.cancel(0);
                    ActivityManager am = (ActivityManager) updateService
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                    // The installer opens directly only when the top activity of the foreground
                    // task belongs to another package. When this app is in front, or no task is
                    // reported, the user gets the notification instead.
                    if (runningTasks.size() > 0
                            && !runningTasks.get(0).topActivity.getPackageName().contains(
                            updateService.getPackageName())) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a
                        // Service context rather than an Activity.
                        apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        updateService.startActivity(apkIntent);
                    } else {
                        updateService.contentIntent = PendingIntent.getActivity(updateService, 0,
                                apkIntent, 0);
                        // 在状态栏生成一个通知，提示下载结束，点击安装
                        updateService.notification.defaults = Notification.DEFAULT_SOUND;
                        updateService.notification.setLatestEventInfo(updateService,
                                updateService.notificationTitle, "下载完成,点击安装。",
                                updateService.contentIntent);
                        updateService.notificationManager.notify(0, updateService.notification);
                    }
                    if (updateService.fromSource.equals("bind")) {
                        if (updateService.packageName != null) {
                            // The feedback request puts packageName in its query, so it is started
                            // only when a package name is known.
                            new Thread(new FeedbackTask(this)).start();
                        }
                    }
                } else {
                    updateService.contentIntent = PendingIntent.getActivity(updateService, 0,
                            apkIntent, 0);
                    // 在状态栏生成一个通知，提示下载结束，点击安装
                    updateService.notification.defaults = Notification.DEFAULT_SOUND;
                    updateService.notification.setLatestEventInfo(updateService,
                            updateService.notificationTitle, "下载完成,点击安装。",
                            updateService.contentIntent);
                    updateService.notificationManager.notify(0, updateService.notification);
                }
                // 让服务停止
                updateService.stopService(updateService.updateIntent);
                break;
            case 1:
                // 下载失败
                Intent intent = new Intent(updateService, UpdateService.class);
                intent.putExtra("title", updateService.notificationTitle);
                intent.putExtra("filename", updateService.fileName);
                intent.putExtra("url", updateService.downloadUrl);
                updateService.contentIntent = PendingIntent.getService(updateService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                updateService.notification.setLatestEventInfo(updateService,
                        updateService.notificationTitle, "下载失败，点击重新下载。",
                        updateService.contentIntent);
                updateService.notificationManager.notify(0, updateService.notification);
                // 让服务停止
                updateService.stopService(updateService.updateIntent);
                break;
            default:
                updateService.stopService(updateService.updateIntent);
        }
    }
}
