/*
 * Hosts two tabs in one scrolling screen: tab 0 shows an AppManageView and tab 1 a
 * WidgetManageView. The starting tab comes from the intent's tab extra or from saved state and is
 * opened by clicking its header, which runs the tab listeners. currentTab steers the options menu,
 * header buttons, theming, resume refresh and saved state; on tab 1 the single menu item asks the
 * widget manager for a confirm dialog, on tab 0 it reloads the app manager. Activity results go to
 * the app manager, and the content then scrolls back to the top.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarTool extends ThemeActivity {

	private ScrollView contentScroll;
	WidgetManageView widgetManager;
	AppManageView appManager;
	/**
	 * Set in onCreate before initViews; updateHeader and onThemeChanged call methods on it, so
	 * neither may run earlier.
	 */
	SkinManager theme;
	
	/**
	 * Stays -1 until a tab is chosen; with -1, onThemeChanged styles neither tab and the menu item
	 * shows refresh.
	 */
	int currentTab = -1;

	private View.OnClickListener tabOneClickListener = new ToolTabFirstListener(this);

	private View.OnClickListener tabTwoClickListener = new ToolTabSecondListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Every result goes to the app manager whatever its request code; the scroll then returns
		// to the top-left corner.
		appManager.onActivityResult(requestCode,resultCode,data);
		contentScroll.scrollTo(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendartool);
		theme = SkinManager.getInstance(this);
		initViews();
		if (savedInstanceState == null)
		{
			// The click runs through the tab listener. initViews must have run first so the
			// listener finds its views. A notification about new widgets asks for tab two.
			if (getIntent().getIntExtra("tab", 0) == 1)
				tabTwoLayout.performClick();
			else
				tabOneLayout.performClick();
		}
		else {
			// Reads the tab written by onSaveInstanceState; any value other than 1, including -1,
			// opens tab one.
			if (savedInstanceState.getInt("tab")==1)
				tabTwoLayout.performClick();
			else
				tabOneLayout.performClick();
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onMenuItemSelected switches on and onPrepareOptionsMenu looks up.
		menu
		.add(0, 0, 0, R.string.add_or_remove)
		.setIcon(android.R.drawable.ic_menu_preferences);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		widgetManager.cancelLoad();
		appManager.refreshIfVisible();
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId())
		{
		case 0:
			// With currentTab -1 neither branch runs, yet the method still returns true as if the
			// item were handled.
			if (currentTab == 1) {
				widgetManager.showConfirmDialog();
			} else if (currentTab == 0) {
				  appManager.reload();
			}
			break;
		}
		return true;
	}
	
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The title follows the current tab: add_or_remove on tab 1, refresh on tab 0 or -1.
		if (currentTab == 1) {
			menu.findItem(0).setTitle(getString(R.string.add_or_remove));
		} else {
			menu.findItem(0).setTitle(getString(R.string.refresh));
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the widget tab is refreshed on return, and only while it is the current tab.
		if (currentTab==1)
			widgetManager.refreshIfNeeded();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tab", currentTab);
		// Widget state is added only on tab 1, next to the tab index that onCreate reads back
		// under the tab key.
		if (currentTab == 1)
			widgetManager.saveState(outState);		
	}

	/**
	 * Tab 0 gets a visible settings button wired to ToolOrderListener; any other tab hides it and
	 * clears its listener, replacing the ToolNoopListener set in initViews.
	 */
	final void updateHeader(String title){
		Button header = (Button)findViewById(R.id.headText);
		header.setText(title);		
		ImageView ivOrderSetting = (ImageView)findViewById(R.id.settingsButton);
		
		ImageView backButton = (ImageView)findViewById(R.id.backButton);
		backButton.setOnClickListener(new ToolCloseListener(this));
		backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_button_back));
		
		if (currentTab == 0) {
			ivOrderSetting.setVisibility(View.VISIBLE);
			ivOrderSetting.setOnClickListener(new ToolOrderListener(this));
		} else {
			ivOrderSetting.setVisibility(View.GONE);
			ivOrderSetting.setOnClickListener(null);
		}
	}

	TextView tabOneText;
	TextView tabTwoText;
	LinearLayout tabOneLayout;
	LinearLayout tabTwoLayout;

	private void initViews() {
		tabOneLayout = (LinearLayout) findViewById(R.id.tabHeader1);
		tabOneText = (TextView) findViewById(R.id.tab1FirstText);
		tabOneText.setText(getString(R.string.function)); 
		tabTwoText = (TextView) findViewById(R.id.tab2SecondeText);
		tabTwoText.setText(getString(R.string.widget));

		tabOneLayout.setOnClickListener(tabOneClickListener);

		tabTwoLayout = (LinearLayout) findViewById(R.id.tabHeader2);
		tabTwoLayout.setOnClickListener(tabTwoClickListener);

		widgetManager = (WidgetManageView) findViewById(R.id.widgetcontent);

		appManager = (AppManageView) findViewById(R.id.applicationcontent);
		contentScroll = (ScrollView) findViewById(R.id.content_scroll);
		findViewById(R.id.settingsButton).setOnClickListener(new ToolNoopListener(this));
	}

	@Override
	protected void onThemeChanged()
	{
		findViewById(R.id.settingsLayout).setBackgroundDrawable(theme.getDrawable2(R.drawable.common_scrollview_bg));
		
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundDrawable(theme.getDrawable2(R.drawable.year_view_top_bg));

        Button headerText = (Button) findViewById(R.id.headText);
        // Only the state list's default colour is applied, so the header text keeps one colour in
        // every state.
        headerText.setTextColor(theme.getColorStateList2(R.color.day_top_text_color).getDefaultColor());

        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_button_back));
        backButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar_icon_bg));

        ImageView settingButton = (ImageView) findViewById(R.id.settingsButton);
        settingButton.setImageDrawable(theme.getDrawable2(R.drawable.title_btn_setting));
        settingButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar_icon_bg));

        findViewById(R.id.tab_header).setBackgroundDrawable(theme.getDrawable2(R.drawable.include_category_bg));
		
		// The current tab gets tab_selected_bg and white text, the other a cleared background and
		// quick_entry_text; only the current tab's manager is re-themed, and only when its view
		// was found.
		if (currentTab == 0)
		{
			tabOneLayout.setBackgroundDrawable(theme.getDrawable2(R.drawable.tab_selected_bg));
			tabTwoLayout.setBackgroundDrawable(null);
			if (appManager!=null)
				appManager.applyTheme();
			tabOneText.setTextColor(Color.WHITE);
			tabTwoText.setTextColor(theme.getColorStateList2(R.color.quick_entry_text));
		}
		else if (currentTab == 1)
		{
			tabTwoText.setTextColor(Color.WHITE);
			tabOneText.setTextColor(theme.getColorStateList2(R.color.quick_entry_text));
			tabTwoLayout.setBackgroundDrawable(theme.getDrawable2(R.drawable.tab_selected_bg));
			tabOneLayout.setBackgroundDrawable(null);
			if (widgetManager!=null)
				widgetManager.applyTheme();
		}


	}
}
