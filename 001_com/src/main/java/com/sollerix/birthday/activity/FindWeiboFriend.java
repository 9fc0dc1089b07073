/*
 * Shows a searchable, letter-grouped list of the user's microblog friends so some can be selected,
 * after making sure the account is bound to the chosen service. onCreate builds the views, then
 * checkBinding either loads friends at once or opens a bind or account screen. The result of that
 * screen comes back through onActivityResult, which stores login or binding data and calls
 * loadFriends. loadFriends parses any cached JSON into friendGroups, a map from upper-case initial
 * to friends, and refreshList rebuilds the expandable list from it; the selection helpers read the
 * same map. weiboType, read from the intent, picks service 1 or 2 throughout.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.CalendarAccountManagerBefore;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.calendar.helper.PinyinUtil;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.LoginTask;
import com.sollerix.birthday.util.BirthdayFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindWeiboFriend extends Activity {
	
	/**
	 * Service selector taken from the "weiboType" extra, 1 when absent; loadFriends, initHeader
	 * and checkBinding all branch on 1 versus 2.
	 */
	private int weiboType;
	
	ExpandableListView friendList;
	EditText searchInput;
	
	/**
	 * Created during field initialization with this activity as owner, so it already exists when
	 * initViews attaches it.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new FriendChildClickListener(FindWeiboFriend.this);
	
	TextWatcher searchWatcher = new SearchTextWatcher(FindWeiboFriend.this);
	
	/**
	 * Maps an initial-letter key to its friends, kept in key order by the TreeMap the parsers
	 * return. It is null until a cached list has been parsed, and every reader here checks for
	 * that.
	 */
	Map<String, List<WeiboFriend>> friendGroups = null;
	
	private Button submitButton;
	
	/**
	 * Builds the grouped map from a JSON object holding optional "365-users" and "weibo-users"
	 * arrays, each stored as a JSON string that is parsed a second time. Entries from the first
	 * array get type 0 and entries from the second get type 1; entries without a non-empty
	 * screenName are skipped. Any exception stops parsing and returns the groups built so far, so
	 * one malformed entry drops itself and every entry after it.
	 */
	final Map parseWeiboFriends(String json) {
		
		Map weiboFriendList = new TreeMap();
		try {
			JSONObject data = new JSONObject(json);

			if (data.has("365-users")) {
				JSONArray user365Friends = new JSONArray(data.getString("365-users"));
				for (int i = 0; i < user365Friends.length(); i++) {
					JSONObject friendProfile = user365Friends.getJSONObject(i);
					// Skipping here guarantees that the name used for the pinyin key below is
					// non-empty.
					if (!friendProfile.has("screenName") || friendProfile.getString("screenName").length() == 0) {
						continue;
					}
					
					WeiboFriend friend = new WeiboFriend(this);
					
					friend.setType(0);
					friend.setSelected(false);
					
					if (friendProfile.has("userId")) {
						friend.setUid(friendProfile.getString("userId"));
					}
					
					if (friendProfile.has("userName")) {
						friend.setScreenName(friendProfile.getString("userName"));
					}


					if (friendProfile.has("screenName")) {
						friend.setName(friendProfile.getString("screenName"));
						friend.setSubtitle(PinyinUtil.toPinyin(friend.getName()));
					}

					if (friendProfile.has("profileImageUrl")) {
						friend.setAvatarUrl(friendProfile.getString("profileImageUrl"));
					}
					
					// The group key is the upper-cased first character of the name's pinyin; for
					// example, a name whose pinyin starts with "z" lands in group "Z". An empty
					// pinyin would throw here and end parsing through the catch.
					String key = "" + Character.toUpperCase(PinyinUtil.toPinyin(friend.getName()).charAt(0));
					
					// Creates the bucket on first use so both arrays can append into the same
					// letter group.
					if (!weiboFriendList.containsKey(key)) {
						
						ArrayList friendListForKey = new ArrayList();
						weiboFriendList.put(key, friendListForKey);
					}
					
					List friendListForKey = (List) weiboFriendList.get(key);
					friendListForKey.add(friend);
				}				
			}

			if (data.has("weibo-users")) {
				// Entries from this array never get setScreenName, only a uid, name, subtitle and
				// avatar.
				JSONArray weiboFriends = new JSONArray(data.getString("weibo-users"));
				for (int i = 0; i < weiboFriends.length(); i++) {
					JSONObject friendProfile = weiboFriends.getJSONObject(i);
					
					WeiboFriend friend = new WeiboFriend(this);
					
					friend.setType(1);
					friend.setSelected(false);
					
					if (friendProfile.has("weiboUserId")) {
						friend.setUid(friendProfile.getString("weiboUserId"));
					}
					if (!friendProfile.has("screenName") || friendProfile.getString("screenName").length() == 0) {
						continue;
					}
					

					if (friendProfile.has("screenName")) {
						friend.setName(friendProfile.getString("screenName"));
						friend.setSubtitle(PinyinUtil.toPinyin(friend.getName()));
					}

					if (friendProfile.has("profileImageUrl")) {
						friend.setAvatarUrl(friendProfile.getString("profileImageUrl"));
					}
					
					String key = "" + Character.toUpperCase(PinyinUtil.toPinyin(friend.getName()).charAt(0));
					
					if (!weiboFriendList.containsKey(key)) {
						
						ArrayList friendListForKey = new ArrayList();
						weiboFriendList.put(key, friendListForKey);
					}
					
					List friendListForKey = (List) weiboFriendList.get(key);
					friendListForKey.add(friend);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weiboFriendList;
	}
	
	/**
	 * Same grouping as parseWeiboFriends for the second service. Names come from nickName, avatars
	 * from headImageUrl, and second-array uids from qqOpenId. Entries without a non-empty nickName
	 * are skipped, and an exception likewise returns the partial map.
	 */
	final Map parseQqFriends(String json) {
		Map weiboFriendList = new TreeMap();
		try {
			JSONObject data = new JSONObject(json);

			if (data.has("365-users")) {
				JSONArray weiboFriends = new JSONArray(data.getString("365-users"));
				for (int i = 0; i < weiboFriends.length(); i++) {
					JSONObject friendProfile = weiboFriends.getJSONObject(i);
					if (!friendProfile.has("nickName") || friendProfile.getString("nickName").length() == 0) {
						continue;
					}
					
					WeiboFriend friend = new WeiboFriend(this);
					
					friend.setType(0);
					friend.setSelected(false);
					
					if (friendProfile.has("userId")) {
						friend.setUid(friendProfile.getString("userId"));
					}
					

					if (friendProfile.has("userName")) {
						friend.setScreenName(friendProfile.getString("userName"));
					}
					if (friendProfile.has("nickName")) {
						friend.setName(friendProfile.getString("nickName"));
						friend.setSubtitle(PinyinUtil.toPinyin(friend.getName()));
					}

					if (friendProfile.has("headImageUrl")) {
						friend.setAvatarUrl(friendProfile.getString("headImageUrl"));
					}
					
					String key = "" + Character.toUpperCase(PinyinUtil.toPinyin(friend.getName()).charAt(0));
					
					if (!weiboFriendList.containsKey(key)) {
						
						ArrayList friendListForKey = new ArrayList();
						weiboFriendList.put(key, friendListForKey);
					}
					
					List friendListForKey = (List) weiboFriendList.get(key);
					friendListForKey.add(friend);
				}				
			}

			if (data.has("weibo-users")) {
				JSONArray weiboFriends = new JSONArray(data.getString("weibo-users"));
				for (int i = 0; i < weiboFriends.length(); i++) {
					JSONObject friendProfile = weiboFriends.getJSONObject(i);
					if (!friendProfile.has("nickName") || friendProfile.getString("nickName").length() == 0) {
						continue;
					}
					
					WeiboFriend friend = new WeiboFriend(this);
					
					friend.setType(1);
					friend.setSelected(false);
					
					if (friendProfile.has("qqOpenId")) {
						friend.setUid(friendProfile.getString("qqOpenId"));
					}
					

					if (friendProfile.has("nickName")) {
						friend.setName(friendProfile.getString("nickName"));
						friend.setSubtitle(PinyinUtil.toPinyin(friend.getName()));
					}

					if (friendProfile.has("headImageUrl")) {
						friend.setAvatarUrl(friendProfile.getString("headImageUrl"));
					}
					
					String key = "" + Character.toUpperCase(PinyinUtil.toPinyin(friend.getName()).charAt(0));
					
					if (!weiboFriendList.containsKey(key)) {
						
						ArrayList friendListForKey = new ArrayList();
						weiboFriendList.put(key, friendListForKey);
					}
					
					List friendListForKey = (List) weiboFriendList.get(key);
					friendListForKey.add(friend);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weiboFriendList;
	}
	
	final void loadFriends() {
		// stays true when no cached list could be shown
		boolean autoLoad = true;
		// Shows the cached list for the current service if its cache file is non-empty, then
		// starts FetchFriendsTask in every case.
		if (weiboType == 1) {
			String sinaFriendsJson = BirthdayFileUtils.readFile("sinaWeiboFriends.cache");
			if (sinaFriendsJson != null && !sinaFriendsJson.equals("")) {
				friendGroups = parseWeiboFriends(sinaFriendsJson);
				refreshList();
				autoLoad = false;
			}			
		} else if (weiboType == 2) {
			String qqFriendsJson = BirthdayFileUtils.readFile("qqWeiboFriends.cache");
			if (qqFriendsJson != null && !qqFriendsJson.equals("")) {
				friendGroups = parseQqFriends(qqFriendsJson);
				refreshList();
				autoLoad = false;
			}			
		} else {
			// Any other service value shows no cache, yet the task still starts, with autoLoad
			// false.
			autoLoad = false;
		}
		// The task gets the current weiboType, plus autoLoad to tell it whether a cached list is
		// already on screen.
		FetchFriendsTask fetchFriendsTask = new FetchFriendsTask(this, weiboType, autoLoad);
		fetchFriendsTask.execute(new Long[0]);
	}
	
	/**
	 * Rebuilds the adapter's groups from friendGroups in key order, expands every group and puts
	 * the friend total in the search hint. The adapter is created on the first call and reused on
	 * later calls.
	 */
	final void refreshList() {
		FriendListAdapter adapter = null;
		
		if (friendList.getExpandableListAdapter() == null) {
			adapter = new FriendListAdapter(this, FindWeiboFriend.this);
			friendList.setAdapter(adapter);
		} else {
			adapter = (FriendListAdapter) friendList.getExpandableListAdapter();
		}
		
		// Clearing first means a null friendGroups leaves an empty list rather than the previous
		// groups.
		adapter.clearGroups();
		if (friendGroups != null) {
			Iterator iter = friendGroups.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String)iter.next();
				FriendGroup group = new FriendGroup(FindWeiboFriend.this);
				group.setKey(key);
				
				List friendListForKey = (List) friendGroups.get(key);
				Iterator friendIter = friendListForKey.iterator();
				while (friendIter.hasNext()) {
					WeiboFriend friend = (WeiboFriend) friendIter.next();						
					group.addMember(friend);	
				}
				
				adapter.addGroup(group);
			}	
			adapter.notifyDataSetChanged();
			// Every group is expanded, so no letter group starts collapsed.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				friendList.expandGroup(i);
			}
		}
		
		// The hint shows the adapter's child count and is set even when friendGroups is null.
		searchInput.setHint("共" + adapter.countChildren() + "位好友");
		
		hideKeyboard();
	}
	
	private void initHeader() {
		TextView headerText = (TextView)findViewById(R.id.import_title);
		// A weiboType of 1 gives the first service's title; any other value gives the second
		// service's title.
		if (weiboType == 1) {
			headerText.setText(R.string.sina_weibo_friends);
		} else {
			headerText.setText(R.string.tencent_weibo_friends);
		}
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setImageResource(R.drawable.back2);
		back.setOnClickListener(new FriendBackListener(FindWeiboFriend.this));
		ImageView save = (ImageView) findViewById(R.id.add);
		save.setImageResource(R.drawable.tag_done);
		save.setOnClickListener(new FriendDoneListener(FindWeiboFriend.this));
	}
	
	/**
	 * Must run before checkBinding, because loadFriends and refreshList use the searchInput and
	 * friendList set here.
	 */
	private void initViews() {
		setContentView(R.layout.find_weibo_friend);
		
		Intent intent=getIntent();
		// Read before initHeader, which picks the title from it.
		weiboType = intent.getIntExtra("weiboType", 1);
		
		initHeader();
		searchInput = (EditText)findViewById(R.id.search);
		searchInput.setHint("");
		searchInput.addTextChangedListener(searchWatcher);
		submitButton = (Button)findViewById(R.id.searchSubmit);
		submitButton.setOnClickListener(new ClearSearchListener(FindWeiboFriend.this));
		
		friendList = (ExpandableListView)findViewById(R.id.friendList);
		friendList.setClickable(true);
		friendList.setOnChildClickListener(childClickListener);

		// A zero cache color hint and a null group indicator keep the list from drawing its own
		// cache color or expand arrows. Both dividers use one fixed color, one pixel high.
		friendList.setCacheColorHint(0);
		friendList.setGroupIndicator(null);
		
		friendList.setChildDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
		friendList.setDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
		friendList.setDividerHeight(1);
		
		hideKeyboard();
	}
	
	/**
	 * Closes the soft keyboard for the search field's window and moves focus from the search field
	 * to the list. It runs at setup and after each refresh.
	 */
	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
	            .getSystemService(Context.INPUT_METHOD_SERVICE);
	    
	    if (imm != null)
	    {
	    	System.out.println("hide?");
	        imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
	            0);
	    }
	    else
	    {
	    	System.out.println("hide failed");
	    }
	    searchInput.clearFocus();
	    
	    friendList.requestFocus();
	}
	
	/**
	 * Returns true once any friend in any group is selected. The break leaves only the inner loop,
	 * so the remaining groups are still walked, which does not change the result.
	 */
	final boolean hasSelectedFriends() {
		boolean hasSelectedFriends = false;
		if (friendGroups != null) {
			Iterator iter = friendGroups.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String)iter.next();
				
				List friendListForKey = (List) friendGroups.get(key);
				Iterator friendIter = friendListForKey.iterator();
				while (friendIter.hasNext()) {
					WeiboFriend friend = (WeiboFriend) friendIter.next();						
					if (friend.isSelected()) {
						hasSelectedFriends = true;
						break;
					}
				}
			}	
		}
		return hasSelectedFriends;
	}

	/**
	 * Collects getName() of each selected friend, in group key order and then list order. The list
	 * is empty when nothing is loaded or nothing is selected.
	 */
	final ArrayList getSelectedFriendIds() {
		ArrayList selectedIds = new ArrayList();
		
		if (friendGroups != null) {
			Iterator iter = friendGroups.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String)iter.next();
				
				List friendListForKey = (List) friendGroups.get(key);
				Iterator friendIter = friendListForKey.iterator();
				while (friendIter.hasNext()) {
					WeiboFriend friend = (WeiboFriend) friendIter.next();						
					if (friend.isSelected()) {
						selectedIds.add(friend.getName());
					}
				}
			}	
		}
		
		return selectedIds;
	}

	
	/**
	 * resultCode 1 marks success. Request codes 1 and 3 carry login results for the first and
	 * second service, and 2 and 4 carry binding results. Request 0, the account screen, reloads
	 * friends whatever its result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (resultCode == 1) {
			switch (requestCode) {
				case 1: {
					String returnUrl = intent.getStringExtra("url");
					// Finds the last occurrence of the success marker in the returned URL;
					// everything after it is kept.
					int reloadPosition = returnUrl.lastIndexOf("datebook.example/weibo/m-success.do?");
					if (reloadPosition == -1) {
						Toast.makeText(FindWeiboFriend.this, "登录失败！", Toast.LENGTH_LONG).show();
						return;
					}
					String params = returnUrl.substring(reloadPosition + "datebook.example/weibo/m-success.do?".length());
					// Only the text after the first '=' is used, so the parameter's name is
					// ignored.
					int equalPosition = params.indexOf('=');
					if (equalPosition == -1) {
						Toast.makeText(FindWeiboFriend.this, "登录失败！", Toast.LENGTH_LONG).show();
						return;
					}
					params = params.substring(equalPosition + 1);
					String s = new String(com.gallavio.util.c.b(params.getBytes()));
					// The value returned by c.b must hold exactly one colon. "user:pw" splits into
					// two parts and logs in, while "a:b:c" gives three parts and "user:" gives one
					// (split drops trailing empty strings); both end in the failure toast.
					String[] usrAndPass = s.split(":");
					if (usrAndPass == null || usrAndPass.length != 2) {
						Toast.makeText(FindWeiboFriend.this, "登录失败！", Toast.LENGTH_LONG).show();
						return;
					}
					// The login mode is committed before the login task starts, so it is recorded
					// even if the login later fails.
					saveLoginMode("weibo", FindWeiboFriend.this);
					loginWithCredentials(false, usrAndPass[0], usrAndPass[1]);
					break;
				}
				case 2: {
					String returnUrl = intent.getStringExtra("url");
					// With no '?', indexOf returns -1 and the whole URL is split. Pairs without
					// '=' are skipped, and a repeated key keeps its last value; for example,
					// "x?weiboId=5&token=t&flag" gives weiboId=5 and token=t.
					int paramsPosition = returnUrl.indexOf('?');
					String[] params = returnUrl.substring(paramsPosition + 1).split("&");
					Map paramMap = new HashMap();
					for (int i = 0; i < params.length; i++) {
						int index = params[i].indexOf('=');
						if (index != -1) {
							paramMap.put(params[i].substring(0, index), params[i].substring(index + 1));
						}
					}
					
					// Only weiboId is required; a missing token or token_secret is read as null
					// and stored as null.
					if (!paramMap.containsKey("weiboId")) {
						Toast.makeText(FindWeiboFriend.this, "绑定失败！", Toast.LENGTH_LONG).show();
						return;
					}
					
					String weiboId = (String) paramMap.get("weiboId");
					String token = (String) paramMap.get("token");
					String tokenSecret = (String) paramMap.get("token_secret");
					
					byte[] screenNameBytes = ((String) paramMap.get("screen_name")).getBytes();
					String screenName = com.gallavio.util.c.a(screenNameBytes, "UTF-8");
					
					// The binding is saved into the stored account before loadFriends, so
					// checkBinding's bound test passes on a later visit.
					AccountControl accountControl = new AccountControl(this);
					AccountInfo account = accountControl.getAccount();
					account.setScreenName(screenName);
					account.setWeiboId(weiboId);
					
					account.setWeiboToken(token);
					account.setWeiboTokenSecret(tokenSecret);
					accountControl.saveAccount(account);
					
					loadFriends();
					
					Toast.makeText(FindWeiboFriend.this, "绑定成功！", Toast.LENGTH_SHORT).show();
					break;
				}
				case 3: {
					String returnUrl = intent.getStringExtra("url");
					int reloadPosition = returnUrl.lastIndexOf("datebook.example/qt/m-success.do?");
					if (reloadPosition == -1) {
						Toast.makeText(FindWeiboFriend.this, "登录失败！", Toast.LENGTH_LONG).show();
						return;
					}
					String params = returnUrl.substring(reloadPosition + "datebook.example/qt/m-success.do?".length());
					int equalPosition = params.indexOf('=');
					if (equalPosition == -1) {
						Toast.makeText(FindWeiboFriend.this, "登录失败！", Toast.LENGTH_LONG).show();
						return;
					}
					params = params.substring(equalPosition + 1);
					String s = new String(com.gallavio.util.c.b(params.getBytes()));
					String[] usrAndPass = s.split(":");
					if (usrAndPass == null || usrAndPass.length != 2) {
						Toast.makeText(FindWeiboFriend.this, "登录失败！", Toast.LENGTH_LONG).show();
						return;
					}
					saveLoginMode("qq", FindWeiboFriend.this);
					loginWithCredentials(false, usrAndPass[0], usrAndPass[1]);
					break;
				}
				case 4: {
					String returnUrl = intent.getStringExtra("url");
					int paramsPosition = returnUrl.indexOf('?');
					// Same query parsing as case 2, but no key is checked first; weibo_id is
					// stored even when it is null.
					String[] params = returnUrl.substring(paramsPosition + 1).split("&");
					Map paramMap = new HashMap();
					for (int i = 0; i < params.length; i++) {
						int index = params[i].indexOf('=');
						if (index != -1) {
							paramMap.put(params[i].substring(0, index), params[i].substring(index + 1));
						}
					}
					
					byte[] screenNameBytes = ((String) paramMap.get("screen_name")).getBytes();
					String screenName = com.gallavio.util.c.a(screenNameBytes, "UTF-8");
					
					AccountControl accountControl = new AccountControl(this);
					AccountInfo account = accountControl.getAccount();
					
					account.setQqWeiboName(screenName);
					
					account.setQqWeibo((String) paramMap.get("weibo_id"));
					accountControl.saveAccount(account);
					
					loadFriends();
					
					Toast.makeText(FindWeiboFriend.this, "绑定成功！", Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		}
		// This check sits outside the resultCode test, so leaving the account screen in any way
		// triggers a reload.
		if (requestCode == 0) {
			loadFriends();
		}
		
	}
	
	/**
	 * Picks one of three paths. A bound account loads friends directly. A signed-in account
	 * (positive userId and not the initial account) opens the bind page for the service with
	 * request 2 or 4. Otherwise the account screen opens with request 0. Each launched screen
	 * returns through onActivityResult.
	 */
	private void checkBinding() {
		// Result 0 is set up front, so the caller receives it unless something later replaces it.
		setResult(0);
		
		AccountInfo account = new AccountControl(this).getAccount();

		// Service 1 counts as bound when a screen name is stored, and service 2 when a
		// second-service id is stored; an empty string counts as unbound.
		if ((weiboType == 1 && account.getScreenName() != null && account.getScreenName().length() > 0)
				|| (weiboType == 2 && account.getQqWeibo() != null && account.getQqWeibo().length() > 0)) {
			loadFriends();
			
		} else if (account.getUserId() > 0 && !account.isInitAccount()) {
			Intent intent = new Intent();
			intent.setClass(FindWeiboFriend.this, ThirdPartyAccoutActivity.class);
			// For a weiboType other than 1 or 2, this branch starts nothing.
			if (weiboType == 1) {
				intent.putExtra("starturl", "https://www.datebook.example/weibo/m-bind.do?userId=" + account.getUserId() + "&password=" + account.getPassword());
				intent.putExtra("succurl", "/weibo/m-success.do");
				intent.putExtra("title", getString(R.string.sina_weibo));
				intent.putExtra("follow", true);
				intent.putExtra("followStr", getString(R.string.sina_weibo_follow));
				startActivityForResult(intent, 2);
			} else if (weiboType == 2){
				intent.putExtra("starturl", "https://www.datebook.example/qt/m-bind.do?userId=" + account.getUserId() + "&password=" + account.getPassword());
				intent.putExtra("succurl", "/qt/m-success.do");
				intent.putExtra("title", getString(R.string.tencent_weibo));
				intent.putExtra("follow", true);
				intent.putExtra("followStr", getString(R.string.sina_weibo_follow));
				startActivityForResult(intent, 4);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(FindWeiboFriend.this, CalendarAccountManagerBefore.class);
			startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Stores the mode under "login_mode" in private preferences; commit writes synchronously
	 * before returning.
	 */
	public static void saveLoginMode(String mode, Context context){				
		SharedPreferences shared = context.getSharedPreferences("login_mode_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("login_mode", mode);					
		editor.commit();
	}

	/**
	 * Starts LoginTask with SyncCallbackListener as its callback. first is passed on unchanged,
	 * and every call in this class passes false.
	 */
	private void loginWithCredentials(boolean first, String username,
			String password) {
		LoginTask loginTask = new LoginTask(FindWeiboFriend.this, username, password, first, true);
		loginTask.setCallback(new SyncCallbackListener(FindWeiboFriend.this));
		loginTask.execute(new String[0]);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		// Must come before setContentView inside initViews, because Android rejects window feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		initViews();
		
		checkBinding();
	}
}
