/*
 * Turns the query screen's share targets into list rows. The row count and texts come from
 * query.shareTexts and the icons from query.shareImageIds at the same position, so shareImageIds
 * must be at least as long as shareTexts.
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

import com.sollerix.android.calendar365.R;

/**
 * 设置面板中的"每日分享至"列表，文字和图标取自shareTexts、shareImageIds。
 */
class HuangLiListAdapter extends BaseAdapter {
    final HuangLiQuery query;
    private LayoutInflater inflater;

    HuangLiListAdapter(HuangLiQuery query, Context context) {
        this.query = query;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return query.shareTexts.length;
    }

    @Override
    public Object getItem(int position) {
        return query.shareTexts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row has every view set again below, so no holder is kept. The null root
            // means the layout's own root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.activity_share_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(query.shareTexts[position]);
        title.setTextColor(Color.parseColor("#ad8e77"));
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(query.shareImageIds[position]);
        ((ImageView) convertView.findViewById(R.id.check_icon)).setImageResource(R.drawable.uncheck_btn);
        return convertView;
    }
}
