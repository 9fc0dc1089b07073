/*
 * An untitled dialog that lists the given categories through a HolidayListCallback adapter. It
 * closes on an outside touch and dims what lies behind it. The activity goes into the adapter so
 * that row downloads can reach it.
 */
package com.sollerix.holiday.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.sollerix.android.calendar365.R;
import com.sollerix.holiday.activity.HolidayActivity;

import java.util.List;

public class HolidayMoreDialog extends Dialog{
	public HolidayListCallback adapter ;
	private ListView listView;
	private List holidays;
	private Context context ;
	private View anchor ;
	HolidayActivity activity = null;
	
	public HolidayMoreDialog(Context context, View v, List holidays,HolidayActivity activity) {
		super(context);
		this.context=context;
		this.anchor = v;
		this.holidays=holidays;
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_holiday_more);
		this.setCanceledOnTouchOutside(true);
		// setupViews must run after setContentView, since it finds the list view in that layout.
		setupViews();
	}

	private void setupViews() {
		listView = (ListView) this.findViewById(R.id.holiday_more_listview);
		// A transparent cache color hint keeps the list from painting a solid background while it
		// scrolls over the dialog's background image.
		listView.setCacheColorHint(0);
		adapter = new HolidayListCallback(context, holidays, activity);
		listView.setAdapter(adapter);
		
		getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.more_dialog_bg));	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
}
