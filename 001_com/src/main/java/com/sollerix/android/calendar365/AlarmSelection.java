/*
 * Screen for picking alarms for an event, fed by a boolean array "alarms" and an "allday" flag
 * from the launching intent. onCreate stores those extras, then builds a list whose adapter and
 * click listener both receive this activity, so they can reach the alarms, allDay and expanded
 * fields. The expanded field chooses one of two title bar modes: a cancel and save pair, or a
 * single back button. onThemeChanged restyles the background, header and title, redraws the
 * buttons and passes the skin to the list before refilling it.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

public class AlarmSelection extends ThemeActivity {
  LinearLayoutForListView listView;
  boolean[] alarms;
  boolean allDay;
  /**
   * Starts false, so the first updateButtons shows only the back button.
   */
  boolean expanded = false;
  SkinManager theme;

  private void initListView() {
    listView = (LinearLayoutForListView) findViewById(R.id.listview_alarm_selection);
    listView.setOnItemClickLinstener(new AlarmSelectionClickListener(this));
    listView.setAdapter(new AlarmSelectionAdapter(this, this));

    updateButtons();
  }

  /**
   * Each call fetches both nav buttons and fresh drawables and replaces their click listeners, so
   * calling it again after expanded changes switches the bar between its two modes.
   */
  final void updateButtons() {
    ImageView imgLeft = (ImageView) findViewById(R.id.calendar_nav_btn_left);
    imgLeft.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_btn_background));

    ImageView imgRight = (ImageView) findViewById(R.id.calendar_nav_btn_right);
    imgRight.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_btn_background));

    if (expanded) {
      imgLeft.setVisibility(View.VISIBLE);
      imgLeft.setImageDrawable(theme.getDrawable2(R.drawable.action_cancel));
      imgLeft.setOnClickListener(new AlarmCancelListener(this));

      imgRight.setImageDrawable(theme.getDrawable2(R.drawable.action_save));
      imgRight.setOnClickListener(new AlarmSelectionSaveListener(this));
    } else {
      // GONE rather than INVISIBLE, so the hidden cancel button takes no layout space.
      imgLeft.setVisibility(View.GONE);

      imgRight.setImageDrawable(theme.getDrawable2(R.drawable.btn_back));
      imgRight.setOnClickListener(new AlarmSelectionCancelListener(this));
    }
  }

  @Override
  protected void onThemeChanged() {
    ScrollView calendarContainer = (ScrollView) findViewById(R.id.calendar_container);
    calendarContainer.setBackgroundDrawable(theme.getDrawable2(R.drawable.setting_bg));

    RelativeLayout header = (RelativeLayout) findViewById(R.id.calendar_header);
    header.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_bar_bg));
    ((Button)findViewById(R.id.calendar_title)).setTextColor(theme.getColorStateList2(R.color.calendar_title_color));

    updateButtons();
    listView.setTheme(theme);
    listView.fillViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.alarm_selection);

    theme = SkinManager.getInstance(this);

    Bundle extras = getIntent().getExtras();
    // With no extras, alarms stays null and allDay false, and the list is still built. With extras
    // that lack an "alarms" key, the method returns before initListView and before super.onCreate.
    if (extras != null) {
      if (!extras.containsKey("alarms"))
        return;
      alarms = extras.getBooleanArray("alarms");
      allDay = extras.getBoolean("allday");
    }

    initListView();

    // super.onCreate comes last, after theme and listView, which onThemeChanged reads, have been
    // assigned.
    super.onCreate(savedInstanceState);
  }

}
