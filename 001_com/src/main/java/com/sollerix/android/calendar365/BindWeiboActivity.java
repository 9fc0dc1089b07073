/*
 * Screen for binding a Weibo account, with explanatory name and description texts, a link text,
 * account and password inputs, and a bind row handled by BindWeiboSubmitListener. The title bar
 * hides the left button and uses the right one to cancel through BindWeiboCancelListener.
 * onThemeChanged restyles the header and close button, colors the link and also fills in the two
 * explanatory strings, so those texts are set each time the theme is applied. onActivityResult
 * handles request code 2 itself and forwards every other code to the superclass.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class BindWeiboActivity extends ThemeActivity {
	TextView nameView, descView, linkView;
	EditText userInput, passwordInput;
	RelativeLayout bindRow;

	/**
	 * Built in the field initializer, so it already exists when initViews wires the bind row.
	 */
	View.OnClickListener bindClickListener = new BindWeiboSubmitListener(
			this);

	private void setTitleBar(String titleText) {
		Button titleButton = (Button) findViewById(R.id.calendar_title);
		titleButton.setText(titleText);

		ImageView tryNowButton = (ImageView) findViewById(R.id.calendar_nav_btn_left);
		tryNowButton.setVisibility(View.GONE);

		ImageView closeButton = (ImageView) findViewById(R.id.calendar_nav_btn_right);
		closeButton.setOnClickListener(new BindWeiboCancelListener(this));
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		descView = (TextView) findViewById(R.id.description);
		linkView = (TextView) findViewById(R.id.link);
		userInput = (EditText) findViewById(R.id.edit_content_account);
		passwordInput = (EditText) findViewById(R.id.edit_content_password);
		// setTitleBar touches only the title bar and does not depend on the fields looked up
		// above.
		setTitleBar(getResources().getString(R.string.activity_bind_weibo_title_text));
		bindRow = (RelativeLayout) findViewById(R.id.edit_btn_bind);
		bindRow.setOnClickListener(bindClickListener);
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
		
		linkView.setTextColor(theme.getColorStateList2(R.color.text_account_link));
		// These texts are set here rather than in initViews, so they appear only once
		// onThemeChanged has run.
		nameView.setText(getResources().getString(R.string.what_is_bind_weibo));
		descView.setText(getResources().getString(R.string.after_bind_weibo));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Result code 1 prints the returned "url" extra and any other result prints "wrong";
		// nothing else is done with the result.
		case 2:
			if(resultCode == 1){
				System.out.println(data.getStringExtra("url"));
			}
			else
				System.out.println("wrong");
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_weibo_layout);
		initViews();
		// super.onCreate comes after initViews, so nameView, descView and linkView are assigned
		// before onThemeChanged can use them.
		super.onCreate(savedInstanceState);
	}

}
