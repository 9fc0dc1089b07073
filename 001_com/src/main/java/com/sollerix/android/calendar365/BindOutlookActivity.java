/*
 * Form for binding an Outlook account: rows for account, password, server and a code, plus a
 * submit row handled by BindOutlookSubmitListener, which receives this activity. onCreate lays out
 * the form and title bar before super.onCreate. onThemeChanged then restyles the container,
 * header, title and close button from the shared skin.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class BindOutlookActivity extends ThemeActivity {
	/**
	 * Package-private, so other classes in this package can reach the entered values.
	 */
	EditText accountInput, passwordInput, serverInput, codeInput;
	private RelativeLayout accountRow, passwordRow, serverRow, captchaRow, submitRow;
	
	private boolean bindingInProgress;
	
	/**
	 * Created in a field initializer, before onCreate, so initViews can attach it to the submit
	 * row.
	 */
	View.OnClickListener submitListener = new BindOutlookSubmitListener(this);

	/**
	 * Sets the given title text, hides the left nav button and makes the right one close the
	 * screen.
	 */
	private void setTitleBar(String titleText){
	    Button titleButton = (Button) findViewById(R.id.calendar_title);
	    titleButton.setText(titleText);
	    
	    ImageView tryNowButton = (ImageView) findViewById(R.id.calendar_nav_btn_left);
	    tryNowButton.setVisibility(View.GONE);
	    
	    ImageView closeButton = (ImageView) findViewById(R.id.calendar_nav_btn_right);
	    closeButton.setOnClickListener(new BindOutlookCloseListener(this));
	}
	
	private void initViews(){
		setTitleBar(getResources().getString(R.string.activity_schedule_sync_outlook));
		bindingInProgress = false;
		
		accountRow = (RelativeLayout) findViewById(R.id.edit_account);
		passwordRow = (RelativeLayout) findViewById(R.id.edit_password);
		serverRow = (RelativeLayout) findViewById(R.id.edit_server);
		captchaRow = (RelativeLayout) findViewById(R.id.edit_code);
		// The code row starts hidden, so only the account, password and server rows show at first.
		captchaRow.setVisibility(View.GONE);
		submitRow = (RelativeLayout) findViewById(R.id.edit_btn);
		// The whole submit row, not a button inside it, is the click target.
		submitRow.setOnClickListener(submitListener);
		
		accountInput = (EditText) findViewById(R.id.edit_content_account);
		passwordInput = (EditText) findViewById(R.id.edit_content_password);
		serverInput = (EditText) findViewById(R.id.edit_content_server);
		codeInput = (EditText) findViewById(R.id.edit_content_code);
		
	}
	
	@Override
	protected void onThemeChanged() {
		SkinManager theme = SkinManager.getInstance(this);
		LinearLayout container = (LinearLayout) findViewById(R.id.calendar_container);
		container.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.setting_bg));

		RelativeLayout header = (RelativeLayout) findViewById(R.id.calendar_header);
		header.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.calendar_bar_bg));
		((Button) findViewById(R.id.calendar_title))
				.setTextColor(theme
						.getColorStateList2(R.color.calendar_title_color));

		ImageView closeButton = (ImageView) findViewById(R.id.calendar_nav_btn_right);
		closeButton.setImageDrawable(theme
				.getDrawable2(R.drawable.btn_back));
		closeButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_btn_background));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.bind_outlook_activity);
		    initViews();
		    super.onCreate(savedInstanceState);
	}

}
