/*
 * Account registration form. initViews loads the stored account through AccountControl, inflates
 * the setup layout with the email, phone and code rows hidden, caches the remaining views in
 * fields and binds the submit row. submit checks the account length, the password length and
 * network availability, showing a toast and stopping at the first failure. It then starts a
 * RegisterTask whose cid is taken from the stored account rather than the form. onThemeChanged
 * restyles the cached fields, so it needs initViews to have run.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarAccountSetup extends ThemeActivity {
	AccountControl accountStore;
	AccountInfo userAccount;
	ProgressDialog progressDialog;
	private EditText accountEdit;
	EditText passwordEdit;
	private TextView titleHint;
	private TextView tipText;
	private RelativeLayout backLayout;
	private RelativeLayout emailLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout codeLayout;
	RelativeLayout submitLayout;
	private TextView agreementText;
	
	private void showTitle(String title){
		((ImageView)this.findViewById(R.id.logo)).setVisibility(View.GONE);
		((ImageView)this.findViewById(R.id.btnClose)).setOnClickListener(new CancelClickListener(this));
		((Button)this.findViewById(R.id.title)).setText(title);
	}
	
	/**
	 * The stored account is read before the layout is inflated; submit later uses it for the cid.
	 */
	private void initViews() {
		
		accountStore = new AccountControl(this);
		userAccount = accountStore.getAccount();
		setContentView(R.layout.calendar_account_setup);
		backLayout = (RelativeLayout)findViewById(R.id.qq);
		emailLayout = (RelativeLayout)findViewById(R.id.layoutEmail);
		phoneLayout = (RelativeLayout)findViewById(R.id.layoutPhone);
		passwordLayout = (RelativeLayout)findViewById(R.id.password);
		codeLayout = (RelativeLayout)findViewById(R.id.layoutValiCode);

		// These rows stay hidden, which matches submit sending empty strings for phone and
		// captcha.
		emailLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.GONE);
		titleHint = (TextView) findViewById(R.id.accountHint);
		tipText = (TextView) findViewById(R.id.passwordTitle);
		accountEdit = (EditText) findViewById(R.id.accountEdit);
		passwordEdit = (EditText) findViewById(R.id.regae);
		submitLayout = (RelativeLayout)findViewById(R.id.submit);
		agreementText = (TextView) findViewById(R.id.lookRuleText);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	
		
		bindListeners();
	}
	/**
	 * Built by a field initializer at construction, so it exists before bindListeners attaches it.
	 */
	private View.OnClickListener submitListener = new SaveAccountClickListener(this);
	
	private void bindListeners(){

		submitLayout.setOnClickListener(submitListener);
		
		showTitle(getResources().getString(R.string.account_setup_title));
		


		// A calling activity receives 0 unless a later setResult replaces it.
		setResult(0);
	}
	
	
	/**
	 * Checks the account for at least 4 characters and the password for 6 to 20 characters
	 * inclusive. For example "abc" fails with errorMsg[0], and a 5- or 21-character password fails
	 * with errorMsg[4]. The login_error array therefore needs at least five entries.
	 */
	final void submit(){
		String email = accountEdit.getText().toString();
		String phone = "";
		String password = passwordEdit.getText().toString();
		String captcha = "";
		String[] errorMsg = null;
		errorMsg = getResources().getStringArray(R.array.login_error);
		if(email.length() <4){
			Toast.makeText(this,errorMsg[0],Toast.LENGTH_SHORT).show();
			return;
		}

		if(password.length()<6 || password.length() > 20){
			Toast.makeText(this, errorMsg[4], Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The network is checked only after both length checks pass, so input errors are reported
		// first.
		if(!HttpHelper.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.login_error_3, Toast.LENGTH_SHORT).show();
			return;
		}

		// Read from the account loaded in initViews, not from any field on the form.
		String cid = userAccount.getPassword();
		new RegisterTask(
			this,
			this,
			email,
			cid,
			password,
			phone,
			captcha,
			true).execute(new String[0]);
	}

    @Override
    protected void onThemeChanged() {

        SkinManager skin = SkinManager.getInstance(this);
        ((ScrollView)this.findViewById(R.id.scrollView)).setBackgroundDrawable(skin.getDrawable2(R.drawable.bg_wallpaper));

        RelativeLayout topbar = (RelativeLayout)this.findViewById(R.id.topbar);
        topbar.setBackgroundDrawable(skin.getDrawable2(R.drawable.bar_bg));
        Button titleView = (Button)this.findViewById(R.id.title);
        titleView.setTextColor(skin.getColorStateList2(R.color.title_text_selector));

        accountEdit = (EditText) this.findViewById(R.id.accountEdit);
        accountEdit.setHintTextColor(skin.getColorStateList2(R.color.accounts_title));

        passwordEdit = (EditText) this.findViewById(R.id.regae);
        passwordEdit.setHintTextColor(skin.getColorStateList2(R.color.accounts_title));

        ImageView closeButton = (ImageView)this.findViewById(R.id.btnClose);
        closeButton.setImageDrawable(skin.getDrawable2(R.drawable.btn_white_close_green));
        closeButton.setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_green_round_default));

        // backLayout, passwordLayout and the other cached fields come from initViews, so this
        // method needs that call to have run first.
        backLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_green_bg));

        passwordLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_drakgreenbg_default));

        titleHint.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        tipText.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        submitLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.bg_button_big_green));

        agreementText.setTextColor(skin.getColorStateList2(R.color.login_agreement));
    }

	/**
	 * The window feature must be requested before initViews calls setContentView, and the views
	 * are in place before super.onCreate runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		super.onCreate(savedInstanceState);
	}


}
