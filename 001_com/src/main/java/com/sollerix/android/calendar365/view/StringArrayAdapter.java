/*
 * Supplies the picker's wheel rows as centred, bold TextViews, each showing one string and sized
 * by the picker's item dimensions.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StringArrayAdapter extends BaseAdapter
  {
      Context context;
      String items[] = new String[] {};
      Typeface typeface;
      final WheelDatePicker owner;
  	
      public StringArrayAdapter(WheelDatePicker picker, Context context, String[] items)
      {
          this.owner = picker;
          this.context = context;
          this.items = items;
          // The font is loaded from assets once per adapter and shared by every row.
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
      }

      @Override
      public int getCount() {
  		return items.length;
  	}

      @Override
      public Object getItem(int item) {
  		return items[item];
  	}

      @Override
      public long getItemId(int position) {
  		// Every row reports id 0.
  		return 0;
  	}

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
  		// A new TextView is built on each call and convertView is ignored, so each row reflects
  		// the picker's current itemHeight, itemWidth and highlightColor.
  		TextView text = new TextView(context);
  		text.setHeight(owner.itemHeight);
  		text.setWidth(owner.itemWidth);
  		text.setText(items[position]);
  		text.setTextColor(owner.highlightColor);
          text.setGravity(Gravity.CENTER);
  		// 23 is in scaled pixels, the default unit of setTextSize.
  		text.setTextSize(23);
  		text.setTypeface(typeface);
  		text.getPaint().setFakeBoldText(true);
  		return text;
  	}

  }
