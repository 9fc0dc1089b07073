/*
 * Supplies the rows of TogglePickerView's single list, one bold, left-aligned, single-line
 * TextView per string, sized from the owner's itemWidth and itemHeight.
 */
package com.sollerix.huangli.view.a;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextListAdapter extends BaseAdapter {
	final TogglePickerView owner;
	Context context;
	String[] items;

	public TextListAdapter(TogglePickerView owner, Context context, String[] items) {
		super();
		this.owner = owner;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.length;
	}

	@Override
	public Object getItem(int position) {
		return this.items[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is made on every call and convertView is not reused. The size is read
		// from the owner each time, so it follows the most recent layoutViews.
		TextView txt = new TextView(this.context);
		txt.setHeight(owner.itemHeight);
		txt.setWidth(owner.itemWidth);
		txt.setText((String) this.items[position]);
		txt.setTextColor(Color.parseColor("#5e3e25"));
		txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txt.setTextSize(18);
		// With an itemHeight of 39, the top padding is 39 / 12 * 5 = 15 px.
		txt.setPadding(10, owner.itemHeight / 12 * 5, 0, 0);
		txt.setSingleLine(true);
		txt.setEllipsize(TextUtils.TruncateAt.END);
		txt.getPaint().setFakeBoldText(true);

		return txt;
	}
}
