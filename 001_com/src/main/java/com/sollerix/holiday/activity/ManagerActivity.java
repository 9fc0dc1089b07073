/*
 * Shows every holiday category from HolidayDao in a ListView through HolidayCheckAdapter, with a
 * back button wired to ManagerFinishClickListener. onCreate requests the no-title feature before
 * setContentView, as the platform requires. The adapter is built once from the categories read at
 * that moment.
 */
package com.sollerix.holiday.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.sollerix.android.calendar365.R;
import com.sollerix.holiday.dao.HolidayDao;
import com.sollerix.holiday.adapter.HolidayCheckAdapter;

public class ManagerActivity extends Activity {
	private ImageView backButton;
	private ListView listView;
	private HolidayCheckAdapter adapter;
	HolidayDao holidayDao = new HolidayDao(this);

	private void initBackButton() {
		backButton = ((ImageView) findViewById(R.id.manager_back_button));
		backButton.setOnClickListener(new ManagerFinishClickListener(this));
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.manager_list);
		listView.setCacheColorHint(0);
		adapter = new HolidayCheckAdapter(this, holidayDao.getAllCategories());
		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除默认标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.holiday_manager);
		initBackButton();
		initListView();
	}
}
