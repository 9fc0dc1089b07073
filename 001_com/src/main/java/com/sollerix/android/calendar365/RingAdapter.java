/*
 * Adapter for the ring selection screen. It shows one row per RingItem in the screen's ringtones
 * list. Row 0 is labelled as the silence option. The check icon appears on the row at the screen's
 * selectedIndex, and each row's background is chosen by its position. It reads the list, selection
 * and drawables from the CalendarSetupAlarmRings it holds.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class RingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final CalendarSetupAlarmRings ringsAlarmSetup;

    public RingAdapter(CalendarSetupAlarmRings ringsAlarmSetup,
            Context context) {
        super();
        this.ringsAlarmSetup = ringsAlarmSetup;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With a single row, that row gets selectedBg. Otherwise row 0 gets normalBg, odd rows get
     * rowBg and even rows get cardBg, except the last row, which gets footerBg when odd and
     * headerBg when even. For 4 rows this gives 0 normalBg, 1 rowBg, 2 cardBg and 3 footerBg.
     */
    private Drawable pickBackground(int pos) {
        if (getCount() == 1) {
            return ringsAlarmSetup.selectedBg;
        }
        if (pos == 0) {
            return ringsAlarmSetup.normalBg;
        }
        if (pos % 2 == 1) {
            if (pos == getCount() - 1) {
                return ringsAlarmSetup.footerBg;
            }
            return ringsAlarmSetup.rowBg;
        }
        if (pos == getCount() - 1) {
            return ringsAlarmSetup.headerBg;
        }
        return ringsAlarmSetup.cardBg;
    }

    public int getCount() {
        return ringsAlarmSetup.ringtones.size();
    }

    /**
     * Returns the position itself; the RingItem is read from ringtones by index instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        RingViewHolder holder;

        // A new row is inflated once and its views are cached in a RingViewHolder kept as the tag.
        // A recycled row reuses that holder, so anything that depends on position must be set
        // after this block.
        if (convertView == null) {
            holder = new RingViewHolder(this);
            convertView = inflater.inflate(R.layout.calendar_setup_ring_item,
                    null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.fileNameTextView);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.subTitleTextView);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.iconImageView);

            // The check drawable is set once per inflated row; only its visibility changes per
            // position.
            holder.subtitle.setVisibility(View.GONE);

            holder.icon.setImageDrawable(ringsAlarmSetup.themeManager
                    .getDrawable(R.drawable.checkbox_checked));


            convertView.setTag(holder);
        } else {
            holder = (RingViewHolder) convertView.getTag();
        }
        holder.title.setText(((RingItem) ringsAlarmSetup.ringtones.get(position)).name);
        holder.title.setTextColor(ringsAlarmSetup.themeManager.getColor(R.color.text_default_color));
        // Row 0 keeps its slot in ringtones but always shows the silence text instead of its
        // RingItem name.
        if (position == 0)
            holder.title.setText(ringsAlarmSetup.getString(R.string.setSilence));
        // INVISIBLE rather than GONE keeps the icon's space in the layout on unselected rows.
        if (position == ringsAlarmSetup.selectedIndex)
            holder.icon.setVisibility(View.VISIBLE);
        else
            holder.icon.setVisibility(View.INVISIBLE);

        convertView.setBackgroundDrawable(pickBackground(position));

        return convertView;
    }

}
