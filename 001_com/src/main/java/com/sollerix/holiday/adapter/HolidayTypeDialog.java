/*
 * An untitled dialog that lists categories through a HolidayListAdapter. It places itself near the
 * top left, just below the anchor view, with a light dim behind it. Callers attach the row click
 * handler afterwards through setItemClickListener.
 */
package com.sollerix.holiday.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollerix.android.calendar365.R;

import java.util.List;

public class HolidayTypeDialog extends Dialog{
	
	private ListView listView;
	public HolidayListAdapter adapter ;
	private List holidays;
	private Context context ;
	private View anchor ;
	
	public HolidayTypeDialog(Context context, View v, List holidays) {
		super(context);
		this.context=context;
		this.anchor = v;
		this.holidays=holidays;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_holiday_type);
		this.setCanceledOnTouchOutside(true);
		// The window layout reads the anchor's height, so the anchor should already be laid out; a
		// height of 0 puts the dialog at y 20.
		setupViews();
	}
	
	private void setupViews() {
		listView = (ListView) this.findViewById(R.id.type_listview);
		listView.setCacheColorHint(0);
		adapter = new HolidayListAdapter(context, holidays);
		listView.setAdapter(adapter);
		
		Window window = getWindow();
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.holiday_category_menu_bg));
		WindowManager.LayoutParams p = window.getAttributes();
		
		// show below the anchor view, near the top left corner
		p.dimAmount = 0.2f;
		// With top-left gravity, x and y are offsets from that corner, so an anchor 48 pixels high
		// gives y 68.
		p.gravity = Gravity.TOP | Gravity.LEFT;
		p.x = 20;
		p.y = anchor.getHeight() + 20;
		
		window.setAttributes(p);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	/**
	 * Must be called after construction, since listView is set in setupViews.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
}
