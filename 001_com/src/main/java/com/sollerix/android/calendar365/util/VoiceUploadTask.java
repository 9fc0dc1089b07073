/*
 * Uploads one recorded file in the background. uploadFile zips it into a temporary archive on
 * external storage and asks the signature endpoint, with Basic auth from the stored account, for a
 * bucket, a policy and a signature. It passes those and the archive path to an upload call. It
 * returns 0 on success, 1 when the source file is missing and 2 on any other failure. On 0, the
 * UI-thread handler removes the file's entry from the "upload_task" preferences. The raw AsyncTask
 * overrides cast their arguments and forward them to the typed helpers.
 */
package com.sollerix.android.calendar365.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

public class VoiceUploadTask  extends AsyncTask{

	Context context;
	String filePath;
	
	public VoiceUploadTask(Context context, String filePath) {
		this.context = context;
		this.filePath = filePath;
	}

	protected Integer uploadFile(Object... param) {
		File uploadFile = new File(filePath);
		// A missing path or a directory returns 1 before any zipping or network work.
		if ((!uploadFile.exists()) || (!uploadFile.isFile()))
			return 1;

		String fileName = uploadFile.getName();
		// The name is cut at its first dot, so "rec.2.amr" gives "rec" and the archive "rec.zip".
		// A name with no dot makes substring throw here, outside the try.
		String shortName = fileName.substring(0, fileName.indexOf('.'));

		// This local filePath shadows the field: the field still names the source file, and this
		// one names the archive.
		String filePath = Environment.getExternalStorageDirectory().getPath() + "/365riliDownload/" + shortName
				+ ".zip";

		if (!ZipUtil.zipFile(this.filePath, filePath)) {
			return 2;
		}
		// Only the archive's file name goes into the query string.
		HttpGet get = HttpHelper.createGet("http://mapi.calendarapp.example/voice/signature.do?filename=" + new File(filePath).getName());

		AccountControl accountInfo = new AccountControl(this.context);
		AccountInfo account = accountInfo.getAccount();
		String basicAuth = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
		get.setHeader("Authorization", basicAuth);
		HttpClient client = HttpHelper.createClient(this.context);
		try {
			HttpResponse resp = client.execute(get);
			if (resp.getStatusLine().getStatusCode() == 200)
			{
				String respStr = null;
				respStr = EntityUtils.toString(resp.getEntity(), "UTF8");

				JSONObject json = new JSONObject(respStr);
				String bucket = json.getString("bucket");
				String policy = json.getString("policy");
				String signature = json.getString("signature");

				String url = com.upyun.api.a.a(policy, signature, bucket, filePath);
				// A non-null result from the upload call is the only path that returns 0.
				if (url != null) {
					return 0;
				}
				return 2;
			}
			return 2;
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		} finally {
			// Runs on every path once the request is built, success and exception alike, so the
			// archive never outlives the attempt.
			new File(filePath).delete();
		}
	}

	protected void onUploadResult(Integer result) {
		super.onPostExecute(result);
		// Only code 0 clears the entry, and it is keyed by the source path held in the field, not
		// by the archive path.
		if (result.intValue() == 0) {
			SharedPreferences sharedPref = this.context.getSharedPreferences("upload_task", 0);
			sharedPref.edit().remove(this.filePath).commit();
		}
	}

	protected void onUploadProgress(Integer[] progress) {
		super.onProgressUpdate(progress);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return uploadFile(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns only uploadFile's Integer.
		onUploadResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		onUploadProgress((Integer[]) values);

	}
}
