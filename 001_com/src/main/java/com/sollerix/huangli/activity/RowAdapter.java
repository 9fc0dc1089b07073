/*
 * Builds the list rows for a fixed set of labels, one row per label string. Rows 0 and 1 inflate
 * one layout and put a string resource in a text value, while row 2 inflates another layout that
 * shows an image; all three color the label and set its background the same way. Each newly built
 * row stores its views in a RowHolder tag, so a recycled view reuses them, and every call then
 * sets the label text from labels[i].
 */
package com.sollerix.huangli.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.huangli.R;

/**
 * 适配器类，在适配器中设置第一、二、三项信息中应显示的内容，同时可以改变一二信息的格式
 */

class RowAdapter extends BaseAdapter {
    final HuangLiQuery query;
    private LayoutInflater inflater;
    /**
     * Label text per row; its length is the row count, and getView reads labels[i], so every
     * position must be below labels.length.
     */
    private String[] labels;

    // 构造函数
    public RowAdapter(HuangLiQuery huangLiQuery, Context context, String[] labels) {
        super();
        query = huangLiQuery;
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    // 获取行数
    @Override
    public int getCount() {
        return labels.length;
    }

    // 获取某一行的数据
    @Override
    public Object getItem(int i) {
        // Returns the position itself instead of a data object, so callers get an Integer equal to
        // i.
        return i;
    }

    // 获取某一行的ID
    @Override
    public long getItemId(int i) {
        return i;
    }

    // 根据各行需求不同，设置不同的显示格式
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        RowHolder holder;
        // A new row is built only when no view is passed in; otherwise the holder saved by setTag
        // is reused and no findViewById calls run.
        if (view == null) {
            // 初始化对象
            holder = new RowHolder(this);
            // Only positions 0, 1 and 2 have a layout to inflate.
            switch (i) {
                case 0:
                    // Rows 0 and 1 use the same layout and differ only in the string resource put
                    // into value.
                    view = inflater.inflate(2130903184, null);
                    holder.label = (TextView) view.findViewById(R.id.schedule_alarm_type);
                    holder.value = (TextView) view.findViewById(R.id.schedule_alarm);
                    holder.value.setText(2131165693);
                    holder.value.setTextColor(Color.rgb(0xce, 0x66, 0x66));
                    holder.label.setTextColor(Color.rgb(0x9d, 0x83, 0x74));
                    holder.label.setBackgroundResource(2130837936);
                    break;
                case 1:
                    view = inflater.inflate(2130903184, null);
                    holder.label = (TextView) view.findViewById(R.id.schedule_alarm_type);
                    holder.value = (TextView) view.findViewById(R.id.schedule_alarm);
                    holder.value.setText(2131165698);
                    holder.value.setTextColor(Color.rgb(0xce, 0x66, 0x66));
                    holder.label.setTextColor(Color.rgb(0x9d, 0x83, 0x74));
                    holder.label.setBackgroundResource(2130837936);
                    break;
                case 2:
                    // In this layout the view with id schedule_alarm is an ImageView, so it goes
                    // into holder.icon and holder.value stays unset for this row.
                    view = inflater.inflate(2130903186, null);
                    holder.label = (TextView) view.findViewById(R.id.schedule_alarm_type);
                    holder.icon = (ImageView) view.findViewById(R.id.schedule_alarm);
                    holder.icon.setBackgroundResource(2130837943);
                    holder.label.setTextColor(Color.rgb(0x9d, 0x83, 0x74));
                    holder.label.setBackgroundResource(2130837936);
                    break;
            }
            // Storing the holder lets the else branch get label back without searching the view
            // tree again.
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }
        // 设置标签内容，实现各项信息的显示
        holder.label.setText(labels[i]);
        // The label text is set on both branches, so it follows position i whether the view was
        // just built or reused.
        return view;
    }
}
