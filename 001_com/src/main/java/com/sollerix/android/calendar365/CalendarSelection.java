/*
 * Lets the user choose a calendar from a list and returns the choice. onCreate resolves
 * calendarUuid from the calendar_uuid extra, falling back to the default uuid from
 * DefaultPreferences when the extra is missing, null or empty. It then builds the list, whose
 * adapter and click listener receive this activity. The save text finishes with RESULT_OK and the
 * starting intent, while cancel and the set_calendar toggle go to their own listener classes.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

public class CalendarSelection extends ThemeActivity {

	LinearLayoutForListView calendarList;
	SkinManager theme;

	/**
	 * Current selection, starting empty and filled in onCreate; package-private, so other classes
	 * in the package can reach it.
	 */
	String calendarUuid = "";
	String defaultUuid = "";
	boolean flagSelected;
	
	private void initViews() {
		calendarList = (LinearLayoutForListView)findViewById(R.id.calendar_list);
		calendarList.setOnItemClickLinstener(new CalendarSelectionClickListener(this));
		calendarList.setAdapter(new CalendarListAdapter(this, this));

		((ImageView)findViewById(R.id.title_iv_left)).setVisibility(View.GONE);

		TextView title = (Button) findViewById(R.id.title_btn);
		title.setText(R.string.share_title);
        
		ImageView cancel = (ImageView) findViewById(R.id.title_iv_right);
		cancel.setOnClickListener(new SelectionCancelListener(this));

		findViewById(R.id.set_calendar).setOnClickListener(new SelectionToggleListener(this));

		TextView save = (TextView) findViewById(R.id.person_setup_change);
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
	}
	
	@Override
	protected void onThemeChanged() {
		findViewById(R.id.content).setBackgroundDrawable(theme.getDrawable2(R.drawable.background_content));
		((RelativeLayout)findViewById(R.id.title)).setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bg));
		
		((Button) findViewById(R.id.title_btn)).setTextColor(theme.getColorStateList2(R.color.theme_text_color_highlighted));
		
		ImageView imageRight = (ImageView)findViewById(R.id.title_iv_right);
		imageRight.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_cancel));
		imageRight.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed));
		
		TextView save = (TextView) findViewById(R.id.person_setup_change);
		save.setBackgroundDrawable(theme.getDrawable2(R.drawable.button_large_bg));
		save.setTextColor(theme.getColorStateList2(R.color.theme_text_color_button));
		
		// The list redraws its rows with the new theme.
		calendarList.setTheme(theme);
		calendarList.fillViews();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_select);

		// onThemeChanged reads theme, so it is fetched before the views are built.
		theme = SkinManager.getInstance(this);
		
		defaultUuid = (new DefaultPreferences(this)).getCalendarUuid();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("calendar_uuid"))
			calendarUuid = bundle.getString("calendar_uuid");
		// E.g. an extra of "" or no extra at all leaves the default calendar selected.
		if (calendarUuid == null || calendarUuid.equals(""))
			calendarUuid = defaultUuid;

		initViews();
		super.onCreate(savedInstanceState);
	}
}
