/*
 * Runs one message load off the UI thread for MessageCenter: type 1 reads the database and type 2
 * fetches from the server. The list is kept in `result` rather than returned. On the UI thread,
 * onResult dismisses the optional progress dialog and appends the items when the center is
 * `loaded`. It then marks the center in use after a server fetch and notifies listeners with the
 * type and item count.
 */
package com.sollerix.android.calendar365.messagebox;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

class MessageLoader extends AsyncTask<Integer, Object, Integer> {
	private ProgressDialog dialog;
	final MessageCenter center;

	private int type;
	private List result;
	/**
	 * Read in onPreExecute, so it must be set before execute.
	 */
	private boolean showDialog = true;

	public MessageLoader(MessageCenter messageCenter, int type) {
		this.center = messageCenter;
		this.type = type;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		if (type == 1) {
			result = loadFromDb();
		} else if (type == 2) {
			result = fetchFromServer();
		}
		// Always returns null; onResult reads the list from the field instead.
		return null;
	}
	
	/**
	 * Sends an authenticated GET using the stored account's user id and password. The response
	 * must be a JSON object with state "ok" and a messages array; anything else yields an empty
	 * list. Each message becomes an unread item, and absent fields keep their defaults. Any
	 * exception stops parsing; it is printed and the items built so far are returned.
	 */
	private List fetchFromServer() {
		List list = new ArrayList();	
		HttpGet request = HttpHelper.createHttpGet("https://mapi.service.example/message/get.do");
		AccountControl ac = new AccountControl(center.context);
		AccountInfo aci = ac.getAccount();
		String auth = BasicAuthHeader.buildBasicAuth(aci.getUserId(), aci.getPassword());
		request.setHeader("Authorization", auth);
		HttpClient httpClient = HttpHelper.createHttpClient(center.context);
		try {
			HttpResponse httpResponse = httpClient.execute(request);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			System.out.println("statusCode is " + statusCode);
			if (statusCode == HttpURLConnection.HTTP_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF8");
				System.out.println("the message json is " + strResult);
				JSONObject json = new JSONObject(strResult);
				// getString returns the array's JSON text, which is parsed again as a JSONArray.
				if (json.has("state") && json.getString("state").equalsIgnoreCase("ok") && json.has("messages")) {
					strResult = json.getString("messages");
					JSONArray array = new JSONArray(strResult);
					for (int i = 0; i < array.length(); i++) {
						JSONObject messageJson = array.getJSONObject(i);
						MessageItem messageItem = new MessageItem();
						messageItem.setRead(false);
						if (messageJson.has("timestamp")) {
							long time = messageJson.getLong("timestamp");
							messageItem.setTimestamp(new Date(time));
						}
						if (messageJson.has("content")) {
							messageItem.setContent(messageJson.getString("content"));
						}
						if (messageJson.has("author")) {
							messageItem.setAuthor(messageJson.getString("author"));
						}
						if (messageJson.has("uuid")) {
							messageItem.setUuid(messageJson.getString("uuid"));
						}
						if (messageJson.has("type")) {
							messageItem.setType(messageJson.getInt("type"));
						}
						// Each item is stored before it is added to the returned list, so every
						// returned item has a database row.
						center.db.insert2(messageItem);
						list.add(messageItem);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		return list;
	}
	
	private List loadFromDb() {
		return center.db.queryAll();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		this.onResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = new ProgressDialog(center.context);
			dialog.setTitle("");
			dialog.setMessage(center.context.getString(R.string.please_wait));
			dialog.show();
		}
	}
	
	/**
	 * A null or empty result does nothing beyond dismissing the dialog: no append, no using flag
	 * and no listener calls.
	 */
	protected void onResult(Integer result) {
		if (showDialog)
			dialog.dismiss();
		if (this.result != null && this.result.size() > 0) {
			// When the center is not loaded, items are not cached but listeners are still notified
			// with the count.
			if (center.loaded)
				center.messages.addAll(this.result);
			if (type == 2)
				center.setUsing(true);
			for (Iterator it = center.changeListeners.iterator(); it.hasNext();) {
				MessageChangeListener listener = (MessageChangeListener)it.next();
				listener.onMessageChanged(type, this.result.size());
			}
		}
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}
}
