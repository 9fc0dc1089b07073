/*
 * Shows a Umeng exchange list under the app's shared title bar. onCreate first calls
 * updateTuijianTime on ToolListPreferences and then builds the view, where ExchangeViewManager
 * fills the list inside the lv_exchange container. The back button is handled by
 * UmengExchangeCloseListener. onThemeChanged re-skins the title bar, background and back button.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;
import com.sollerix.android.calendar365.preference.ToolListPreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class UmengExcange extends ThemeActivity {

	View.OnClickListener backListener = new UmengExchangeCloseListener(this);
	
	private void initExchangeView(){
		// The layout must be set before the lookups below; the title text is set as a literal, not
		// from a string resource.
		setContentView(R.layout.view_exchange);
		((Button)this.findViewById(R.id.button_more)).setText("精品推荐");
		((ImageView)this.findViewById(R.id.button_next)).setVisibility(View.GONE);
		((ImageView)this.findViewById(R.id.button_back)).setOnClickListener(backListener);
		ViewGroup layout = (ViewGroup) findViewById(R.id.lv_exchange);
		ListView listView = (ListView) findViewById(R.id.listview);
		ExchangeViewManager manager = new ExchangeViewManager(this,new ExchangeDataService());
		
		// addView hands the container and list view to the library so it can populate them.
		manager.addView(layout, listView);
	}
	
	@Override
	protected void onThemeChanged() {
		// Fetches the theme on every call, so a theme switched since creation is picked up.
		SkinManager themeManager = SkinManager.getInstance(this);
		((LinearLayout) findViewById(R.id.lv_exchange)).setBackgroundDrawable(themeManager
				.getDrawable2(R.drawable.bottombar_bg));
		((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundDrawable(themeManager
				.getDrawable2(R.drawable.titlebar_bg));
		((Button)this.findViewById(R.id.button_more)).setTextColor(
				themeManager.getColorStateList2(R.color.text_titlebar));
		ImageView view = (ImageView) findViewById(R.id.button_back);
		view.setImageDrawable(themeManager
				.getDrawable2(R.drawable.btn_back_drawable));
		view.setBackgroundDrawable(themeManager
				.getDrawable2(R.drawable.selector));
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView in initExchangeView, or the window feature request
		// fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ToolListPreferences settings = new ToolListPreferences(this);
		settings.updateTuijianTime();
		initExchangeView();
		super.onCreate(savedInstanceState);
	}
}
