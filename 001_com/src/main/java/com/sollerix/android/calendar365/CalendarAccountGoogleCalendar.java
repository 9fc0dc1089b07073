/*
 * Lays out a user-name and password form titled with the bind string and applies the current skin
 * to it. initViews looks up the rows, labels and inputs, and setupViews labels the two fields and
 * sets up the title bar. onThemeChanged later colors and backgrounds those same views. The only
 * listener this class attaches is on the back arrow, through GoogleCalendarCloseListener.
 */
package com.sollerix.android.calendar365;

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

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarAccountGoogleCalendar extends ThemeActivity {
	private EditText usernameInput;
	private EditText passwordInput;
	
	private TextView usernameLabel;
	/**
	 * titleRow and bindRow are the account_row and password_row views; onThemeChanged gives them
	 * top-section and simple-section backgrounds.
	 */
	private RelativeLayout titleRow;
	private RelativeLayout bindRow;
	private TextView passwordLabel;
	private RelativeLayout nameRow;
	private TextView bindLabel;
	private ImageView accountIcon;
	
	/**
	 * Hides the secondary bar background image, makes the back arrow close the screen through
	 * GoogleCalendarCloseListener and writes the given text into the title button.
	 */
	private void setBottomButton(String text) {
        ImageView imageView = ((ImageView) findViewById(R.id.secondary_bar_background));
        imageView.setVisibility(View.GONE);

        ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
        backButton.setOnClickListener(new GoogleCalendarCloseListener(this));

        Button button = (Button) findViewById(R.id.secondaryBarTitle);
        button.setText(text);
	}

	private void initViews() {
		setContentView(R.layout.activity_calendar_google_account);
		titleRow = (RelativeLayout)findViewById(R.id.account_row);
		bindRow = (RelativeLayout)findViewById(R.id.password_row);
		usernameLabel = (TextView)findViewById(R.id.name_label);
		passwordLabel = (TextView)findViewById(R.id.password_label);
		usernameInput = (EditText)findViewById(R.id.name_input);
		passwordInput = (EditText)findViewById(R.id.password_input);
		nameRow = (RelativeLayout)findViewById(R.id.name_row);
		bindLabel = (TextView)findViewById(R.id.bind_value);
		accountIcon = (ImageView)findViewById(R.id.account_icon);
		
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setupViews();
	}

	private void setupViews() {
		// Needs at least two entries: the name label, then the password label.
		String[] titles = getResources().getStringArray(R.array.username_password);
		this.usernameLabel.setText(titles[0] + ":");
		this.passwordLabel.setText(titles[1] + ":");

		setBottomButton(getResources().getString(R.string.bind));
	}

	/**
	 * Relies on the row and label fields set in initViews; only the two inputs are looked up
	 * again.
	 */
	@Override
	protected void onThemeChanged() {
		SkinManager manager = SkinManager.getInstance(this);

        ((RelativeLayout) findViewById(R.id.secondary_Bar)).setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_bg));

		((Button) findViewById(R.id.secondaryBarTitle)).setTextColor(manager.getColorStateList2(R.color.button_text_color));

		usernameInput = ((EditText)findViewById(R.id.name_input));
		usernameInput.setHintTextColor(manager.getColorStateList2(R.color.white));
		passwordInput = ((EditText)findViewById(R.id.password_input));
		passwordInput.setHintTextColor(manager.getColorStateList2(R.color.white));

		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
		backButton.setImageDrawable(manager.getDrawable2(R.drawable.back_button));
		backButton.setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_button_background));

        ((LinearLayout) findViewById(R.id.body_linear_layout)).setBackgroundDrawable(manager.getDrawable2(R.drawable.win_body_bg));
		titleRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.top_section_bg));
		bindRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.simple_section_bg));

		usernameLabel.setTextColor(manager.getColorStateList2(R.color.name_text_color));
		passwordLabel.setTextColor(manager.getColorStateList2(R.color.name_text_color));

		nameRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.list_item_bg));
		bindLabel.setTextColor(manager.getColorStateList2(R.color.bind_text_color));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before the setContentView call in initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Returning false keeps the options menu hidden.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return false;
    }
	
	/**
	 * Back finishes the activity and is consumed; other keys use default handling.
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
