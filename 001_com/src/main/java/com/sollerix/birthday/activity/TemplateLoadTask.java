/*
 * Loads blessing templates in the background for BlessingTemplateActivity. The background step
 * fetches the template JSON over HTTP with Basic authorization, writes it to the
 * "blessingTemplate.cache" file and parses it with the owner's parseTemplates. The outcome is the
 * string "OK" when a non-empty map came back and "FAILED" otherwise. On the UI thread, an optional
 * progress dialog is shown before the load and dismissed after it; on success the map goes into
 * the owner's templates field before showTemplates is called.
 */
package com.sollerix.birthday.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.birthday.util.BirthdayFileUtils;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class TemplateLoadTask extends AsyncTask {
	
	/**
	 * Returns null on a non-200 status or on any exception, including a parse failure. The cache
	 * file is written before parsing, so a reply that fails to parse still replaces it.
	 */
	private Map fetchTemplates() {
		Map result = null;
		HttpGet get = HttpHelper.createGet("http://d2.calendar-host.example/dl/plugins/birthday/BirthdaySMSTemplate");

		AccountControl accountControl = new AccountControl(owner);
		AccountInfo account = accountControl.getAccount();
		get.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(
				account.getUserId(), account.getPassword()));

		HttpClient client = HttpHelper.createClient(owner);
		try {
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			System.out.println("statusCode is " + statusCode);
			if (statusCode == 200) {
				String jsonString = EntityUtils.toString(response.getEntity(),
						"UTF8");
				System.out.println("the template json is " + jsonString);
				BirthdayFileUtils
						.writeFile("blessingTemplate.cache", jsonString);

				result = owner.parseTemplates(jsonString);
			}
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return result;
	}

	protected String runTemplateLoad(Long... arg0) {
		templates = fetchTemplates();
		// A null map and an empty map both count as failure, which leaves the owner's templates
		// unchanged.
		if (templates != null && templates.size() > 0) {
			return LOAD_SUCCESS;
		} else {
			return LOAD_FAILED;
		}
	}

	protected void onLoadResult(String result) {
		// progressDialog is created only when showProgress is true, so the same flag guards its
		// dismissal.
		if (showProgress)
			progressDialog.dismiss();

		if (result.equals(LOAD_SUCCESS)) {
			owner.templates = templates;
			owner.showTemplates();
		}
	}

	private static final String LOAD_SUCCESS = "OK";

	private static final String LOAD_FAILED = "FAILED";

	final BlessingTemplateActivity owner;

	boolean showProgress; 

	ProgressDialog progressDialog;

	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask makes the value set in
	 * doInBackground visible to the UI-thread callback.
	 */
	Map templates; 

	public TemplateLoadTask(BlessingTemplateActivity owner, boolean showProgress) {
		super();
		this.owner = owner;
		this.showProgress = showProgress;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return runTemplateLoad((Long[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// The empty title leaves only the loading message visible.
		if (showProgress) {
			progressDialog = new ProgressDialog(owner);
			progressDialog.setTitle("");
			progressDialog
					.setMessage(owner.getString(R.string.template_loading));
			progressDialog.show();
		}
	}

}
