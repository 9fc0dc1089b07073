/*
 * Pops up the snooze menu next to the alert dialog. Each click builds a new untitled dialog from
 * the snooze_menu layout, themes its four items with the skin manager, and gives each item a
 * listener holding this object and the dialog, so the item can set owner.countdown and dismiss it.
 * The window is sized to the themed background and placed just above the anchor view. The menu is
 * then shown and notification 32771 is cancelled.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;

class SnoozeMenuListener implements View.OnClickListener {
    final CalendarAlert owner;
    final SkinManager theme;
    final View anchor;

    SnoozeMenuListener(CalendarAlert calendarAlert, SkinManager skinManager, View view) {
        this.owner = calendarAlert;
        this.theme = skinManager;
        this.anchor = view;
    }

    @Override
    public void onClick(View v) {
        DisplayMetrics dm = owner.getApplicationContext().getResources().getDisplayMetrics();
        final Dialog menuDialog = new Dialog(owner);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside cancels the menu without changing the countdown.
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setContentView(R.layout.snooze_menu);

        TextView snooze5min = (TextView) menuDialog.findViewById(R.id.snooze_5min);
        snooze5min.setTextColor(theme.getColorStateList2(R.color.menu_item_textcolor));
        snooze5min.setOnClickListener(new Snooze5MinListener(this, menuDialog));

        TextView snooze30min = (TextView) menuDialog.findViewById(R.id.snooze_30min);
        snooze30min.setTextColor(theme.getColorStateList2(R.color.menu_item_textcolor));
        snooze30min.setOnClickListener(new Snooze30MinListener(this, menuDialog));

        TextView snooze3hour = (TextView) menuDialog.findViewById(R.id.snooze_3hour);
        snooze3hour.setTextColor(theme.getColorStateList2(R.color.menu_item_textcolor));
        snooze3hour.setOnClickListener(new Snooze3HourListener(this, menuDialog));

        TextView snooze1day = (TextView) menuDialog.findViewById(R.id.snooze_1day);
        snooze1day.setTextColor(theme.getColorStateList2(R.color.menu_item_textcolor));
        snooze1day.setOnClickListener(new Snooze1DayListener(this, menuDialog));

        // Fetched separately from the drawable set as the window background. Only its intrinsic
        // size is read, for the width, height and vertical offset.
        Drawable background = theme.getDrawable2(R.drawable.menu_background);

        Window window = menuDialog.getWindow();
        window.setBackgroundDrawable(theme.getDrawable2(R.drawable.menu_background));
        // getLocationOnScreen fills only the first two slots, x then y.
        int[] loc = new int[4];
        anchor.getLocationOnScreen(loc);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = background.getIntrinsicHeight();
        lp.width = background.getIntrinsicWidth();
        // 菜单显示在锚点视图的上方
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = loc[0];
        // Places the menu above the anchor with a 30 dp gap. For example, an anchor at y 1000 px
        // with a 200 px background and density 2 gives 1000 - 200 - 60 = 740.
        lp.y = (int) (loc[1] - background.getIntrinsicHeight() - 30*dm.density);
        // No dimming behind the menu, so the alert underneath stays fully visible.
        lp.dimAmount = 0.0f;
        menuDialog.show();

        NotificationManager notificationManager = (NotificationManager)owner.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(32771);
    }
}
