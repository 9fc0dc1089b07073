/*
 * Edits the account's user name or password, or binds an account, depending on editMode.
 * setupViews labels the fields, wires the save row, loads the account with refreshAccount and
 * starts ModifiableTypeTask. save validates the fields for the current mode and, if they pass,
 * starts AccountSaveTask with the user name, a second value, the entered password and isUnbound.
 * The second value is either the new name or the stored password, depending on the mode.
 * onThemeChanged picks row backgrounds by the same editMode, so both methods branch on one shared
 * field.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarAccountEdit extends ThemeActivity {
	ProgressDialog progressDialog;
	/**
	 * Starts as EDIT_NEW_USERNAME and is package-private, so code outside this class can switch
	 * it. save and onThemeChanged treat any value other than the three modes like
	 * EDIT_NEW_USERNAME.
	 */
	int editMode = EDIT_NEW_USERNAME;
	static final int EDIT_NEW_USERNAME = 1;
	static final int EDIT_NEW_PASSWORD = 2;
	static final int EDIT_FORGET_PASSWORD = 3;
	EditText newNameInput;
	EditText passwordInput;
	private EditText currentNameInput;
	/**
	 * True when no account is bound, or only the initial one; refreshAccount sets it and save
	 * passes it on to AccountSaveTask.
	 */
	private boolean isUnbound;
	RelativeLayout newNameRow;
	RelativeLayout passwordRow;
	RelativeLayout accountBindRow;
	LinearLayout saveRow;
	
	private TextView saveLabel;
	private TextView nameLabel;
	private TextView titleLabel;
	private TextView passwordLabel;
	private TextView confirmLabel;
	AccountControl accountLoader;
	AccountInfo accountInfo;
	
	private View.OnClickListener saveClickListener = new CalendarAccountEditButtonListener(this);
	
	private void setBottomButton(String text) {
        ImageView imageView = ((ImageView) findViewById(R.id.secondary_bar_background));
        imageView.setVisibility(View.GONE);

        ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
        backButton.setOnClickListener(new EditCloseListener(this));

        Button button = (Button) findViewById(R.id.secondaryBarTitle);
        button.setText(text);
	}

	private void initViews() {
		setContentView(R.layout.activity_calendar_username_edit);
		
		titleLabel = (TextView)findViewById(R.id.account_label);
		// A TextView has to be selected to run a marquee, if the layout gives it one.
		titleLabel.setSelected(true);
		
		accountBindRow = (RelativeLayout)findViewById(R.id.account_bind_row);
		// Hidden from the start; save reads the user name from currentNameInput only while this
		// row is shown, and otherwise from the stored account.
		accountBindRow.setVisibility(View.GONE);
		newNameRow = (RelativeLayout)findViewById(R.id.new_name_row);
		passwordRow = (RelativeLayout)findViewById(R.id.new_password_row);
		nameLabel = (TextView)findViewById(R.id.name_label);
		// passwordLabel and confirmLabel sit on the new-name and new-password rows and take the
		// second and third entries of R.array.username_modify.
		passwordLabel = (TextView)findViewById(R.id.new_name_label);
		confirmLabel = (TextView)findViewById(R.id.new_password_label);
		currentNameInput = (EditText)findViewById(R.id.name_input);
		newNameInput = (EditText)findViewById(R.id.new_name_input);
		passwordInput = (EditText)findViewById(R.id.new_password_input);
		saveRow = (LinearLayout)findViewById(R.id.name_row);
		saveLabel = (TextView)findViewById(R.id.bind_value);
		
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setupViews();
	}

	private void setupViews() {
		// R.array.username_modify needs at least three entries.
		String[] titles = getResources().getStringArray(R.array.username_modify);
		this.nameLabel.setText(titles[0] + ":");
		this.passwordLabel.setText(titles[1] + ":");
		this.confirmLabel.setText(titles[2] + ":");

		this.saveRow.setOnClickListener(saveClickListener);
		
		setBottomButton(getResources().getString(R.string.account_save));
		this.setResult(RESULT_CANCELED);

		// Runs after setBottomButton so that its title replaces account_save when nothing is
		// bound.
		refreshAccount();
		
		// Started asynchronously once the screen is set up; it receives this activity.
		ModifiableTypeTask modifiableTypeTask = new ModifiableTypeTask(this);
		modifiableTypeTask.execute(new String[] {});
	}

	final void refreshAccount() {
		accountLoader = new AccountControl(CalendarAccountEdit.this);
		accountInfo = accountLoader.getAccount();
		// Same bound test as the other account screens: a positive user id and not the initial
		// account.
		if (accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
			this.titleLabel.setText(this.getString(R.string.account_title) + ": "
					+ accountInfo.getName());
			this.titleLabel.setVisibility(View.VISIBLE);
			currentNameInput.setText(accountInfo.getName());
			newNameInput.setText("");
			
			((Button) findViewById(R.id.secondaryBarTitle)).setText(R.string.account_save);
			this.saveLabel.setText(R.string.account_save);
			
			isUnbound = false;
		} else {
			this.titleLabel.setVisibility(View.GONE);
			// For an initial account that has an id, the stored password is put in newNameInput.
			// The row is then hidden, yet save still sends that field's text as the second
			// AccountSaveTask argument in EDIT_NEW_USERNAME and the default mode.
			if (accountInfo.getUserId() > 0)
				newNameInput.setText(accountInfo.getPassword());
			this.newNameRow.setVisibility(View.GONE);
			
			((Button) findViewById(R.id.secondaryBarTitle)).setText(R.string.account_bind_save);
			this.saveLabel.setText(R.string.account_bind_save);
			isUnbound = true;
		}
	}

	final void save() {
		String userName;

		// isShown is false unless the row and all its ancestors are visible, so in the initial
		// state the name comes from a fresh AccountControl read.
		if (accountBindRow.isShown()) {
			userName = currentNameInput.getText().toString();
		}else
			userName = new AccountControl(this).getAccount().getName();

		String newName = newNameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// The array must have at least five entries; indexes 0, 1 and 4 are used below.
		String[] messages = getResources().getStringArray(
				R.array.userName_error_messages);
		switch (editMode) {
		case EDIT_NEW_USERNAME:
			// A blank new name is rejected only for a bound account; when unbound, the new-name
			// row is hidden and not checked.
			if (!isUnbound && newName.trim().length() == 0) {
				Toast.makeText(CalendarAccountEdit.this, messages[1],
						Toast.LENGTH_SHORT).show();
			} else if (password.trim().length() < 6
					|| password.trim().length() > 20) {
				// The password length is measured after trim and must be 6 to 20 inclusive: "
				// abcde  " trims to 5 and is rejected, 20 characters pass and 21 fail. The
				// untrimmed text is what gets sent.
				Toast.makeText(CalendarAccountEdit.this, messages[4],
						Toast.LENGTH_SHORT).show();
			} else {
				AccountSaveTask accountSaveTask = new AccountSaveTask(this, this, userName,
						newName, password, isUnbound);
				accountSaveTask.execute(new String[] {});
			}
			break;
		case EDIT_NEW_PASSWORD:
			// Only this mode checks the user name (at least 4 characters after trim) and network
			// availability before saving.
			if (userName.trim().length() < 4) {
				Toast.makeText(CalendarAccountEdit.this, messages[0],
						Toast.LENGTH_SHORT).show();
			} else if (password.trim().length() < 6
					|| password.trim().length() > 20) {
				Toast.makeText(CalendarAccountEdit.this, messages[4],
						Toast.LENGTH_SHORT).show();
			} else if (!HttpHelper.isNetworkAvailable(this)) {
				Toast.makeText(CalendarAccountEdit.this,
						R.string.error_not_connected, Toast.LENGTH_SHORT)
						.show();
			} else {
				// Here the second task argument is the stored password rather than a new name, so
				// the task gets the old and the new password.
				String currentPassword = accountInfo.getPassword();
				AccountSaveTask saveTask = new AccountSaveTask(this, this, userName,
						currentPassword, password, isUnbound);
				saveTask.execute(new String[] {});
			}
			break;
		case EDIT_FORGET_PASSWORD:
			// The forget-password mode checks only the password length and skips the network
			// check.
			if (password.trim().length() < 6
					|| password.trim().length() > 20) {
				Toast.makeText(CalendarAccountEdit.this, messages[4],
						Toast.LENGTH_SHORT).show();
			} else {
				String currentPassword = accountInfo.getPassword();
				AccountSaveTask saveTask = new AccountSaveTask(this, this, userName,
						currentPassword, password, isUnbound);
				saveTask.execute(new String[] {});
			}
			break;
		// Any other mode value is validated and saved exactly as EDIT_NEW_USERNAME.
		default:
			if (!isUnbound && newName.trim().length() == 0) {
				Toast.makeText(CalendarAccountEdit.this, messages[1],
						Toast.LENGTH_SHORT).show();
			} else if (password.trim().length() < 6
					|| password.trim().length() > 20) {
				Toast.makeText(CalendarAccountEdit.this, messages[4],
						Toast.LENGTH_SHORT).show();
			} else {
				AccountSaveTask accountSaveTask = new AccountSaveTask(this, this, userName,
						newName, password, isUnbound);
				accountSaveTask.execute(new String[] {});
			}
			break;
		}
	}

	/**
	 * Reapplies skin colors and backgrounds. The section backgrounds depend on which rows editMode
	 * uses: only passwordRow gets a bottom-section background in EDIT_FORGET_PASSWORD, and the
	 * bind row is themed only in EDIT_NEW_PASSWORD.
	 */
	@Override
	protected void onThemeChanged() {
		SkinManager manager = SkinManager.getInstance(this);

        ((ScrollView) findViewById(R.id.body_linear_layout)).setBackgroundDrawable(manager.getDrawable2(R.drawable.win_body_bg));
		((RelativeLayout) findViewById(R.id.secondary_Bar)).setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_bg));

		((Button) findViewById(R.id.secondaryBarTitle)).setTextColor(manager.getColorStateList2(R.color.button_text_color));

		currentNameInput = ((EditText)findViewById(R.id.name_input));
		currentNameInput.setHintTextColor(manager.getColorStateList2(R.color.white));
		newNameInput = ((EditText)findViewById(R.id.new_name_input));
		newNameInput.setHintTextColor(manager.getColorStateList2(R.color.white));
		passwordInput = ((EditText)findViewById(R.id.new_password_input));
		passwordInput.setHintTextColor(manager.getColorStateList2(R.color.white));

		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
		backButton.setImageDrawable(manager.getDrawable2(R.drawable.back_button));
		backButton.setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_button_background));

		switch (editMode) {
		case EDIT_NEW_PASSWORD:
			accountBindRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.top_section_bg));
			passwordRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.detail_section_bg2));
			break;
		case EDIT_FORGET_PASSWORD:
			passwordRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.bottom_section_bg));
			break;
		case EDIT_NEW_USERNAME:
			newNameRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.top_section_bg));
			passwordRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.detail_section_bg2));
			break;
		default:
			newNameRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.top_section_bg));
			passwordRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.detail_section_bg2));
			break;
		}

		nameLabel.setTextColor(manager.getColorStateList2(R.color.name_text_color));
		passwordLabel.setTextColor(manager.getColorStateList2(R.color.name_text_color));
		confirmLabel.setTextColor(manager.getColorStateList2(R.color.name_text_color));
		
		saveRow.setBackgroundDrawable(manager.getDrawable2(R.drawable.list_item_bg));
		saveLabel.setTextColor(manager.getColorStateList2(R.color.bind_text_color));
		titleLabel.setTextColor(manager.getColorStateList2(R.color.text_color));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must precede setContentView in initViews; initViews runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Back finishes the activity at once and is consumed; other keys get default handling.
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
}
