/*
 * A wheel date picker panel that also lets the user tick reminder values. The ticks live in the
 * seven-slot alertChecked array: setAlerts maps the values 0, 5, 10, 30, 60, 1440 and 4320 into
 * slots, and getAlerts maps ticked slots back to values. createView and refreshWheels both rebuild
 * the ten list items from that array through initItems, so the items show the array as it stood at
 * the last rebuild. When timeHidden is 1, the panel hides the timed dividers and shows the default
 * all-day reminder time from the alarm preferences.
 */
package com.sollerix.android.calendar365.view.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.preference.AlarmPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlertSettingPanel extends WheelDatePicker {
    /**
     * When true and timeHidden is 1, createView clicks the OK button as soon as the view is built.
     */
    boolean enabled = true;
    /**
     * Ten item views for seven slots: initItems maps indices 7 to 9 back onto slots that are
     * already in use.
     */
    int[] itemIds = { R.id.item0,
            R.id.item1,
            R.id.item2,
            R.id.item3,
            R.id.item4,
            R.id.item5,
            R.id.item6,
            R.id.item7,
            R.id.item8,
            R.id.item9
    };
    /**
     * One flag per reminder value, where slot i matches the i-th value that getAlerts emits.
     */
    boolean alertChecked[] = new boolean[7];

    public AlertSettingPanel(Context context,
                             int layout,
                             int timeHidden,
                             int year,
                             int month,
                             int day,
                             int hour) {
        super(context, layout, timeHidden, year, month, day, hour);
    }

    public AlertSettingPanel(Context context,
                             int layoutType,
                             boolean enabled,
                             Calendar calendar) {
        super(context, layoutType, enabled, calendar);
        // Starts with only value 0 ticked, which sets slot 0.
        List<Integer> alerts = new ArrayList<Integer>();
        alerts.add(0);
        setAlerts(alerts);
    }

    /**
     * Picks the checked or unchecked icon from the current theme.
     */
    void setCheckIcon(ImageView imageView, boolean isChecked) {
        if (isChecked) {
            imageView.setImageDrawable(theme.getDrawable2(R.drawable.ic_check));
        } else {
            imageView
                    .setImageDrawable(theme.getDrawable2(R.drawable.ic_uncheck));
        }
    }

    private void initItems() {
        TextView titleText = (TextView) contentView
                .findViewById(R.id.select_calendar_panel_title);
        titleText.setBackgroundDrawable(theme
                .getDrawable2(R.drawable.bg_dialog_highlight));
        titleText
                .setTextColor(theme.getColorStateList2(R.color.color7_selector));

        String[] alertNames = context.getResources().getStringArray(
                R.array.alert_setting_values2);

        // With timeHidden 1, slots 1 to 4 are cleared before drawing, so only slots 0, 5 and 6 can
        // show as ticked.
        if (timeHidden == 1) {
            for (int i = 1; i < 5; i++)
                alertChecked[i] = false;
        }

        for (int i = 0; i < itemIds.length; i++) {
            int j = i;
            // Maps item index to slot: 0 to 6 map to themselves, 7 to slot 0, 8 to slot 5 and 9 to
            // slot 6; for example, i = 9 gives j = 9 - 3 = 6.
            switch (i) {
                case 7:
                    j = 0;
                    break;
                case 9:
                    j = i - 3;
                    break;
                case 8:
                    j = i - 3;
                    break;
            }

            View item = contentView.findViewById(itemIds[i]);
            // The tag holds the slot j, not the item index i, so items that share a slot carry the
            // same tag.
            item.setTag(j);
            item.setOnClickListener(new ItemCheckListener(this));

            ImageView checkImageView = (ImageView) item.findViewById(R.id.item_image);
            checkImageView.setPadding(0, 0, 0, 0);
            setCheckIcon(checkImageView,alertChecked[j]);

            TextView nameTextView = (TextView) item.findViewById(R.id.item_name);

            // Item 7 shares slot 0 but shows its own label instead of alertNames[0].
            if (i == 7)
                nameTextView.setText(R.string.alert_setting);
            else
                nameTextView.setText(alertNames[j]);
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.select_alert,
                null);
    }

    public void setAlerts(List<Integer> selectedIds) {
        // Only slot 0 is cleared first; slots 1 to 6 keep any earlier ticks, so for them this call
        // only adds.
        alertChecked[0] = false;
        // Values other than the seven listed are ignored, and duplicates just set the same slot
        // again.
        for (int selectedId : selectedIds) {
            switch (selectedId) {
                case 0:
                    alertChecked[0] = true;
                    break;
                case 5:
                    alertChecked[1] = true;
                    break;
                case 10:
                    alertChecked[2] = true;
                    break;
                case 30:
                    alertChecked[3] = true;
                    break;
                case 60:
                    alertChecked[4] = true;
                    break;
                case 1440:
                    alertChecked[5] = true;
                    break;
                case 4320:
                    alertChecked[6] = true;
                    break;
            }
        }

    }


    /**
     * Stores the caller's array itself, so later writes through either reference are shared.
     */
    public void setAlertChecked(boolean[] alertChecked) {
        this.alertChecked = alertChecked;
    }

    @Override
    protected void applyWindowStyle() {
        Window window = dialog.getWindow();
        Drawable bg = theme.getDrawable2(R.drawable.panel_select_quxiao_backup);
        System.out.println("The setDialog Attibute");
        window.setBackgroundDrawable(bg);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = bg.getIntrinsicWidth();
        lp.height = bg.getIntrinsicHeight();
        window.setAttributes(lp);
    }

    @Override
    public View createView() {
        super.createView();

        cancelButton.setOnClickListener(new DismissClickListener(this));
        initItems();
        // Runs the OK button's click handler right after building the view, without waiting for
        // the user.
        if (enabled && timeHidden == 1) {
            okButton.performClick();
        }
        return contentView;
    }

    @Override
    public void refreshWheels() {
        super.refreshWheels();

        if (timeHidden == 1) {
            contentView.findViewById(R.id.item_divider_0)
                    .setVisibility(View.GONE);
            contentView.findViewById(R.id.item_divider_1).setVisibility(
                    View.GONE);
            contentView.findViewById(R.id.item_divider_2).setVisibility(
                    View.VISIBLE);
            TextView alertTextView = (TextView) contentView
                    .findViewById(R.id.wheel_panel_datepick_alerttext);
            alertTextView.setVisibility(View.VISIBLE);

            AlarmPreferences alarmPref = new AlarmPreferences(
                    context);

            // The default time is split as seconds: for example, 30600 gives 30600 / 3600 = 8
            // hours and 30600 % 3600 / 60 = 30 minutes.
            int alldaytime = alarmPref.getDefaultTime();
            String allday_hour = DateUtils.padTwoDigits(alldaytime / 3600);
            String allday_min = DateUtils.padTwoDigits(alldaytime % 3600 / 60);

            alertTextView
                    .setText("全天日程提醒时间为" + allday_hour + ":" + allday_min);
        } else {
            contentView.findViewById(R.id.item_divider_0).setVisibility(
                    View.VISIBLE);
            contentView.findViewById(R.id.item_divider_1).setVisibility(
                    View.VISIBLE);
            contentView.findViewById(R.id.item_divider_2)
                    .setVisibility(View.GONE);

            contentView.findViewById(R.id.wheel_panel_datepick_alerttext)
                    .setVisibility(View.GONE);
        }
        // Items are rebuilt after the layout switch so their icons and the timeHidden clearing
        // stay in step with alertChecked.
        initItems();
    }

    public List<Integer> getAlerts() {
        List<Integer> result = new ArrayList<Integer>();
        // Walks the slots in order, so the result is ascending and holds each value at most once,
        // even though items 7 to 9 share slots.
        for (int i = 0; i < 7; i++) {
            if (alertChecked[i]) {
                switch (i) {
                    case 0:
                        result.add(0);
                        break;
                    case 1:
                        result.add(5);
                        break;
                    case 2:
                        result.add(10);
                        break;
                    case 3:
                        result.add(30);
                        break;
                    case 4:
                        result.add(60);
                        break;
                    case 5:
                        result.add(1440);
                        break;
                    case 6:
                        result.add(4320);
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the live array rather than a copy, so changes made by the caller alter what
     * getAlerts reports.
     */
    public boolean[] getAlertChecked() {
        return alertChecked;
    }

}
