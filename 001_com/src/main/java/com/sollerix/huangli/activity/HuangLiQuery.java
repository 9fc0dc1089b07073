package com.sollerix.huangli.activity;

import android.app.Activity;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.entities.GanZhi;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.huangli.data.AlmanacData;
import com.sollerix.huangli.data.AlmanacLoader;
import com.sollerix.huangli.data.DailyTexts;
import com.sollerix.huangli.settings.HuangLiCache;
import com.sollerix.huangli.settings.LunarFormatter;
import com.sollerix.huangli.view.LinearLayoutForListView;
import com.sollerix.huangli.view.widget.DatePickerView;
import com.sollerix.huangli.view.a.PickerBase;
import com.sollerix.huangli.view.a.PopupListMenu;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipException;

/**
 * Shows the almanac for one chosen day in one of four display styles picked by queryType, and
 * offers date pickers for a single day or for a start and end date.
 */
public class HuangLiQuery extends Activity implements View.OnClickListener {
	private static String dayTableText;
	private static String cachedTitle;
	private static String cachedContent;
	private static AlmanacData almanac;
	private static HuangLiQuery currentActivity;
	// 0 专业版, 1 通俗版, 2 宅男版, 3 萝莉版
	static int queryType = 0;
	private static String keyword = "";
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
	Calendar selectedCalendar;
	int currentMonth;
	int currentDay;
	private RelativeLayout dateLayout;
	Drawable zodiacDrawable;
	DatePickerView datePicker;
	PickerBase yiJiDialogView;
	Drawable dayDrawable;
	LinearLayoutForListView listLayout;
	private TextView countText;
	private ListView dialogListView;
	int queryYear;
	int queryMonth;
	int queryDay;
	int endYear;
	int endMonth;
	int endDay;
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
	boolean localDbExists;
	Dialog progressDialog;
	SharedPreferences preferences;
	private View headerView;
	ViewSwitcher viewSwitcher;
	GestureDetector gestureDetector;
	PopupListMenu selectorView;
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
	private int hasData = 2;
	String[] zodiacNames = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	Integer[] zodiacImageIds = {2130837871, 2130837847, 2130837837, 2130837873, 2130837840, 2130837870, 2130837845, 2130837877,
			2130837836, 2130837838, 2130837835, 2130837883};
	String[] shareTexts = {"每日分享至", "每日分享至", "每日分享至"};
	Integer[] shareImageIds = {2130837876, 2130837872, 2130837875};
	int detailIndex = 0;
	int pickerSubIndex = 0;
	String[] dayLabels = {
			"xingqi 2",
			"xingqi 2",
			"yi(jiaqu)"
	};
	int listPosition1 = 0;
	boolean isFirstShow = true;
	/**
	 * Without usable extras, the page opens on the current date.
	 */
	Calendar intentCalendar = Calendar.getInstance();
	private Calendar todayCalendar = Calendar.getInstance();
	private int initYear = todayCalendar.get(Calendar.YEAR);
	private int initMonth = todayCalendar.get(Calendar.MONTH);
	private int dayValue = todayCalendar.get(Calendar.DAY_OF_MONTH);
	private String lunarDesc = "";
	private String adviceDesc = "";
	private String assetFileName = "huangli.zip";
	private String assetDirectoryPath = "/data/data/com.sollerix.android.calendar365/databases/";
	private String databaseDirectoryPath = "/data/data/com.sollerix.android.calendar365/databases/";
	private String databaseFileName = "huangli.zip";
	View.OnClickListener clickListener = new PopupButtonListener(this);
	AdapterView.OnItemClickListener itemClickListener = new VersionItemListener(this);
	View.OnTouchListener touchListener = new SwitcherTouchListener(this);
	DialogInterface.OnCancelListener dateCancelListener = new DateCancelListener(this);
	DialogInterface.OnCancelListener pickerCancelListener = new PickerCancelListener(this);
	View.OnTouchListener dateTouchListener = new DateTouchListener(this);
	View.OnClickListener actionClickListener = new ActionClickListener(this);
	AdapterView.OnItemClickListener leftItemClickListener = new LeftItemClickListener(this);
	AdapterView.OnItemClickListener rightItemClickListener = new RightItemClickListener(this);
	AdapterView.OnItemClickListener resultItemClickListener = new ResultItemClickListener(this);
	Handler handler = new QueryHandler(this);

	/**
	 * Builds the full-width year, month and day text, then the lunar date, then the weekday. The
	 * "星期" prefix of the weekday is swapped for a string resource.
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
	 * Month is 0-based as in Calendar. The time of day is taken from the moment of the call.
	 */
	final String formatDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		return this.formatCalendarText(calendar);
	}

	static String padTwoDigits(int value) {
		// Adds a leading zero only below 10, so 7 becomes "07" and 12 stays "12". Used for the
		// 1-based month and the day of month.
		return value < 10 ? "0" + value : "" + value;
	}

	/**
	 * Only mode 2 opens a picker, seeded with the current date; any other mode does nothing.
	 */
	private void showDatePicker(int mode) {
		switch (mode) {
		case 2: {
			datePicker = new DatePickerView(this, false, 1, currentYear, currentMonth, currentDay, -1, -1);
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(datePicker.getView());
			datePicker.setDialog(dialog);
			dialog.show();
			// The result is handled by the cancel listener, which fires when the dialog is
			// dismissed by back or by a tap outside.
			dialog.setOnCancelListener(dateCancelListener);
			break;
		}
		default:
			break;
		}
	}

	// 0 选择开始日期，1 选择结束日期
	final void showRangePicker(int which) {
		switch (which) {
		case 0: {
			// The start picker is seeded from the query start date, and the end picker from the
			// end date. Each cancel listener receives its own picker so it can read the date that
			// was chosen.
			DatePickerView picker = new DatePickerView(this, false, 1, queryYear, queryMonth, queryDay, -1, -1);
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(picker.getView());
			picker.setDialog(dialog);
			dialog.show();
			dialog.setOnCancelListener(new StartDateCancelListener(this, picker));
			break;
		}
		case 1: {
			DatePickerView picker = new DatePickerView(this, false, 1, endYear, endMonth, endDay, -1, -1);
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(picker.getView());
			picker.setDialog(dialog);
			dialog.show();
			dialog.setOnCancelListener(new EndDateCancelListener(this, picker));
			break;
		}
		default:
			break;
		}
	}

	// 检查本地数据库文件是否存在，如果不存在则解压
	private void prepareDatabase() {
		String localDbFilePath = databaseDirectoryPath + databaseFileName;
		// The check is on the copied archive itself, so once it exists, later starts skip both the
		// copy and the unpacking.
		if (!new File(localDbFilePath).exists()) {
			try {
				this.copyAssetToDatabase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The archive is unpacked into the same directory it was copied to. Failures of either
			// step are printed and not rethrown.
			File file = new File(localDbFilePath);
			try {
				this.unzipHuangli(file, this.databaseDirectoryPath);
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// An "id" of 0 counts as absent. A "data" extra is applied afterwards and overrides
			// "id". It must be a decimal millisecond string, or Long.parseLong throws
			// NumberFormatException.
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
		localDbExists = getSharedPreferences("localDBexist", Activity.MODE_PRIVATE).getBoolean("flagOfexist", false);
		// This static field holds the most recently created instance, shared across the whole
		// process.
		currentActivity = this;
		this.setup();
		this.initTitleBar();
		versionLabel = (TextView) findViewById(R.id.version1);
		subtitleLabel = (TextView) findViewById(R.id.version2);
		titleLayout = (RelativeLayout) findViewById(R.id.titlePopup);
		titleLayout.setOnClickListener(new TitleClickListener(this));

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
		// Default background, so a queryType outside 0 to 3 still has one; such a value leaves
		// versionLabel with no text.
		contentLayout.setBackgroundResource(2130837846);

		lunarTab = (Button) findViewById(R.id.lunar);
		jiriTab = (Button) findViewById(R.id.jiri);
		lunarTab.setOnClickListener(this);
		jiriTab.setOnClickListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.mySwitcher);
		this.initSwitcherViews();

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

		viewSwitcher.setOnTouchListener(touchListener);
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		viewSwitcher.setLongClickable(true);
		viewSwitcher.setFocusableInTouchMode(true);
	}

	/**
	 * Inflates a new content view on every call and shows only the one of the four sections that
	 * matches queryType.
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

	private void inflateContentView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		this.contentView = new View(this);
		// Inflating with a null parent means the root element's layout_ attributes are not applied
		// until the view is added to a parent.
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
		// Must run after contentView is assigned, because every lookup in bindDetailViews reads
		// from it.
		bindDetailViews();
	}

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
		// Called here, and again at the end of refreshAlmanac, because the version button's text,
		// colours and margins depend on queryType.
		adjustLayoutForScreen();
		this.calendarEventStore = new ScheduleDao(this);
		this.eventList = calendarEventStore.getAllCalendars();
		// One checked flag per calendar returned by the store; an empty list gives an empty array.
		this.checkedItems = new boolean[this.eventList.size()];
	}

	final void adjustLayoutForScreen() {
		scrollView = (ScrollView) contentView.findViewById(R.id.scrollview);
		versionButton = (Button) contentView.findViewById(R.id.version_btn);
		Display display = getWindowManager().getDefaultDisplay();
		downX = display.getWidth();
		screenHeight = display.getHeight();
		double widthRatio, heightRatio;
		// Scale factors against a 320x480 baseline. On 480x800 they are 1.5 and about 1.667, so
		// the left margin of 82 becomes 123 px and the bottom margin of 30 becomes 50 px.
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

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is the value RelativeLayout uses for true in addRule, which pins the button to the
		// parent's bottom edge.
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

	final void refreshAlmanac() {
		yearSuffix = getString(2131165617);
		monthSuffix = getString(2131165618);
		daySuffix = getString(2131165619);
		selectedCalendar = Calendar.getInstance();
		// Only the date fields are set. The time of day stays at the moment of the call, which
		// does not affect the date fields read below.
		selectedCalendar.set(this.currentYear, currentMonth, currentDay);
		String dateText = selectedCalendar.get(Calendar.YEAR) + "年" + padTwoDigits(selectedCalendar.get(Calendar.MONTH) + 1) + "月"
				+ padTwoDigits(selectedCalendar.get(Calendar.DAY_OF_MONTH)) + "日";
		dateLabel.setText(dateText);
		weekLabel2.setText(LunarFormatter.getWeekdayName(selectedCalendar.get(Calendar.DAY_OF_WEEK)).replaceAll("星期", getString(2131165631)));
		LunarDate lunarDate = new LunarDate(selectedCalendar);
		GanZhi ganZhi = new GanZhi(this);
		int year = selectedCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; it is shifted to 1-based here because both the GanZhi calls
		// and the date key below use the 1-based month.
		int month = selectedCalendar.get(Calendar.MONTH) + 1;
		int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
		ganzhiLabel.setText(lunarDate.getChineseDate());
		lunarYearLabel.setText(ganZhi.getYearGanZhi(year, month, day) + yearSuffix);
		lunarMonthLabel.setText(ganZhi.getMonthGanZhi(year, month, day) + monthSuffix);
		lunarDayLabel.setText(ganZhi.getDayGanZhi(year, month, day) + daySuffix);
		// Both arrays below hold 12 entries in the same order, starting with 鼠, so one zodiac
		// index selects the matching image and name; the index must be in 0..11.
		zodiacImage.setBackgroundResource(zodiacImageIds[ganZhi.getZodiacIndex(year, month, day)]);
		weekLabel7.setText("[" + zodiacNames[ganZhi.getZodiacIndex(year, month, day)] + "年]");
		dateLayout.setOnClickListener(this);
		dateLayout.setOnTouchListener(dateTouchListener);
		// 以 yyyyMMdd 形式的整数查询当天黄历
		int dateKey = year * 10000 + month * 100 + day;
		almanac = new AlmanacLoader().load(dateKey, this);
		hasData = almanac.getDataState();
		// A data state of 0 hides all four sections. Any other value turns on only the section for
		// the current queryType, and the other three keep the visibility they already had.
		if (hasData == 0) {
			bodyLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
		} else {
			if (queryType == 0) {
				bodyLayout.setVisibility(View.VISIBLE);
			} else if (queryType == 1) {
				footerLayout.setVisibility(View.VISIBLE);
			} else if (queryType == 2) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else if (queryType == 3) {
				containerLayout.setVisibility(View.VISIBLE);
			}
			// Both descriptions are reset to empty strings before buildDescriptions, so text from
			// the previously shown day is not carried over.
			lunarDesc = "";
			adviceDesc = "";
			buildDescriptions();
			updateYiJiSection();
			updateGodSection();
			updateExtraSection();
			dayTypeLabel.setText(almanac.getDayType());
			chongLabel.setText("冲: " + almanac.getChong());
			chengLabel.setText("成: " + almanac.getCheng());
			shenLabel.setText("煞: " + almanac.getSha());
			zhengChongLabel.setText("正冲: \t" + almanac.getZhengChong());
			taiShenLabel.setText("胎神: \t" + almanac.getTaiShen());
			int queryYearValue = this.currentYear;
			Calendar calendar = Calendar.getInstance();
			// Hour, minute and second are zeroed before DAY_OF_YEAR is read; only the date decides
			// the table index.
			calendar.set(this.currentYear, currentMonth, currentDay, 0, 0, 0);
			dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
			// 每年一张按日排列的文字表，只收录 2010 至 2020 年
			if (queryYearValue == 2010) {
				// Each table is indexed by dayOfYear - 1, so 1 January reads entry 0 and 31
				// December of a leap year reads entry 365; every year's table needs an entry for
				// each day of that year.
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
				dayTableText = "无";
			}
			solarTermLabel.setText(dayTableText);
			solarTermLabel2.setText(dayTableText);
			solarTermLabel3.setText(dayTableText);
		}
		// Both run whether or not data was found, so the title and the version button match the
		// current queryType even on a day without data.
		refreshTitle();
		adjustLayoutForScreen();
	}
}
