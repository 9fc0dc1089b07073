/*
 * List adapter for the theme settings page. Each row shows an icon chosen by position, the theme's
 * label and a selected mark when the theme's name matches the saved skin name. Rows are built once
 * with a holder and reused. The apply listener uses getThemeEntity to map a clicked position back
 * to its theme.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.ThemeEntity;
import com.sollerix.android.calendar365.theme.ThemeListLoader;

import java.util.List;

public class ThemeListAdapter extends BaseAdapter {

    final CalendarSetupTheme page;
    /**
     * Raw list of ThemeEntity objects; each access casts.
     */
    List themes;
    ThemeListLoader themeManager;
    /**
     * Row icons, indexed by list position rather than by theme.
     */
    int[] icons = new int[]{R.drawable.default_icon, R.drawable.blur, R.drawable.bamboo};

    private LayoutInflater inflater;
    /**
     * Screen density, used to turn dp sizes into pixels; at density 1.5 the 60dp icon is 90 pixels
     * wide.
     */
    float density;

    public ThemeListAdapter(CalendarSetupTheme page,
                            Context context, List list) {
        this.page = page;
        themeManager = new ThemeListLoader(context);
        this.themes = list;
        inflater = LayoutInflater.from(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public ThemeEntity getThemeEntity(int position){
        return (ThemeEntity)themes.get(position);
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the note adapter, the item here is the theme entity itself.
        return getThemeEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeListHolder holder;
        if (convertView == null) {
            holder = new ThemeListHolder(this);
            convertView = inflater.inflate(R.layout.calendar_note_item, null);
            holder.title = ((TextView) convertView.findViewById(R.id.setup_item_title));
            holder.subtitle = ((TextView) convertView.findViewById(R.id.setup_item_subtitle));
            holder.badge = (TextView) convertView.findViewById(R.id.update_badge);
            holder.selected = (ImageView) convertView.findViewById(R.id.theme_selected);

            holder.title.setTextColor(page.primaryTextColor);
            holder.subtitle.setTextColor(page.secondaryTextColor);
            holder.subtitle.setVisibility(View.GONE);

            // displays a 60*60 icon at the left side
            holder.icon = new ImageView(page);
            holder.icon.setLayoutParams(new ViewGroup.LayoutParams(
                    (int)(60 * density), (int)(60 * density)));
            holder.icon.setScaleType(ImageView.ScaleType.CENTER);
            ((RelativeLayout) convertView.findViewById(R.id.setup_item_bg)).addView(holder.icon, 0);
            (convertView.findViewById(R.id.item_divider))
                    .setPadding((int)(45 * density), 1, 0, 1);

            // Everything built above is cached in the holder so recycled rows skip the inflate and
            // lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (ThemeListHolder) convertView.getTag();
        }

        // Icon, title and selected state are reset on every bind, because the view may be reused
        // from another position.
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(((ThemeEntity)themes.get(position)).getLabel());
        // The saved skin name is read again on every bind, so a newly applied theme shows its mark
        // on the next redraw.
        if (((ThemeEntity)themes.get(position)).getName().equals(themeManager.getSavedSkinName()))
            holder.selected.setImageDrawable(page.themeDrawable);
        else
            holder.selected.setVisibility(View.GONE);

        return convertView;
    }

}
