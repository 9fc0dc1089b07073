/*
 * Supplies a fixed array of strings to a list owned by a WheelDatePicker. Each row is drawn as a
 * centred, fake-bold 23sp TextView in a bundled font, sized to the picker's itemHeight and
 * itemWidth and coloured with its defaultColor.
 */
package com.sollerix.android.calendar365.view.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextListAdapter extends BaseAdapter {
	final WheelDatePicker dialog;
	Context context;
	String[] items;
	Typeface typeface;

	public TextListAdapter(WheelDatePicker dialog, Context context, String[] items) {
		super();
		this.dialog = dialog;
		this.context = context;
		this.items = items;
		// The font is loaded from assets once per adapter and shared by every row it creates.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Helvetica.ttf");
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int pos) {
		return items[pos];
	}

	@Override
	public long getItemId(int pos) {
		// Every item id is 0, so rows can be told apart only by position.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a new TextView.
		TextView text = new TextView(context);
		text.setHeight(dialog.itemHeight);
		text.setWidth(dialog.itemWidth);
		text.setText(items[pos]);
		text.setTextColor(dialog.defaultColor);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(23f);
		text.setTypeface(typeface);
		TextPaint ftPaint = text.getPaint();
		ftPaint.setFakeBoldText(true);
		return text;
	}
}
