/*
 * Shows the current account and lets the user bind or unbind it. refreshAccount asks
 * AccountControl for the stored account and sets the header text, the title-bar text and isUnbound
 * from its id and whether it is the initial account. submitAccount then hands the user name, the
 * password and that isUnbound value to CalendarAccountChangeTask, which runs asynchronously.
 * initViews must run first, since refreshAccount and onThemeChanged use the views it looks up.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarAccountChange extends ThemeActivity {
	ProgressDialog progressDialog;
	private boolean isUnbound; //记录当前现实的界面是绑定还是解绑
	EditText nameInput;
	EditText passwordInput;
	
	private TextView accountLabel;
	private RelativeLayout accountRow;
	private RelativeLayout passwordRow;
	private TextView nameLabel;
	private TextView bindLabel;
	private TextView bindValueLabel;
	private TextView passwordLabel;
	private RelativeLayout nameRow;
	private RelativeLayout bindRow;
	private ImageView accountIcon;
	/**
	 * Replaced with a new AccountControl on every refreshAccount call.
	 */
	AccountControl accountLoader;
	AccountInfo accountInfo;
	
	/**
	 * Attached to nameRow in setupViews, while bindClickListener goes to bindRow.
	 */
	private View.OnClickListener unbindClickListener = new CalendarAccountChangeListener(this);
	private View.OnClickListener bindClickListener = new CalendarAccountDeleteListener(this);
	
	private void setBottomButton(String text) {
        ImageView imageView = ((ImageView) findViewById(R.id.secondary_bar_background));
        imageView.setVisibility(View.GONE);

        ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
        backButton.setOnClickListener(new CalendarAccountBackListener(this));

        Button button = (Button) findViewById(R.id.secondaryBarTitle);
        button.setText(text);
	}

	/**
	 * Sends the isUnbound value current at the time of the call, so a later refreshAccount only
	 * affects the next submission. The task receives this activity twice and an empty argument
	 * array.
	 */
	final void submitAccount(boolean insert, String userName, String password) {
		new CalendarAccountChangeTask(this, this, userName, password, insert, isUnbound).execute(new String[] {});
	}

	private void initViews() {
		setContentView(R.layout.activity_calendar_account_change);
		accountLabel = (TextView)findViewById(R.id.account_label);
		accountRow = (RelativeLayout)findViewById(R.id.account_row);
		passwordRow = (RelativeLayout)findViewById(R.id.password_row);
		nameLabel = (TextView)findViewById(R.id.name_label);
		passwordLabel = (TextView)findViewById(R.id.password_label);
		nameInput = (EditText)findViewById(R.id.name_input);
		passwordInput = (EditText)findViewById(R.id.password_input);
		nameRow = (RelativeLayout)findViewById(R.id.name_row);
		bindValueLabel = (TextView)findViewById(R.id.bind_value);
		accountIcon = (ImageView)findViewById(R.id.account_icon);
		bindRow = (RelativeLayout)findViewById(R.id.bind_layout);
		bindLabel = (TextView)findViewById(R.id.bind_label);

		// Keeps the soft keyboard closed when the screen opens, even though it holds text fields.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setupViews();
	}

	private void setupViews() {
		String[] titles = getResources().getStringArray(R.array.username_password);
		// R.array.username_password must hold at least two entries: index 0 labels the name field
		// and index 1 the password field.
		this.nameLabel.setText(titles[0] + ":");
		this.passwordLabel.setText(titles[1] + ":");

		this.nameRow.setOnClickListener(unbindClickListener);
		this.bindRow.setOnClickListener(bindClickListener);

		
		// Set before refreshAccount so that, with no bound account, refreshAccount's account_bind
		// title replaces this unbind title.
		setBottomButton(getResources().getString(R.string.unbind));
		// Default result, which the caller sees if the activity finishes without a later
		// setResult.
		this.setResult(RESULT_CANCELED);
		refreshAccount();
	}

	final void refreshAccount() {
		accountLoader = new AccountControl(CalendarAccountChange.this);
		accountInfo = accountLoader.getAccount();
		
		// Bound means a positive user id on an account that is not the initial account; for
		// example, id 0, or id 12 flagged as initial, both take the else branch.
		if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
			this.accountLabel.setText(this.getString(R.string.account_title) + ": "
					+ accountInfo.getName());
			isUnbound = false;
		} else {
			this.accountLabel.setText(R.string.account_current_no);
			
			((Button) findViewById(R.id.secondaryBarTitle)).setText(R.string.account_bind);
			this.bindValueLabel.setText(R.string.account_bind);
			// With nothing bound, the bind row is removed from the layout, so its click listener
			// cannot be reached.
			this.bindRow.setVisibility(View.GONE);
			
			isUnbound = true;
		}
	}

	/**
	 * Reapplies skin backgrounds and text colors to the bar, inputs, back button, rows and labels.
	 * It looks up the two inputs again but uses the other row and label fields as initViews set
	 * them.
	 */
	@Override
	protected void onThemeChanged() {
		SkinManager manager = SkinManager.getInstance(this);

        ((LinearLayout) findViewById(R.id.body_linear_layout)).setBackgroundDrawable(manager.getDrawable2(R.drawable.win_body_bg));
		((RelativeLayout) findViewById(R.id.secondary_Bar)).setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_bg));

		((Button) findViewById(R.id.secondaryBarTitle)).setTextColor(manager.getColorStateList2(R.color.button_text_color));

		nameInput = ((EditText)findViewById(R.id.name_input));
		nameInput.setHintTextColor(manager.getColorStateList2(R.color.white));
		passwordInput = ((EditText)findViewById(R.id.password_input));
		passwordInput.setHintTextColor(manager.getColorStateList2(R.color.white));

		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
		backButton.setImageDrawable(manager.getDrawable2(R.drawable.back_button));
		backButton.setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_button_background));

		accountRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.top_section_bg));
		passwordRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.detail_section_bg2));

		nameLabel.setTextColor(manager.getColorStateList2(R.color.name_text_color));
		passwordLabel.setTextColor(manager.getColorStateList2(R.color.name_text_color));

		nameRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.list_item_bg));
		bindValueLabel.setTextColor(manager.getColorStateList2(R.color.bind_text_color));
		bindRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.list_item_bg));
		bindLabel.setTextColor(manager.getColorStateList2(R.color.bind_text_color));
		accountLabel.setTextColor(manager.getColorStateList2(R.color.text_color));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must precede the setContentView call inside initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		super.onCreate(savedInstanceState);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return false;
    }
	
	/**
	 * Back finishes the activity at once and reports the key as handled; other keys get default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
		boolean handled = false;
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
