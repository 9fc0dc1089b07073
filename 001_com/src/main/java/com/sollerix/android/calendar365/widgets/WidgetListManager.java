package com.sollerix.android.calendar365.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.UpdateControl;
import com.sollerix.android.calendar365.entities.VersionState;
import com.sollerix.android.calendar365.tools.VersionChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
 *
 * Widget list manager
 */
public class WidgetListManager {
	private Context context;

	/**
	 * Constructor
	 * @param context the context
	 */
	public WidgetListManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Parse the json string to a list of widgets
	 * @param jsonString the json string
	 * @return the list of widgets
	 */
	private ArrayList parseWidgetList(String jsonString){
		ArrayList widgetList = new ArrayList();
		// newEmptyList is always empty, so this adds nothing.
		widgetList.addAll(newEmptyList());

		if (jsonString.length() > 0) {
			try {
				JSONObject resultObject = new JSONObject(jsonString);
				int count = resultObject.getInt("count");
				if (count > 0) {
					JSONArray jsonArray = resultObject.getJSONArray("list");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject dataObject = jsonArray.getJSONObject(i);

						WidgetEntity widget = new WidgetEntity();
						widget.setName(dataObject.getString("name"));
						widget.setVersion(dataObject.getString("version"));
						widget.setKind(dataObject.getString("kind"));
						widget.setSize(dataObject.getString("size"));
						widget.setDescription(dataObject.getString("description"));
						widget.setPackageName(dataObject.getString("packagename"));
						widget.setFileName(dataObject.getString("filename"));
						widget.setFileUrl(dataObject.getString("fileurl"));
						widget.setReceiver(dataObject.getString("receiver"));
						widget.setAuthor(dataObject.getString("author"));
						// Download count and date are optional in the list.
						widget.setDownloadCount(dataObject.optString("downloadnum"));
						widget.setDate(dataObject.optString("date"));

						// preview
						String previewUrl = dataObject.getString("preview");
						// Example: filename "clock" with preview ".../img/p1.png" gives
						// "clock_p1.png" in the sample directory.
						String previewPath = widget.getFileName()
								+ "_" + previewUrl.substring(previewUrl.lastIndexOf("/")+1);
						previewPath = getSampleDir(this.context) + "/" + previewPath;
						widget.setPreviewUrl(previewUrl);
						widget.setPreviewPath(previewPath);
						
						// thumbnail
						String thumbUrl = dataObject.getString("thumb");
						String thumbPath = widget.getFileName() +
								"_" + thumbUrl.substring(thumbUrl.lastIndexOf("/")+1);
						thumbPath = getSampleDir(this.context) + "/" + thumbPath;
						// An entry is skipped entirely when its preview or thumb path resolves
						// outside the sample directory, for example through "..".
						if (!isInsideDir(getSampleDir(this.context), previewPath)
								|| !isInsideDir(getSampleDir(this.context), thumbPath)) {
							continue;
						}
						widget.setThumbUrl(thumbUrl);
						widget.setThumbPath(thumbPath);

						// check status
						VersionState versionState = checkStatus(widget);
						// 2 = installed, 1 = APK downloaded, 0 = neither. Installed is checked
						// first and wins.
						if(versionState.isEnabled()){
							widget.setStatus(2);
						} else if(versionState.isUpdated()){
							widget.setStatus(1);
						} else {
							widget.setStatus(0);
						}
						System.out.println("the status version is: " + versionState.getVersion() + " " + widget.getVersion());
						// Numeric parts are compared, so "1.10" counts as newer than "1.9".
						if(versionState.isEnabled() && VersionChecker.compareVersions(widget.getVersion(), versionState.getVersion()) > 0){
							widget.setUpdate(true);
						}
						widgetList.add(widget);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return widgetList;

	}
	
	/**
	 * A separator is appended to the base so "/x/samplesA" does not match "/x/samples". The base
	 * itself is not inside. IOException gives false.
	 */
	private boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Check if the package is installed
	 * @param packageName the package name
	 * @return boolean result
	 */
	private boolean isPackageInstalled(String packageName){
		boolean result = false;
		PackageManager packageManager = context.getPackageManager();
		// Scans the full installed list on every call.
		List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfoList) {
			if(packageInfo.packageName.equals(packageName)){
				return true;
			}
		}
		return result;
	}
	
	/**
	 * Check widget status
	 * @param widget the widget
	 * @return the status of the widget
	 */
	public VersionState checkStatus(WidgetEntity widget){
		// Installed: version comes from the package's "widget_version" string. If that string is
		// absent, getIdentifier returns 0 and the version is left unset. Not installed: looks for
		// the APK named after the URL's last segment,
		// e.g. ".../get/clock" becomes "clock.apk".
		VersionState versionState = new VersionState();;
		String packageName = widget.getPackageName();
		if(isWidgetInstalled(packageName)){
			versionState.setEnabled(true);
			try {
				Context externalContext = context.createPackageContext(
						packageName, Context.CONTEXT_IGNORE_SECURITY);
				if (externalContext != null) {
					int id = externalContext.getResources().getIdentifier(
							"widget_version", "string", externalContext.getPackageName());
					if (id != 0) {
						versionState.setVersion(externalContext.getResources().getString(id));
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			boolean isSdCardMounted = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
			if (isSdCardMounted) {
				String apkDir = Environment.getExternalStorageDirectory()
						+ "/365riliDownload/apk";
				String fileUrl = widget.getFileUrl();
				File downloadedFile = new File(apkDir,
						fileUrl.substring(fileUrl.lastIndexOf("/") + 1) + ".apk");
				if (downloadedFile.exists()) {
					versionState.setUpdated(true);
				}
			}
		}
		
		return versionState;
	}
	
	/**
	 * The result follows the current mount state, so it can differ between calls.
	 */
	public String getSampleDir(Context context) {
		boolean isSdCardMounted = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		if (isSdCardMounted) {
			return Environment.getExternalStorageDirectory()
					+ "/365riliDownload/samples";
		} else {
			return context.getFilesDir().getAbsolutePath();
		}
	}

	/**
	 * Create new empty widget list
	 * @return an empty list
	 */
	public ArrayList newEmptyList(){
		ArrayList widgetList = new ArrayList();
		WidgetEntity entity = new WidgetEntity();
		return widgetList;
	}
	
	/**
	 * Check if the version updated
	 * @param jsonString the json string
	 * @return boolean result
	 */
	public boolean checkVersionUpdate(String jsonString){
		// Versions are compared part by part as numbers. The saved default "0" means none was stored. The first
		// newer version is saved but returns false; later newer versions are saved and return
		// true.
		boolean result = false;
		try {
			JSONObject resultObject = new JSONObject(jsonString);
			String onlineVersion = resultObject.getString("version");
			String offlineVersion = getSavedVersion();
			if (VersionChecker.compareVersions(onlineVersion, offlineVersion) > 0) {
				saveVersion(onlineVersion);
				result = !offlineVersion.equals("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Read the widget list from file, and parse it
	 * @return a list of widgets
	 */
	public ArrayList readWidgetList(){
		String jsonString = "";
		try {
			// A missing file leaves the string empty, giving an empty list. Lines are joined
			// without newlines.
			FileInputStream inputStream = context.openFileInput("widgetList.thm");
			InputStreamReader streamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(streamReader);
			String line;
			jsonString = "";
			while ((line = reader.readLine()) != null) {
				jsonString += line;
			}
			reader.close();
			streamReader.close();
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return parseWidgetList(jsonString);
	}
	
	
	/**
	 * Save version
	 * @param version the version
	 */
	public void saveVersion(String version){
		SharedPreferences preferences = context.getSharedPreferences("widget_list_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("version", version);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	
	/**
	 * Load the widget list, update if necessary
	 * @return a list of widgets
	 */
	public ArrayList loadWidgetList(){
		String jsonString = "";
		
		if (HttpHelper.isNetworkAvailable(this.context)) {
			// Runs before the file is read. Offline, the file is not read at all and the result is
			// an empty list.
			UpdateControl.checkListUpdate(context, 1, true, true);
			try {
				FileInputStream inputStream = context.openFileInput("widgetList.thm");
				InputStreamReader streamReader = new InputStreamReader(inputStream);
				BufferedReader reader = new BufferedReader(streamReader);
				String line;
				jsonString = "";
				while ((line = reader.readLine()) != null) {
					jsonString += line;
				}
				reader.close();
				streamReader.close();
				inputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
			
		}
		return parseWidgetList(jsonString);
	}
	
	
	/**
	 * Check if the widget is installed
	 * @param packageName the package name of widget
	 * @return boolean result
	 */
	public boolean isWidgetInstalled(String packageName) {
		return isPackageInstalled(packageName);
	}

	
	/**
	 * Get the saved version
	 * @return String of version
	 */
	public String getSavedVersion(){
		SharedPreferences preferences = context.getSharedPreferences("widget_list_info", Context.MODE_PRIVATE);
		// "0" is the sentinel checkVersionUpdate treats as "never saved".
		return preferences.getString("version", "0");
	}

}
