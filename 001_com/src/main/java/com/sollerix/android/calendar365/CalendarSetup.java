/*
 * Shows the settings home list, built from the options string array, and skins it. initViews loads
 * theme colors and item drawables into fields, then initList gives the list a SettingsAdapter and
 * the SetupItemClickListener, both of which receive this activity. onThemeChanged refreshes those
 * fields and redraws the list. The back key and the right title icon finish the activity, and two
 * menu ids open a new schedule edit or reset the shared calendar selection to today.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

public class CalendarSetup extends ThemeActivity{

	String[] optionTitles;
	private LinearLayoutForListView settingsList;
	/**
	 * Shared calendar selection that the second menu item resets to today.
	 */
	private CalendarSelection calendarEntity = CalendarSelection.getInstance();
    private SettingsAdapter settingsAdapter;
    private String[] settingsItems;
    /**
     * Starting colors, replaced by theme colors in initViews and onThemeChanged.
     */
    int colorNormal = 0xFF7E7567;
    int colorSelected = 0xFFF0E8D9;
    int colorBackground = 0xFF7E7567; 
    int colorBorder = 0xFFF0E8D9;
    int textColor;
    int accentColor;
    private SkinManager theme;
    
    /**
     * Item drawables kept in package-private fields, so other classes in the package can reach
     * them.
     */
    Drawable itemBgNormal;
    Drawable itemBgSelected;
    Drawable itemBgTop;
    Drawable itemBgMiddle;
    Drawable itemBgBottom;
    
    /**
     * Used by the right title icon to close the screen.
     */
    View.OnClickListener backClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			finish();
		}};
		
	private void initViews() {
		theme = SkinManager.getInstance(this);
		settingsList = (LinearLayoutForListView) findViewById(R.id.calendar_list);
		
		((Button)findViewById(R.id.title_btn)).setText(R.string.settings_title);
        
		ImageView delete = (ImageView) findViewById(R.id.title_iv_left);
		delete.setVisibility(View.GONE);
		
		ImageView cancel = (ImageView) findViewById(R.id.title_iv_right);
		cancel.setOnClickListener(backClickListener);
		
    	colorNormal = theme.getColorStateList2(R.color.theme_text_item_color_normal).getDefaultColor();
    	colorSelected = theme.getColorStateList2(R.color.theme_text_item_color_selected).getDefaultColor();
    	
    	itemBgNormal = theme.getDrawable2(R.drawable.list_item_normal);
    	itemBgSelected = theme.getDrawable2(R.drawable.list_item_selected);
    	itemBgTop = theme.getDrawable2(R.drawable.list_item_top);
    	textColor = theme.getColorStateList2(R.color.theme_text_color_button).getDefaultColor();
    	accentColor = theme.getColorStateList2(R.color.theme_text_color_side).getDefaultColor();

		initList();
	}
	
	/**
	 * Built during field initialization, so it exists before onCreate runs.
	 */
	View.OnClickListener itemClickListener = new SetupItemClickListener(this);

	private void initList() {
		// Each string in the options array becomes one row of the list.
		settingsItems = getResources().getStringArray(R.array.options);
		
		settingsList.setOnItemClickLinstener( itemClickListener );
		
		settingsAdapter = new SettingsAdapter(this, this, settingsItems, 1);
		settingsList.setAdapter(settingsAdapter);
		
	}

	@Override
	protected void onThemeChanged() {
		ScrollView scroll = (ScrollView) findViewById(R.id.content);
		scroll.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_content));
		
		((RelativeLayout)findViewById(R.id.title)).setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bg));
		
		((Button)findViewById(R.id.title_btn)).setTextColor(theme.getColorStateList2(R.color.theme_text_color_highlighted));
		
		ImageView imageRight = (ImageView)findViewById(R.id.title_iv_right);
		imageRight.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_cancel));
		imageRight.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed));
		
    	colorNormal = theme.getColorStateList2(R.color.theme_text_item_color_normal).getDefaultColor();
    	colorSelected = theme.getColorStateList2(R.color.theme_text_item_color_selected).getDefaultColor();
    	// Only onThemeChanged fills colorBackground, colorBorder and the middle and bottom
    	// drawables; initViews leaves them at their starting values.
    	colorBackground = theme.getColorStateList2(R.color.theme_item_bg).getDefaultColor();
    	colorBorder = theme.getColorStateList2(R.color.theme_item_border).getDefaultColor();
    	
    	itemBgNormal = theme.getDrawable2(R.drawable.list_item_normal);
    	itemBgSelected = theme.getDrawable2(R.drawable.list_item_selected);
    	itemBgTop = theme.getDrawable2(R.drawable.list_item_top);
    	itemBgMiddle = theme.getDrawable2(R.drawable.list_item_middle);
    	itemBgBottom = theme.getDrawable2(R.drawable.list_item_bottom);
    	textColor = theme.getColorStateList2(R.color.theme_text_color_button).getDefaultColor();
    	

    	accentColor = theme.getColorStateList2(R.color.theme_text_color_side).getDefaultColor();
    	
    	settingsList.setTheme(theme);
    	// Redraws the rows with the theme that was just set.
    	settingsList.fillViews();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_home);
		
		// Logs a ToolVisit analytics event labeled with the Chinese word for settings.
		MobclickAgent.onEvent(this, "ToolVisit", "设置");
		
		initViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			// Opens ScheduleEdit with an int id extra of -1.
			Intent intent = new Intent(this, ScheduleEdit.class);
			intent.putExtra("id", -1);
			startActivity(intent);
			break;
		case Menu.FIRST+1:
			calendarEntity.resetToToday();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		// Both handled items report the selection as consumed.
		return true;
	}
}
