/*
 * Lists the year's holidays in an ExpandableListView grouped by month, with only the current
 * month's group expanded. onCreate builds twelve MonthGroup buckets, fills them from HolidayDao
 * according to the static typeIndex, and hands the same list to HolidayExpandableAdapter.
 * refreshList repeats the grouping and pushes the result into the adapter. The type and more
 * dialogs are built from the DAO's category lists, and child clicks go to ChildClickListener.
 */
package com.sollerix.holiday.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.R;
import com.sollerix.holiday.dao.HolidayDao;
import com.sollerix.holiday.model.HolidayItem;
import com.sollerix.holiday.model.HolidayRecord;
import com.sollerix.holiday.model.MonthGroup;
import com.sollerix.holiday.adapter.HolidayExpandableAdapter;
import com.sollerix.holiday.adapter.HolidayMoreDialog;
import com.sollerix.holiday.adapter.HolidayTypeDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class HolidayActivity extends Activity {
	/**
	 * Static, so the chosen category is shared by every instance and kept when the activity is
	 * recreated; 0 means all holidays.
	 */
	static int typeIndex = 0;
	private ImageView backButton;
	private ExpandableListView holidayList;
	private ImageView typeButton;
	HolidayExpandableAdapter holidayAdapter;
	HolidayActivity self = this;
	private List months = new ArrayList();
	HolidayDao holidayDao = new HolidayDao(this);
	private ImageView moreButton;
	private Calendar calendar = Calendar.getInstance();
	TextView titleView;
	HolidayTypeDialog typeDialog;
	private HolidayMoreDialog moreDialog;

	/**
	 * Same month bucketing as DetailActivity; because each bucket's list is replaced, calling it
	 * again leaves no records from the previous selection.
	 */
	private void groupByMonth(List holidays) {
		for (Iterator iter = months.iterator(); iter.hasNext();) {
			MonthGroup month = (MonthGroup) iter.next();
			List hdays = new ArrayList();
			for (Iterator iterator = holidays.iterator(); iterator.hasNext();) {
				HolidayRecord holiday = (HolidayRecord) iterator.next();
				if (Integer.valueOf(new SimpleDateFormat("MM").format(holiday
						.getDate())) == month.getMonth()) {
					hdays.add(holiday);
				}
			}
			month.setHolidays(hdays);
		}
	}

	/**
	 * Creates the twelve buckets once, 1月 to 12月 in order; groupByMonth and the adapter reuse
	 * these same objects.
	 */
	private void initMonths() {
		for (int i = 0; i < 12; i++) {
			MonthGroup month = new MonthGroup();
			String date = "2002-08-09";
			StringTokenizer st = new StringTokenizer(date, "-");
			Date d = new Date(Integer.parseInt(st
					.nextToken()), Integer.parseInt(st.nextToken()),
					Integer.parseInt(st.nextToken()));
			month.setName(Integer.toString(i + 1) + "月");
			month.setMonth(i + 1);
			months.add(month);
		}
	}

	private void initBackButton() {
		backButton = ((ImageView) findViewById(R.id.back_button));
		backButton.setOnClickListener(new SyncClickListener(this));
	}

	private void initMoreButton() {
		moreButton = ((ImageView) findViewById(R.id.holiday_manager));
		moreButton.setOnClickListener(new FinishClickListener(this));
	}

	private void initTypeButton() {
		typeButton = ((ImageView) findViewById(R.id.holiday_list));
		// The button carries this activity as its tag, so its click listener can reach it through
		// the view.
		typeButton.setTag(self);
		typeButton.setOnClickListener(new ManagerClickListener(this));
	}

	private void initViews() {
		initBackButton();
		initMoreButton();
		initTypeButton();
		initHolidayList();
	}

	private void initHolidayList() {
		this.titleView = ((TextView) findViewById(R.id.title));
		// Otherwise the title is the name of category typeIndex - 1, e.g. typeIndex 2 shows the
		// category at list position 1.
		if (this.typeIndex == 0)
			this.titleView.setText("全部节日");
		else
			this.titleView.setText(((HolidayItem) this.holidayDao
					.getAllCategories().get(this.typeIndex - 1)).getName());
		this.holidayList = ((ExpandableListView) findViewById(R.id.list));
		// A zero cache colour hint, zero divider height and no group indicator remove the default
		// list styling.
		this.holidayList.setCacheColorHint(0);
		this.holidayList.setDividerHeight(0);
		this.holidayList.setGroupIndicator(null);
		this.holidayAdapter = new HolidayExpandableAdapter(this, this.months,
				this.typeIndex);
		this.holidayList.setAdapter(holidayAdapter);
		// Calendar.MONTH counts from 0, hence the +1 to compare with the 1-based MonthGroup month.
		for (int i = 0; i < this.holidayAdapter.getGroupCount(); i++) {
			if (this.holidayAdapter.getMonthGroup(i).getMonth() == Calendar
					.getInstance().get(Calendar.MONTH) + 1)
				this.holidayList.expandGroup(i);
			else
				this.holidayList.collapseGroup(i);
		}
		this.holidayList.setOnChildClickListener(new ChildClickListener(this));
	}

	private List loadHolidays() {
		return (this.typeIndex == 0 ? this.holidayDao.getCurrentYearHolidays()
				: this.holidayDao.getYearHolidays(this.typeIndex));
	}

	/**
	 * Needs initViews to have run, since it uses holidayAdapter and holidayList; the expansion
	 * pass afterwards restores the current-month-only layout.
	 */
	public void refreshList() {
		groupByMonth(loadHolidays());
		this.holidayAdapter.setData(this.typeIndex, this.months);
		for (int i = 0; i < this.holidayAdapter.getGroupCount(); i++) {
			if (this.holidayAdapter.getMonthGroup(i).getMonth() == Calendar
					.getInstance().get(Calendar.MONTH) + 1)
				this.holidayList.expandGroup(i);
			else
				this.holidayList.collapseGroup(i);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.holiday_list);
		// Logs a Umeng analytics event "ToolVisit" labelled 节日列表 each time the list screen is
		// created.
		MobclickAgent.onEvent(this, "ToolVisit", "节日列表");
		// Buckets are created and filled before initViews, because the adapter is built from them.
		initMonths();
		groupByMonth(loadHolidays());
		initViews();
	}

	public void showHolidayTypeDialog(View v) {
		// Dismissing the earlier dialog keeps at most one type dialog open; a new one is built
		// each time so it reflects the current categories.
		if (this.typeDialog != null) {
			this.typeDialog.dismiss();
		}
		this.typeDialog = new HolidayTypeDialog(this, v, this.holidayDao
				.getAllCategories());
		this.typeDialog.show();
		this.typeDialog.setItemClickListener(new ItemClickListener(this));
	}

	public void showMoreDialog(View v) {
		if (this.moreDialog != null) {
			this.moreDialog.dismiss();
		}
		this.moreDialog = new HolidayMoreDialog(this, v,
				this.holidayDao.getNotDownloadedCategories(), this);
		this.moreDialog.show();
	}
}
