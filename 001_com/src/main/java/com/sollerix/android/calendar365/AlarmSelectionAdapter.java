/*
 * Backs a list of reminder-time choices whose titles come from a string-array resource, with each
 * row showing an icon when the matching entry of the selection's alarms flags is set. Rows use the
 * view-holder pattern, so inflation and view lookups happen once per recycled view, and only the
 * text, icon and visibility are rebound for each position. For all-day events the first row gets a
 * different title and rows 1 to 4 are hidden.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提醒时间选项列表的适配器
 */
public class AlarmSelectionAdapter extends BaseAdapter {
	/**
	 * Owning selection screen. getView reads its theme, its alarms flags and its allDay flag on
	 * every bind, so changes to them show once the list is redrawn.
	 */
	final AlarmSelection selection;
    private LayoutInflater inflater;
    private String[] titles;
    private final Float density;

    public AlarmSelectionAdapter(AlarmSelection alarmSelection, Context context) {
    	this.selection = alarmSelection;
        inflater = LayoutInflater.from(context);
        density = context.getResources().getDisplayMetrics().density;
        // Row count equals the length of this array, so selection.alarms must hold at least as
        // many entries or getView fails on the index.
        titles = context.getResources().getStringArray(R.array.reminder_times);
    }

    /**
     * 返回指定位置的提醒选项标题
     * @param position
     * @return
     */
    public String getTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new GuideViewHolder(this);
            convertView = inflater.inflate(R.layout.item_alarm_selection, null);
            viewHolder.title = (TextView)convertView.findViewById(R.id.title);
            // Text colour is set only when the row is first inflated, and recycled rows keep it
            // through their holder.
            viewHolder.title.setTextColor(selection.theme.getColorStateList2(R.color.list_menu));
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GuideViewHolder)convertView.getTag();
        }
        viewHolder.title.setText(getTitle(position));
        
        // The icon is cleared explicitly when the flag is off, because a recycled row may still
        // carry the icon of a checked position.
        if (selection.alarms[position]) {
        	viewHolder.icon.setImageDrawable(selection.theme.getDrawable2(R.drawable.switch_open));
		} else {
			viewHolder.icon.setImageDrawable(null);
		}
        
        // 复用的视图可能之前被隐藏过
        convertView.setVisibility(View.VISIBLE);
        if (selection.allDay) {
			//全天事项：替换第一项的标题，并隐藏第1到第4项
        	if (position == 0) {
				viewHolder.title.setText(R.string.reminder_0_allday_days);
			}
			// Positions 1, 2, 3 and 4 collapse to GONE. Position 0 stays visible with its replaced
			// title, and positions 5 and up are unaffected.
			if (position > 0 && position < 5) {
				convertView.setVisibility(View.GONE);
			}
		}
        
        return convertView;
    }
}
