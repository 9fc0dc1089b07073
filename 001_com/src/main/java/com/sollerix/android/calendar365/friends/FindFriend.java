/*
 * Screen for finding a user by keyword and for reaching the invite and share options. initViews
 * inflates the layout, wires the title bar, the two option rows and the buttons to their
 * listeners, creates the account store and reads the caller's "friends" string list from the
 * intent. searchUser posts the keyword with Basic auth credentials from the stored account and
 * parses the JSON reply. It then either shows a not-found toast or opens FriendDetail with the
 * returned id, name and image, plus whether that id is in the friends list. onThemeChanged
 * repaints the background, title bar and search box with drawables from the skin manager.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

public class FindFriend extends ThemeActivity {
	EditText									keywordInput;
	private Button								searchButton, inviteButton;
	AccountControl								userStore;
	private RelativeLayout						searchLayout;
	private RelativeLayout						inviteLayout;
	private SkinManager							themeHelper;
	/**
	 * Ids of the current friends as strings, taken from the "friends" intent extra; a search hit
	 * is marked as a friend when its id is in here. Null when the caller passed no such extra.
	 */
	private ArrayList							friendNames;
	View.OnClickListener						inviteClickListener	= new SearchClickListener(this);
	View.OnClickListener						searchLayoutClickListener = new OpenInviteListener(this);
	View.OnClickListener						inviteLayoutClickListener = new ShareClickListener(this);

	private void setupTitleBar(String title) {
		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back);

		backButton.setOnClickListener(new BackClickListener(this));

		Button titleButton = (Button) findViewById(R.id.title_bar_title);
		titleButton.setText(title);

		ImageView closeButton = (ImageView) findViewById(R.id.title_bar_close);
		// This screen only offers a back button, so the close icon in the shared title bar is
		// hidden.
		closeButton.setVisibility(View.GONE);

	}

	private void initViews() {
		themeHelper = SkinManager.getInstance(this);

		// The layout must be set before the findViewById calls here and in setupTitleBar, which
		// would otherwise return null.
		setContentView(R.layout.find_friend);

		setupTitleBar(getResources().getString(R.string.add_friend));

		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		inviteLayout = (RelativeLayout) findViewById(R.id.invite_layout);
		inviteLayout.setOnClickListener(inviteLayoutClickListener);
		searchLayout.setOnClickListener(searchLayoutClickListener);

		keywordInput = (EditText) findViewById(R.id.search_input);
		keywordInput.setHint(getString(R.string.find_friend_hint));
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new ClearSearchListener(this));

		inviteButton = (Button) findViewById(R.id.invite_button);
		inviteButton.setOnClickListener(inviteClickListener);

		userStore = new AccountControl(this);
		// Read last, after the views are wired; searchUser relies on it when building the detail
		// intent.
		friendNames = getIntent().getStringArrayListExtra("friends");
	}

	// Looks up a user by keyword and opens the detail page when found.
	final void searchUser(String key) {
		// The request runs synchronously on the calling thread. Any failure, whether from the
		// network, a body that is not JSON or a missing field, lands in the catch and shows the
		// retry toast.
		try {
			HttpClient client = HttpHelper.createClient(this);
			AccountControl storage = new AccountControl(this);
			AccountInfo info = storage.getAccount();

			HttpPost post = HttpHelper
					.createPost("http://api.calendar.example/account/search.do");
			// The credentials are read from the stored account on every call and sent as a Basic
			// auth header built from the user id and password.
			post.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(info
					.getUserId(), info.getPassword()));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The empty-string prefix turns a null key into the text "null" instead of throwing.
			nameValuePairs.add(new BasicNameValuePair("key", "" + key));
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response = client.execute(post);

			// The body stays empty on a non-200 status or a missing entity; new JSONObject("")
			// then throws, so such replies end in the failure toast.
			String body = "";
			if (response.getStatusLine().getStatusCode() == 200
					&& response.getEntity() != null) {
				body = EntityUtils.toString(response.getEntity(), "UTF8");
			}

			JSONObject result = new JSONObject(body);
			// The state is matched by substring, and noExist is checked first; a state containing
			// neither word shows nothing at all.
			String state = result.getString("state");
			if(state.contains("noExist")) {
				Toast.makeText(this, "用户不存在！", Toast.LENGTH_LONG).show();
			} else if(state.contains("ok")) {
				Intent intent = new Intent();
				intent.setClass(this, FriendDetail.class);
				// userId arrives as a string. It is parsed to a long for FriendDetail, which
				// finishes at once when the id is 0, and is also compared as a string against
				// friendNames.
				intent.putExtra("id", Long.parseLong(result.getString("userId")));
				intent.putExtra("isFriend", friendNames.contains(result.getString("userId")));
				intent.putExtra("showName", result.getString("userName"));
				intent.putExtra("img", result.getString("img"));
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "搜索失败，请稍后重试！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Repaints this screen's views with skin drawables, looking each one up by id, so it needs the
	 * layout that initViews has already set.
	 */
	@Override
	protected void onThemeChanged() {
		((LinearLayout) findViewById(R.id.container))
				.setBackgroundDrawable(themeHelper
						.getDrawable2(R.drawable.day_bg));
		((RelativeLayout) findViewById(R.id.title_bar))
				.setBackgroundDrawable(themeHelper
						.getDrawable2(R.drawable.title_bar_group_setting));
		Button titleButton = (Button) findViewById(R.id.title_bar_title);
		titleButton.setTextColor(themeHelper
				.getColorStateList2(R.color.title_text_color));

		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back);
		backButton.setImageDrawable(themeHelper
				.getDrawable2(R.drawable.ic_title_back_white));
		backButton.setBackgroundDrawable(themeHelper
				.getDrawable2(R.drawable.ic_bar_button));
		
		RelativeLayout searchContainar = (RelativeLayout) findViewById(R.id.search_contains);
		searchContainar.setBackgroundDrawable(themeHelper
				.getDrawable2(R.drawable.search_bar_background2));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, which initViews calls,
		// so this line must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		super.onCreate(savedInstanceState);
	}
}
