/*
 * Friend list screen built on an expandable list. onCreate sets up the views, starts a
 * FriendListTask to load the friends and logs a "Friend"/"visit" analytics event. The search box
 * has a SearchTextWatcher attached, the add button gets an OpenFindFriendListener, and child taps
 * go to FriendChildClickListener. When a screen started with request code 2 returns result 1, the
 * friends are loaded again.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class FriendManager extends ThemeActivity {
	EditText									searchEdit;
	ExpandableListView							friendList;
	Button										addButton;
	Button										searchButton;
	SkinManager 								themeHelper;
	/**
	 * Starts null; no method in this class assigns it.
	 */
	Map 										friendGroups = null;

	ExpandableListView.OnChildClickListener		groupClickListener 	= new FriendChildClickListener(this);
	TextWatcher 								searchWatcher = new SearchTextWatcher(this);

	private void setupTitleBar(String title) {
		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back);
		backButton.setOnClickListener(new FriendManagerFinishListener(this));

		Button titleButton = (Button) findViewById(R.id.title_bar_title);
		titleButton.setText(title);

		addButton = (Button) findViewById(R.id.add);
		// The title bar also carries the add button, so it is wired here along with the back
		// button.
		addButton.setOnClickListener(new OpenFindFriendListener(this));

	}

	private void loadFriends() {
		// Each call starts a new task instance, so a reload after a result neither waits for nor
		// cancels an earlier load.
		new FriendListTask(this).execute(new Long[0]);
	}

	private void initViews() {
		themeHelper = SkinManager.getInstance(this);
		setContentView(R.layout.group_manager);

		setupTitleBar(getResources().getString(R.string.friend_title));

		searchEdit = (EditText) findViewById(R.id.search_input);
		// An empty hint leaves the search field without placeholder text.
		searchEdit.setHint("");
		searchEdit.addTextChangedListener(searchWatcher);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new ClearFriendSearchListener(this));

		friendList = (ExpandableListView) findViewById(R.id.groups);
		friendList.setClickable(true);
		friendList.setOnChildClickListener(groupClickListener);
		// A cache colour hint of 0 (transparent) keeps the list from filling in a solid colour
		// over the themed background while scrolling.
		friendList.setCacheColorHint(0);
		// A null group indicator removes the default expand and collapse arrows from the group
		// rows.
		friendList.setGroupIndicator(null);
		friendList.setOnScrollListener(new FriendListScrollListener(this));
		// hideKeyboard uses both searchEdit and friendList, so it may only run after both have
		// been found.
		hideKeyboard();
	}

	/**
	 * Hides the soft keyboard for the search field and moves focus to the list, so the search
	 * field is no longer focused.
	 */
	final void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// If the input manager is unavailable, only a log line is printed; the focus change below
		// still happens.
		if (manager != null) {
			System.out.println("hide?");
			manager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
					0);
		} else {
			System.out.println("hide failed");
		}
		searchEdit.clearFocus();
		friendList.requestFocus();
	}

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

		RelativeLayout searchContainer = (RelativeLayout) findViewById(R.id.search_contains);
		searchContainer.setBackgroundDrawable(themeHelper
				.getDrawable2(R.drawable.search_group_background2));
		// The label takes only the default colour of the state list, so the pressed and normal
		// states show the same text colour.
		addButton.setBackgroundDrawable(themeHelper
				.getDrawable2(R.drawable.add_group_button));
		addButton.setTextColor(themeHelper
				.getColorStateList2(R.color.group_add_label)
				.getDefaultColor());

		// Groups and children share the same one-pixel light beige divider.
		friendList.setChildDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
		friendList.setDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
		friendList.setDividerHeight(1);
		friendList.invalidate();

		searchEdit.setHintTextColor(themeHelper
				.getColorStateList2(R.color.search_taglist_text_hint));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 is handled, and other codes are ignored. FriendDetail, for one, sets
		// result 1 after a successful add or delete.
		switch (requestCode) {
		case 2:
			// Reload the list when the friend list was changed
			if (resultCode == 1) loadFriends();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		// The load starts before super.onCreate runs and after initViews, since the task works
		// with the views set up there.
		loadFriends();
		super.onCreate(savedInstanceState);
		// Records a visit to this screen with the analytics library, under event "Friend" and
		// label "visit".
		MobclickAgent.onEvent(this, "Friend", "visit");
	}
}
