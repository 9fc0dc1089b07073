/*
 * Search screen that looks up schedules, notes or both by the typed text and lists the matches.
 * searchScope picks the sources: 0 searches both, 1 schedules only, 2 notes only. search rebuilds
 * the shared results list, sorts it and notifies SearchResultAdapter. initLayout sets up the
 * layout, theme drawables, icon cache and title bar, and onCreate runs it before calling super.
 * onThemeChanged re-skins the title and bottom bars when the theme switches.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.calendar.helper.EventComparator;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolSearchActivity extends ThemeActivity {

	Button firstTabButton;
	Button secondTabButton;
	Button thirdTabButton;
	Button leftActionButton;
	Button rightActionButton;
	EditText searchInput;
	ListView resultList;
	SearchResultAdapter resultAdapter;
	// 0: 全部, 1: 日程, 2: 备忘
	int searchScope;
	int defaultTextColor = 0xFF9C8D6E;
	private int activeTextColor = 0xFFD5C8AA;
	/**
	 * search fills this list in place, and the adapter is only notified, never given a new list,
	 * so this reference must not be replaced.
	 */
	List<CalendarInfo> results = new ArrayList<CalendarInfo>();
	View.OnClickListener leftActionListener = new SearchClearListener(this);
	View.OnClickListener rightActionListener = new SearchRunListener(this);
	SkinManager themeManager;
	/**
	 * Static and overwritten by every initLayout, so all instances share the most recent display
	 * density.
	 */
	static float displayDensity;
	/**
	 * Static, so its entries outlive this activity and are shared by every instance; loadIcons
	 * replaces the same four keys each time it runs.
	 */
	static Map iconCache = new HashMap();
	AdapterView.OnItemClickListener resultClickListener = new SearchItemClickListener(
			this);

	/**
	 * Reuses the shared title bar layout: hides the forward button, wires back to
	 * ToolSearchBackListener, and puts the screen title on the middle button.
	 */
	private void initTitleBar()
	{
		((ImageView) this.findViewById(R.id.button_next)).setVisibility(View.GONE);
		((ImageView) this.findViewById(R.id.button_back)).setOnClickListener(new ToolSearchBackListener(this));
		Button buttonTitle = (Button) this.findViewById(R.id.button_more);
		buttonTitle.setText(2131165879);// 在title栏显示本界面标题
	}

	/**
	 * Needs themeManager already set, so it must run after SkinManager.getInstance in initLayout.
	 */
	private void loadIcons() {
		iconCache.put("list_contact",
				themeManager.getDrawable2(R.drawable.list_contact));
		iconCache.put("list_star", themeManager.getDrawable2(R.drawable.list_star));
		iconCache.put("list_blank", themeManager.getDrawable2(R.drawable.list_blank));
		iconCache.put("list_deadline",
				themeManager.getDrawable2(R.drawable.list_deadline));
	}


	/**
	 * Resets all three tabs to the unselected look: text colour, transparent background, and each
	 * tab's normal icon on top. Callers such as initViews then set the selected tab's background.
	 */
	final void updateTabColors() {
		firstTabButton.setTextColor(activeTextColor);
		secondTabButton.setTextColor(activeTextColor);
		thirdTabButton.setTextColor(activeTextColor);
		firstTabButton.setBackgroundColor(0x00000000);
		secondTabButton.setBackgroundColor(0x00000000);
		thirdTabButton.setBackgroundColor(0x00000000);
		firstTabButton.setCompoundDrawablesWithIntrinsicBounds(null,themeManager.getDrawable2(R.drawable.tab_search_by_all_normal), null, null);
		thirdTabButton.setCompoundDrawablesWithIntrinsicBounds(null,themeManager.getDrawable2(R.drawable.tab_shouce_normal), null, null);
		secondTabButton.setCompoundDrawablesWithIntrinsicBounds(null,themeManager.getDrawable2(R.drawable.tab_search_by_cation_normal), null, null);
	}
	
	
	/**
	 * Re-skins the bottom bar, title bar and back button from the current theme. The tabs and
	 * search box keep the drawables set in initViews.
	 */
	@Override
	protected void onThemeChanged() {
		((LinearLayout) findViewById(R.id.item)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.bottombar_bg));
		((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.titlebar_bg));
		((Button) findViewById(R.id.button_more)).setTextColor(themeManager.getColorStateList2(R.color.text_titlebar).getDefaultColor());
		ImageView view = (ImageView) findViewById(R.id.button_back);
		view.setImageDrawable(themeManager.getDrawable2(R.drawable.btn_back_drawable));
		view.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.selector));
	}
	
	/**
	 * Order matters. The content view must exist before any findViewById, and themeManager must be
	 * set before loadIcons and initViews read theme drawables.
	 */
	private void initLayout() {
		setContentView(R.layout.view_search);
		themeManager = SkinManager.getInstance(this);
		displayDensity = getResources().getDisplayMetrics().density;
		loadIcons();
		initTitleBar();
		initViews();

	}


	// 初始化搜索框、结果列表和分类标签
	public void initViews() {
		// Applies theme drawables to the bottom bar, search box background and tab strip before
		// any listeners are wired.
		this.findViewById(R.id.item).setBackgroundDrawable(
				themeManager.getDrawable2(R.drawable.bottombar_bg));
		this.findViewById(R.id.et_search_bg)
				.setBackgroundDrawable(
						themeManager
								.getDrawable2(R.drawable.search_input_bg_unfocused));
		this.findViewById(R.id.tabs).setBackgroundDrawable(
				themeManager.getDrawable2(R.drawable.tabs_bg));
		// Both tab colours are taken from tab_text_color's default, replacing the hard-coded
		// values in the field initialisers.
		defaultTextColor = themeManager.getColorStateList2(R.color.tab_text_color)
				.getDefaultColor();
		
		activeTextColor = themeManager.getColorStateList2(R.color.tab_text_color)
				.getDefaultColor();
		searchInput = (EditText) findViewById(R.id.et_search_content);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		leftActionButton = (Button) findViewById(R.id.search_cancel_button);
		leftActionButton.setOnClickListener(leftActionListener);
		rightActionButton = (Button) findViewById(R.id.search_button);
		rightActionButton.setOnClickListener(rightActionListener);
		resultList = (ListView) findViewById(R.id.search_result_list);
		resultList.setOnItemClickListener(resultClickListener);
		resultAdapter = new SearchResultAdapter(this, this);
		// The adapter is bound before any search runs, so the list starts out empty.
		resultList.setAdapter(resultAdapter);
		firstTabButton = (Button) findViewById(R.id.search_tab_first);
		firstTabButton.setOnClickListener(new ToolSearchTabListener(this));
		secondTabButton = (Button) findViewById(R.id.search_tab_second);
		secondTabButton.setOnClickListener(new SearchTabOneListener(this));
		thirdTabButton = (Button) findViewById(R.id.search_tab_third);
		thirdTabButton.setOnClickListener(new SearchTabTwoListener(this));
		// updateTabColors clears every tab background, so the first tab's selected background must
		// be set after it.
		updateTabColors();
		firstTabButton.setBackgroundDrawable(themeManager
				.getDrawable2(R.drawable.tabs_selected_buttom_bg));
	}

	/**
	 * Clears results first, so even an empty query empties the list. For a non-empty query, it
	 * turns matching schedules, notes or both (depending on searchScope) into CalendarInfo entries
	 * and sorts the merged list. For example, scope 2 skips the schedule query and adds only
	 * notes.
	 */
	public void search() {
		results.clear();
		if (searchInput.getText().length() > 0) {

			String searchKey = searchInput.getText().toString();
			InstanceManager instanceManager = new InstanceManager();
			// Scope 0 enters both this block and the next, so results mixes schedules and notes
			// before sorting.
			if (searchScope == 0 || searchScope == 1) {

				ScheduleDao scheDao = new ScheduleDao(this);
				// The query text is passed exactly as typed, without trimming.
				List<CalendarEvent2> schedules = (List<CalendarEvent2>) scheDao.searchSchedules(searchKey);
				for (CalendarEvent2 event2 : schedules)
					results.add(instanceManager.createFromSchedule(this, event2));

			}
			if (searchScope == 0 || searchScope == 2) {

				NoteDao todoDao = new NoteDao(this);
				List<Note> todos = (List<Note>) todoDao.searchByTitle(searchKey);
				for (Note todoitem : todos)
					results.add(instanceManager.createFromTodo(this, todoitem));

			}

			// Sorting after both blocks interleaves schedules and notes in the comparator's order
			// instead of keeping them grouped.
			Collections.sort(results, new EventComparator());
			resultAdapter.notifyDataSetChanged();
			// This no-results toast appears only for a non-empty query.
			if (results.size() == 0)
				Toast.makeText(this, "没有搜索到相关内容", Toast.LENGTH_SHORT).show();
		} else
		{
			// Notifying here shows the list cleared above, before the prompt for a search key.
			resultAdapter.notifyDataSetChanged();
			Toast.makeText(this, getString(R.string.search_key_empty),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, which initLayout performs, so
		// this line must stay ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Logs a Umeng analytics event each time this screen is created.
		MobclickAgent.onEvent(this, "ToolVisit", "搜索");
		initLayout();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
