/*
 * Builds a screen with a search box, an action button and a list backed by PublicCalendarAdapter.
 * onCreate inflates public_calendar, initViews looks up the views and attaches the search and
 * button listeners, and loadRssData attaches the adapter and starts a PublicCalendarLoadTask.
 * refreshList hands the items field to the adapter, and an OK result for request code 10 makes the
 * adapter toggle a subscription. onThemeChanged restyles the title bar, header, search box and
 * list from the SkinManager.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.util.List;
import java.util.TreeSet;

public class RssCalendar extends ThemeActivity {
	PublicCalendarAdapter adapter;

	List items;

	float screenDensity;

	SkinManager themeManager;

	private Button actionButton;

	EditText searchInput;

	TextWatcher searchWatcher = new CalendarSearchWatcher(this);

	private ListView listView;

	View.OnClickListener buttonClickListener = new ClearSearchOnClickListener(
			this);

	List filteredItems = null;

	public String selectedItem = null;

	/**
	 * Set back to null when a request-code-10 result returns RESULT_OK.
	 */
	TreeSet selectedIds = null;
	private RelativeLayout headerLayout;

	private void setTitleText(String title) {
		ImageView shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setVisibility(View.GONE);
		ImageView closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(new CloseRssCalendarOnClickListener(this));
		Button textView = (Button) findViewById(R.id.title_text);
		textView.setText(title);
	}

	/**
	 * Depends on initViews having set listView. The adapter is attached before the task starts, so
	 * the list already has one by then; the task receives an empty String array as its arguments.
	 */
	private void loadRssData() {
		adapter = new PublicCalendarAdapter(this, this);
		listView.setAdapter(adapter);
		new PublicCalendarLoadTask(this).execute(new String[0]);
	}

	private void initViews() {
		themeManager = SkinManager.getInstance(this);
		actionButton = (Button) findViewById(R.id.action);
		actionButton.setOnClickListener(buttonClickListener);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(searchWatcher);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		listView = (ListView) findViewById(R.id.rss_listview);
		screenDensity = getResources().getDisplayMetrics().density;
	}

	/**
	 * Returns without touching the adapter when items is null or empty, so rows already handed to
	 * the adapter stay instead of being cleared.
	 */
	final void refreshList() {
		if (items == null || items.size() == 0)
			return;
		adapter.setItems(items);
	}

	/**
	 * Reads headerLayout, searchInput and listView, so it only works once initViews has set them.
	 * Each run also calls setTitleText, which hides share again and attaches a fresh close
	 * listener.
	 */
	@Override
	protected void onThemeChanged() {
		((RelativeLayout) findViewById(R.id.title))
				.setBackgroundDrawable(themeManager
						.getDrawable(R.drawable.title));
		((RelativeLayout) findViewById(R.id.content))
				.setBackgroundDrawable(themeManager
						.getDrawable(R.drawable.calendar_background));
		((Button) findViewById(R.id.title_text)).setTextColor(themeManager
				.getColorStateList(R.color.title_button_text_color));

		// Holds the view with id close, which gets the close icon and the title-button background.
		ImageView shareButton = (ImageView) findViewById(R.id.close);

		shareButton
				.setImageDrawable(themeManager.getDrawable(R.drawable.close));
		shareButton.setBackgroundDrawable(themeManager
				.getDrawable(R.drawable.title_button));
		setTitleText(getString(R.string.title_rss_calendar));
		headerLayout.setBackgroundDrawable(themeManager.getDrawable(R.drawable.line));
		searchInput.setBackgroundDrawable(themeManager.getDrawable(R.drawable.digit));
		// Any skin other than "default" gets an opaque 2-pixel list divider, and line3 takes the
		// same colour. The default skin drops the divider and makes line3 fully transparent (alpha
		// 0).
		if (!themeManager.getSkinName().equals("default")) {
			listView.setDivider(new ColorDrawable(Color.argb(255, 231, 221, 211)));
			listView.setDividerHeight(2);
			findViewById(R.id.line3).setBackgroundColor(Color.argb(255, 231, 221, 211));
		} else {
			listView.setDivider(null);
			findViewById(R.id.line3).setBackgroundColor(Color.argb(0, 0, 0, 0));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 with RESULT_OK acts here: it drops selectedIds and calls
		// toggleSubscription on the adapter. Any other code or result only reaches the superclass
		// call.
		if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				selectedIds = null;
				adapter.toggleSubscription();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView. setContentView in turn must
		// precede initViews, because findViewById searches the inflated view tree.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.public_calendar);
		initViews();
		loadRssData();
		super.onCreate(savedInstanceState);
	}
}
