/*
 * Retries pending voice uploads when external storage is mounted and the network is available.
 * Every key stored in the upload_task preferences is treated as a recording path and handed to a
 * new VoiceUploadTask.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.util.VoiceUploadTask;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UploadReceiver extends BroadcastReceiver {

	public void onReceive(final Context context, Intent intent) {

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !HttpHelper.isNetworkAvailable(context))
			return;

		SharedPreferences sp = context.getSharedPreferences("upload_task", 0);
		// Only the keys are used; the stored values are ignored, and an empty store starts no
		// task.
		Map<String, ?> pendingTasks = sp.getAll();
		Set<String> pendingTasksSet = pendingTasks.keySet();
		Iterator<String> iterator = pendingTasksSet.iterator();
		while (iterator.hasNext()) {
			String recordPath = iterator.next();
			new VoiceUploadTask(context, recordPath).execute();
		}
	}
}
