/*
 * Profile screen for one user, opened with the extras "id", "isFriend", "showName" and "img".
 * initViews inflates the layout and wires the title bar, info list and action button, then
 * readIntent copies the extras into fields and picks the delete or add icon. It shows the avatar
 * from the disk cache or starts a BitmapLoadTask, then either finishes when the id is 0 or shows
 * the name and starts a FriendLikeTask. addFriend and deleteFriend post the friend id with Basic
 * auth and set result 1 and finish when the reply contains "ok"; otherwise they show a failure
 * toast. FriendManager reloads its list on result 1 for request code 2.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

public class FriendDetail extends ThemeActivity {
	/**
	 * Id of the shown user; 0 means the "id" extra was missing, and readIntent then closes the
	 * screen.
	 */
	long										friendId;

	/**
	 * Decides only which icon the action button gets: delete when true, add when false.
	 */
	boolean										isFriend;
	String										showName;
	TextView									nameView;
	ProgressBar									progressBar;
	ImageView 									avatarView;
	ListView									infoList;
	Button										actionButton;
	SkinManager									themeHelper;
	AdapterView.OnItemClickListener				itemClickListener	= new ContentItemClickListener(this);
	View.OnClickListener						actionClickListener	= new DeleteFriendClickListener(this);
	View.OnClickListener						closeClickListener	= new NoOpClickListener(this);

	private void readIntent() {
		// The default result is 0, so leaving without a change tells the opener nothing; only a
		// successful add or delete switches it to 1.
		setResult(0);
		Intent intent = getIntent();
		friendId = intent.getLongExtra("id", 0);
		isFriend = intent.getBooleanExtra("isFriend", false);
		showName = intent.getStringExtra("showName");
		// A missing name becomes empty, so the marquee text and the posted showName never contain
		// the word "null".
		if (showName == null) showName = "";
		String img = intent.getStringExtra("img");
		System.out.println("wocaca " + friendId + " " + isFriend + " " + showName + " " + img);
		// The button was hidden in initViews; this only picks its background and leaves its
		// visibility as it is.
		if (isFriend) actionButton.setBackgroundResource(R.drawable.icon_detail_delete_friend);
		else actionButton.setBackgroundResource(R.drawable.friend_detail_add_friend);
		
		// Only a non-empty image key is looked up; otherwise the avatar keeps whatever the layout
		// gives it.
		if (img != null && img.length() > 0) {
			BitmapDiskCache cache = new BitmapDiskCache();
			SoftReference<Bitmap> photoReference = new SoftReference<Bitmap>(cache.readCachedBitmap(img));
			avatarView.setTag("" + System.currentTimeMillis());
			// A cache miss, meaning a null bitmap, starts a BitmapLoadTask for the avatar view; a
			// hit is shown at once.
			if (photoReference == null || photoReference.get() == null)
				new BitmapLoadTask(this, avatarView).execute(new String[] { img });
			else avatarView.setImageBitmap((Bitmap) photoReference.get());
		}
		
		// This check runs after the avatar step, so even a missing id still triggers the image
		// lookup before the screen finishes.
		if (friendId == 0) {
			finish();
		} else {
			// The name is wrapped in marquee tags and parsed as HTML, so any markup inside the
			// name is interpreted as well.
			nameView.setText(Html.fromHtml("<marquee>" + showName + "</marquee>"));
			new FriendLikeTask(this).execute(new Integer[0]);
		}
	}

	private void setupTitleBar(String title) {
		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back);

		backButton.setOnClickListener(new FriendDetailFinishListener(this));
		ImageView closeButton = (ImageView) findViewById(R.id.title_bar_close);
		closeButton.setVisibility(View.GONE);

		Button titleButton = (Button) findViewById(R.id.title_bar_title);
		titleButton.setText(title);
	}

	/**
	 * MD5 of the decimal time directly followed by the name; e.g. time 1000 and name "ann" hash
	 * the string "1000ann".
	 */
	private static String buildToken(long time, String name) {
		return Md5Utils.md5(time + name);
	}

	// Returns "<timestamp>,<md5 of timestamp and name>".
	static String buildTimestampToken(String name) {
		// A single clock reading feeds both halves, so the prefix always matches the hashed time;
		// e.g. "1000," followed by the md5 of "1000ann".
		long now = System.currentTimeMillis();
		return now + "," + buildToken(now, name);
	}
	
	private void initViews() {
		setContentView(R.layout.friend_detail);
		themeHelper = SkinManager.getInstance(this);
		setupTitleBar(getResources().getString(R.string.friend_detail_title));

		nameView = (TextView) findViewById(R.id.group_name_item);
		avatarView = (ImageView) findViewById(R.id.avatar);
		infoList = (ListView) findViewById(R.id.group_detail_content);
		infoList.setOnItemClickListener(itemClickListener);
		infoList.setLongClickable(false);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		progressBar.setVisibility(View.GONE);

		actionButton = (Button) findViewById(R.id.delete);
		actionButton.setVisibility(View.GONE);
		actionButton.setOnClickListener(actionClickListener);
		// readIntent comes last because it writes into actionButton, avatarView and nameView,
		// which are only assigned above.
		readIntent();
	}

	/**
	 * Blocking POST that adds friendId under showName. Success sets result 1, shows a toast and
	 * finishes. Every other path, including exceptions, falls through to the failure toast at the
	 * end.
	 */
	final void addFriend() {
		try {
			HttpClient client = HttpHelper.createClient(this);
			AccountControl storage = new AccountControl(this);
			AccountInfo info = storage.getAccount();

			HttpPost post = HttpHelper
					.createPost("http://api.calendar.example/friend/addFriend.do");
			post.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(info
					.getUserId(), info.getPassword()));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("friendId", friendId + ""));
			// readIntent has already replaced a null name with an empty one, so this never sends
			// "null".
			nameValuePairs.add(new BasicNameValuePair("showName", showName + ""));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response = client.execute(post);

			String body = "";
			if (response.getStatusLine().getStatusCode() == 200
					&& response.getEntity() != null) {
				body = EntityUtils.toString(response.getEntity(), "UTF8");
			}

			// A substring test on the lowercased body, so "OK" and "ok" both count; the empty body
			// left by a non-200 reply does not.
			if (body.toLowerCase().contains("ok")) {
				setResult(1);
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(this, "添加好友成功", 1).show();
				finish();
				// Returning here skips the failure toast after the try block.
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "添加好友失败", 1).show();
	}

	/**
	 * Works like addFriend but posts only friendId to the delete endpoint, and logs the reply body
	 * on a 200 status.
	 */
	final void deleteFriend() {
		try {
			HttpClient client = HttpHelper.createClient(this);
			AccountControl storage = new AccountControl(this);
			AccountInfo info = storage.getAccount();

			HttpPost post = HttpHelper
					.createPost("http://api.calendar.example/friend/delFriend.do");
			post.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(info
					.getUserId(), info.getPassword()));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("friendId", friendId + ""));

			// The form entity is built without an explicit charset; the only value it carries is
			// the numeric id.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = client.execute(post);

			String body = "";
			if (response.getStatusLine().getStatusCode() == 200
					&& response.getEntity() != null) {
				body = EntityUtils.toString(response.getEntity(), "UTF8");
				System.out.println("delete " + body);
			}

			// Same success rule as addFriend: a case-insensitive "ok" anywhere in the body.
			if (body.toLowerCase().contains("ok")) {
				setResult(1);
				Toast.makeText(this, "删除成功", 1).show();
				finish();
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "删除失败", 1).show();
	}

	@Override
	protected void onThemeChanged() {
		((LinearLayout) findViewById(R.id.container))
				.setBackgroundDrawable(themeHelper
						.getDrawable2(R.drawable.day_bg));
		((LinearLayout) findViewById(R.id.content_container))
				.setBackgroundDrawable(themeHelper
						.getDrawable2(R.drawable.button_bg));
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
		nameView.setTextColor(themeHelper
				.getColorStateList2(R.color.group_card_item_num_text));
		// A one-pixel light beige divider between the info rows, the same colour the friend list
		// uses.
		infoList.setDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
        infoList.setDividerHeight(1);
		infoList.invalidate();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request must come before setContentView in initViews, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		super.onCreate(savedInstanceState);
	}
}
