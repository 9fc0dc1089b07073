/*
 * Builds the alarm settings screen from an AlarmPreferences instance: two on/off switches, a
 * default-time row for all-day events and a ring row. bindSettings reads the preferences and
 * paints every row. It runs from onThemeChanged after the theme colours are loaded, and again when
 * a result with request code 0 comes back, so the labels catch up with values changed elsewhere.
 * Clicks are handed to separate listener objects that receive this activity, and showTimeDialog
 * opens a wheel picker for the default time. The back key either finishes at once or runs
 * AlarmSaveTask, depending on passwordEnabled.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.preference.AlarmPreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

public class CalendarSetupAlarm extends ThemeActivity {
    /**
     * Selects the back-key path in onKeyDown: true runs AlarmSaveTask, false finishes the activity
     * directly.
     */
    boolean passwordEnabled = false;
    /**
     * Assigned in onCreate, but bindSettings and showTimeDialog each declare a local of the same
     * name, so they read a fresh AlarmPreferences rather than this one.
     */
    private AlarmPreferences alarmPrefs;
    SkinManager themeManager;
    /**
     * Label colours for the active and inactive side of each switch. These literals hold only
     * until onThemeChanged replaces them with the theme's widget_selected and widget_normal
     * colours.
     */
    int selectedColor = 0xff7e7567;
    int normalColor = 0xfff0e8d9;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handler does not also finish the
        // activity; every other key goes to the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (passwordEnabled)
                new AlarmSaveTask(this).execute();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * themeManager must be assigned before bindSettings, which fetches the switch drawables
     * through it.
     */
    private void initViews() {
        setContentView(R.layout.activity_setup_alarm);
        Button title = (Button) findViewById(R.id.editor_title);
        title.setText(R.string.calendar_setup_alert);
        ((ImageView)findViewById(R.id.header_img)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.close_btn)).setOnClickListener(backListener);

        themeManager = SkinManager.getInstance(this);
        bindSettings();
    }

    /**
     * Created during construction, before any view exists, and attached to the close button in
     * initViews; the listener receives this activity.
     */
    View.OnClickListener backListener = new AlarmSaveClickListener(this);

    /**
     * Repaints all four rows from current preference values. It can run any number of times
     * because it only sets text, colours and drawables and replaces each row's click listener.
     */
    private void bindSettings() {
        AlarmPreferences alarmPrefs = new AlarmPreferences(this);
        TextView title;
        TextView value;

        // Every row contains the same child ids (setting_title, setting_value, on_off_choose), so
        // each lookup goes through the row view first; a bare findViewById would return the first
        // match in the whole layout.
        title = (TextView) findViewById(R.id.alert_pop).findViewById(R.id.setting_title);
        title.setText("日程提醒时弹窗显示");
        value = (TextView) findViewById(R.id.alert_pop).findViewById(R.id.setting_value);
        value.setVisibility(View.GONE);
        LinearLayout onOffButton = (LinearLayout) findViewById(R.id.alert_pop).findViewById(R.id.on_off_choose);
        // title is reused as a scratch reference for the switch's two labels before it returns to
        // holding row titles.
        title = (TextView) onOffButton.findViewById(R.id.control_on);
        title.setText(R.string.on);
        title = (TextView) onOffButton.findViewById(R.id.control_off);
        title.setText(R.string.off);
        // On state: switch_on background, on label in selectedColor and off label in normalColor.
        // Off state: switch_off background with both labels in normalColor.
        if (alarmPrefs.isAlertPop()) {
            onOffButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.switch_on));
            title = (TextView) onOffButton.findViewById(R.id.control_on);
            title.setTextColor(selectedColor);
            title = (TextView) onOffButton.findViewById(R.id.control_off);
            title.setTextColor(normalColor);
        } else {
            onOffButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.switch_off));
            title = (TextView) onOffButton.findViewById(R.id.control_on);
            title.setTextColor(normalColor);
            title = (TextView) onOffButton.findViewById(R.id.control_off);
            title.setTextColor(normalColor);
        }
        // The listener gets the same preference instance that was just read, not the activity
        // field.
        onOffButton.setOnClickListener(new AlarmToggleListener(this, alarmPrefs));

        title = (TextView) findViewById(R.id.alert_repeat).findViewById(R.id.setting_title);
        title.setText("提醒时重复响铃");
        value = (TextView) findViewById(R.id.alert_repeat).findViewById(R.id.setting_value);
        value.setVisibility(View.GONE);
        onOffButton = (LinearLayout) findViewById(R.id.alert_repeat).findViewById(R.id.on_off_choose);
        title = (TextView) onOffButton.findViewById(R.id.control_on);
        title.setText(R.string.on);
        title = (TextView) onOffButton.findViewById(R.id.control_off);
        title.setText(R.string.off);
        if (alarmPrefs.isAlertRepeat()) {
            onOffButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.switch_on));
            title = (TextView) onOffButton.findViewById(R.id.control_on);
            title.setTextColor(selectedColor);
            title = (TextView) onOffButton.findViewById(R.id.control_off);
            title.setTextColor(normalColor);
        } else {
            onOffButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.switch_off));
            title = (TextView) onOffButton.findViewById(R.id.control_on);
            title.setTextColor(normalColor);
            title = (TextView) onOffButton.findViewById(R.id.control_off);
            title.setTextColor(normalColor);
        }
        onOffButton.setOnClickListener(new AlarmSwitchListener(this, alarmPrefs));

        RelativeLayout defaultTimeLayout = (RelativeLayout) findViewById(R.id.default_time);
        defaultTimeLayout.setOnClickListener(new AlarmCheckClickListener(this));
        // The default time is a count of seconds from midnight. For 30600, 30600 / 3600 gives 8
        // hours and 30600 % 3600 / 60 gives 30 minutes; each part goes through padTwoDigits and
        // the two are joined with a colon.
        int defaultTime = alarmPrefs.getDefaultTime();
        title = (TextView) findViewById(R.id.default_time).findViewById(R.id.setting_title);
        title.setText("全天日程的提醒时间为："
                + DateUtils.padTwoDigits(defaultTime / 3600) + ":"
                + DateUtils.padTwoDigits(defaultTime % 3600 / 60));
        ((TextView) findViewById(R.id.default_time).findViewById(R.id.setting_value))
                .setVisibility(View.GONE);

        RelativeLayout rings = (RelativeLayout) findViewById(R.id.alert_ring);
        rings.setOnClickListener(new AlarmRingsClickListener(this));
        title = (TextView) findViewById(R.id.alert_ring).findViewById(R.id.setting_title);
        // Shows the stored ring name as returned by the preferences, without checking that the
        // file still exists.
        title.setText("提醒铃声为：" + alarmPrefs.getAlertRingName());
        ((TextView) findViewById(R.id.alert_ring).findViewById(R.id.setting_value)).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which initViews calls; requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        alarmPrefs = new AlarmPreferences(this);
        initViews();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 0 triggers a rebind. The result code and intent are ignored, so a
        // cancelled return refreshes the rows too.
        switch (requestCode)
        {
            case 0:
                bindSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a title-less dialog that holds a WheelDatePicker seeded with the hour and minute split
     * from the stored default time, the same arithmetic bindSettings uses. Touching outside the
     * dialog cancels it. The change listener gets this activity and the local preferences.
     */
    final void showTimeDialog() {
        AlarmPreferences alarmPrefs = new AlarmPreferences(this);
        int defaultTime = alarmPrefs.getDefaultTime();
        WheelDatePicker picker = new WheelDatePicker(this, false, 1, -1,
                -1, -1, defaultTime / 3600, defaultTime % 3600 / 60);
        Dialog dialog = new Dialog(this);
        // Like the activity window, the dialog's feature request has to come before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(picker.createView());
        picker.attachDialog(dialog);
        picker.setOnDateChangedListener(new AlarmTimeListener(this, alarmPrefs));
        picker.setHintText("请选择时间：");
        dialog.show();
    }

    /**
     * Restyles the header and rows, then reloads selectedColor and normalColor before calling
     * bindSettings, so the switches are repainted in the new theme's colours; calling bindSettings
     * earlier would paint them with the old ones.
     */
    @Override
    protected void onThemeChanged() {
        LinearLayout content = (LinearLayout) findViewById(R.id.user_scrollview);
        content.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.day_background));
        RelativeLayout header = (RelativeLayout) findViewById(R.id.editor_header);
        header.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_background));
        Button title = (Button) findViewById(R.id.editor_title);
        title.setTextColor(themeManager.getColorStateList2(R.color.title_color));
        ImageView back = (ImageView) findViewById(R.id.close_btn);
        back.setImageDrawable(themeManager.getDrawable2(R.drawable.top_menu_back));
        back.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_menu_bg));

        selectedColor = themeManager.getColorStateList2(R.color.widget_selected).getDefaultColor();
        normalColor = themeManager.getColorStateList2(R.color.widget_normal).getDefaultColor();

        RelativeLayout timeLayout = (RelativeLayout) findViewById(R.id.default_time);
        timeLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_top_shade));
        TextView value = (TextView) findViewById(R.id.default_time).findViewById(R.id.setting_title);
        value.setTextColor(themeManager.getColorStateList2(R.color.common_gray2));
        ImageView imageView = (ImageView) findViewById(R.id.default_time).findViewById(R.id.col_image);
        imageView.setImageDrawable(themeManager.getDrawable2(R.drawable.more));

        RelativeLayout ringLayout = (RelativeLayout) findViewById(R.id.alert_ring);
        ringLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_bottom_shade));
        value = (TextView) findViewById(R.id.alert_ring).findViewById(R.id.setting_title);
        value.setTextColor(themeManager.getColorStateList2(R.color.common_gray2));
        imageView = (ImageView) findViewById(R.id.alert_ring).findViewById(R.id.col_image);
        imageView.setImageDrawable(themeManager.getDrawable2(R.drawable.more));

        RelativeLayout popLayout = (RelativeLayout) findViewById(R.id.alert_pop);
        popLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_card_shade));
        value = (TextView) findViewById(R.id.alert_pop).findViewById(R.id.setting_title);
        value.setTextColor(themeManager.getColorStateList2(R.color.common_gray2));

        RelativeLayout repeatLayout = (RelativeLayout) findViewById(R.id.alert_repeat);
        repeatLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_middle_shade));
        value = (TextView) findViewById(R.id.alert_repeat).findViewById(R.id.setting_title);
        value.setTextColor(themeManager.getColorStateList2(R.color.common_gray2));

        bindSettings();
    }
}
