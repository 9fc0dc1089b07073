/*
 * Lists the repeat choices from the Repeat string array for the selection screen. The row whose
 * position equals the screen's repeat type gets a check icon. Rows are inflated once and then
 * reused through a holder kept in the view tag.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class RepeatOptionAdapter extends BaseAdapter {
	final ScheduleRepeatSelection screen;
    
    private LayoutInflater mInflater;
    private String[] items;
    
    public RepeatOptionAdapter(ScheduleRepeatSelection screen, Context context) {
		this.screen = screen;
        mInflater = LayoutInflater.from(context);
        items = context.getResources().getStringArray(R.array.Repeat);
    }
    
    public String getItemText(int position) {
    	return items[position];
    }


    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return getItemText(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RepeatOptionViewHolder holder = null;
        // A recycled row already holds its holder in its tag, so only the text and check are
        // refreshed below. The gray label color is set only when the row is created.
        if (convertView != null) {
            holder = (RepeatOptionViewHolder) convertView.getTag();
        } else {
            holder = new RepeatOptionViewHolder(this);
            convertView = mInflater.inflate(R.layout.repeat_option_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.repeat_label);
            holder.label.setTextColor(screen.theme.getColor(R.color.title_text_gray));
            holder.check = (ImageView) convertView.findViewById(R.id.check_icon);
            convertView.setTag(holder);
        }
        holder.label.setText(getItemText(position));
        // The check is cleared on every other row, since a reused row may still show it from its
        // former position.
        if (screen.repeatType == position)
            holder.check.setImageDrawable(screen.theme.getDrawable(R.drawable.check_icon));
        else
            holder.check.setImageDrawable(null);
        return convertView;
    }
}
