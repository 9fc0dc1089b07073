package com.sollerix.birthday.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.helper.PinyinUtil;
import com.sollerix.birthday.R;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.logic.DaysUntilBirthday;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.util.BirthdayTextUtils;
import com.sollerix.birthday.view.dialog.SingleButtonDialog;
import com.sollerix.birthday.view.dialog.SortDialogListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

/**
 * 生日主界面：今天过生日的卡片和即将到来的生日列表。
 */
public class BirthdayActivity extends Activity {

	Handler handler = new BirthdayHandler(this);
	boolean refreshed = false;

	// shown lists, and the lists queryBirthdays fills in the background
	List<BirthdayItem> cardItems = new ArrayList<BirthdayItem>();
	List<BirthdayItem> newCardItems = new ArrayList<BirthdayItem>();
	List<BirthdayItem> listItems = new ArrayList<BirthdayItem>();
	List<BirthdayItem> newListItems = new ArrayList<BirthdayItem>();

	ListView cardList;
	ListView birthdayList;
	private ScrollView scrollView;
	private TextView todayTitle;
	private TextView upcomingTitle;
	private TextView emptyText;

	View.OnTouchListener buttonTouchListener = new BirthdayTouchListener(this);
	SortDialogListener menuListener = new BirthdayMenuCallback(this);

	private Comparator byName = new ByNameComparator(this);
	private Comparator byDaysLeft = new BySortIndexComparator(this);
	private DateChangeReceiver dateReceiver = new DateChangeReceiver(this);
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.birthday_main);
		initViews();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		registerReceiver(dateReceiver, filter);

		// the first load runs once the screen is up
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), 300);
	}

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.back_button);
		back.setOnClickListener(new BirthdayCloseListener(this));
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new AddBirthdayListener(this));
		ImageView menu = (ImageView) findViewById(R.id.right_button);
		menu.setOnClickListener(new SortMenuClickListener(this));

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		todayTitle = (TextView) findViewById(R.id.today_title);
		upcomingTitle = (TextView) findViewById(R.id.upcoming_title);
		emptyText = (TextView) findViewById(R.id.empty_text);

		cardList = (ListView) findViewById(R.id.card_list);
		cardList.setAdapter(new BirthdayCardAdapter(this, this));
		cardList.setOnItemClickListener(new BirthdayItemClickListener(this));

		birthdayList = (ListView) findViewById(R.id.birthday_list);
		birthdayList.setAdapter(new BirthdayListAdapter(this, this));
		birthdayList.setOnItemClickListener(new BirthdayItemClickListener(this));

		updateViews();
	}

	/**
	 * Runs on the load task's background thread: reads every birthday and sorts it into today's
	 * cards (0 days left) and the upcoming list, in the order the "birthday" preference sortWay
	 * asks for (0 days left, 1 name).
	 */
	void queryBirthdays() {
		newCardItems.clear();
		newListItems.clear();
		Calendar today = Calendar.getInstance();
		List<Birthday> birthdays = BirthdayAlarmScheduler.getInstance(this).getAllBirthdays();
		for (Birthday birthday : birthdays) {
			if (birthday.getDay() <= 0) {
				continue;
			}
			BirthdayItem item = new BirthdayItem(this);
			item.birthdayId = birthday.getId();
			item.name = birthday.getName() == null ? "" : birthday.getName();
			item.sortName = PinyinUtil.toPinyin(item.name);
			item.type = birthday.getType();
			item.lunar = birthday.getCalendarType().equalsIgnoreCase("L");
			item.year = birthday.getYear();
			item.month = birthday.getMonth();
			item.day = birthday.getDay();
			item.flagged = BirthdayTextUtils.hasDailyReminder(birthday);
			item.daysLeft = new DaysUntilBirthday(today, birthday).daysUntil();
			item.sortIndex = item.daysLeft;
			if (item.daysLeft == 0) {
				newCardItems.add(item);
			} else {
				newListItems.add(item);
			}
		}
		int sortWay = getSharedPreferences("birthday", 0).getInt("sortWay", 0);
		Comparator comparator = sortWay == 1 ? byName : byDaysLeft;
		Collections.sort(newCardItems, byName);
		Collections.sort(newListItems, comparator);
	}

	/**
	 * With reload the birthdays are read again; otherwise the shown lists are only redrawn.
	 */
	final void refresh(boolean reload) {
		if (reload) {
			new BirthdayLoadTask(this).execute();
		} else {
			((BirthdayCardAdapter) cardList.getAdapter()).notifyDataSetChanged();
			((BirthdayListAdapter) birthdayList.getAdapter()).notifyDataSetChanged();
			updateViews();
		}
	}

	/**
	 * Both lists sit in one scroll view, so each is made as tall as all its rows.
	 */
	final void adjustListHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Shows the today and upcoming sections only when they have rows, and the empty text when
	 * neither has.
	 */
	final void updateViews() {
		int todayVisibility = cardItems.size() > 0 ? View.VISIBLE : View.GONE;
		todayTitle.setVisibility(todayVisibility);
		cardList.setVisibility(todayVisibility);
		if (cardItems.size() > 0) {
			todayTitle.setText(getString(R.string.birthday_today_count, cardItems.size()));
		}
		int listVisibility = listItems.size() > 0 ? View.VISIBLE : View.GONE;
		upcomingTitle.setVisibility(listVisibility);
		birthdayList.setVisibility(listVisibility);
		emptyText.setVisibility(cardItems.size() == 0 && listItems.size() == 0 ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * No birthday yet: a note with one button, which offers the import.
	 */
	final void showEmptyTip() {
		SingleButtonDialog dialog = new SingleButtonDialog(this);
		dialog.setListener(new ConfirmDialogCallback(this));
		dialog.show();
	}

	/**
	 * Touches on a card's button: the scroll view must not take a press away from the button.
	 */
	final void handleTouchEvent(MotionEvent event) {
		scrollView.requestDisallowInterceptTouchEvent(event.getAction() == MotionEvent.ACTION_DOWN);
	}

	/**
	 * A card's bless button: choose how to send the blessing.
	 */
	final void handleItemButtonClick() {
		new AlertDialog.Builder(this).setTitle(R.string.give_bless)
				.setItems(R.array.birthday_send_way, new SendWayDialogListener(this)).create()
				.show();
	}

	/**
	 * The last send way: bless by phone.
	 */
	final void handleOtherWay() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 added, 2 edited, 3 deleted
		if (resultCode == 1 || resultCode == 2 || resultCode == 3) {
			refresh(true);
		}
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		unregisterReceiver(dateReceiver);
		super.onDestroy();
	}
}
