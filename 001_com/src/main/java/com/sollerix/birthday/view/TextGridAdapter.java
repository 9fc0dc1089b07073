/*
 * Supplies picker rows as centred, bold TextViews built from a string array. Each row is sized by
 * the DatePickerView's itemHeight and itemWidth and coloured with its defaultColor.
 */
package com.sollerix.birthday.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextGridAdapter extends BaseAdapter {

    final DatePickerView pickerDialog;

    Context context;
    String[] items;
    Typeface typeface;

    public TextGridAdapter(DatePickerView dp, Context context, String[] itemsArray) {
        pickerDialog = dp;
        this.context = context;
        items = itemsArray;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int id) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call, and convertView is not reused.
        TextView elem = new TextView(context);

        elem.setHeight(pickerDialog.itemHeight);
        elem.setWidth(pickerDialog.itemWidth);
        elem.setText(items[position]);

        elem.setTextColor(pickerDialog.defaultColor);

        elem.setGravity(android.view.Gravity.CENTER);
        // Size 23 is in scaled pixels, the default unit of setTextSize(float).
        elem.setTextSize(23);
        elem.setTypeface(typeface);
        elem.getPaint().setFakeBoldText(true);
        return elem;
    }
}
