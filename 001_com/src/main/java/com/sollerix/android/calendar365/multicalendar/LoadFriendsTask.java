package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.helper.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

class LoadFriendsTask extends AsyncTask<String, Void, String> {
	final MultiCalendarWeiboFriends friends;

	ProgressDialog progressDialog;

	/**
	 * Read in onPreExecute and again in showResult, so it must be set through setShowProgress
	 * before execute.
	 */
	boolean showProgress = true;

	LoadFriendsTask(MultiCalendarWeiboFriends multicalendarweibofriends) {
		super();
		this.friends = multicalendarweibofriends;
	}

	protected String loadFriends(String... aparams) {
		// Runs on the worker thread through doInBackground. Emptying savedFriends before the fetch
		// means a null fetch leaves the map empty.
		friends.savedFriends.clear();

		CalendarShareApi csa = new CalendarShareApi();
		List<WeiboFriend> weiboFriends = csa.fetchWeiboFriends(friends);

		// A null list is passed on as a null result, which showResult treats as an expired token.
		if (weiboFriends == null) {
			return null;
		} else {
			// group friends by the upper-cased first letter of their pinyin name
			for (WeiboFriend friend : weiboFriends) {
				String friendPinyin = PinyinUtil.toPinyin(friend.getScreenName());
				// Needs a non-empty pinyin; for example, pinyin "wang" gives the initial "W".
				String initial = "" + Character.toUpperCase(friendPinyin.charAt(0));
				friend.setPinyin(friendPinyin);
				if (!friends.savedFriends.containsKey(initial)) {
					friends.savedFriends.put(initial, new ArrayList<WeiboFriend>());
				}
				friends.savedFriends.get(initial).add(friend);
			}
			friends.saveCacheFile();
			// The cache file is written even for an empty list. That case returns "", so
			// showResult shows the failure toast.
			if (weiboFriends.isEmpty() || weiboFriends.size() <= 0) {
				return "";
			}
			return "OK";
		}
	}

    protected void showResult(String result) {
		if (showProgress)
			progressDialog.dismiss();
		if (result == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					friends);
			builder.setTitle("请选择操作");
			builder.setMessage("您的微博token已过期，您需要重新绑定").setPositiveButton("重新绑定",
					new RebindWeiboListener(this));
			builder.setNegativeButton("取消绑定", new UnbindWeiboListener(this));
			builder.create().show();
		} else if (result.equals("OK")) {
			// Afterwards friendsByInitial and savedFriends refer to the same map, so the next
			// loadFriends call that clears savedFriends also empties friendsByInitial.
			friends.friendsByInitial.clear();
			friends.friendsByInitial = friends.savedFriends;
			String editBoxText = friends.searchBox.getText().toString();
			if (editBoxText != null) {
				// With search text present, the list is rebuilt through the adapter's filter so
				// the search stays applied. Without it, refreshFriendList redraws the list.
				if (!editBoxText.equals("")) {
					if (friends.friendList != null) {
						FriendsExpandableAdapter fea = (FriendsExpandableAdapter) friends.friendList
								.getExpandableListAdapter();
						if (fea != null) {
							fea.filterFriends(editBoxText);
						}
					}
				} else {
					friends.refreshFriendList();
				}
			}
		} else {
			Toast.makeText(friends, "获取不到微博好友列表", Toast.LENGTH_LONG).show();
		}
	}

	public void setShowProgress(boolean show) {
		this.showProgress = show;
	}

	@Override
	protected String doInBackground(String... aparams) {
		return loadFriends(aparams);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new ProgressDialog(friends);
			progressDialog.setTitle("");
			progressDialog.setMessage(friends.getString(2131165399));
			progressDialog.show();
		}
	}
}
