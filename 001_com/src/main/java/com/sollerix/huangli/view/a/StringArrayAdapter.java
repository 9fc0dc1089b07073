/*
 * Adapter that shows a string array as centered, fake-bold TextViews in a fixed brown color and a
 * font loaded from the app's assets. Row size comes from the picker's itemHeight and itemWidth,
 * read each time a row is built.
 */
package com.sollerix.huangli.view.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StringArrayAdapter extends BaseAdapter {
	final PickerBase owner;
	Context context;
	String[] items;
	Typeface typeface;
	
	public StringArrayAdapter(final PickerBase owner, Context context, String[] items) {
		super();
		this.owner = owner;
		this.context = context;
		this.items = items;
		// The font is loaded once per adapter and shared by every row.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Helvetica.ttf");
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		// Every row gets id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each call builds a new TextView, so changes to the picker's item
		// size reach every row drawn afterwards.
		TextView label = new TextView(context);
		label.setHeight(owner.itemHeight);
		label.setWidth(owner.itemWidth);
		label.setText(items[position]);
		label.setTextColor(Color.rgb(94, 62, 37));
		label.setGravity(Gravity.CENTER);
		label.setTextSize(23.0F);
		
		label.setTypeface(typeface);
		label.getPaint().setFakeBoldText(true);

		return label;
	}
}
