/*
 * Downloads a zipped voice recording and imports it into the recorder screen. fetchDownloadUrl
 * asks the server for the file's link using HTTP basic auth built from the stored account.
 * doInBackground streams that link to a .zip, reports cumulative bytes and then -1, and unzips to
 * a .wav beside it. onPostExecute either imports through the activity's recorder or, on failure,
 * shows a toast and finishes the activity with result 0; the ProgressDialog from onPreExecute is
 * shared by these callbacks.
 */
package com.sollerix.android.calendar365.recorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.android.calendar365.util.ZipUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class VoiceDownloadTask extends AsyncTask<String, Integer, String> {
	ProgressDialog progressDialog;
	/**
	 * 102400-byte buffer reused for every read of the single download.
	 */
	private byte[] buffer = new byte[10 * 10240];
	/**
	 * HttpURLConnection reports -1 when the server sends no length; the value is shown as-is in
	 * the dialog.
	 */
	int totalLength;
	final RecorderActivity activity;

	VoiceDownloadTask(RecorderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the JSON reply's "url" field, or null for a non-200 status, a reply without that
	 * field, or any exception.
	 */
	private String fetchDownloadUrl(Context context, String fileName) {
		HttpGet httpGet = HttpHelper
				.createHttpGet("http://mapi.calendar.example/voice/getDownloadURL.do?filename="
						+ fileName + ".zip");
		AccountInfo account = new AccountControl(context).getAccount();
		String basicAuth = BasicAuthHeader.buildBasicAuth(
				account.getUserId(), account.getPassword());
		httpGet.setHeader("Authorization", basicAuth);

		String result = null;
		HttpClient httpclient = HttpHelper.createHttpClient(context);
		try {
			HttpResponse response = httpclient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(), "UTF8");
				JSONObject object = new JSONObject(str);
				if (object.has("url")) {
					result = object.getString("url");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected String doInBackground(String... params) {
		String fileName = params[0];
		// Both paths share the base name from params[0], so "abc" gives abc.zip and abc.wav in the
		// same folder.
		String zipFile = Environment.getExternalStorageDirectory() + "/365riliDownload/" + fileName + ".zip";
		String result = null;
		String audiofileName = Environment.getExternalStorageDirectory() + "/365riliDownload/" + fileName + ".wav";
		String downloadUrl = fetchDownloadUrl(activity, fileName);
		if (downloadUrl == null) {
			return null;
		} else {
			HttpURLConnection connection = null;
			InputStream input = null;
			FileOutputStream outputStream = null;
			try {
				URL url = new URL(downloadUrl);
				connection = (HttpURLConnection) url
						.openConnection();
				input = connection.getInputStream();
				totalLength = connection.getContentLength();

				outputStream = new FileOutputStream(zipFile);
				int download = 0;
				int len;
				while ((len = input.read(buffer)) >= 0) {
					outputStream.write(buffer, 0, len);
					download += len;
					// Cumulative count, e.g. 102400 then 204800 after two full reads.
					publishProgress(download);
					outputStream.flush();
				}
				outputStream.close();
				input.close();
				connection.disconnect();
				// -1 tells onProgressUpdate that downloading is over and unzipping begins.
				publishProgress(-1);
				if (ZipUtil.unzipFile(zipFile, audiofileName))
					result = "ok";
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				ZipUtil.closeQuietly(outputStream);
				ZipUtil.closeQuietly(input);
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		// "ok" only when unzipping succeeds; null for no link, an IOException or a failed unzip.
		return result;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, "获取录音失败!", Toast.LENGTH_LONG).show();
			activity.setResult(0);
			activity.finish();
		} else if (result.equals("ok")) {
			activity.recorder.importFile();
		} else {
			Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(false);
		progressDialog.setTitle("正在下载语音文件！");
		progressDialog.setMessage("");
		progressDialog.show();
	}

	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		int num = values[0];
		// Positive counts update the byte message; -1 switches the title to the unzipping stage.
		if (num > 0) {
			progressDialog.setMessage("已完成 ： " + num + " / " + totalLength);
		} else {
			progressDialog.setTitle("正在解压！");
		}
	}
}
