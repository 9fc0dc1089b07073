/*
 * A picker with one list, filled from togglelinearray, and a two-state toggle bar; getPosition and
 * getMode return the user's choice. It keeps PickerBase's scroll and touch listeners and its list
 * styling, but replaces the creation, refresh, layout and selection steps with single-list
 * versions. The constructor sets the theme itself because the one-argument base constructor stores
 * only the context.
 */
package com.sollerix.huangli.view.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.huangli.R;

public class TogglePickerView extends PickerBase {
	private ListView listView;

	RelativeLayout toggleLayout;
	TextView firstLabel;
	TextView secondLabel2;

	/**
	 * Stored as the reported position minus 2, and shown again at pickPosition + 1.
	 */
	private int pickPosition;
	int mode;

	/**
	 * No init method is called. The overridden refreshViews uses none of the date fields, and
	 * layoutViews needs only visibleRows, which defaults to 3.
	 */
	public TogglePickerView(Context context, int mode, int position) {
		super(context);
		theme = SkinManager.getInstance(context);
		this.mode = mode;
		this.pickPosition = position;
	}

	/**
	 * Field initializers run after super() and before the rest of the constructor body, so this
	 * listener exists by the time createView attaches it.
	 */
	View.OnClickListener toggleListener = new ToggleClickListener(this);

	@Override
	protected View createView() {
		// listContainer must be found before refreshViews, because layoutViews clears it and adds
		// the list to it.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.calendarline_picker, null);

		rootView.setBackgroundResource(R.drawable.dialog_background);
		toggleLayout = (RelativeLayout) rootView
				.findViewById(R.id.togglebar);
		bodyView = (View) rootView.findViewById(R.id.pickroot);
		resetButton = (Button) rootView.findViewById(R.id.back);
		resetButton.setText(R.string.backtoday);
		resetButton.setTextColor(Color.parseColor("#85674d"));
		prevButton = (ImageView) rootView.findViewById(R.id.previous);
		prevButton.setImageResource(R.drawable.prev_button);
		prevButton.setOnClickListener(prevClickListener);
		nextButton = (ImageView) rootView.findViewById(R.id.next);
		nextButton.setImageResource(R.drawable.next_button);
		nextButton.setOnClickListener(nextClickListener);
		firstLabel = (TextView) rootView.findViewById(R.id.text1);
		firstLabel.setText(R.string.currentline);
		secondLabel2 = (TextView) rootView.findViewById(R.id.text2);
		secondLabel2.setText(R.string.relatedline);
		listContainer = (LinearLayout) rootView.findViewById(R.id.lists);
		refreshViews();
		return rootView;
	}

	@Override
	protected void onItemSelected(View view, int position) {
		// Example: position 5 becomes pickPosition 3, and refreshViews then selects row 4.
		pickPosition = position - 2;
	}

	@Override
	public void refreshViews() {
		layoutViews(); // 这行代码十分重要，及时调整每个列表显示区域的大小和位置

		// The toggle bar and its label colours are set from the current mode, so a rebuild keeps
		// the mode.
		bodyView.setBackgroundResource(R.drawable.dialog_center_background);
		listView.setVisibility(View.VISIBLE);
		String[] highlight_array = context.getResources().getStringArray(
				R.array.togglelinearray);
		listView.setAdapter(new TextListAdapter(this, context, highlight_array));
		listView.setSelection(pickPosition + 1);
		listView.setOnScrollListener(scrollListener);
		listView.setOnTouchListener(touchListener);
		toggleLayout.setVisibility(View.VISIBLE);
		toggleLayout.setOnClickListener(toggleListener);
		if (mode == 0) {
			toggleLayout.setBackgroundResource(R.drawable.toggle_1);
			firstLabel.setTextColor(Color.parseColor("#ffffff"));
			secondLabel2.setTextColor(Color.parseColor("#85674d"));
		} else {
			toggleLayout.setBackgroundResource(R.drawable.toggle_2);
			firstLabel.setTextColor(Color.parseColor("#85674d"));
			secondLabel2.setTextColor(Color.parseColor("#ffffff"));
		}

	}



	@Override
	protected void layoutViews() {
		Drawable background_center = context.getResources().getDrawable(
				R.drawable.line8); // 使用高亮背景调整列表位置
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int width = background_center.getIntrinsicWidth()-6;
		int height = background_center.getIntrinsicHeight()-6;
		itemHeight = (height - this.visibleRows + 1) / this.visibleRows;
		itemWidth = width;

		// 布局列表区域
		// 这里的listContainer是列表的父容器
		this.listContainer.removeAllViews(); // 先清空子容器
		this.listView = new ListView(context);
		styleListView(this.listView);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(this.itemWidth, height);
		this.listView.setLayoutParams(params);
		this.listContainer.addView(this.listView);
	}

	public int getMode() {
		return this.mode;
	}

	public int getPosition() {
		return pickPosition;
	}

}
