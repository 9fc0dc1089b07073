/*
 * Shows the query screen's dataList of AlmanacData as one-line rows, each formatted by
 * query.formatDate from the entry's packed date. A null list counts as empty.
 */
package com.sollerix.huangli.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.huangli.data.AlmanacData;

/**
 * 吉日查询的结果列表：dataList中的每个日期一行，显示公历、农历和星期。
 */
class ResultAdapter extends BaseAdapter {
    final HuangLiQuery query;
    private LayoutInflater inflater;

    ResultAdapter(HuangLiQuery query, Context context) {
        this.query = query;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return query.dataList == null ? 0 : query.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return query.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        // The label colour and the hidden alarm view are set only when a row is inflated. A
        // recycled row keeps both and carries its label in the tag, so only the text changes here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jiri_data_row_list_item, null);
            label = (TextView) convertView.findViewById(R.id.schedule_alarm_type);
            label.setTextColor(Color.rgb(0x9d, 0x83, 0x74));
            convertView.findViewById(R.id.schedule_alarm).setVisibility(View.GONE);
            convertView.setTag(label);
        } else {
            label = (TextView) convertView.getTag();
        }
        // 日期以yyyymmdd存放，月份从1开始
        int date = ((AlmanacData) query.dataList.get(position)).getDate();
        // For 20151001: the year is 20151001 / 10000 = 2015, the month is 20151001 % 10000 / 100 -
        // 1 = 9 (counted from 0), and the day is 20151001 % 100 = 1.
        label.setText(query.formatDate(date / 10000, date % 10000 / 100 - 1, date % 100));
        return convertView;
    }
}
