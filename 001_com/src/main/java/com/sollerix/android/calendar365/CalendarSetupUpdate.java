/*
 * Presents a settings screen with one update entry, whose clicks go to UpdateCheckListener, and a
 * back button handled by UpdateCloseListener. onCreate builds the layout and wires the buttons
 * before the superclass setup runs, and onThemeChanged restyles the header, buttons and update
 * texts from the current SkinManager skin. The options menu is never displayed.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarSetupUpdate extends ThemeActivity {
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from showing, whatever items the superclass call
		// adds.
		super.onCreateOptionsMenu(menu);
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before initLayout calls setContentView, as Android
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initLayout();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initLayout() {
		// setContentView must come first, because every findViewById here and in setupButtons
		// searches this layout.
		setContentView(R.layout.setup_update_layout);
		((RelativeLayout) findViewById(R.id.update_btn)).setOnClickListener(new UpdateCheckListener(this));
		setupButtons();
	}
	
	/**
	 * The settings button is hidden on this screen; only the back button and the header title are
	 * used.
	 */
	private void setupButtons() {
		
		((ImageView)findViewById(R.id.settingsButton)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.backButton)).setOnClickListener(new UpdateCloseListener(this));
		((Button)findViewById(R.id.headText)).setText(getResources().getString(R.string.advanced_update));
		
	}
	
	@Override
	protected void onThemeChanged()
	{
		// Each view is looked up again and given the current skin's drawable or colour; every id
		// must exist in setup_update_layout, or the call on the missing view throws.
		SkinManager theme  = SkinManager.getInstance(this);
		((LinearLayout) findViewById(R.id.settingsLayout)).setBackgroundDrawable(theme.getDrawable2(R.drawable.common_scrollview_bg));
		
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundDrawable(theme.getDrawable2(R.drawable.year_view_top_bg));

        Button headerText = (Button) findViewById(R.id.headText);
        headerText.setTextColor(theme.getColorStateList2(R.color.day_top_text_color));

        ImageView cancelButton = (ImageView) findViewById(R.id.settingsButton);
        // The hidden settings button still receives the skin's cancel icon and background.
        cancelButton.setImageDrawable(theme.getDrawable2(R.drawable.btn_title_cancel));
        cancelButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar_icon_bg));

        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_button_back));
        backButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar_icon_bg));
        
        ((RelativeLayout)findViewById(R.id.update_btn)).setBackgroundDrawable(theme.getDrawable2(R.drawable.detail_item_bg));
        ((ImageView)findViewById(R.id.update_img)).setImageDrawable(theme.getDrawable2(R.drawable.icon));
        ((TextView) findViewById(R.id.update_text)).setTextColor(theme.getColorStateList2(R.color.main_nav_item_text_color));
        ((TextView)findViewById(R.id.update_description)).setTextColor(theme.getColorStateList2(R.color.setup_update_description));
        ((TextView)findViewById(R.id.current_version)).setTextColor(theme.getColorStateList2(R.color.setup_update_current));
        ((TextView)findViewById(R.id.lastest_version)).setTextColor(theme.getColorStateList2(R.color.setup_update_lastest));
        ((TextView)findViewById(R.id.update_date)).setTextColor(theme.getColorStateList2(R.color.setup_update_date));
        
	}
	
}
