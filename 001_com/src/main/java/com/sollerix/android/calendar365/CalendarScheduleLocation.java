/*
 * Lets the user type or pick a location for a schedule. The edit box is preloaded from the
 * location extra, and each non-empty change asks the list's LocationSuggestAdapter for
 * suggestions. The clear, cancel, confirm and item click actions each go to a separate listener
 * class that is given this activity. onCreate sets the layout before initViews, because every view
 * lookup depends on it.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarScheduleLocation extends ThemeActivity{
	/**
	 * Its adapter is the LocationSuggestAdapter from initList, which the text watcher casts back.
	 */
	ListView locationList;
	SkinManager theme;
	EditText locationEdit;
	private void initViews() {
        TextView title = (Button) findViewById(R.id.title_btn);
		title.setText(R.string.frequency_location);
        
		ImageView delete = (ImageView) findViewById(R.id.title_iv_left);
		delete.setOnClickListener(new ClearLocationListener(this));
		
		ImageView cancel = (ImageView) findViewById(R.id.title_iv_right);
		cancel.setOnClickListener(new LocationCancelListener(this));
		
		locationEdit = (EditText)findViewById(R.id.schedule_location_edit);
		locationEdit.setHint(R.string.frequency_location_hint);
		locationEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable edit) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			@Override
			public void onTextChanged(CharSequence edit, int start, int before,
					int count) {
				// Empty text skips the update, so clearing the box leaves the adapter untouched.
				if (edit.length() > 0)
					((LocationSuggestAdapter) locationList.getAdapter()).updateSuggestions(edit.toString());
			}
		});
		
		ImageView insert = (ImageView)findViewById(R.id.schedule_location_edit_ok);
		insert.setOnClickListener(new LocationConfirmListener(this));

		TextView locationTip = (TextView) findViewById(R.id.schedule_location_prompt);
		locationTip.setText(R.string.frequency_location_tip);

		locationList = (ListView)findViewById(R.id.schedule_location_list);
		locationList.setOnItemClickListener(new LocationItemClickListener(this));
		
		// onThemeChanged reads theme, so it is fetched here.
		theme = SkinManager.getInstance(this);
		initList();
	}
	
	private void initList() {
		// The adapter is set before setText below, because that call fires the text watcher, which
		// casts the list's adapter.
		LocationSuggestAdapter adapter = new LocationSuggestAdapter(this, this);
		locationList.setAdapter(adapter);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			locationEdit.setText(bundle.getString("location"));
		}
	}

	@Override
	protected void onThemeChanged() {
		((LinearLayout)findViewById(R.id.content)).setBackgroundDrawable(theme.getDrawable2(R.drawable.background_content));
		((RelativeLayout)findViewById(R.id.title)).setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bg));
		((Button)findViewById(R.id.title_btn)).setTextColor(theme.getColorStateList2(R.color.theme_text_color_highlighted));
		
		ImageView imageLeft = (ImageView)findViewById(R.id.title_iv_left);
		imageLeft.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_clear));
		imageLeft.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed));
		
		ImageView imageRight = (ImageView)findViewById(R.id.title_iv_right);
		imageRight.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_close));
		imageRight.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed));
		
		findViewById(R.id.schedule_location_top).setBackgroundDrawable(
				theme.getDrawable2(R.drawable.listview_top_bg));
		findViewById(R.id.schedule_location_list_title).setBackgroundDrawable(
				theme.getDrawable2(R.drawable.list_title_bg));
		((TextView)findViewById(R.id.schedule_location_prompt)).setTextColor(
				theme.getColorStateList2(R.color.theme_text_color_1));
		
		// Uses the default color of each theme color state list for the list background and for a
		// divider 1 pixel high.
		locationList.setBackgroundColor(theme.getColorStateList2(R.color.theme_content_bg).getDefaultColor());
		locationList.setDivider(new ColorDrawable(theme.getColorStateList2(R.color.theme_list_divider).getDefaultColor()));
		locationList.setDividerHeight(1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_location);
		initViews();
		super.onCreate(savedInstanceState);
	}
}
