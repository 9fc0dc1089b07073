/*
 * Shows one day of a Chinese almanac in one of four wordings, chosen by the static queryType (0
 * 专业版, 1 通俗版, 2 宅男版, 3 萝莉版), and searches a date range for days that fit a chosen rule. onCreate
 * unpacks the bundled data archive when it is absent, reads a start date from the intent, builds
 * the search list through setup, and adds the first day page to a ViewSwitcher; onResume then
 * fills that page through updateDayDisplay. Each day page is a freshly inflated layout, and every
 * inflate repoints the label fields at the new page, so refreshAlmanac must run after
 * addStyledView; changeDate slides the new page in and drops the old one. refreshAlmanac looks the
 * day up with AlmanacSearch and passes the result to buildDescriptions, buildAdvice,
 * updateTaiShenText and refreshTitle through the static almanac, keyword and text fields they
 * share. Clicks, touches and dialog cancels go to listener objects that each hold this activity.
 */
package com.sollerix.huangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.entities.SolarTerm;
import com.sollerix.android.calendar365.net.AnimationFactory;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;
import com.sollerix.android.calendar365.view.editor.ShareDialog;
import com.sollerix.huangli.common.LunarFormatter;
import com.sollerix.huangli.data.AlmanacData;
import com.sollerix.huangli.data.AlmanacSearch;
import com.sollerix.huangli.data.DailyTexts;
import com.sollerix.huangli.data.HuangLiCache;
import com.sollerix.huangli.view.a.PickerBase;
import com.sollerix.huangli.view.a.PopupListMenu;
import com.sollerix.huangli.view.a.TogglePickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangLiQuery extends Activity implements View.OnClickListener {
	/**
	 * Day-table text for the shown date, picked by year and day of year in refreshAlmanac and
	 * copied into the three solar-term labels. It is static, so every instance of this activity
	 * shares the same value.
	 */
	private static String dayTableText;
	private static String cachedTitle;
	private static String cachedContent;
	/**
	 * Almanac record for the shown date, replaced on every refreshAlmanac. buildResultText,
	 * buildAdvice, updateTaiShenText, updateExtraSection and refreshTitle all read it, so they can
	 * only run after that lookup has stored a record here.
	 */
	private static AlmanacData almanac;
	/**
	 * Set to the newest instance in initViews. onDestroy clears it only while it still points at
	 * the instance being destroyed, so a newer instance that has already replaced it keeps its own
	 * reference.
	 */
	private static HuangLiQuery currentActivity;
	// 0 专业版, 1 通俗版, 2 宅男版, 3 萝莉版
	static int queryType = 0;
	/**
	 * Shared text slot. refreshTitle leaves the day's suitable list in it, and buildDescriptions
	 * swaps in the unsuitable list only while buildResultText reads it, then puts the earlier
	 * value back.
	 */
	private static String keyword = "";
	/**
	 * Day of the year of the shown date, 1 for 1 January. refreshAlmanac uses it, minus one, as
	 * the index into the DailyTexts tables.
	 */
	private static int dayOfYear = 0;

	private RelativeLayout bannerLayout;
	private ImageView bannerImage;
	private Button lunarTab;
	private Button jiriTab;
	private Button versionButton;
	RelativeLayout titleLayout;
	TextView versionLabel;
	TextView subtitleLabel;
	TextView dateLabel;
	TextView weekLabel2;
	TextView ganzhiLabel;
	TextView lunarYearLabel;
	TextView lunarMonthLabel;
	TextView lunarDayLabel;
	TextView weekLabel7;
	private TextView huangDaoLabel;
	private TextView dayTypeLabel;
	private TextView chongLabel;
	private TextView chengLabel;
	private TextView shenLabel;
	private TextView zhengChongLabel;
	private TextView taiShenLabel;
	private TextView pengZuLabel;
	private TextView jiShenLabel;
	private TextView clashTextView;
	private TextView caiShenLabel;
	/**
	 * Calendar of the shown date, rebuilt from currentYear, currentMonth and currentDay at the
	 * start of each refreshAlmanac.
	 */
	Calendar calendar;
	/**
	 * Month of the shown date, zero-based as in Calendar.MONTH (0 is January). refreshAlmanac and
	 * share add one before they print it or build a date key.
	 */
	int currentMonth;
	int currentDay;
	private RelativeLayout dateLayout;
	Drawable zodiacDrawable;
	PickerBase yiJiDialogView;
	Drawable dayDrawable;
	LinearLayoutForListView infoList;
	private TextView countText;
	private ListView dialogListView;
	/**
	 * Start of the search range, with a zero-based month. initData sets it and the end fields
	 * below to today's date, and refreshResults passes all six values to AlmanacSearch.search, day
	 * first, then month, then year.
	 */
	int queryYear;
	int queryMonth;
	int queryDay;
	int endYear;
	int endMonth;
	int endDay;
	/**
	 * Title of the chosen search rule. updateSelection takes it from the taishen string array at
	 * detailIndex, and refreshResults prints it in front of ruleValue in the count line and the
	 * third header row.
	 */
	private String ruleTitle;
	String ruleValue;
	private TextView fuShenLabel;
	private TextView solarTermLabel;
	private TextView xiShenLabel;
	private TextView secondaryText;
	private TextView avoidContactView;
	private TextView avoidDirectionView;
	private TextView ganLabel;
	private TextView solarTermLabel2;
	private TextView yiJiLabel;
	private TextView tertiaryText;
	private TextView noSeeClashView;
	private TextView ercheLabel;
	private TextView neverGoView;
	private TextView solarTermLabel3;
	private Button actionButton;
	ImageView zodiacImage;
	String yearSuffix;
	String monthSuffix;
	String daySuffix;
	private ScheduleDao calendarEventStore;
	private List eventList;
	/**
	 * One flag per calendar returned by ScheduleDao.getAllCalendars. bindDetailViews sizes it on
	 * every page inflate, and Java starts each entry as false.
	 */
	private boolean[] checkedItems;
	int pageIndex;
	int currentYear;
	View contentView;
	private ImageView bottomImage;
	private HuangLiCache huangLiCache;
	private String[] leftItems;
	private String[] details;
	int listPosition;
	List dataList;
	Dialog helpDialog;
	ListView leftListView;
	ListView rightListView;
	/**
	 * Read in initViews from the localDBexist preferences file. It is false when the flagOfexist
	 * key has never been written.
	 */
	boolean localDbExists;
	Dialog progressDialog;
	SharedPreferences preferences;
	private View headerView;
	ViewSwitcher viewSwitcher;
	GestureDetector gestureDetector;
	PopupListMenu selectorView;
	/**
	 * Holds the display width in pixels, set in adjustLayoutForScreen next to screenHeight. The
	 * two are divided by 320 and 480 to get the scale for the version button margins.
	 */
	double downX;
	double screenHeight;
	boolean isEditing;
	private boolean isLoading;
	private boolean isSearching;
	private RelativeLayout headerContainer;
	LinearLayout contentLayout;
	LinearLayout bodyLayout;
	LinearLayout footerLayout;
	LinearLayout bottomLayout;
	LinearLayout containerLayout;
	private ScrollView scrollView;
	private RelativeLayout contentLayout2;
	private boolean isInitialized = false;
	private boolean isResumed = false;
	/**
	 * Data state from almanac.getDataState() after the last lookup. refreshAlmanac treats 0 as "no
	 * record" and hides every style section; any other value makes it show and fill the section
	 * for queryType.
	 */
	private int hasData = 2;
	/**
	 * Zodiac names in order, starting from 鼠. The index from SolarTerm.getZodiacIndex picks the
	 * same slot here and in zodiacImageIds, so both arrays must keep twelve entries in the same
	 * order.
	 */
	String[] zodiacNames = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	/**
	 * Drawable resource ids for the zodiac images, parallel to zodiacNames. refreshAlmanac sets
	 * one of them as the background of zodiacImage.
	 */
	Integer[] zodiacImageIds = {2130837871, 2130837847, 2130837837, 2130837873, 2130837840, 2130837870, 2130837845, 2130837877,
			2130837836, 2130837838, 2130837835, 2130837883};
	String[] shareTexts = {"每日分享至", "每日分享至", "每日分享至"};
	Integer[] shareImageIds = {2130837876, 2130837872, 2130837875};
	/**
	 * Index into details, the taishen array, for the chosen rule. refreshResults also passes it to
	 * AlmanacSearch.search as the item number, and showTaiShenDialog gives it to TogglePickerView
	 * as the start position.
	 */
	int detailIndex = 0;
	/**
	 * Index into leftItems, the taishen_result array, for the chosen value. updateSelection keeps
	 * only the text before the full-width colon of that entry.
	 */
	int pickerSubIndex = 0;
	/**
	 * Three rows for the search header list. initData writes today's date text into the first two,
	 * and initAdapters and refreshResults write "title(value)" into the third, so all three
	 * literals are replaced before RowAdapter receives the array.
	 */
	String[] dayLabels = {
			"xingqi 2",
			"xingqi 2",
			"yi(jiaqu)"
	};
	int listPosition1 = 0;
	boolean isFirstShow = true;
	/**
	 * Starts at the current time. initViews moves it to the intent's date when one is given, and
	 * its year, month and day become the first shown date.
	 */
	Calendar intentCalendar = Calendar.getInstance();
	/**
	 * Captured once, when the instance is created. initYear, initMonth and dayValue copy its date,
	 * so the today button and its jump-back target stay on the launch day for as long as this
	 * instance lives.
	 */
	private Calendar todayCalendar = Calendar.getInstance();
	private int initYear = todayCalendar.get(Calendar.YEAR);
	private int initMonth = todayCalendar.get(Calendar.MONTH);
	private int dayValue = todayCalendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * Asset name of the bundled archive that copyAssetToDatabase reads.
	 */
	private String assetFileName = "huangli.zip";
	private String assetDirectoryPath = "/data/data/com.sollerix.android.calendar365/databases/";
	private String databaseDirectoryPath = "/data/data/com.sollerix.android.calendar365/databases/";
	/**
	 * The local copy keeps the same file name as the asset. prepareDatabase tests whether that
	 * file exists and, before that, sets databaseDirectoryPath to the parent of getDatabasePath
	 * plus a separator.
	 */
	private String databaseFileName = "huangli.zip";
	/**
	 * Listener objects are built once per instance and each one holds this activity. Most are
	 * attached in initViews, refreshAlmanac, initAdapters and the picker methods.
	 */
	View.OnClickListener clickListener = new FunStyleClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new VersionItemClickListener(this);
	View.OnTouchListener touchListener = new QueryTouchDelegateListener(this);
	DialogInterface.OnCancelListener dateCancelListener = new DatePickerSetCancelListener(this);
	DialogInterface.OnCancelListener pickerCancelListener = new QueryDateResetCancelListener(this);
	View.OnTouchListener dateTouchListener = new QueryTouchBackgroundListener(this);
	View.OnClickListener actionClickListener = new QueryActionClickListener(this);
	AdapterView.OnItemClickListener leftItemClickListener = new QueryListItemClickListener(this);
	AdapterView.OnItemClickListener rightItemClickListener = new QueryDateListItemClickListener(this);
	AdapterView.OnItemClickListener resultItemClickListener = new ResultItemClickListener(this);
	/**
	 * The Handler is built while the activity is being constructed, on the main thread, so the
	 * messages it handles run on that thread.
	 */
	Handler handler = new DownloadHandler(this);
	private TextView tvTitle;
	boolean isLight;
	/**
	 * flagOne mirrors the stored record switch and flagTwo the notification switch.
	 * createSharePanel loads both from HuangLiCache, and the jilu and notification_huangli clicks
	 * in onClick flip them.
	 */
	private boolean flagOne;
	private boolean flagTwo;

	private RelativeLayout llTop;

    /**
     * Phrase text built by buildResultText. refreshAlmanac clears it before each build because
     * every branch there only appends to it.
     */
    private String pendingLunarInfo = "";
	/**
	 * Advice text built by buildAdvice. refreshAlmanac clears it before each build for the same
	 * reason, since that method also only appends.
	 */
	private String adviceText = "";

	/**
	 * updateTaiShenText stores the day's 胎神 text in dbFilePath and the rewritten text in
	 * dataDirectory. Both are static, so dataDirectory keeps its last value between calls whenever
	 * a call does not assign it.
	 */
	private static String dataDirectory, dbFilePath;

	/**
	 * Rebuilt by each showTaiShenDialog call, with the current detailIndex and pickerSubIndex as
	 * its start position.
	 */
	TogglePickerView popupView;
	
	/**
	 * Built in initData as an alert with the app name as title and an OK button whose listener is
	 * NoOpDialogClickListener.
	 */
	Dialog infoDialog;
	
	boolean isLoaded;

	/**
	 * Number of days found by the last refreshResults call. It is 0 when the returned list is
	 * empty.
	 */
	int resultCount = 0;
	boolean canSwipe = true;

	/**
	 * Builds the one-line date text used in the search rows. It joins the Gregorian year, the
	 * one-based month and the day (month and day formatted by LunarFormatter.formatNumber), then
	 * LunarDate's Chinese date, then the weekday name from LunarFormatter with 星期 replaced by the
	 * text of a string resource.
	 */
	private String formatCalendarText(Calendar calendar) {
		LunarDate solarDate = new LunarDate(calendar);
		String description = calendar.get(Calendar.YEAR) + "年" + LunarFormatter.formatNumber(calendar.get(Calendar.MONTH) + 1) + "月"
				+ LunarFormatter.formatNumber(calendar.get(Calendar.DAY_OF_MONTH)) + "日";
		description += " " + solarDate.getChineseDate();
		description += " " + LunarFormatter.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)).replaceAll("星期", this.getString(2131165631));
		return description;
	}

	/**
	 * The month is zero-based as in Calendar.set, so formatDate(2014, 2, 5) describes 5 March
	 * 2014. set leaves the current time of day in place, which the date text does not use.
	 */
	final String formatDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		return this.formatCalendarText(calendar);
	}

	/**
	 * Adds a leading zero below 10: 7 gives "07" and 12 gives "12", so refreshAlmanac prints dates
	 * such as 2014年03月05日.
	 */
	static String padTwoDigits(int value) {
		return value < 10 ? "0" + value : "" + value;
	}

	/**
	 * Opens a date picker dialog without a title, starting at the shown date. Only mode 2 does
	 * this; any other value returns without a dialog. The picker is kept in yiJiDialogView, and
	 * the only callback wired here is dateCancelListener.
	 */
	private void showDatePicker(int mode) {
		switch (mode) {
		case 2: {
			yiJiDialogView = new PickerBase(this, false, 1, currentYear, currentMonth, currentDay, -1, -1);
			Dialog dialog = new Dialog(this);
			// Window feature 1 is Window.FEATURE_NO_TITLE. Android requires window features to be
			// requested before setContentView, which is why this call comes first.
			dialog.requestWindowFeature(1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(yiJiDialogView.buildView());
			yiJiDialogView.attachDialog(dialog);
			dialog.show();
			// The listener is set after show() and still takes effect, because cancelling happens
			// later: on back, or on an outside touch, which setCanceledOnTouchOutside(true)
			// allows.
			dialog.setOnCancelListener(dateCancelListener);
			break;
		}
		default:
			break;
		}
	}

	// 0 选择开始日期，1 选择结束日期
	final void showRangePicker(int which) {
		// which 0 edits the start date from queryYear, queryMonth and queryDay, and which 1 edits
		// the end date. Each dialog gets its own cancel listener built with that picker, so the
		// listener has the picker instance when the dialog is cancelled. Any other value shows
		// nothing.
		switch (which) {
		case 0: {
			PickerBase picker = new PickerBase(this, false, 1, queryYear, queryMonth, queryDay, -1, -1);
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(picker.buildView());
			picker.attachDialog(dialog);
			dialog.show();
			dialog.setOnCancelListener(new DatePickerCancelListener(this, picker));
			break;
		}
		case 1: {
			PickerBase picker = new PickerBase(this, false, 1, endYear, endMonth, endDay, -1, -1);
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(picker.buildView());
			picker.attachDialog(dialog);
			dialog.show();
			dialog.setOnCancelListener(new DatePickerFallbackCancelListener(this, picker));
			break;
		}
		default:
			break;
		}
	}

	// 检查本地数据库文件是否存在，如果不存在则解压
	private void prepareDatabase() {
		// 数据库放在本应用的databases目录下
		databaseDirectoryPath = getDatabasePath(databaseFileName).getParent() + File.separator;
		String localDbFilePath = databaseDirectoryPath + databaseFileName;
		// Only the presence of the archive is tested. Once it exists, later launches skip both the
		// copy and the unpack.
		if (!new File(localDbFilePath).exists()) {
			try {
				this.copyAssetToDatabase();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy deletes the partial archive, so the next launch finds it missing
				// and copies again. The unpack below then fails to open the missing file, and that
				// exception is caught.
				new File(localDbFilePath).delete();
			}
			File file = new File(localDbFilePath);
			try {
				// Unpacks into the same databases directory. Zip and I/O failures are only
				// printed, so onCreate goes on to build the views either way.
				this.unzipHuangli(file, this.databaseDirectoryPath);
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the date to show, builds the search list, the title bar buttons and the version menu,
	 * then adds the first day page. Every findViewById here searches the layout set in onCreate,
	 * so setContentView must already have run. The page added here holds no date data until
	 * onResume calls updateDayDisplay.
	 */
	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// An "id" extra holds milliseconds since the epoch; 0, which is also the default,
			// counts as absent and leaves intentCalendar at the current time. A "data" string
			// extra is read after it and wins when both are present; a non-numeric string makes
			// Long.parseLong throw NumberFormatException.
			if (bundle.getLong("id", 0L) != 0L) {
				intentCalendar.setTimeInMillis(bundle.getLong("id"));
			}
			if (bundle.getString("data") != null) {
				intentCalendar.setTimeInMillis(Long.parseLong(bundle.getString("data")));
			}
		}
		currentYear = intentCalendar.get(Calendar.YEAR);
		currentMonth = intentCalendar.get(Calendar.MONTH);
		currentDay = intentCalendar.get(Calendar.DAY_OF_MONTH);
		// Uses MODE_PRIVATE, so only this app reads the preferences file.
		localDbExists = getSharedPreferences("localDBexist", Activity.MODE_PRIVATE).getBoolean("flagOfexist", false);
		currentActivity = this;
		this.setup();
		this.setupImageButtons();
		versionLabel = (TextView) findViewById(R.id.version1);
		subtitleLabel = (TextView) findViewById(R.id.version2);
		titleLayout = (RelativeLayout) findViewById(R.id.titlePopup);
		titleLayout.setOnClickListener(new SearchClearClickListener(this));

		// The version menu lists the four styles in queryType order. Item taps go to
		// itemClickListener and its button to clickListener.
		selectorView = new PopupListMenu(this);
		selectorView.addItems(new String[] {
				"专业版",
				"通俗版",
				"宅男版",
				"萝莉版"
		});
		selectorView.setItemListener(itemClickListener);
		selectorView.setButtonListener(clickListener);

		headerContainer = (RelativeLayout) findViewById(R.id.titlePopup1);
		contentLayout2 = (RelativeLayout) findViewById(R.id.content1);

		bannerImage = (ImageView) findViewById(R.id.banner_image);
		bannerLayout = (RelativeLayout) findViewById(R.id.topbar_relative);

		contentLayout = (LinearLayout) findViewById(R.id.content2);
		contentLayout.setBackgroundResource(2130837846);

		lunarTab = (Button) findViewById(R.id.lunar);
		jiriTab = (Button) findViewById(R.id.jiri_button);
		lunarTab.setOnClickListener(this);
		jiriTab.setOnClickListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.mySwitcher);
		// The first day page is added before the version text is set. The page gets its text
		// colours from addStyledView, while the block below only sets the title text and the
		// content background.
		this.addStyledView();

		// A queryType outside 0 to 3 leaves versionLabel with its layout text and contentLayout
		// with the background set above.
		int type = HuangLiQuery.queryType;
		if (type == 0) {
			// 专业版
			versionLabel.setText("专业版");
			contentLayout.setBackgroundResource(2130837846);
		} else if (type == 1) {
			// 通俗版
			versionLabel.setText("通俗版");
			contentLayout.setBackgroundResource(2130837846);
		} else if (type == 2) {
			// 宅男版
			versionLabel.setText("宅男版");
			contentLayout.setBackgroundResource(2130837879);
		} else if (type == 3) {
			// 萝莉版
			versionLabel.setText("萝莉版");
			contentLayout.setBackgroundResource(2130837841);
		}

		// Touches on the switcher itself go to touchListener. Gestures are detected separately,
		// because dispatchTouchEvent passes every touch in the window to gestureDetector.
		viewSwitcher.setOnTouchListener(touchListener);
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		viewSwitcher.setLongClickable(true);
		viewSwitcher.setFocusableInTouchMode(true);
	}

	/**
	 * Inflates a new page and shows only the section for the current queryType: body for 0, footer
	 * for 1, bottom for 2, container for 3. The page is returned for the caller to add, and it
	 * holds no date data until refreshAlmanac runs.
	 */
	private View getModeView() {
		this.inflateContentView();
		if (HuangLiQuery.queryType == 0) {
			// 专业版
			bodyLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
		} else if (HuangLiQuery.queryType == 1) {
			// 通俗版
			bodyLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
		} else if (HuangLiQuery.queryType == 2) {
			// 宅男版
			bodyLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.GONE);
		} else if (HuangLiQuery.queryType == 3) {
			// 萝莉版
			bodyLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			containerLayout.setVisibility(View.VISIBLE);
		}
		return this.contentView;
	}

	/**
	 * Each call inflates a new page and repoints every label field at it. After changeDate adds a
	 * page, later text updates therefore go to the new page, not to the one that is leaving.
	 */
	private void inflateContentView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		this.contentView = new View(this);
		// The page is inflated without a parent. The layout must contain every id looked up below,
		// or findViewById returns null and the later setText calls throw.
		this.contentView = inflater.inflate(2130903171, null);
		this.bodyLayout = (LinearLayout) contentView.findViewById(R.id.body_layout);
		this.footerLayout = (LinearLayout) contentView.findViewById(R.id.footer_layout);
		this.bottomLayout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
		this.containerLayout = (LinearLayout) contentView.findViewById(R.id.container_layout);
		this.huangDaoLabel = (TextView) this.contentView.findViewById(R.id.huangdaoLabel);
		this.dayTypeLabel = (TextView) this.contentView.findViewById(R.id.dayTypeLabel);
		this.chengLabel = (TextView) this.contentView.findViewById(R.id.chengLabel);
		this.chongLabel = (TextView) this.contentView.findViewById(R.id.chongLabel);
		this.shenLabel = (TextView) this.contentView.findViewById(R.id.shenLabel);
		this.zhengChongLabel = (TextView) this.contentView.findViewById(R.id.zhengchongLabel);
		this.taiShenLabel = (TextView) this.contentView.findViewById(R.id.taishenLabel);
		this.pengZuLabel = (TextView) this.contentView.findViewById(R.id.pengZuLabel);
		this.jiShenLabel = (TextView) this.contentView.findViewById(R.id.jiShenLabel);
		this.clashTextView = (TextView) this.contentView.findViewById(R.id.clashTextView);
		this.fuShenLabel = (TextView) this.contentView.findViewById(R.id.fushenLabel);
		this.caiShenLabel = (TextView) this.contentView.findViewById(R.id.caishenLabel);
		this.solarTermLabel = (TextView) this.contentView.findViewById(R.id.solarTermLabel);
		this.xiShenLabel = (TextView) this.contentView.findViewById(R.id.xishenlabel);
		this.secondaryText = (TextView) this.contentView.findViewById(R.id.yiTextView2);
		this.avoidContactView = (TextView) this.contentView.findViewById(R.id.reliTextView);
		this.avoidDirectionView = (TextView) this.contentView.findViewById(R.id.chongxiangTextView);
		this.ganLabel = (TextView) this.contentView.findViewById(R.id.ganLabel);
		this.solarTermLabel2 = (TextView) this.contentView.findViewById(R.id.solartermLabel2);
		this.yiJiLabel = (TextView) this.contentView.findViewById(R.id.yjLabel);
		this.tertiaryText = (TextView) this.contentView.findViewById(R.id.yiTextView3);
		this.noSeeClashView = (TextView) this.contentView.findViewById(R.id.ganliTextView);
		this.neverGoView = (TextView) this.contentView.findViewById(R.id.neverGoTextView);
		this.ercheLabel = (TextView) this.contentView.findViewById(R.id.ercheLabel);
		this.solarTermLabel3 = (TextView) this.contentView.findViewById(R.id.solartermLabel3);
		// bindDetailViews binds the date header and the today button, and also loads the calendar
		// list.
		bindDetailViews();
	}

	/**
	 * Binds the header views of the page just inflated and makes this activity the today button's
	 * click handler. It then lays out the scroll area and the version button for the screen, and
	 * loads the calendar list from ScheduleDao.
	 */
	private void bindDetailViews() {
		this.zodiacImage = (ImageView) this.contentView.findViewById(R.id.header_background2);
		this.dateLayout = (RelativeLayout) this.contentView.findViewById(R.id.dateButton);
		this.dateLabel = (TextView) this.contentView.findViewById(R.id.dateTextView);
		this.weekLabel2 = (TextView) this.contentView.findViewById(R.id.weekTextView2);
		this.ganzhiLabel = (TextView) this.contentView.findViewById(R.id.ganzhiLabel);
		this.lunarYearLabel = (TextView) this.contentView.findViewById(R.id.yearLabel);
		this.weekLabel7 = (TextView) this.contentView.findViewById(R.id.weekNameTextView);
		this.lunarMonthLabel = (TextView) this.contentView.findViewById(R.id.monthLabel);
		this.lunarDayLabel = (TextView) this.contentView.findViewById(R.id.dayLabel);
		this.actionButton = (Button) this.contentView.findViewById(R.id.actionButton);
		this.actionButton.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getLong("id", 0L) != 0L) {
				calendar.setTimeInMillis(bundle.getLong("id"));
			}
			if (bundle.getString("data") != null) {
				calendar.setTimeInMillis(Long.parseLong(bundle.getString("data")));
			}
		}
		adjustLayoutForScreen();
		// A new ScheduleDao and a new calendar list are made for every page, since this runs on
		// each inflate.
		this.calendarEventStore = new ScheduleDao(this);
		this.eventList = calendarEventStore.getAllCalendars();
		// The flag array is sized from the list just loaded, so it always matches the calendar
		// count of the newest page.
		this.checkedItems = new boolean[this.eventList.size()];
	}

	/**
	 * Scales the version button's margins from a 320 by 480 base: widthRatio is width/320 and
	 * heightRatio is height/480. On a 480 by 800 screen the ratios are 1.5 and about 1.667, so
	 * queryType 0 gets a left margin of (int)(82*1.5)=123 and a bottom margin of 50. Only screens
	 * of exactly 320x480 or 480x800 also get a fixed scroll height, of 320 or 550 pixels.
	 */
	final void adjustLayoutForScreen() {
		scrollView = (ScrollView) contentView.findViewById(R.id.scrollview);
		versionButton = (Button) contentView.findViewById(R.id.version_btn);
		Display display = getWindowManager().getDefaultDisplay();
		downX = display.getWidth();
		screenHeight = display.getHeight();
		double widthRatio, heightRatio;
		widthRatio = downX / 320;
		heightRatio = screenHeight / 480;
		// 如果屏幕尺寸为320*480
		if (downX == 320 & screenHeight == 480) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 320);
			scrollView.setLayoutParams(params);
		}
		if (downX == 480 & screenHeight == 800) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 550);
			scrollView.setLayoutParams(params);
		}

		// A new params object is made on each call. ALIGN_PARENT_BOTTOM with -1, which is
		// RelativeLayout.TRUE, pins the button to the bottom, and each style branch sets its own
		// margins, label, colour and background. A queryType outside 0 to 3 leaves the button as
		// the layout made it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		if (HuangLiQuery.queryType == 0) {
			// 专业版
			params.setMargins((int) (82 * widthRatio), 0, 0, (int) (30 * heightRatio));
			versionButton.setLayoutParams(params);
			versionButton.setText(2131165420);
			versionButton.setTextColor(Color.parseColor("#9d8374"));
			versionButton.setOnClickListener(this);
			versionButton.setBackgroundResource(2130837868);
		} else if (HuangLiQuery.queryType == 1) {
			// 通俗版
			params.setMargins((int) (82 * widthRatio), 0, 0, (int) (30 * heightRatio));
			versionButton.setLayoutParams(params);
			versionButton.setText(2131165420);
			versionButton.setTextColor(Color.parseColor("#9d8374"));
			versionButton.setOnClickListener(this);
			versionButton.setBackgroundResource(2130837868);
		} else if (HuangLiQuery.queryType == 2) {
			// 宅男版
			params.setMargins((int) (15 * widthRatio), 0, 0, (int) (30 * heightRatio));
			// Styles 2 and 3 use a left margin of 15 instead of 82; on a 480-wide screen that is
			// (int)(15*1.5)=22 pixels.
			versionButton.setLayoutParams(params);
			versionButton.setText(2131165663);
			versionButton.setTextColor(Color.parseColor("#003965"));
			versionButton.setOnClickListener(this);
			versionButton.setBackgroundResource(2130837881);
		} else if (HuangLiQuery.queryType == 3) {
			// 萝莉版
			params.setMargins((int) (15 * widthRatio), 0, 0, (int) (30 * heightRatio));
			versionButton.setLayoutParams(params);
			versionButton.setText(2131165664);
			versionButton.setTextColor(Color.parseColor("#920022"));
			versionButton.setOnClickListener(this);
			versionButton.setBackgroundResource(2130837843);
		}
	}

	/**
	 * Fills the current page for currentYear, currentMonth and currentDay: the header dates, the
	 * ganzhi of year, month and day, the zodiac image and name, then the day's almanac record.
	 * When a record exists it shows the section for queryType and fills the phrase, advice, 胎神 and
	 * day-table texts. refreshTitle and the version button layout run in both cases.
	 */
	final void refreshAlmanac() {
		yearSuffix = getString(2131165617);
		monthSuffix = getString(2131165618);
		daySuffix = getString(2131165619);
		// Calendar.getInstance followed by set keeps the current time of day; only the date fields
		// are read here.
		calendar = Calendar.getInstance();
		calendar.set(this.currentYear, currentMonth, currentDay);
		String dateText = calendar.get(Calendar.YEAR) + "年" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "月"
				+ padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + "日";
		dateLabel.setText(dateText);
		weekLabel2.setText(LunarFormatter.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)).replaceAll("星期", getString(2131165631)));
		LunarDate lunarDate = new LunarDate(calendar);
		// SolarTerm receives the one-based month computed below, not Calendar's zero-based value.
		SolarTerm ganZhi = new SolarTerm(this);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		ganzhiLabel.setText(lunarDate.getChineseDate());
		lunarYearLabel.setText(ganZhi.getYearGanZhi(year, month, day) + yearSuffix);
		lunarMonthLabel.setText(ganZhi.getMonthGanZhi(year, month, day) + monthSuffix);
		lunarDayLabel.setText(ganZhi.getDayGanZhi(year, month, day) + daySuffix);
		// The same index picks from zodiacImageIds and zodiacNames, so getZodiacIndex must return
		// a value from 0 to 11 or the array access throws.
		zodiacImage.setBackgroundResource(zodiacImageIds[ganZhi.getZodiacIndex(year, month, day)]);
		weekLabel7.setText("[" + zodiacNames[ganZhi.getZodiacIndex(year, month, day)] + "年]");
		// The listeners are attached on every refresh because dateLayout may belong to a new page
		// made by changeDate.
		dateLayout.setOnClickListener(this);
		dateLayout.setOnTouchListener(dateTouchListener);
		// 以 yyyyMMdd 形式的整数查询当天黄历
		int dateKey = year * 10000 + month * 100 + day;
		almanac = new AlmanacSearch().search(dateKey, this);
		hasData = almanac.getDataState();
		// A state of 0 hides all four style sections and skips every text fill in the else branch.
		if (hasData == 0) {
			bodyLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
		} else {
			// Only the matching section is made visible. The other three were hidden by
			// getModeView when this page was built.
			if (queryType == 0) {
				bodyLayout.setVisibility(View.VISIBLE);
			} else if (queryType == 1) {
				footerLayout.setVisibility(View.VISIBLE);
			} else if (queryType == 2) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else if (queryType == 3) {
				containerLayout.setVisibility(View.VISIBLE);
			}
			// Both texts are cleared here because buildResultText and buildAdvice only append.
			// Without this, each refresh would add the new day's phrases after the old ones.
			pendingLunarInfo = "";
			adviceText = "";
			// buildDescriptions reads keyword and puts it back, and refreshTitle, which runs at
			// the end, sets keyword again; the next refresh starts from that value.
			buildDescriptions();
			buildAdvice();
			updateTaiShenText();
			updateExtraSection();
			// The day type and the 冲, 成 and 煞 lines show the record's text as stored, behind a
			// fixed prefix. The tab in the 正冲 and 胎神 lines is part of the label text.
			dayTypeLabel.setText(almanac.getDayType());
			chongLabel.setText("冲: " + almanac.getChong());
			chengLabel.setText("成: " + almanac.getCheng());
			shenLabel.setText("煞: " + almanac.getSha());
			zhengChongLabel.setText("正冲: \t" + almanac.getZhengChong());
			taiShenLabel.setText("胎神: \t" + almanac.getTaiShen());
			int queryYearValue = this.currentYear;
			Calendar calendar = Calendar.getInstance();
			// Hour, minute and second are zeroed, though only DAY_OF_YEAR is read. For 5 March
			// 2014 that is 31+28+5 = 64, so the table index is 63.
			calendar.set(this.currentYear, currentMonth, currentDay, 0, 0, 0);
			dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
			// 每年一张按日排列的文字表，只收录 2010 至 2020 年
			if (queryYearValue == 2010) {
				// The index dayOfYear - 1 runs from 0 to 364, or to 365 in 2012, 2016 and 2020, so
				// each year's table needs one entry for every day of that year.
				dayTableText = DailyTexts.year2010[dayOfYear - 1];
			} else if (queryYearValue == 2011) {
				dayTableText = DailyTexts.year2011[dayOfYear - 1];
			} else if (queryYearValue == 2012) {
				dayTableText = DailyTexts.year2012[dayOfYear - 1];
			} else if (queryYearValue == 2013) {
				dayTableText = DailyTexts.year2013[dayOfYear - 1];
			} else if (queryYearValue == 2014) {
				dayTableText = DailyTexts.year2014[dayOfYear - 1];
			} else if (queryYearValue == 2015) {
				dayTableText = DailyTexts.year2015[dayOfYear - 1];
			} else if (queryYearValue == 2016) {
				dayTableText = DailyTexts.year2016[dayOfYear - 1];
			} else if (queryYearValue == 2017) {
				dayTableText = DailyTexts.year2017[dayOfYear - 1];
			} else if (queryYearValue == 2018) {
				dayTableText = DailyTexts.year2018[dayOfYear - 1];
			} else if (queryYearValue == 2019) {
				dayTableText = DailyTexts.year2019[dayOfYear - 1];
			} else if (queryYearValue == 2020) {
				dayTableText = DailyTexts.year2020[dayOfYear - 1];
			} else {
				// Years outside the tables show 无 in all three labels.
				dayTableText = "无";
			}
			solarTermLabel.setText(dayTableText);
			solarTermLabel2.setText(dayTableText);
			solarTermLabel3.setText(dayTableText);
		}
		// Runs even when there is no record and calls almanac.getSuitable().toString(), so the
		// lookup must return a record object with a non-null suitable list in that case too.
		refreshTitle();
		// Applies the version button layout for the current queryType again on every refresh.
		adjustLayoutForScreen();
	}

	// 分享
	private void share() {
		Calendar today = Calendar.getInstance();
		// The date key keeps the yyyyMMdd form, for example 20140305, and becomes the img value of
		// every share entry.
		int date = currentYear * 10000 + (currentMonth + 1) * 100 + currentDay;
		String content;
		// The short 今天 message is used only when the shown date equals the device's current date.
		// Any other date is spelled out with a one-based month.
		if (currentYear == today.get(Calendar.YEAR) && currentMonth == today.get(Calendar.MONTH) && currentDay == today.get(Calendar.DAY_OF_MONTH)) {
			content = "今天的黄历哦！@黄历助手  ";
		} else {
			content = currentYear + "年" + (currentMonth + 1) + "月" + currentDay + "日的黄历哦！@黄历助手  ";
		}
		String img = "" + date;
		String type;
		// Any queryType other than 0, 1 or 2 falls through to huangli_loli.
		if (HuangLiQuery.queryType == 0) {
			type = "huangli_pro" ;
		} else if (HuangLiQuery.queryType == 1) {
			type = "huangli_tongsu" ;
		} else if (HuangLiQuery.queryType == 2) {
			type = "huangli_zhai" ;
		} else {
			type = "huangli_loli" ;
		}

		// Builds one JSON object per share target, each tagged by its via value, and hands
		// ShareDialog the whole array as one string.
		JSONArray shareArray = new JSONArray();
		try {
			JSONObject weibo = new JSONObject() ;
			weibo.put("via", "weibo") ;
			weibo.put("content", content) ;
			weibo.put("follow", "false") ;
			weibo.put("img", img) ;
			weibo.put("type", type) ;
			shareArray.put(weibo) ;

			JSONObject tweibo = new JSONObject() ;
			tweibo.put("via", "qt") ;
			// The second entry swaps the @ mention for another handle, and the third drops it from
			// its title.
			tweibo.put("content", content.replace("@黄历助手", "@huangli_helper")) ;
			tweibo.put("follow", "false") ;
			tweibo.put("img", img) ;
			tweibo.put("type", type) ;
			shareArray.put(tweibo) ;

			JSONObject qzone = new JSONObject();
			qzone.put("via", "qzone");
			qzone.put("type", type);
			qzone.put("title", content.replace("@黄历助手", ""));
			qzone.put("img", img);
			shareArray.put(qzone);

			JSONObject weixin = new JSONObject() ;
			weixin.put("via", "weixin") ;
			// The last two entries carry only a URL built from img and type, with no message text.
			weixin.put("url", "http://api.almanac.example/m/getWeixinPicURL.do?img="+img+"&type="+type) ;
			shareArray.put(weixin) ;

			JSONObject mm = new JSONObject() ;
			mm.put("via", "mm") ;
			mm.put("url", "http://api.almanac.example/m/getWeixinPicURL.do?img="+img+"&type="+type) ;
			shareArray.put(mm) ;
			ShareDialog shareDialog = new ShareDialog(HuangLiQuery.this, shareArray.toString());
			shareDialog.showDialog();
		} catch (JSONException e) {
			// A JSONException from any put stops before the dialog is created, so no partial list
			// is shown, only the 分享失败 toast.
			e.printStackTrace();
			Toast.makeText(HuangLiQuery.this, "分享失败！", Toast.LENGTH_LONG).show();
		}
	}

	// 按当前黄历样式加入视图并设置文字颜色
	final void addStyledView() {
		// Each branch adds a freshly built page to viewSwitcher and then colours it. The colour
		// methods write through the label fields, which now point at that new page. A queryType
		// outside 0 to 3 adds nothing.
		if (queryType == 0) {
			viewSwitcher.addView(getModeView());
			applyDefaultTextColors();
		} else if (queryType == 1) {
			viewSwitcher.addView(getModeView());
			applyDefaultTextColors();
		} else if (queryType == 2) {
			viewSwitcher.addView(getModeView());
			applyWhiteTextColors();
		} else if (queryType == 3) {
			viewSwitcher.addView(getModeView());
			applyRedTextColors();
		}
	}

	/**
	 * Colours for styles 0 and 1. The date, ganzhi and week lines share one colour; the button,
	 * the three ganzhi labels and the zodiac-year line share another.
	 */
	final void applyDefaultTextColors() {
		actionButton.setTextColor(Color.parseColor("#ad8e77"));
		dateLabel.setTextColor(Color.parseColor("#ce6666"));
		ganzhiLabel.setTextColor(Color.parseColor("#ce6666"));
		weekLabel2.setTextColor(Color.parseColor("#ce6666"));
		lunarMonthLabel.setTextColor(Color.parseColor("#ad8e77"));
		weekLabel7.setTextColor(Color.parseColor("#ad8e77"));
		lunarYearLabel.setTextColor(Color.parseColor("#ad8e77"));
		lunarDayLabel.setTextColor(Color.parseColor("#ad8e77"));
	}

	/**
	 * Colours for style 2: every header text and the today button in #ffffff.
	 */
	final void applyWhiteTextColors() {
		actionButton.setTextColor(Color.parseColor("#ffffff"));
		dateLabel.setTextColor(Color.parseColor("#ffffff"));
		ganzhiLabel.setTextColor(Color.parseColor("#ffffff"));
		weekLabel2.setTextColor(Color.parseColor("#ffffff"));
		lunarMonthLabel.setTextColor(Color.parseColor("#ffffff"));
		weekLabel7.setTextColor(Color.parseColor("#ffffff"));
		lunarYearLabel.setTextColor(Color.parseColor("#ffffff"));
		lunarDayLabel.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Colours for style 3: a single colour for every header text and the today button.
	 */
	final void applyRedTextColors() {
		actionButton.setTextColor(Color.parseColor("#bd3100"));
		dateLabel.setTextColor(Color.parseColor("#bd3100"));
		ganzhiLabel.setTextColor(Color.parseColor("#bd3100"));
		weekLabel2.setTextColor(Color.parseColor("#bd3100"));
		lunarMonthLabel.setTextColor(Color.parseColor("#bd3100"));
		weekLabel7.setTextColor(Color.parseColor("#bd3100"));
		lunarYearLabel.setTextColor(Color.parseColor("#bd3100"));
		lunarDayLabel.setTextColor(Color.parseColor("#bd3100"));
	}

	// 记录所选规则的标题和值（值取全角冒号之前的部分）
	final void updateSelection() {
		// details and leftItems come from different arrays, so detailIndex and pickerSubIndex must
		// each be in range for their own array. An entry such as "嫁娶：…" gives the value "嫁娶"; an
		// entry without the full-width colon is kept whole.
		ruleTitle = details[detailIndex];
		String leftStr = leftItems[pickerSubIndex];
		ruleValue = leftStr.split("：")[0];
	}

	/**
	 * Wires the two title bar icons. The left one is handled by PopupMenuClickListener and the
	 * close one by QueryCloseClickListener.
	 */
	final void setupImageButtons() {
		final ImageView imageView = (ImageView) findViewById(R.id.btn_left);
		imageView.setImageResource(R.drawable.icon_choose);
		imageView.setOnClickListener(new PopupMenuClickListener(this));

		final ImageView btn_close = (ImageView) findViewById(R.id.btn_close);
		btn_close.setImageResource(R.drawable.icon_close);
		btn_close.setOnClickListener(new QueryCloseClickListener(this));
	}

	/**
	 * Inflates the settings panel, hides its list, and sets both switch rows from the values
	 * stored in HuangLiCache. flagOne and flagTwo are set to match the icons, so the first click
	 * in onClick flips the stored value. Both rows send clicks to this activity's onClick, which
	 * tells them apart by view id.
	 */
	final View createSharePanel() {
		View v = LayoutInflater.from(HuangLiQuery.this).inflate(
				R.layout.huang_listitem, null);
		ListView lv = (ListView) v.findViewById(R.id.huangli_footer);
		lv.setAdapter(new HuangLiListAdapter(HuangLiQuery.this,
				HuangLiQuery.this));
		// The adapter is set but its list is hidden at once; only the two switch rows show when
		// the panel first appears.
		lv.setVisibility(View.GONE);

		// 按保存的开关状态初始化两个勾选框
		HuangLiCache about_hl = new HuangLiCache(HuangLiQuery.this);
		LinearLayout jilu = (LinearLayout) v.findViewById(R.id.jilu);
		jilu.setOnClickListener(HuangLiQuery.this);
		// Each row has its own child with id imageView1, so the lookup is made on the row, not on
		// the whole panel.
		ImageView img1 = (ImageView) jilu.findViewById(R.id.imageView1);
		if (about_hl.isRecordOn()) {
			img1.setBackgroundResource(R.drawable.check_on);
			flagOne = true;
		} else {
			img1.setBackgroundResource(R.drawable.check_off);
			flagOne = false;
		}

		LinearLayout notification_hl = (LinearLayout) v
				.findViewById(R.id.notification_huangli);
		notification_hl.setOnClickListener(HuangLiQuery.this);
		ImageView img2 = (ImageView) notification_hl
				.findViewById(R.id.imageView1);
		if (about_hl.isNotificationOn()) {
			img2.setBackgroundResource(R.drawable.check_on);
			flagTwo = true;
		} else {
			img2.setBackgroundResource(R.drawable.check_off);
			flagTwo = false;
		}
		return v;
	}

    /**
     * Appends a phrase for every almanac term found in the keyword, in the wording chosen
     * by queryType, then fills the result labels with it and the clash and direction texts.
     */
    private void buildResultText() {

        // Only styles 1, 2 and 3 have branches, so for queryType 0 nothing is appended anywhere in
        // this method and the text ends as 无. Each term adds its phrase once, followed by a
        // period, however many times the term appears in keyword.
        if (keyword.toString().contains("出行")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "出差或旅行" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "远离电脑N天" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "提着包包出远门" + '.';
            }
        } else {
            // The else arms assign the text to itself and leave it as it was.
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // With queryType 1 and keyword "出行.安葬." the first two blocks give "出差或旅行.举行参加葬礼.". The
        // blocks always run in this fixed order, not in the order the terms appear in keyword.
        if (keyword.toString().contains("安葬")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "举行参加葬礼" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "送葬" + '.';
            else if (queryType == 3)
                pendingLunarInfo = pendingLunarInfo + "参加禁萌的葬礼" + '.';
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("祈福")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜一拜神明" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "求佛祖保佑" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "求魔仙女王保佑" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("动土")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "动土" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "搭环境、建数据库" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "大声宣布新计划" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("安床")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "调整床铺的位置" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "换个地方睡觉" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "重新布置闺房" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // Each test is String.contains, so a term found anywhere inside keyword counts, whether or
        // not it stands between periods.
        if (keyword.toString().contains("纳采")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "收受聘礼" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "上门去送聘礼" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "接受王子的订婚礼" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("移徙")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "搬家" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "自己或服务器搬家" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "搬到新的城堡住" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 破土 adds a phrase only for type 1; types 2 and 3 leave the text as it was.
        if (keyword.toString().contains("破土")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "破土动工" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // For 解除 each style has its own wording: 家里大扫除 for type 1, 大扫除 for type 2, 打扫卫生咯 for type
        // 3.
        if (keyword.toString().contains("解除")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "家里大扫除" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "大扫除" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "打扫卫生咯" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("入宅")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "入住新房" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "新IDC迁入" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "入住的新闺房" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("修造")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "装修修缮" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "优化程序" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "设计我的小屋" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("栽种")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "栽种绿植" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "找一盆绿植放桌边" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "养盆花花草草" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开市")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "开张营业" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "程序正式上线公测" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "宣布我开工了" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("订盟")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "订婚仪式" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去订婚" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去订婚" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // For type 3, 拆卸 appends a tab character with no period; 挂匾 does the same further down.
        if (keyword.toString().contains("拆卸")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拆卸物品" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "拆卸电脑" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "\t";
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("立券")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "签订合同" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "签项目合同" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "订下约定呢" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("交易")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "交易买卖" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "按合同交易" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "买东西付款" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("求嗣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "祈求生子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "拜一拜求怀孕" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "求女神赐予我宝宝" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // The type 1 phrase itself contains periods, so 纳财 adds three dot-separated parts:
        // "买房.进货.收账.".
        if (keyword.toString().contains("纳财")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "买房.进货.收账" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去要账" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "增加财产" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("赴任")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "走马上任" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "升官就职" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "当领导变老了" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // For type 3, 安门 appends a single space and no period.
        if (keyword.toString().contains("安门")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "安装防盗门" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "配置防火墙" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + " ";

            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;

        }
        // For type 3, 挂匾 appends a tab and no period, like 拆卸 above.
        if (keyword.toString().contains("挂匾")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "挂匾挂招牌" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "程序写注释签名" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "\t";
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("斋醮")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "斋戒不食" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "禁食" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "饿一天肚子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("进人口")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "领养收养子女" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "收养干儿子" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "收养宝宝" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 掘井开渠 must appear as one unbroken four-character run in keyword. buildAdvice tests 掘井 and
        // 开渠 separately instead.
        if (keyword.toString().contains("掘井开渠")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "做重体力劳作" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "干重体力活" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "体力劳动" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("塑绘")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "描画绘画" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "在白板上画架构" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "画纯情漫画" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("裁衣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "做衣服裁布料" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "改裤腰" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "做一件花裙子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // With queryType 3 and keyword "嫁娶." this block alone adds "去嫁人了.", so the final text is
        // "去嫁人了.".
        if (keyword.toString().contains("嫁娶")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "结婚" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "结婚大喜" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去嫁人了" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("沐浴")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "洗澡" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "搓澡蒸桑拿" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "做SPR" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("剃头")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "理发" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去剃头" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "做新发型修头发帘" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("整手足甲")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修剪指甲" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "剪指甲" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "美甲" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("分居")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "分居分家" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "分居不过了" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "离家出走" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("求财")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜财神求财" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "申请项目款" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "求多多的零花钱" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("酝酿")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "自制家酿" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "积累技术知识" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "DIY果汁" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("纳畜")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "养猫养狗" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "领养一个电子宠物" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "收养宠物" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("畋猎")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "打猎" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "玩FPS射击游戏" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "捕杀小强" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("归宁")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "回娘家" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去岳母家" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去找妈咪" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 开厕 adds a phrase only for type 1, and 普渡 below behaves the same.
        if (keyword.toString().contains("开厕")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "启用卫生间" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("普渡")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "超度亡灵(限佛教专业)" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("经络")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "维修安装机械" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "重装系统" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "修理我的玩具" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("谢土")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "庆祝落成典礼" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "完成项目庆功" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "吃庆功宴" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("习艺")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "学新技能" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "尝试新编程语言" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "学习新知识" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("补垣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修补室内墙" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "修防火墙" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "修补密友的关系" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("作灶")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "安置新炉灶" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "买新设备" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "换一家快餐厅" + '.';
            }

        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("词讼")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "上法庭打官司" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "告状" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "打官司" + '.';
            }

        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("竖柱")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "支起立柱" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 上梁 is tested twice. This first test leaves the text unchanged for every type; the later
        // 上梁 block adds 盖房时做好主梁 for type 1, after the 坏垣 phrase.
        if (keyword.toString().contains("上梁")) {
            if (queryType == 1)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 冠笄 is tested twice. This first test adds nothing; the later block adds a phrase for
        // every fun style.
        if (keyword.toString().contains("冠笄")) {
            if (queryType == 1)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("修坟")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "扫墓" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "探望逝者" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "探望逝者" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("移柩")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "迁移棺椁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("纳婿")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "迎接女婿上门" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "迎接女婿" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "迎接女婿" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("放水")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "鱼塘鱼缸换水" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "鱼缸换水" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "鱼缸换水" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 余事勿取 adds a sentence in every fun style. Types 2 and 3 share the same wording.
        if (keyword.toString().contains("余事勿取")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "除今天宜做的事情以外都不要去做" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "不能做适宜以外的事情" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "不能做适宜以外的事情" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }

        if (keyword.toString().contains("破屋")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拆除旧房子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "离开老房子" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "抛弃老房子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("求医")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "去医院看病" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去医院看病" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "找帅医师看病" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("治病")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "吃药治病" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "吃药治病" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "吃大把的药片" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//治病
        if (keyword.toString().contains("坏垣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拆除围墙" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // This second 上梁 test is the one that adds text, and only for type 1. Its phrase lands
        // after the 坏垣 phrase, not at the position of the first 上梁 test.
        if (keyword.toString().contains("上梁"))//上梁
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房时做好主梁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开仓")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "打开仓库" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "展示我的私藏" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "打开我的衣柜" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("出货财")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "卖出股票和资产" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "变卖资产和股票" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "卖出股票和私藏品" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//出货财
        if (keyword.toString().contains("造屋")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "盖房子" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "给芭比娃娃盖房子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 造船 adds a phrase for types 1 and 2 only; type 3 leaves the text as it was.
        if (keyword.toString().contains("造船")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "造船" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "造船" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造车器")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "制作车辆" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("探病")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "探望病患" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去医院探望病人" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去医院探望病人" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("成服")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "穿戴孝服" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "戴孝" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "戴孝" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("起基")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房的第一次挖土" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("作梁")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "砍伐树木做梁木" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//作梁
        if (keyword.toString().contains("伐木"))//伐木
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "砍伐树木" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("启攒")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "收拾遗骨" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("祭祀")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "举办祭祀祖先仪式" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("入殓")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "将遗体入棺" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // This second 冠笄 test adds the phrase: 成年仪式 for type 1 and 参加成人典礼 for types 2 and 3.
        if (keyword.toString().contains("冠笄")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "成年仪式" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "参加成人典礼" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "参加成人典礼" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//冠笄
        if (keyword.toString().contains("除服"))//除服
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "脱掉孝服孝衣" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "脱掉孝服孝衣" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "脱掉孝服孝衣" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("会亲友"))//会亲友
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜访亲友" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "到亲戚朋友家玩" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去找好闺蜜" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//会亲友
        if (keyword.toString().contains("安香"))//安香
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜佛上香" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "拜佛上香" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "拜佛上香" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("结网")) {
            if (queryType == 1)//结网
                pendingLunarInfo = pendingLunarInfo + "编织渔网" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("出火")) {
            if (queryType == 1)//出火
                pendingLunarInfo = pendingLunarInfo + "生火做饭" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "开火做饭" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "点火做饭" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // Same pattern as the blocks above, only with braces on every branch.
        if (keyword.toString().contains("置产")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "购置产业" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = pendingLunarInfo + "买房买地" + '.';
            } else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "为自己填房产" + '.';

            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("针灸")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "中医针灸" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = pendingLunarInfo + "去看中医扎针" + '.';
            } else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去做美容针灸" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开池")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "开凿水池水库" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = "" + pendingLunarInfo;
            } else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("牧养")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "放牧牲畜" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = pendingLunarInfo + "遛狗" + '.';
            } else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "带着狗狗散步" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//牧养
        if (keyword.toString().contains("立碑"))//立碑
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "竖起石碑" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("塞穴")) {
            if (queryType == 1)//塞穴
                pendingLunarInfo = pendingLunarInfo + "补墙 补洞" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("合帐")) {
            if (queryType == 1)//合帐
                pendingLunarInfo = pendingLunarInfo + "制作蚊帐" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造畜稠栖")) {
            if (queryType == 1)//造畜稠栖
                pendingLunarInfo = pendingLunarInfo + "搭设牲畜的笼子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("修饰垣墙")) {
            if (queryType == 1)//修饰垣墙
                pendingLunarInfo = pendingLunarInfo + "修造院墙" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开光")) {
            if (queryType == 1)//开光
                pendingLunarInfo = pendingLunarInfo + "给法器接引灵性" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去庙里买法器" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去寺庙求开光宝物" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 安机械 adds nothing for any type.
        if (keyword.toString().contains("安机械"))//安机械
        {
            if (queryType == 1)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("平治道涂"))//平治道涂
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "平整道路" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 诸事不宜 adds a whole-day warning in every fun style, at this point of the order.
        if (keyword.toString().contains("诸事不宜"))//诸事不宜
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "今日一切不顺利" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "今天不顺利" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "今天都不顺利" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造庙")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修建庙宇" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("筑堤")) {
            if (queryType == 1)//筑堤
                pendingLunarInfo = pendingLunarInfo + "修建堤坝" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("行丧")) {
            if (queryType == 1)//行丧
                pendingLunarInfo = pendingLunarInfo + "举办丧事" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("教牛马")) {
            if (queryType == 1)//教牛马
                pendingLunarInfo = pendingLunarInfo + "训练家畜" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "教猫狗学新招数" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "教宠物乖乖" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开生坟"))//开生坟
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "挖掘新坟墓" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("安碓")) {
            if (queryType == 1)//安碓
                pendingLunarInfo = pendingLunarInfo + "安放舂米的工具" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("取渔"))//取渔
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "侵夺占取" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("酬神")) {
            if (queryType == 1)//酬神
                pendingLunarInfo = pendingLunarInfo + "祭谢神灵" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "感谢神灵" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "感谢魔仙女王" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造桥"))//造桥
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修建桥梁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("合寿木")) {
            if (queryType == 1)//合寿木
                pendingLunarInfo = pendingLunarInfo + "购买墓地" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "买墓地" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "买墓地" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("定磉"))//定磉
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房时决定房屋的方向" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("架马"))//架马
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "同上梁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // 断蚁 is the last term; only type 1 gets a phrase for it.
        if (keyword.toString().contains("断蚁")) {
            if (queryType == 1)//断蚁
                pendingLunarInfo = pendingLunarInfo + "灭白蚁灭虫" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // System.out output on Android goes to the system log, so each build prints the finished
        // phrase text there.
        System.out.println("yitext is >>>>>" + pendingLunarInfo);
        // An empty result, which is what queryType 0 always produces, is shown as 无.
        if (pendingLunarInfo != null && pendingLunarInfo.equals("")) {
            pendingLunarInfo = "无";
        }

        // The same phrase text goes to pengZuLabel, xiShenLabel and yiJiLabel. The clash and
        // direction lines below likewise come in three wordings, one per label set.
        pengZuLabel.setText(pendingLunarInfo);
        // getChongText() must hold at least three characters and getShaText() at least one,
        // because substring(3) and substring(1) throw StringIndexOutOfBoundsException on shorter
        // text. The first three and the first one characters are dropped, and the rest is placed
        // inside each style's sentence.
        String chongString = "冲: 生肖和属" + almanac.getChongText().substring(3) + "的人相冲";
        clashTextView.setText(chongString);
        caiShenLabel.setText("煞: 不能去" + almanac.getShaText().substring(1) + "方向");
        xiShenLabel.setText(pendingLunarInfo);
        avoidContactView.setText("冲: 避免和属" + almanac.getChongText().substring(3) + "的人接触");
        avoidDirectionView.setText("煞: 不能去" + almanac.getShaText().substring(1) + "的方向");
        yiJiLabel.setText(pendingLunarInfo);
        noSeeClashView.setText("冲: 不能见属" + almanac.getChongText().substring(3) + "的人");
        neverGoView.setText("煞: 千万不要去" + almanac.getShaText().substring(1) + "边");

    }



	/** Builds a playful suggestion for each almanac activity of the day, worded per query type. */
	private void buildAdvice() {
		// Tests a fixed list of terms against almanac.getActivities(), not keyword, and appends
		// the phrase for queryType. queryType 0 matches no branch, so its text becomes 无.
		// refreshAlmanac clears adviceText before each call, since every step here only adds.
		if (almanac.getActivities().toString().contains("出行")) {
			if (queryType == 1) {
				adviceText += "出差或旅行.";
			} else if (queryType == 2) {
				adviceText += "远离电脑N天.";
			} else if (queryType == 3) {
				adviceText += "提着包包出远门.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安葬")) {
			if (queryType == 1) {
				adviceText += "举行参加葬礼.";
			} else if (queryType == 2) {
				adviceText += "送葬.";
			} else if (queryType == 3) {
				adviceText += "参加禁萌的葬礼.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("祈福")) {
			if (queryType == 1) {
				adviceText += "拜一拜神明.";
			} else if (queryType == 2) {
				adviceText += "求佛祖保佑.";
			} else if (queryType == 3) {
				adviceText += "求魔仙女王保佑.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("动土")) {
			if (queryType == 1) {
				adviceText += "动土.";
			} else if (queryType == 2) {
				// Here the type 2 phrase uses periods, while buildResultText's 动土 phrase joins the
				// same two parts with 、, so the two texts differ for the same term.
				adviceText += "搭环境.建数据库.";
			} else if (queryType == 3) {
				adviceText += "大声宣布新计划.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安床")) {
			if (queryType == 1) {
				adviceText += "调整床铺的位置.";
			} else if (queryType == 2) {
				adviceText += "换个地方睡觉.";
			} else if (queryType == 3) {
				adviceText += "重新布置闺房.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("纳采")) {
			if (queryType == 1) {
				adviceText += "收受聘礼.";
			} else if (queryType == 2) {
				adviceText += "上门去送聘礼.";
			} else if (queryType == 3) {
				adviceText += "接受王子的订婚礼.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("移徙")) {
			if (queryType == 1) {
				adviceText += "搬家.";
			} else if (queryType == 2) {
				adviceText += "自己或服务器搬家.";
			} else if (queryType == 3) {
				adviceText += "搬到新的城堡住.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("破土")) {
			if (queryType == 1) {
				adviceText += "破土动工.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// The 解除 block has no else arm; the other else arms add an empty string, so the result is
		// the same.
		if (almanac.getActivities().toString().contains("解除")) {
			if (queryType == 1) {
				adviceText += "家里大扫除.";
			} else if (queryType == 2) {
				adviceText += "大扫除.";
			} else if (queryType == 3) {
				adviceText += "打扫卫生咯.";
			}
		}

		if (almanac.getActivities().toString().contains("入宅")) {
			if (queryType == 1) {
				adviceText += "入住新房.";
			} else if (queryType == 2) {
				adviceText += "新IDC迁入.";
			} else if (queryType == 3) {
				adviceText += "入住的新闺房.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("修造")) {
			if (queryType == 1) {
				adviceText += "装修修缮.";
			} else if (queryType == 2) {
				adviceText += "优化程序.";
			} else if (queryType == 3) {
				adviceText += "设计我的小屋.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("栽种")) {
			if (queryType == 1) {
				adviceText += "栽种绿植.";
			} else if (queryType == 2) {
				adviceText += "找一盆绿植放桌边.";
			} else if (queryType == 3) {
				adviceText += "养盆花花草草.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开市")) {
			if (queryType == 1) {
				adviceText += "开张营业.";
			} else if (queryType == 2) {
				adviceText += "程序正式上线公测.";
			} else if (queryType == 3) {
				adviceText += "宣布我开工了.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("订盟")) {
			if (queryType == 1) {
				adviceText += "订婚仪式.";
			} else if (queryType == 2) {
				adviceText += "去订婚.";
			} else if (queryType == 3) {
				adviceText += "去订婚.";
			}
		} else {
			adviceText += "";
		}
		// For type 3, 拆卸 appends a tab and no period, as in buildResultText.
		if (almanac.getActivities().toString().contains("拆卸")) {
			if (queryType == 1) {
				adviceText += "拆卸物品.";
			} else if (queryType == 2) {
				adviceText += "拆卸电脑.";
			} else if (queryType == 3) {
				adviceText += "\t";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("立券")) {
			if (queryType == 1) {
				adviceText += "签订合同.";
			} else if (queryType == 2) {
				adviceText += "签项目合同.";
			} else if (queryType == 3) {
				adviceText += "订下约定呢.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("交易")) {
			if (queryType == 1) {
				adviceText += "交易买卖.";
			} else if (queryType == 2) {
				adviceText += "按合同交易.";
			} else if (queryType == 3) {
				adviceText += "买东西付款.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("求嗣")) {
			if (queryType == 1) {
				adviceText += "祈求生子.";
			} else if (queryType == 2) {
				adviceText += "拜一拜求怀孕.";
			} else if (queryType == 3) {
				adviceText += "求女神赐予我宝宝.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("纳财")) {
			if (queryType == 1) {
				adviceText += "买房.进货.收账.";
			} else if (queryType == 2) {
				adviceText += "去要账.";
			} else if (queryType == 3) {
				adviceText += "增加财产.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("赴任")) {
			if (queryType == 1) {
				adviceText += "走马上任.";
			} else if (queryType == 2) {
				adviceText += "升官就职.";
			} else if (queryType == 3) {
				adviceText += "当领导变老了.";
			}
		} else {
			adviceText += "";
		}

		// For type 3, 安门 appends a single space and no period.
		if (almanac.getActivities().toString().contains("安门")) {
			if (queryType == 1) {
				adviceText += "安装防盗门.";
			} else if (queryType == 2) {
				adviceText += "配置防火墙.";
			} else if (queryType == 3) {
				adviceText += " ";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("挂匾")) {
			if (queryType == 1) {
				adviceText += "挂匾挂招牌.";
			} else if (queryType == 2) {
				adviceText += "程序写注释签名.";
			} else if (queryType == 3) {
				adviceText += "\t";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("斋醮")) {
			if (queryType == 1) {
				adviceText += "斋戒不食.";
			} else if (queryType == 2) {
				adviceText += "禁食.";
			} else if (queryType == 3) {
				adviceText += "饿一天肚子.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("进人口")) {
			if (queryType == 1) {
				adviceText += "领养收养子女.";
			} else if (queryType == 2) {
				adviceText += "收养干儿子.";
			} else if (queryType == 3) {
				adviceText += "收养宝宝.";
			}
		} else {
			adviceText += "";
		}
		// 掘井 and 开渠 are tested separately here, and the 开渠 block adds nothing for any type, so an
		// activity list holding 掘井开渠 gets exactly one phrase, from the 掘井 block.
		if (almanac.getActivities().toString().contains("掘井")) {
			if (queryType == 1) {
				adviceText += "做重体力劳作.";
			} else if (queryType == 2) {
				adviceText += "干重体力活.";
			} else if (queryType == 3) {
				adviceText += "体力劳动.";
			}
		} else {
			adviceText += "";
		}

		// 开渠 matches but every branch adds an empty string.
		if (almanac.getActivities().toString().contains("开渠")) {
			if (queryType == 1) {
				adviceText += "";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("塑绘")) {
			if (queryType == 1) {
				adviceText += "描画绘画.";
			} else if (queryType == 2) {
				adviceText += "在白板上画架构.";
			} else if (queryType == 3) {
				adviceText += "画纯情漫画.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("裁衣")) {
			if (queryType == 1) {
				adviceText += "做衣服裁布料.";
			} else if (queryType == 2) {
				adviceText += "改裤腰.";
			} else if (queryType == 3) {
				adviceText += "做一件花裙子.";
			}
		} else {
			adviceText += "";
		}

		// With queryType 2 and activities "嫁娶.沐浴." this block and the next give "结婚大喜.搓澡蒸桑拿.".
		// Terms earlier in this list always come first in the result.
		if (almanac.getActivities().toString().contains("嫁娶")) {
			if (queryType == 1) {
				adviceText += "结婚.";
			} else if (queryType == 2) {
				adviceText += "结婚大喜.";
			} else if (queryType == 3) {
				adviceText += "去嫁人了.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("沐浴")) {
			if (queryType == 1) {
				adviceText += "洗澡.";
			} else if (queryType == 2) {
				adviceText += "搓澡蒸桑拿.";
			} else if (queryType == 3) {
				adviceText += "做SPR.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("剃头")) {
			if (queryType == 1) {
				adviceText += "理发.";
			} else if (queryType == 2) {
				adviceText += "去剃头.";
			} else if (queryType == 3) {
				adviceText += "做新发型修头发帘.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("整手足甲")) {
			if (queryType == 1) {
				adviceText += "修剪指甲.";
			} else if (queryType == 2) {
				adviceText += "剪指甲.";
			} else if (queryType == 3) {
				adviceText += "美甲.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("分居")) {
			if (queryType == 1) {
				adviceText += "分居分家.";
			} else if (queryType == 2) {
				adviceText += "分居不过了.";
			} else if (queryType == 3) {
				adviceText += "离家出走.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("求财")) {
			if (queryType == 1) {
				adviceText += "拜财神求财.";
			} else if (queryType == 2) {
				adviceText += "申请项目款.";
			} else if (queryType == 3) {
				adviceText += "求多多的零花钱.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("酝酿")) {
			if (queryType == 1) {
				adviceText += "自制家酿.";
			} else if (queryType == 2) {
				adviceText += "积累技术知识.";
			} else if (queryType == 3) {
				adviceText += "DIY果汁.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("纳畜")) {
			if (queryType == 1) {
				adviceText += "养猫养狗.";
			} else if (queryType == 2) {
				adviceText += "领养一个电子宠物.";
			} else if (queryType == 3) {
				adviceText += "收养宠物.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("畋猎")) {
			if (queryType == 1) {
				adviceText += "打猎.";
			} else if (queryType == 2) {
				adviceText += "玩FPS射击游戏.";
			} else if (queryType == 3) {
				adviceText += "捕杀小强.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("归宁")) {
			if (queryType == 1) {
				adviceText += "回娘家.";
			} else if (queryType == 2) {
				adviceText += "去岳母家.";
			} else if (queryType == 3) {
				adviceText += "去找妈咪.";
			}
		} else {
			adviceText += "";
		}
		// 开厕 adds a phrase only for type 1, and the 普渡 block below does the same.
		if (almanac.getActivities().toString().contains("开厕")) {
			if (queryType == 1) {
				adviceText += "启用卫生间.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("普渡")) {
			if (queryType == 1) {
				adviceText += "超度亡灵(限佛教专业).";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("经络")) {
			if (queryType == 1) {
				adviceText += "维修安装机械.";
			} else if (queryType == 2) {
				adviceText += "重装系统.";
			} else if (queryType == 3) {
				adviceText += "修理我的玩具.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("谢土")) {
			if (queryType == 1) {
				adviceText += "庆祝落成典礼.";
			} else if (queryType == 2) {
				adviceText += "完成项目庆功.";
			} else if (queryType == 3) {
				adviceText += "吃庆功宴.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("习艺")) {
			if (queryType == 1) {
				adviceText += "学新技能.";
			} else if (queryType == 2) {
				adviceText += "尝试新编程语言.";
			} else if (queryType == 3) {
				adviceText += "学习新知识.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("补垣")) {
			if (queryType == 1) {
				adviceText += "修补室内墙.";
			} else if (queryType == 2) {
				adviceText += "修防火墙.";
			} else if (queryType == 3) {
				adviceText += "修补密友的关系.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("作灶")) {
			if (queryType == 1) {
				adviceText += "安置新炉灶.";
			} else if (queryType == 2) {
				adviceText += "买新设备.";
			} else if (queryType == 3) {
				adviceText += "换一家快餐厅.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("词讼")) {
			if (queryType == 1) {
				adviceText += "上法庭打官司.";
			} else if (queryType == 2) {
				adviceText += "告状.";
			} else if (queryType == 3) {
				adviceText += "打官司.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("竖柱")) {
			if (queryType == 1) {
				adviceText += "支起立柱.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		// 上梁 is tested twice here as well. This first block adds nothing; the later one adds
		// 盖房时做好主梁 for type 1.
		if (almanac.getActivities().toString().contains("上梁")) {
			if (queryType == 1) {
				adviceText += "";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("冠笄")) {
			if (queryType == 1) {
				adviceText += "";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("修坟")) {
			if (queryType == 1) {
				adviceText += "扫墓.";
			} else if (queryType == 2) {
				adviceText += "探望逝者.";
			} else if (queryType == 3) {
				adviceText += "探望逝者.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("移柩")) {
			if (queryType == 1) {
				adviceText += "迁移棺椁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("纳婿")) {
			if (queryType == 1) {
				adviceText += "迎接女婿上门.";
			} else if (queryType == 2) {
				adviceText += "迎接女婿.";
			} else if (queryType == 3) {
				adviceText += "迎接女婿.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("放水")) {
			if (queryType == 1) {
				adviceText += "鱼塘鱼缸换水.";
			} else if (queryType == 2) {
				adviceText += "鱼缸换水.";
			} else if (queryType == 3) {
				adviceText += "鱼缸换水.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("余事勿取")) {
			if (queryType == 1) {
				adviceText += "除今天宜做的事情以外都不要去做.";
			} else if (queryType == 2) {
				adviceText += "不能做适宜以外的事情.";
			} else if (queryType == 3) {
				adviceText += "不能做适宜以外的事情.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("破屋")) {
			if (queryType == 1) {
				adviceText += "拆除旧房子.";
			} else if (queryType == 2) {
				adviceText += "离开老房子.";
			} else if (queryType == 3) {
				adviceText += "抛弃老房子.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("求医")) {
			if (queryType == 1) {
				adviceText += "去医院看病.";
			} else if (queryType == 2) {
				adviceText += "去医院看病.";
			} else if (queryType == 3) {
				adviceText += "找帅医师看病.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("治病")) {
			if (queryType == 1) {
				adviceText += "吃药治病.";
			} else if (queryType == 2) {
				adviceText += "吃药治病.";
			} else if (queryType == 3) {
				adviceText += "吃大把的药片.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("坏垣")) {
			if (queryType == 1) {
				adviceText += "拆除围墙.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		// This second 上梁 test adds the type 1 phrase, placed after the 坏垣 phrase.
		if (almanac.getActivities().toString().contains("上梁")) {
			if (queryType == 1) {
				adviceText += "盖房时做好主梁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("开仓")) {
			if (queryType == 1) {
				adviceText += "打开仓库.";
			} else if (queryType == 2) {
				adviceText += "展示我的私藏.";
			} else if (queryType == 3) {
				adviceText += "打开我的衣柜.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("出货财")) {
			if (queryType == 1) {
				adviceText += "卖出股票和资产.";
			} else if (queryType == 2) {
				adviceText += "变卖资产和股票.";
			} else if (queryType == 3) {
				adviceText += "卖出股票和私藏品.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造屋")) {
			if (queryType == 1) {
				adviceText += "盖房子.";
			} else if (queryType == 2) {
				adviceText += "盖房子.";
			} else if (queryType == 3) {
				adviceText += "给芭比娃娃盖房子.";
			}
		} else {
			adviceText += "";
		}

		// 造船 adds a phrase for types 1 and 2; type 3 gets an empty string.
		if (almanac.getActivities().toString().contains("造船")) {
			if (queryType == 1) {
				adviceText += "造船.";
			} else if (queryType == 2) {
				adviceText += "造船.";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造车器")) {
			if (queryType == 1) {
				adviceText += "制作车辆.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("探病")) {
			if (queryType == 1) {
				adviceText += "探望病患.";
			} else if (queryType == 2) {
				adviceText += "去医院探望病人.";
			} else if (queryType == 3) {
				adviceText += "去医院探望病人.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("成服")) {
			if (queryType == 1) {
				adviceText += "穿戴孝服.";
			} else if (queryType == 2) {
				adviceText += "戴孝.";
			} else if (queryType == 3) {
				adviceText += "戴孝.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("起基")) {
			if (queryType == 1) {
				adviceText += "盖房的第一次挖土.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("作梁")) {
			if (queryType == 1) {
				adviceText += "砍伐树木做梁木.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("伐木")) {
			if (queryType == 1) {
				adviceText += "砍伐树木.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("启攒")) {
			if (queryType == 1) {
				adviceText += "收拾遗骨.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("祭祀")) {
			if (queryType == 1) {
				adviceText += "举办祭祀祖先仪式.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("入殓")) {
			if (queryType == 1) {
				adviceText += "将遗体入棺.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// This second 冠笄 test adds the phrase; the first added nothing for any type.
		if (almanac.getActivities().toString().contains("冠笄")) {
			if (queryType == 1) {
				adviceText += "成年仪式.";
			} else if (queryType == 2) {
				adviceText += "参加成人典礼.";
			} else if (queryType == 3) {
				adviceText += "参加成人典礼.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("除服")) {
			if (queryType == 1) {
				adviceText += "脱掉孝服孝衣.";
			} else if (queryType == 2) {
				adviceText += "脱掉孝服孝衣.";
			} else if (queryType == 3) {
				adviceText += "脱掉孝服孝衣.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("会亲友")) {
			if (queryType == 1) {
				adviceText += "拜访亲友.";
			} else if (queryType == 2) {
				adviceText += "到亲戚朋友家玩.";
			} else if (queryType == 3) {
				adviceText += "去找好闺蜜.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安香")) {
			if (queryType == 1) {
				adviceText += "拜佛上香.";
			} else if (queryType == 2) {
				adviceText += "拜佛上香.";
			} else if (queryType == 3) {
				adviceText += "拜佛上香.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("结网")) {
			if (queryType == 1) {
				adviceText += "编织渔网.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("出火")) {
			if (queryType == 1) {
				adviceText += "生火做饭.";
			} else if (queryType == 2) {
				adviceText += "开火做饭.";
			} else if (queryType == 3) {
				adviceText += "点火做饭.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("置产")) {
			if (queryType == 1) {
				adviceText += "购置产业.";
			} else if (queryType == 2) {
				adviceText += "买房买地.";
			} else if (queryType == 3) {
				adviceText += "为自己填房产.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("针灸")) {
			if (queryType == 1) {
				adviceText += "中医针灸.";
			} else if (queryType == 2) {
				adviceText += "去看中医扎针.";
			} else if (queryType == 3) {
				adviceText += "去做美容针灸.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开池")) {
			if (queryType == 1) {
				adviceText += "开凿水池水库.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("牧养")) {
			if (queryType == 1) {
				adviceText += "放牧牲畜.";
			} else if (queryType == 2) {
				adviceText += "遛狗.";
			} else if (queryType == 3) {
				adviceText += "带着狗狗散步.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("立碑")) {
			if (queryType == 1) {
				adviceText += "竖起石碑.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("塞穴")) {
			if (queryType == 1) {
				adviceText += "补墙 补洞.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("合帐")) {
			if (queryType == 1) {
				adviceText += "制作蚊帐.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造畜稠栖")) {
			if (queryType == 1) {
				adviceText += "搭设牲畜的笼子.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("修饰垣墙")) {
			if (queryType == 1) {
				adviceText += "修造院墙.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开光")) {
			if (queryType == 1) {
				adviceText += "给法器接引灵性.";
			} else if (queryType == 2) {
				adviceText += "去庙里买法器.";
			} else if (queryType == 3) {
				adviceText += "去寺庙求开光宝物.";
			}
		} else {
			adviceText += "";
		}
		// 安机械 adds nothing for any type.
		if (almanac.getActivities().toString().contains("安机械")) {
			if (queryType == 1) {
				adviceText += "";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("平治道涂")) {
			if (queryType == 1) {
				adviceText += "平整道路.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("诸事不宜")) {
			if (queryType == 1) {
				adviceText += "今日一切不顺利.";
			} else if (queryType == 2) {
				adviceText += "今天不顺利.";
			} else if (queryType == 3) {
				adviceText += "今天都不顺利.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造庙")) {
			if (queryType == 1) {
				adviceText += "修建庙宇.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("筑堤")) {
			if (queryType == 1) {
				adviceText += "修建堤坝.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("行丧")) {
			if (queryType == 1) {
				adviceText += "举办丧事.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("教牛马")) {
			if (queryType == 1) {
				adviceText += "训练家畜.";
			} else if (queryType == 2) {
				adviceText += "教猫狗学新招数.";
			} else if (queryType == 3) {
				adviceText += "教宠物乖乖.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开生坟")) {
			if (queryType == 1) {
				adviceText += "挖掘新坟墓.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安碓")) {
			if (queryType == 1) {
				adviceText += "安放舂米的工具.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("取渔")) {
			if (queryType == 1) {
				adviceText += "侵夺占取.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("酬神")) {
			if (queryType == 1) {
				adviceText += "祭谢神灵.";
			} else if (queryType == 2) {
				adviceText += "感谢神灵.";
			} else if (queryType == 3) {
				adviceText += "感谢魔仙女王.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造桥")) {
			if (queryType == 1) {
				adviceText += "修建桥梁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("合寿木")) {
			if (queryType == 1) {
				adviceText += "购买墓地.";
			} else if (queryType == 2) {
				adviceText += "买墓地.";
			} else if (queryType == 3) {
				adviceText += "买墓地.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("定磉")) {
			if (queryType == 1) {
				adviceText += "盖房时决定房屋的方向.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("架马")) {
			if (queryType == 1) {
				adviceText += "同上梁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// 断蚁 is the last term; only type 1 gets a phrase for it.
		if (almanac.getActivities().toString().contains("断蚁")) {
			if (queryType == 1) {
				adviceText += "灭白蚁灭虫.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// An empty result becomes 无, so the three labels are not left blank.
		if (adviceText != null && adviceText.equals("")) {
			adviceText = "无";
		}
		// The same advice text goes to three labels, in the same way buildResultText fills its
		// three.
		jiShenLabel.setText(adviceText);
		secondaryText.setText(adviceText);
		tertiaryText.setText(adviceText);
	}

	/**
	 * Rewrites the day's 胎神 text in plain words, for queryType 1 only. The first key in the chain
	 * that is found in the text is replaced and the rest of the text is kept, so text containing
	 * 占门厕外 gets 大门和厕所之外 in its place. For queryType 0, 2 and 3 a match leaves dataDirectory at
	 * what an earlier call stored; only text that matches no key sets 无, for every type.
	 */
	private void updateTaiShenText() {
		dbFilePath = almanac.getTaiShen();
		// The tests run in this order and stop at the first hit, so a text that holds two keys
		// gets only the earlier one replaced.
		if (dbFilePath.toString().contains("厨灶栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶栖外",
						"厨房灶台和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶床外", 
						"厨房灶台和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库碓外", 
						"储藏室石墨之外"); 
			} 
		} else if (dbFilePath.toString().contains("房床厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床厕外", 
						"卧床和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("房床碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床碓外", 
						"卧床和磨房之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门厕外", 
						"大门和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨炉外", 
						"磨房石墨和炉灶之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶门外", 
						"厨房灶台和大门之外"); 
			} 
		} else if (almanac.getTaiShen().toString().contains("占房床房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占房床房", 
						"卧室卧床"); 
			} 
		} else if (dbFilePath.toString().contains("占门碓房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门碓房", 
						"大门和石墨"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨厕房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨厕房", 
						"磨房石墨和厕所"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶炉房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶炉房", 
						"厨房灶台和炉灶"); 
			} 
		} else if (dbFilePath.toString().contains("占门床房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门床房", 
						"大门和卧床"); 
			} 
		} else if (dbFilePath.toString().contains("占碓磨房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占碓磨房", 
						"磨房石墨"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶厕房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶厕房", 
						"厨房灶台和厕所"); 
			} 
		} else if (dbFilePath.toString().contains("仓库炉房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库炉房", 
						"储藏室和炉灶"); 
			} 
		} else if (dbFilePath.toString().contains("房床门房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床门房", 
						"卧室大门"); 
			} 
		} else if (dbFilePath.toString().contains("门鸡栖房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("门鸡栖房", 
						"鸡窝门"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨床房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨床房", 
						"磨房石墨和卧床"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶碓房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶碓房", 
						"厨灶灶台和磨房"); 
			} 
		} else if (dbFilePath.toString().contains("仓库厕房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库厕房", 
						"储藏室和厕所"); 
			} 
		} else if (dbFilePath.toString().contains("房床炉房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床炉房", 
						"卧床和炉灶"); 
			} 
		} else if (dbFilePath.toString().contains("占大门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占大门外", 
						"院门之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门炉外", 
						"炉灶和大门之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨门外", 
						"磨房石墨门外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库床外", 
						"储藏室和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库栖外", 
						"储藏室和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("占房床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占房床外", 
						"卧室卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门碓外", 
						"磨房门之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨厕外", 
						"磨房石墨和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶炉外", 
						"厨房灶台炉灶之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库门外", 
						"储藏室门外"); 
			} 
		} else if (dbFilePath.toString().contains("房床栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床栖外", 
						"卧床和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门床外", 
						"大门和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("占碓磨外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占碓磨外", 
						"磨房石墨之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶厕外", 
						"厨房灶台和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库炉外", 
						"储藏室和炉灶之外"); 
			} 
		} else if (dbFilePath.toString().contains("房床门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床门外", 
						"卧室门外"); 
			} 
		} else if (dbFilePath.toString().contains("门鸡栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("门鸡栖外", 
						"鸡窝门外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨床外", 
						"磨房石墨和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶碓外", 
						"厨房灶台和磨房之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库厕外", 
						"储藏室和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨栖外", 
						"磨房石墨和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库门房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库门房", 
						"储藏室的大门"); 
			} 
		} else if (dbFilePath.toString().contains("房床栖房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床栖房", 
						"卧床和鸡窝"); 
			} 
		} else if (dbFilePath.toString().contains("占碓磨房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占碓磨房", 
						"磨房石墨"); 
			} 
		} else if (dbFilePath.toString().contains("仓库床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库床外", 
						"鸡窝门"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶碓房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶碓房", 
						"厨房灶台和石墨"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨厕外", 
						"磨房石墨和厕所之外"); 
			} 
		} else {
			// No key matched: 无 is shown whatever queryType is.
			dataDirectory = "无"; 
		}
		// 显示胎神方位
		fuShenLabel.setText("胎神: " + dataDirectory); 
	}

	/**
	 * Copies the bundled asset to databaseDirectoryPath plus databaseFileName in 1 KB chunks,
	 * creating the directory and an empty file first. prepareDatabase must have set
	 * databaseDirectoryPath before this runs.
	 */
	private void copyAssetToDatabase() throws IOException {
		String databasePath = databaseDirectoryPath + databaseFileName;
		File dir = new File(databaseDirectoryPath);
		if (!dir.exists())
			dir.mkdirs();
		File file = new File(databasePath);
		if (!file.exists())
			file.createNewFile();
		InputStream is = getAssets().open(assetFileName);
		FileOutputStream fos = new FileOutputStream(databasePath);
		int bytesRead = 0;
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the stream, which ends the loop. Exceptions from open,
		// read or write go up to prepareDatabase, which deletes the partial file.
		while ((bytesRead = is.read(buffer)) > 0) {
			fos.write(buffer, 0, bytesRead);
		}
		fos.flush();
		fos.close();
		is.close();
	}

	/**
	 * Hides the today button when the shown date equals the launch date held in initYear,
	 * initMonth and dayValue, and shows it otherwise. actionButton must already be bound to the
	 * current page.
	 */
	public void updateTodayButton() {
		if (this.currentYear == this.initYear
				&& this.currentMonth == this.initMonth
				&& this.currentDay == this.dayValue) {
			this.actionButton.setVisibility(View.GONE);
		} else {
			this.actionButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Compares the target with the shown date field by field, year, then month, then day, which
	 * orders dates the same way yyyyMMdd keys do. A later date uses the pushLeft animations and an
	 * earlier date the pushRight ones. An equal date adds no page and only refreshes the current
	 * one.
	 */
	public void changeDate(int targetYear, int targetMonth, int targetDay) {
		if (this.currentYear < targetYear
				|| (this.currentYear == targetYear && this.currentMonth < targetMonth)
				|| (this.currentYear == targetYear
						&& this.currentMonth == targetMonth && this.currentDay < targetDay)) {
			// The date fields are set before addStyledView, but the new page is filled only by
			// updateDayDisplay at the end, after the switch.
			this.currentYear = targetYear;
			this.currentMonth = targetMonth;
			this.currentDay = targetDay;
			this.addStyledView();
			viewSwitcher.setInAnimation(AnimationFactory.pushLeftIn());
			viewSwitcher.setOutAnimation(AnimationFactory.pushLeftOut());
			// showNext moves to the new page and removeViewAt(0) drops the old one, so the
			// switcher goes back to holding a single page.
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
		} else if (this.currentYear > targetYear
				|| (this.currentYear == targetYear && this.currentMonth > targetMonth)
				|| (this.currentYear == targetYear
						&& this.currentMonth == targetMonth && this.currentDay > targetDay)) {
			this.currentYear = targetYear;
			this.currentMonth = targetMonth;
			this.currentDay = targetDay;
			this.addStyledView();
			viewSwitcher.setInAnimation(AnimationFactory.pushRightIn());
			viewSwitcher.setOutAnimation(AnimationFactory.pushRightOut());
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
		}
		// Runs in every case, so even a call with an unchanged date reloads the record and updates
		// the today button.
		this.updateDayDisplay();
	}

	/**
	 * Writes the content of every entry to one file named Huangli under path; entry names are not
	 * used, so with several entries each overwrites the one before and the last entry's content
	 * remains. The directory is created when missing, each entry's streams are closed in a finally
	 * block, and the ZipFile is closed even when an entry fails.
	 */
	public void unzipHuangli(File file, String path) throws IOException {
		int BUFF_SIZE = 1024; // 缓冲区大小
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(file);
		try {
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = null;
				try {
					String str = path + File.separator + "Huangli";
					// Re-encodes the target path from ISO-8859-1 bytes as GB2312; a path made only
					// of ASCII characters comes out unchanged.
					str = new String(str.getBytes("8859_1"), "GB2312");
					File desFile = new File(str);
					if (!desFile.exists()) {
						File fileParentDir = desFile.getParentFile();
						if (!fileParentDir.exists()) {
							fileParentDir.mkdirs();
						}
						desFile.createNewFile();
					}
					// FileOutputStream truncates an existing file, so a Huangli file left by an
					// earlier run is overwritten, not appended to.
					out = new FileOutputStream(desFile);
					byte buffer[] = new byte[BUFF_SIZE];
					int realLength;
					while ((realLength = in.read(buffer)) > 0) {
						out.write(buffer, 0, realLength);
					}
				} finally {
					// The input stream is closed first, and the output only if it was opened, so a
					// failure while creating the file still releases the entry stream.
					in.close();
					if (out != null) {
						out.close();
					}
				}
			}
		} finally {
			zip.close();
		}
	}

	
	/**
	 * initData must run first. It loads the arrays, builds the header and the result list view,
	 * and sets the dates and the rule that initAdapters then shows and searches.
	 */
	public void setup() {
		initData();
		initAdapters();
	}

	/**
	 * Loads the rule arrays, sets both indices to the first rule, builds the result header, and
	 * sets today as both start and end of the search. The list view comes from the activity
	 * layout, so setContentView must already have run.
	 */
	public void initData() {

		details = this.getResources().getStringArray(R.array.taishen);
		leftItems = this.getResources().getStringArray(R.array.taishen_result);
		detailIndex = 0;
		pickerSubIndex = 0;
		ruleTitle = details[detailIndex];
		// Same split as updateSelection, which is called again below and gives the same values,
		// since both indices were just set to 0.
		ruleValue = leftItems[pickerSubIndex].split("：")[0];
		headerView = LayoutInflater.from(this).inflate(R.layout.result_header,
				null);

		infoList = (LinearLayoutForListView) headerView.findViewById(R.id.info_list);

		countText = (TextView) headerView.findViewById(R.id.count_text);

		// First count line, replaced by refreshResults as soon as initAdapters runs.
		countText.setText(this.getResources().getString(R.string.hlq_data8) + " " + ruleTitle
				+ "："
				+ ruleValue);
		// dialog_list belongs to the activity layout, not to a day page. The header is added here,
		// before initAdapters calls setAdapter; older Android versions require addHeaderView to
		// come before setAdapter.
		dialogListView = (ListView) this.findViewById(R.id.dialog_list);
		dialogListView.setDividerHeight(0);

		dialogListView.addHeaderView(headerView);
		
		// Built once here with a single OK button; the dialog is created but not shown.
		infoDialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.hlq_data14))
				.setPositiveButton(getString(R.string.btn_OK),
						new NoOpDialogClickListener(this)).create();

			Calendar calendar = Calendar.getInstance();

			// Start and end both begin at today's date with a zero-based month, so the first
			// search covers only today.
			queryYear = endYear = calendar.get(Calendar.YEAR);

			queryMonth = endMonth = calendar.get(Calendar.MONTH);

			queryDay = endDay = calendar.get(Calendar.DATE);

			// Both date rows show today's text; they are dayLabels[0] and [1], which RowAdapter
			// receives.
			dayLabels[0] = dayLabels[1] = formatCalendarText(calendar);

			updateSelection();

	}

	/**
	 * Sets the third header row, attaches the row and result adapters, and runs the first search.
	 * It depends on infoList, dialogListView and the rule fields that initData sets.
	 */
	public void initAdapters() {
		dayLabels[2] = ruleTitle + "(" + ruleValue + ")";
		dataList = new ArrayList();
		// Taps on the three header rows go to actionClickListener.
		infoList.setOnItemClickLinstener(actionClickListener);
		infoList.setAdapter(new RowAdapter(this, this,
				dayLabels));

		dialogListView.setAdapter(new ResultAdapter(this, this));

		dialogListView.setOnItemClickListener(resultItemClickListener);// 设置项的点击监听事件

		// refreshResults replaces dataList and both adapters at once, so the first search runs at
		// startup.
		refreshResults();
	}


	/**
	 * Passes every touch in the window to gestureDetector before normal dispatch. Its return value
	 * is ignored, so child views still receive the same events.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Reloads leftItems and opens a TogglePickerView, starting at the current rule indices, in a
	 * dialog without a title. The only callback wired here is pickerCancelListener, called when
	 * the dialog is cancelled.
	 */
	public void showTaiShenDialog() {
		leftItems = getResources().getStringArray(R.array.taishen_result);
		popupView = new TogglePickerView(this, detailIndex, pickerSubIndex);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(popupView.buildView());
		popupView.attachDialog(dialog);
		dialog.show();
		dialog.setOnCancelListener(pickerCancelListener);
	}


	/**
	 * Runs AlmanacSearch over the range from queryYear/queryMonth/queryDay to
	 * endYear/endMonth/endDay for the rule at detailIndex with the value ruleValue, stores the
	 * list in dataList, and rebuilds the header rows and the count line. Each date is passed day
	 * first, then month, then year.
	 */
	public void refreshResults() {
		
		AlmanacSearch sp = new AlmanacSearch();
		// detailIndex:事项编号
		dataList = sp.search(detailIndex, this,
				ruleValue, queryDay, queryMonth, queryYear, endDay,
				endMonth, endYear);

		// The third header row is recomputed so a changed rule shows up; a title 宜 with value 嫁娶
		// gives "宜(嫁娶)".
		dayLabels[2] = ruleTitle + "(" + ruleValue + ")";
		infoList.setAdapter(new RowAdapter(this, this, dayLabels));

		// Count title text
		if (!dataList.isEmpty()) {
			// Both branches build the same text and differ only in resultCount. Three results give
			// the title, ":", the value, a space, hlq_data22, "3" and hlq_data23 in a row.
			resultCount = dataList.size();
			countText.setText(ruleTitle + ":" + ruleValue + " " + getString(R.string.hlq_data22)
					+ resultCount + getString(R.string.hlq_data23));
		} else {
			resultCount = 0;
			countText.setText(ruleTitle + ":" + ruleValue + " " + getString(R.string.hlq_data22)
					 + resultCount + getString(R.string.hlq_data23));
		}

		// With zero results the adapter is reset too, so the previous results do not stay shown.
		dialogListView.setVisibility(View.VISIBLE);
		dialogListView.setAdapter(new ResultAdapter(this, this));
	}

	/**
	 * Sets a window without a title and the almanac layout, logs a ToolVisit event through
	 * MobclickAgent, prepares the data archive, then builds the views. The window feature must be
	 * requested before setContentView. super.onCreate is called last, after this setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.almanac);
		MobclickAgent.onEvent(HuangLiQuery.this, "ToolVisit", "黄历");
		prepareDatabase();
		initViews();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Refreshes the page each time the activity comes back to the foreground; this is also what
	 * first fills the page built in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateDayDisplay();
	}

	@Override
	protected void onDestroy() {
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	// An entry found in both lists is removed from the first one before it is shown
	public void refreshTitle() {
		// Checks the terms in a fixed order and acts only on the first one found in both lists, so
		// any later shared terms stay. The removal happens only for queryType 0; for other types a
		// shared term leaves keyword at its earlier value, which buildDescriptions put back. When
		// no term is shared, keyword becomes the whole suitable list for every type.
		if (almanac.getSuitable().toString().contains("出行")
				&& almanac.getUnsuitable().toString().contains("出行")) {
			if (HuangLiQuery.queryType == 0) {
				// replace removes every "出行." along with its period: suitable "祭祀.出行.嫁娶.", with 出行
				// also unsuitable, gives "祭祀.嫁娶.". A term that ends the list without a period
				// stays in place.
				keyword = almanac.getSuitable().replace("出行.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安葬")
				&& almanac.getUnsuitable().toString().contains("安葬")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安葬.", "");
			}
		} else if (almanac.getSuitable().toString().contains("祈福")
				&& almanac.getUnsuitable().toString().contains("祈福")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("祈福.", "");
			}
		} else if (almanac.getSuitable().toString().contains("动土")
				&& almanac.getUnsuitable().toString().contains("动土")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("动土.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安床")
				&& almanac.getUnsuitable().toString().contains("安床")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安床.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳采")
				&& almanac.getUnsuitable().toString().contains("纳采")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳采.", "");
			}
		} else if (almanac.getSuitable().toString().contains("移徙")
				&& almanac.getUnsuitable().toString().contains("移徙")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("移徙.", "");
			}
		} else if (almanac.getSuitable().toString().contains("破土")
				&& almanac.getUnsuitable().toString().contains("破土")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("破土.", "");
			}
		} else if (almanac.getSuitable().toString().contains("解除")
				&& almanac.getUnsuitable().toString().contains("解除")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("解除.", "");
			}
		} else if (almanac.getSuitable().toString().contains("入宅")
				&& almanac.getUnsuitable().toString().contains("入宅")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("入宅.", "");
			}
		} else if (almanac.getSuitable().toString().contains("修造")
				&& almanac.getUnsuitable().toString().contains("修造")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("修造.", "");
			}
		} else if (almanac.getSuitable().toString().contains("栽种")
				&& almanac.getUnsuitable().toString().contains("栽种")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("栽种.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开市")
				&& almanac.getUnsuitable().toString().contains("开市")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开市.", "");
			}
		} else if (almanac.getSuitable().toString().contains("订盟")
				&& almanac.getUnsuitable().toString().contains("订盟")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("订盟.", "");
			}
		} else if (almanac.getSuitable().toString().contains("拆卸")
				&& almanac.getUnsuitable().toString().contains("拆卸")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("拆卸.", "");
			}
		} else if (almanac.getSuitable().toString().contains("立券")
				&& almanac.getUnsuitable().toString().contains("立券")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("立券.", "");
			}
		} else if (almanac.getSuitable().toString().contains("交易")
				&& almanac.getUnsuitable().toString().contains("交易")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("交易.", "");
			}
		} else if (almanac.getSuitable().toString().contains("求嗣")
				&& almanac.getUnsuitable().toString().contains("求嗣")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("求嗣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳财")
				&& almanac.getUnsuitable().toString().contains("纳财")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳财.", "");
			}
		} else if (almanac.getSuitable().toString().contains("赴任")
				&& almanac.getUnsuitable().toString().contains("赴任")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("赴任.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安门")
				&& almanac.getUnsuitable().toString().contains("安门")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安门.", "");
			}
		} else if (almanac.getSuitable().toString().contains("挂匾")
				&& almanac.getUnsuitable().toString().contains("挂匾")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("挂匾.", "");
			}
		} else if (almanac.getSuitable().toString().contains("斋醮")
				&& almanac.getUnsuitable().toString().contains("斋醮")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("斋醮.", "");
			}
		} else if (almanac.getSuitable().toString().contains("进人口")
				&& almanac.getUnsuitable().toString().contains("进人口")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("进人口.", "");
			}
		} else if (almanac.getSuitable().toString().contains("掘井")
				&& almanac.getUnsuitable().toString().contains("掘井")) {
			// The match test and the removal use different strings. If both lists hold "掘井开渠.",
			// contains("掘井") is true, but "掘井." never occurs in it, so nothing is removed and
			// later shared terms are not checked.
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("掘井.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开渠")
				&& almanac.getUnsuitable().toString().contains("开渠")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开渠.", "");
			}
		} else if (almanac.getSuitable().toString().contains("塑绘")
				&& almanac.getUnsuitable().toString().contains("塑绘")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("塑绘.", "");
			}
		} else if (almanac.getSuitable().toString().contains("裁衣")
				&& almanac.getUnsuitable().toString().contains("裁衣")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("裁衣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("嫁娶")
				&& almanac.getUnsuitable().toString().contains("嫁娶")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("嫁娶.", "");
			}
		} else if (almanac.getSuitable().toString().contains("沐浴")
				&& almanac.getUnsuitable().toString().contains("沐浴")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("沐浴.", "");
			}
		} else if (almanac.getSuitable().toString().contains("剃头")
				&& almanac.getUnsuitable().toString().contains("剃头")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("剃头.", "");
			}
		} else if (almanac.getSuitable().toString().contains("整手足甲")
				&& almanac.getUnsuitable().toString().contains("整手足甲")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("整手足甲.", "");
			}
		} else if (almanac.getSuitable().toString().contains("分居")
				&& almanac.getUnsuitable().toString().contains("分居")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("分居.", "");
			}
		} else if (almanac.getSuitable().toString().contains("求财")
				&& almanac.getUnsuitable().toString().contains("求财")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("求财.", "");
			}
		} else if (almanac.getSuitable().toString().contains("酝酿")
				&& almanac.getUnsuitable().toString().contains("酝酿")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("酝酿.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳畜")
				&& almanac.getUnsuitable().toString().contains("纳畜")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳畜.", "");
			}
		} else if (almanac.getSuitable().toString().contains("畋猎")
				&& almanac.getUnsuitable().toString().contains("畋猎")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("畋猎.", "");
			}
		} else if (almanac.getSuitable().toString().contains("归宁")
				&& almanac.getUnsuitable().toString().contains("归宁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("归宁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开厕")
				&& almanac.getUnsuitable().toString().contains("开厕")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开厕.", "");
			}
		} else if (almanac.getSuitable().toString().contains("普渡")
				&& almanac.getUnsuitable().toString().contains("普渡")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("普渡.", "");
			}
		} else if (almanac.getSuitable().toString().contains("经络")
				&& almanac.getUnsuitable().toString().contains("经络")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("经络.", "");
			}
		} else if (almanac.getSuitable().toString().contains("谢土")
				&& almanac.getUnsuitable().toString().contains("谢土")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("谢土.", "");
			}
		} else if (almanac.getSuitable().toString().contains("习艺")
				&& almanac.getUnsuitable().toString().contains("习艺")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("习艺.", "");
			}
		} else if (almanac.getSuitable().toString().contains("补垣")
				&& almanac.getUnsuitable().toString().contains("补垣")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("补垣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("作灶")
				&& almanac.getUnsuitable().toString().contains("作灶")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("作灶.", "");
			}
		} else if (almanac.getSuitable().toString().contains("词讼")
				&& almanac.getUnsuitable().toString().contains("词讼")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("词讼.", "");
			}
		} else if (almanac.getSuitable().toString().contains("竖柱")
				&& almanac.getUnsuitable().toString().contains("竖柱")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("竖柱.", "");
			}
		} else if (almanac.getSuitable().toString().contains("上梁")
				&& almanac.getUnsuitable().toString().contains("上梁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("上梁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("冠笄")
				&& almanac.getUnsuitable().toString().contains("冠笄")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("冠笄.", "");
			}
		} else if (almanac.getSuitable().toString().contains("修坟")
				&& almanac.getUnsuitable().toString().contains("修坟")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("修坟.", "");
			}
		} else if (almanac.getSuitable().toString().contains("移柩")
				&& almanac.getUnsuitable().toString().contains("移柩")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("移柩.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳婿")
				&& almanac.getUnsuitable().toString().contains("纳婿")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳婿.", "");
			}
		} else if (almanac.getSuitable().toString().contains("放水")
				&& almanac.getUnsuitable().toString().contains("放水")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("放水.", "");
			}
		} else if (almanac.getSuitable().toString().contains("余事勿取")
				&& almanac.getUnsuitable().toString().contains("余事勿取")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("余事勿取.", "");
			}
		} else if (almanac.getSuitable().toString().contains("破屋")
				&& almanac.getUnsuitable().toString().contains("破屋")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("破屋.", "");
			}
		} else if (almanac.getSuitable().toString().contains("求医")
				&& almanac.getUnsuitable().toString().contains("求医")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("求医.", "");
			}
		} else if (almanac.getSuitable().toString().contains("治病")
				&& almanac.getUnsuitable().toString().contains("治病")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("治病.", "");
			}
		} else if (almanac.getSuitable().toString().contains("坏垣")
				&& almanac.getUnsuitable().toString().contains("坏垣")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("坏垣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("上梁")
				&& almanac.getUnsuitable().toString().contains("上梁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("上梁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开仓")
				&& almanac.getUnsuitable().toString().contains("开仓")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开仓.", "");
			}
		} else if (almanac.getSuitable().toString().contains("出货财")
				&& almanac.getUnsuitable().toString().contains("出货财")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("出货财.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造屋")
				&& almanac.getUnsuitable().toString().contains("造屋")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造屋.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造船")
				&& almanac.getUnsuitable().toString().contains("造船")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造船.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造车器")
				&& almanac.getUnsuitable().toString().contains("造车器")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造车器.", "");
			}
		} else if (almanac.getSuitable().toString().contains("探病")
				&& almanac.getUnsuitable().toString().contains("探病")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("探病.", "");
			}
		} else if (almanac.getSuitable().toString().contains("成服")
				&& almanac.getUnsuitable().toString().contains("成服")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("成服.", "");
			}
		} else if (almanac.getSuitable().toString().contains("起基")
				&& almanac.getUnsuitable().toString().contains("起基")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("起基.", "");
			}
		} else if (almanac.getSuitable().toString().contains("作梁")
				&& almanac.getUnsuitable().toString().contains("作梁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("作梁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("伐木")
				&& almanac.getUnsuitable().toString().contains("伐木")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("伐木.", "");
			}
		} else if (almanac.getSuitable().toString().contains("启攒")
				&& almanac.getUnsuitable().toString().contains("启攒")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("启攒.", "");
			}
		} else if (almanac.getSuitable().toString().contains("祭祀")
				&& almanac.getUnsuitable().toString().contains("祭祀")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("祭祀.", "");
			}
		} else if (almanac.getSuitable().toString().contains("入殓")
				&& almanac.getUnsuitable().toString().contains("入殓")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("入殓.", "");
			}
		} else if (almanac.getSuitable().toString().contains("冠笄")
				&& almanac.getUnsuitable().toString().contains("冠笄")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("冠笄.", "");
			}
		} else if (almanac.getSuitable().toString().contains("除服")
				&& almanac.getUnsuitable().toString().contains("除服")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("除服.", "");
			}
		} else if (almanac.getSuitable().toString().contains("会亲友")
				&& almanac.getUnsuitable().toString().contains("会亲友")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("会亲友.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安香")
				&& almanac.getUnsuitable().toString().contains("安香")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安香.", "");
			}
		} else if (almanac.getSuitable().toString().contains("结网")
				&& almanac.getUnsuitable().toString().contains("结网")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("结网.", "");
			}
		} else if (almanac.getSuitable().toString().contains("出火")
				&& almanac.getUnsuitable().toString().contains("出火")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("出火.", "");
			}
		} else if (almanac.getSuitable().toString().contains("置产")
				&& almanac.getUnsuitable().toString().contains("置产")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("置产.", "");
			}
		} else if (almanac.getSuitable().toString().contains("针灸")
				&& almanac.getUnsuitable().toString().contains("针灸")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("针灸.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开池")
				&& almanac.getUnsuitable().toString().contains("开池")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开池.", "");
			}
		} else if (almanac.getSuitable().toString().contains("牧养")
				&& almanac.getUnsuitable().toString().contains("牧养")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("牧养.", "");
			}
		} else if (almanac.getSuitable().toString().contains("立碑")
				&& almanac.getUnsuitable().toString().contains("立碑")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("立碑.", "");
			}
		} else if (almanac.getSuitable().toString().contains("塞穴")
				&& almanac.getUnsuitable().toString().contains("塞穴")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("塞穴.", "");
			}
		} else if (almanac.getSuitable().toString().contains("合帐")
				&& almanac.getUnsuitable().toString().contains("合帐")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("合帐.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造畜稠栖")
				&& almanac.getUnsuitable().toString().contains("造畜稠栖")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造畜稠栖.", "");
			}
		} else if (almanac.getSuitable().toString().contains("修饰垣墙")
				&& almanac.getUnsuitable().toString().contains("修饰垣墙")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("修饰垣墙.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开光")
				&& almanac.getUnsuitable().toString().contains("开光")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开光.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安机械")
				&& almanac.getUnsuitable().toString().contains("安机械")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安机械.", "");
			}
		} else if (almanac.getSuitable().toString().contains("平治道涂")
				&& almanac.getUnsuitable().toString().contains("平治道涂")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("平治道涂.", "");
			}
		} else if (almanac.getSuitable().toString().contains("诸事不宜")
				&& almanac.getUnsuitable().toString().contains("诸事不宜")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("诸事不宜.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造庙")
				&& almanac.getUnsuitable().toString().contains("造庙")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造庙.", "");
			}
		} else if (almanac.getSuitable().toString().contains("筑堤")
				&& almanac.getUnsuitable().toString().contains("筑堤")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("筑堤.", "");
			}
		} else if (almanac.getSuitable().toString().contains("行丧")
				&& almanac.getUnsuitable().toString().contains("行丧")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("行丧.", "");
			}
		} else if (almanac.getSuitable().toString().contains("教牛马")
				&& almanac.getUnsuitable().toString().contains("教牛马")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("教牛马.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开生坟")
				&& almanac.getUnsuitable().toString().contains("开生坟")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开生坟.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安碓")
				&& almanac.getUnsuitable().toString().contains("安碓")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安碓.", "");
			}
		} else if (almanac.getSuitable().toString().contains("取渔")
				&& almanac.getUnsuitable().toString().contains("取渔")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("取渔.", "");
			}
		} else if (almanac.getSuitable().toString().contains("酬神")
				&& almanac.getUnsuitable().toString().contains("酬神")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("酬神.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造桥")
				&& almanac.getUnsuitable().toString().contains("造桥")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造桥.", "");
			}
		} else if (almanac.getSuitable().toString().contains("合寿木")
				&& almanac.getUnsuitable().toString().contains("合寿木")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("合寿木.", "");
			}
		} else if (almanac.getSuitable().toString().contains("定磉")
				&& almanac.getUnsuitable().toString().contains("定磉")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("定磉.", "");
			}
		} else if (almanac.getSuitable().toString().contains("架马")
				&& almanac.getUnsuitable().toString().contains("架马")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("架马.", "");
			}
		} else if (almanac.getSuitable().toString().contains("断蚁")
				&& almanac.getUnsuitable().toString().contains("断蚁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("断蚁.", "");
			}
		} else {
			// No shared term: the suitable list is shown whole, whatever queryType is.
			keyword = almanac.getSuitable();
		}
		// An empty list shows 无. keyword stays static after this, and the next buildDescriptions
		// saves and restores this value.
		if ((keyword != null) && keyword.equals("")) {
			keyword = "无";
		}
		// huangDaoLabel belongs to the current page, so this must run after inflateContentView has
		// bound it.
		huangDaoLabel.setText(keyword);
	}

	/**
	 * Dispatches by view id. The two tabs swap the header and content areas, the today button goes
	 * back to the launch date, the date area opens the picker, the version button shares, and the
	 * two switch rows flip stored settings.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lunar:
			// A visibility of 0 is View.VISIBLE.
			headerContainer.setVisibility(0);
			contentLayout2.setVisibility(View.GONE);
			bannerImage.setVisibility(View.VISIBLE);

			lunarTab.setText("黄历");
			lunarTab.setTextColor(Color.rgb(76, 40, 30));
			jiriTab.setTextColor(Color.parseColor("#ede7db"));
			bannerLayout.setBackgroundResource(R.drawable.huangli_banner);

			// The lunar tab restores the background for the current style; styles 0 and 1 share
			// one image.
			if (queryType == 0)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jry);
			else if (queryType == 1)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jry);
			else if (queryType == 2)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jrt);
			else if (queryType == 3)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jri);
			break;

		// This numeric case sets up the 吉日 tab. It hides the header, shows contentLayout2, and
		// uses the same background for every style.
		case 2131100171:
			headerContainer.setVisibility(View.GONE);
			contentLayout2.setVisibility(View.VISIBLE);
			bannerImage.setVisibility(View.GONE);

			jiriTab.setText("吉日");
			jiriTab.setTextColor(Color.rgb(76, 40, 30));
			lunarTab.setTextColor(Color.parseColor("#ede7db"));
			bannerLayout.setBackgroundResource(2130837935);
			contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jry);
			break;

		case R.id.actionButton:
			// Goes back to the launch date. changeDate picks the slide direction, and its
			// updateTodayButton call hides this button again.
			changeDate(initYear, initMonth, dayValue);
			break;
		case R.id.dateButton:
			if (!canSwipe) {
				canSwipe = false;
			}
			// Mode 2 is the only mode showDatePicker acts on.
			showDatePicker(2);
			break;

		case R.id.version_btn:
			share();
			break;

		// The toggle state lives in flagOne, which createSharePanel sets from HuangLiCache when
		// the panel opens. The icon and the stored value change together, so they stay in step
		// for as long as this instance lives.
		case R.id.jilu:
			bottomImage = (ImageView) view.findViewById(R.id.imageView1);
			huangLiCache = new HuangLiCache(this);
			// Example: with flagOne false (switch stored off), a click shows the opened switch
			// icon, sets flagOne to true and stores true through setPrimaryEnabled.
			if (!flagOne) {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_opened);
				flagOne = true;
				huangLiCache.setPrimaryEnabled(true);
			} else {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_closed);
				flagOne = false;
				huangLiCache.setPrimaryEnabled(false);
			}
			break;
		// The same toggle pattern, driven by flagTwo and stored through setSecondaryEnabled.
		case R.id.notification_huangli:
			bottomImage = (ImageView) view.findViewById(R.id.imageView1);
			huangLiCache = new HuangLiCache(this);
			if (!flagTwo) {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_opened);
				flagTwo = true;
				huangLiCache.setSecondaryEnabled(true);
			} else {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_closed);
				flagTwo = false;
				huangLiCache.setSecondaryEnabled(false);
			}
			break;

		default:
			break;
		}
	}

	// 刷新当前日期的黄历，并决定是否显示"今天"按钮
	final void updateDayDisplay() {
		// Called from onResume and changeDate, so every date change and every return to the screen
		// reloads the page.
		refreshAlmanac();
		updateTodayButton();
	}

	// 趣味版每栏的第一组短语由buildResultText取自忌，第二组由buildAdvice取自宜
	private void buildDescriptions() {
		// Saves keyword, points it at the unsuitable list so buildResultText reads that list, then
		// puts the saved value back. The restore matters because refreshTitle leaves keyword as it
		// is when queryType is not 0 and a term appears in both lists.
		String suitable = keyword;
		keyword = almanac.getUnsuitable();
		buildResultText();
		keyword = suitable;
	}

	// 宅男版和萝莉版的胎神，通俗版的由updateTaiShenText写入
	private void updateExtraSection() {
		// Shows the 胎神 text as stored, with no rewriting, in both labels.
		ganLabel.setText("胎神: " + almanac.getTaiShen());
		ercheLabel.setText("胎神: " + almanac.getTaiShen());
	}
}
