/*
 * Talks to a remote calendar-sharing service over HTTP and mirrors confirmed changes into the
 * local ScheduleDao. Every request sends a Basic Authorization header built from the account that
 * AccountControl stores. Each reply is parsed as JSON, and a call counts as successful only when
 * its "state" field equals "ok". saveCalendar and createCalendar first turn share maps into JSON
 * array strings with the private build methods, then post them as form fields. Failures, including
 * any exception, are reported through the return value: usually an empty string, sometimes null or
 * a default object.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.Context;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarShareApi {

	/**
	 * Serializes the WeiboFriend values of the map into a JSON array and ignores the keys; the
	 * order follows HashMap iteration. Example: an entry with description "-300", sequence 5,
	 * screen name Ann and count 2 becomes
	 * {"invitationId":"5","accountName":"Ann","accessType":"2","accountType":"-300"}.
	 */
	private String buildAddShareJson(HashMap map) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, WeiboFriend> pair = (Map.Entry<String, WeiboFriend>) it
					.next();
			WeiboFriend myFriend = (WeiboFriend) pair.getValue();
			sb.append('{');
			// Only type "-200" entries carry accountId, taken from the remark name.
			if (myFriend.getDescription().equals("-200")) {
				sb.append("\"accountId\":");
				sb.append(JSONObject.quote(String.valueOf(myFriend.getRemarkName())));
				sb.append(',');
			}

			sb.append("\"invitationId\":");
			// Sequence and count are wrapped in plain quotes without escaping, so the server
			// receives them as strings. Only the name fields go through JSONObject.quote.
			sb.append("\"" + myFriend.getSequence() + "\"");
			sb.append(',');

			sb.append("\"accountName\":");
			sb.append(JSONObject.quote(String.valueOf(myFriend.getScreenName())));
			sb.append(',');

			sb.append("\"accessType\":");
			sb.append("\"" + myFriend.getCount() + "\"");
			sb.append(',');
			
			// Only type "-400" entries carry cellPhone, taken from the profile URL field.
			if (myFriend.getDescription().equals("-400")) {
				sb.append("\"cellPhone\":");
				sb.append(JSONObject.quote(String.valueOf(myFriend.getProfileUrl())));
				sb.append(',');
			}
			sb.append("\"accountType\":");
			sb.append("\"" + myFriend.getDescription() + "\"");
			sb.append("},");
		}
		// Every object ends with "},", so the last comma in the buffer is the trailing one. An
		// empty map skips this step and yields "[]".
		if (!map.isEmpty() && map.size() > 0) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append(']');
		return sb.toString();
	}

	/**
	 * Same layout as the add builder, except that accountId is always written and invitationId is
	 * left out for type "-100".
	 */
	private String buildUpdateShareJson(HashMap map) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, WeiboFriend> pair = (Map.Entry<String, WeiboFriend>) it
					.next();
			WeiboFriend myFriend = (WeiboFriend) pair.getValue();
			sb.append('{');

			sb.append("\"accountId\":");
			sb.append(JSONObject.quote(String.valueOf(myFriend.getRemarkName())));
			sb.append(',');
			// Type "-100" entries are parsed with sequence -1, so they send no invitationId.
			if (!myFriend.getDescription().equals("-100")) {
				sb.append("\"invitationId\":");
				sb.append("\"" + myFriend.getSequence() + "\"");
				sb.append(',');
			}
			sb.append("\"accountName\":");
			sb.append(JSONObject.quote(String.valueOf(myFriend.getScreenName())));
			sb.append(',');

			sb.append("\"accessType\":");
			sb.append("\"" + myFriend.getCount() + "\"");
			sb.append(',');
			if (myFriend.getDescription().equals("-400")) {
				sb.append("\"cellPhone\":");
				sb.append(JSONObject.quote(String.valueOf(myFriend.getProfileUrl())));
				sb.append(',');
			}

			sb.append("\"accountType\":");
			sb.append("\"" + myFriend.getDescription() + "\"");
			sb.append("},");
		}
		if (!map.isEmpty() && map.size() > 0) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append(']');
		return sb.toString();
	}

	/**
	 * Writes only the fields needed to identify a share to remove: accountId, invitationId (except
	 * for type "-100") and accountType.
	 */
	private String buildDeleteShareJson(HashMap map) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, WeiboFriend> pair = (Map.Entry<String, WeiboFriend>) it
					.next();
			WeiboFriend myFriend = (WeiboFriend) pair.getValue();
			sb.append('{');

			sb.append("\"accountId\":");
			sb.append(JSONObject.quote(String.valueOf(myFriend.getRemarkName())));
			sb.append(',');
			if (!myFriend.getDescription().equals("-100")) {
				sb.append("\"invitationId\":");
				sb.append("\"" + myFriend.getSequence() + "\"");
				sb.append(',');
			}

			sb.append("\"accountType\":");
			sb.append("\"" + myFriend.getDescription() + "\"");
			sb.append("},");
		}
		if (!map.isEmpty() && map.size() > 0) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append(']');
		return sb.toString();
	}

	public static boolean isValidEmail(String inputStr) {
		Pattern patt = Pattern
				.compile("^[a-z0-9A-Z][-|\\.|_a-z0-9A-Z]*[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher mat = patt.matcher(inputStr);
		boolean rs = mat.find();
		return rs;
	}

	private boolean isWeiboType(String type) {
		return type.equals("-200");
	}

	private boolean isPhoneType(String type) {
		return type.equals("-400");
	}

	private boolean isInternalType(String type) {
		return type.equals("-100");
	}

	private boolean isEmailType(String type) {
		return type.equals("-300");
	}

	/**
	 * Turns a calendar JSON reply into a CalendarFriendInfo. The maps are attached only if the
	 * state is "ok" and every user parses. On any exception the partly filled object is returned,
	 * not null.
	 */
	public CalendarFriendInfo parseCalendarInfo(Context context,
			String mCalendar) {
		CalendarFriendInfo friendInfo = new CalendarFriendInfo();
		List<WeiboFriend> listItem = new ArrayList<WeiboFriend>();
		HashMap<String, WeiboFriend> contactMap = new HashMap<String, WeiboFriend>();
		HashMap<String, WeiboFriend> emailMap = new HashMap<String, WeiboFriend>();
		HashMap<String, WeiboFriend> groupMap = new HashMap<String, WeiboFriend>();
		HashMap<String, WeiboFriend> phoneMap = new HashMap<String, WeiboFriend>();
		try {
			JSONObject object = new JSONObject(mCalendar);
			// Reuses the CalendarFriendInfo setters for calendar fields: the id goes to userId,
			// the name to uid, the color to name, accessType to sortOrder and isPrimary to
			// selected.
			if (object.get("state").equals("ok")) {
				friendInfo.setUserId(object.getLong("calendarId"));
				friendInfo.setUid(object.getString("calendarName"));
				friendInfo.setName(object.getString("calendarColor"));
				friendInfo.setSortOrder(object.getInt("accessType"));
				friendInfo.setSelected(object.getBoolean("isPrimary"));

				JSONArray messArray = object.getJSONArray("users");
				for (int j = 0; j < messArray.length(); j++) {
					JSONObject messObject = messArray.getJSONObject(j);
					WeiboFriend weiboFriend = new WeiboFriend();

					// The user's accessType is kept in count, accountId in remarkName and
					// accountType in description. The build methods later read these back.
					weiboFriend.setCount(messObject.getInt("accessType"));
					weiboFriend.setRemarkName(messObject
							.getString("accountId"));
					weiboFriend.setScreenName(messObject
							.getString("accountName"));
					weiboFriend
							.setDescription(messObject.getString("accountType"));
					// the key is "<accountType>#<identifying value>"
					if (isWeiboType(weiboFriend.getDescription())){
						weiboFriend.setUid(weiboFriend.getDescription() + "#"
								+ messObject.getString("accountId"));
						weiboFriend.setSequence(messObject
								.getInt("invitationId"));
						// Keys are type-prefixed, e.g. a "-400" user with cellPhone 123 gets
						// "-400#123". A later user with the same key replaces the earlier one, and
						// users of any other accountType are skipped.
						contactMap.put(weiboFriend.getUid(), weiboFriend);
					} else if (isPhoneType(weiboFriend.getDescription())) {
						weiboFriend.setUid(weiboFriend.getDescription() + "#"
								+ messObject.getString("cellPhone"));
						weiboFriend.setProfileUrl(messObject
								.getString("cellPhone"));
						weiboFriend.setSequence(messObject
								.getInt("invitationId"));
						emailMap.put(weiboFriend.getUid(), weiboFriend);
					} else if (isInternalType(weiboFriend.getDescription())) {
						weiboFriend
								.setUid(weiboFriend.getDescription()
										+ "#"
										+ messObject
												.getString("accountName"));
						// These entries have no invitationId to read, and -1 marks that.
						weiboFriend.setSequence(-1);
						groupMap.put(weiboFriend.getUid(), weiboFriend);
					} else if (isEmailType(weiboFriend.getDescription())) {
						weiboFriend
								.setUid(weiboFriend.getDescription()
										+ "#"
										+ messObject
												.getString("accountName"));
						weiboFriend.setSequence(messObject
								.getInt("invitationId"));
						phoneMap.put(weiboFriend.getUid(), weiboFriend);
					}
				}
				// Nothing is ever added to listItem, so items is always an empty list here.
				friendInfo.setItems(listItem);
				friendInfo.setContactMap(contactMap);
				friendInfo.setEmailMap(emailMap);
				friendInfo.setGroupMap(groupMap);
				friendInfo.setPhoneMap(phoneMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendInfo;
	}

	/**
	 * Returns the raw JSON body only when the server reports "ok" and both isPrimary and
	 * accessType equal the required values. Otherwise, including on a non-200 status or an
	 * exception, it returns "".
	 */
	public String fetchCalendarIfMatch(Context context, int requireAccessType,
			boolean reqirePrimary, String uuid) {
		AccountInfo account = new AccountControl(context).getAccount();
		String url = "http://www.shared-calendar.example/main/calendarManager-m/get.do?uuid="
				+ uuid;
		HttpGet httpRequest = HttpHelper.createHttpGet(url);
		String authorization = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
		httpRequest.setHeader("Authorization", authorization);

		HttpClient httpClient = HttpHelper.createHttpClient(context);
		String result = "";
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF8");
				System.out.println("result:" + result);

				JSONObject object = new JSONObject(result);
				if (object.get("state").equals("ok")) {
					int accessType = object.getInt("accessType");
					boolean isPrimary = object.getBoolean("isPrimary");
					if (isPrimary == reqirePrimary
							&& accessType == requireAccessType) {
						return result;
					}
				}
			}
			// Reached on any non-matching reply, so a body that was read is discarded.
			result = "";

		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Returns the server's "state" value as given, which may be something other than "ok". It
	 * returns "" on a non-200 status or any exception.
	 */
	public String unsubscribePublicCalendar(Context context, long calendarId) {
		String urlString = "http://mapi.shared-calendar.example/calendar/unSubscribePublicCalendar.do?calendarId="
				+ calendarId;
		HttpGet httpRequest = HttpHelper.createHttpGet(urlString);
		AccountControl accountControl = new AccountControl(context);
		AccountInfo account = accountControl.getAccount();
		String authorization = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
		httpRequest.setHeader("Authorization", authorization);
		HttpClient httpClient = HttpHelper.createHttpClient(context);
		String result = "";
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String response = EntityUtils.toString(httpResponse.getEntity(), "UTF8");

				JSONObject object = new JSONObject(response);
				result = object.getString("state");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * remoteId identifies the calendar on the server and calendarId identifies the local row. The
	 * local row is marked deleted only after the server answers "ok", so a failed request leaves
	 * local data unchanged.
	 */
	public String deleteCalendar(Context context, long remoteId,
			long calendarId) {
		System.out.println("the ddddddddddddddddddd" + remoteId);
		System.out.println("the ddddddddddddddddddd" + calendarId);
		AccountControl accountControl = new AccountControl(context);
		AccountInfo account = accountControl.getAccount();
		String url = "http://www.shared-calendar.example/main/calendarManager-m/delete.do?calendarId="
				+ remoteId;
		HttpGet httpRequest = HttpHelper.createHttpGet(url);
		String authorization = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
		httpRequest.setHeader("Authorization", authorization);
		HttpClient httpClient = HttpHelper.createHttpClient(context);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String response = EntityUtils.toString(httpResponse.getEntity(), "UTF8");

				JSONObject object = new JSONObject(response);
				if (object.get("state").equals("ok")) {
					ScheduleDao scheduleDao = new ScheduleDao(context);
					System.out.println("the ddddddddddddddddddd" + calendarId);
					scheduleDao.markCalendarDeleted(calendarId);
					// Requests a sync right after the local change so that other components pick
					// up the deletion.
					new com.gallavio.sync.adapter.SyncScheduler(context).requestSync(true,
							true, false, false, false);
					return "OK";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Makes no network call. It writes accountName into the calendar's accountType field and "u"
	 * into its externalId, saves the calendar, and always returns "ok".
	 */
	public String updateCalendar(Context context, long calendarId,
			String accountName, Calendar365 calendar) {
		ScheduleDao scheduleDao = new ScheduleDao(context);
		calendar.setAccountType(accountName);
		calendar.setExternalId("u");
		scheduleDao.updateCalendar(calendar);
		return "ok";
	}

	/**
	 * Sends the add, update and delete share lists in one POST. The local calendar's title and
	 * color are updated only after the server answers "ok". It returns the shareUrl when linkShare
	 * is non-empty and the reply has one, "OK" on other successes, and "" on failure.
	 */
	public String saveCalendar(Context context, CalendarFriendInfo friendInfo,
			Calendar365 calendar, String title, String color,
			HashMap addShare, HashMap updateShare, HashMap deleteShare,
			HashMap linkShare) {
		String addCommit = buildAddShareJson(addShare);
		String updateCommit = buildUpdateShareJson(updateShare);
		String deleteCommit = buildDeleteShareJson(deleteShare);
		String result = "";
		try {
			AccountControl accountControl = new AccountControl(context);
			AccountInfo account = accountControl.getAccount();

			HttpClient httpClient = HttpHelper.createHttpClient(context);
			HttpPost httpRequest = HttpHelper.createHttpPost(
					"http://www.shared-calendar.example/main/calendarManager-m/save.do");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("calendarId",
					String.valueOf(friendInfo.getUserId())));
			params.add(new BasicNameValuePair("name", title));
			params.add(new BasicNameValuePair("color", color));
			params.add(new BasicNameValuePair("addShare", addCommit));
			params.add(new BasicNameValuePair("updatePower", updateCommit));
			params.add(new BasicNameValuePair("deleShare", deleteCommit));

			try {
				// The Authorization header is set inside the same try as the entity. If the
				// encoding fails, the request goes out with neither of them.
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				String auth = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
				httpRequest.setHeader("Authorization", auth);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String serverResponse = "";
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK
					&& httpResponse.getEntity() != null) {
				serverResponse = EntityUtils.toString(
						httpResponse.getEntity(), "UTF8");
			}
			// An empty body, whether from a non-200 status or a missing entity, is treated as
			// failure without parsing.
			if (serverResponse.length() > 0) {
				JSONObject object = new JSONObject(serverResponse);
				if (object.get("state").equals("ok")) {
					calendar.setTitle(title);
					// The color is stored locally with a "#" prefix in the accountType field.
					calendar.setAccountType("#" + color);
					new ScheduleDao(context).updateCalendar(calendar);
					if (linkShare.size() > 0 && object.has("shareUrl")) {
						result = object.getString("shareUrl");
					} else {
						result = "OK";
					}
				} else {
					result = "";
				}
			} else {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates the calendar on the server with the initial share list, then inserts a local
	 * Calendar365 built from the reply. addWeiboToShare becomes the "share" field.
	 * removeWeiboFromShare is read only for its size, which decides whether the shareUrl is
	 * returned.
	 */
	public String createCalendar(Context context, String title, String color,
			HashMap addWeiboToShare, HashMap removeWeiboFromShare) {
		String commit = buildAddShareJson(addWeiboToShare);
		System.out.println("the commit is" + commit);
		String result = "";
		try {
			AccountControl accountControl = new AccountControl(context);
			AccountInfo account = accountControl.getAccount();

			HttpClient httpClient = HttpHelper.createHttpClient(context);
			HttpPost httpRequest = HttpHelper.createHttpPost(
					"http://www.shared-calendar.example/main/calendarManager-m/create.do");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", title));
			params.add(new BasicNameValuePair("color", color));
			params.add(new BasicNameValuePair("share", commit));

			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				String auth = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
				httpRequest.setHeader("Authorization", auth);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String serverResponse = "";
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (httpResponse.getEntity() != null) {
					serverResponse = EntityUtils.toString(
							httpResponse.getEntity(), "UTF8");
				}
			} else {
				serverResponse = "";
			}
			if (serverResponse.length() > 0) {
				JSONObject object = new JSONObject(serverResponse);
				if (object.get("state").equals("ok")) {
					// Reply fields are mapped onto reused Calendar365 setters: accessType to
					// status, calendarType to priority, created to startTime, modified to endTime,
					// uuid to accountName, and so on. getInt, getBoolean and getLong throw if a
					// key is absent, which ends in "". The has() checks make only the optional
					// text fields safe to miss.
					Calendar365 calendar = new Calendar365();
					calendar.setStatus(object.getInt("accessType"));
					calendar.setPriority(object.getInt("calendarType"));
					calendar.setAccountType(object.getString("color"));
					Date now = new Date(object.getLong("created"));
					calendar.setStartTime(now);
					if (object.has("dataDomain")){
						calendar.setOwner(object.getString("dataDomain"));
					}
					if (object.has("description")){
						calendar.setLocation(object.getString("description"));
					}
					calendar.setReminder(object.getBoolean("isPublic"));
					calendar.setSynced(object.getBoolean("isPublicStatusOnly"));
					calendar.setDeleted(object.getBoolean("isSearchable"));
					if (object.has("location")){
						calendar.setDescription(object.getString("location"));
					}
					Date modified = new Date(object.getLong("modified"));
					calendar.setEndTime(modified);
					if (object.has("timezone")){
						calendar.setTimezone(object.getString("timezone"));
					}
					calendar.setTitle(object.getString("title"));
					calendar.setAccountName(object.getString("uuid"));
					// The current account's user id is stored in the syncTime field.
					long userIdLong = new AccountControl(context).getAccount()
							.getUserId();
					calendar.setSyncTime(userIdLong);
					calendar.setVisible(true);
					calendar.setAllDay(false);
					ScheduleDao scheduleDao = new ScheduleDao(context);
					long calId = scheduleDao.insertCalendar(calendar);
					// insertCalendar returning zero or less counts as failure, even though the
					// server has already created the calendar.
					if (calId > 0) {
						if (removeWeiboFromShare.size() > 0
								&& object.has("shareUrl")) {
							result = object.getString("shareUrl");
						} else {
							result = "OK";
						}
					} else {
						result = "";
					}
				} else {
					result = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes every space, "+" and "#". For example, "+1 #23" becomes "1#23" after the spaces are
	 * removed, and then "123".
	 */
	public String stripSpecialChars(String stripStr) {
		String originStr = stripStr.replaceAll(" ", "");
		if (originStr.contains("+")) {
			originStr = originStr.replaceAll("\\+", "");
		}
		if (originStr.contains("#")) {
			originStr = originStr.replaceAll("#", "");
		}
		return originStr;
	}

	/**
	 * Returns the friend list on success and null when the state is "token_error". Any other
	 * failure returns an empty list, so callers must tell null apart from empty.
	 */
	public List fetchWeiboFriends(Context context) {
		List listItem = new ArrayList();
		HttpGet httpRequest = HttpHelper.createHttpGet(
				"http://www.shared-calendar.example/weibo/friends.do");
		AccountControl accountControl = new AccountControl(context);
		AccountInfo account = accountControl.getAccount();
		String authorization = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
		httpRequest.setHeader("Authorization", authorization);
		HttpClient httpClient = HttpHelper.createHttpClient(context);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity(),
						"UTF8");
				JSONObject object = new JSONObject(result);
				if (object.get("state").equals("ok")) {
					JSONArray friendsArray = object.getJSONArray("users");
					for (int i = 0; i < friendsArray.length(); i++) {
						JSONObject friendObject = friendsArray
								.getJSONObject(i);
						WeiboFriend weiboFriend = new WeiboFriend();

						String uid = friendObject.getString("userId");
						// Uses the same "-200#" key format that parseCalendarInfo builds, so
						// fetched friends can be matched against an existing share map.
						weiboFriend.setUid("-200#" + uid);
						weiboFriend.setRemarkName(uid);
						weiboFriend.setScreenName(friendObject
								.getString("screenName"));
						JSONObject iconUrlObject = friendObject
								.getJSONObject("profileImageUrl");
						String iconUrl = iconUrlObject.getString("protocol")
								+ "://" + iconUrlObject.getString("host")
								+ iconUrlObject.getString("file");
						weiboFriend.setAvatarUrl(iconUrl);
						listItem.add(weiboFriend);
					}
				} else if (object.getString("state").equals("token_error")) {
					// null tells the caller that the token is no longer valid
					listItem = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listItem;
	}

	/**
	 * Uses the same flow as deleteCalendar but calls the revoke endpoint. The local calendar is
	 * marked deleted and a sync is requested only when the server answers "ok".
	 */
	public String revokeCalendarShare(Context context, long remoteId,
			long calendarId) {
		AccountControl accountControl = new AccountControl(context);
		AccountInfo account = accountControl.getAccount();
		String url = "http://www.shared-calendar.example/main/calendarManager-m/revoke.do?calendarId="
				+ remoteId;
		HttpGet httpRequest = HttpHelper.createHttpGet(url);
		String authorization = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
		httpRequest.setHeader("Authorization", authorization);
		HttpClient httpClient = HttpHelper.createHttpClient(context);
		String result = "";
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String response = EntityUtils.toString(httpResponse.getEntity(), "UTF8");

				JSONObject object = new JSONObject(response);
				if (object.get("state").equals("ok")) {
					ScheduleDao scheduleDao = new ScheduleDao(context);
					scheduleDao.markCalendarDeleted(calendarId);
					new com.gallavio.sync.adapter.SyncScheduler(context).requestSync(true,
							true, false, false, false);
					result = "OK";
				}else{
					result = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// keeps at most the last 11 characters of the number
	public String normalizePhoneNumber(String phoneNum) {
		String normalizeNum = phoneNum;
		if (phoneNum.startsWith("+")) {
			// A leading "+" becomes the "00" prefix, e.g. "+1 555-010-0199" becomes "001
			// 555-010-0199".
			normalizeNum = phoneNum.replaceFirst("\\+", "00");
		}
		normalizeNum = normalizeNum.replaceAll(" ", "");
		if (normalizeNum.contains("-")) {
			normalizeNum = normalizeNum.replaceAll("-", "");
		}
		if (normalizeNum.length() > 11) {
			// Continuing the example, removing spaces and dashes gives "0015550100199" (13
			// characters), and the last 11 are "15550100199". Shorter numbers are returned whole.
			normalizeNum = normalizeNum.substring(normalizeNum.length() - 11);
		}
		return normalizeNum;
	}
}
