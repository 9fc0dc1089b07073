/*
 * Import settings screen with three toggleable options, the first checked by default, each shown
 * by a checked or unchecked icon. Each option row has its own click listener holding this
 * activity. refreshOptionIcons redraws all three icons from the option flags. On start, a
 * BirthdayLoader is created with ImportFilterCallback as its listener. The back key asks for
 * confirmation through an abandon dialog.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;

public class ImportFilterActivity extends Activity {
	
	com.sollerix.birthday.logic.BirthdayLoader importer;
	
	/**
	 * Option flags read by refreshOptionIcons; only the first starts checked.
	 */
	boolean option1Checked = true;
	boolean option2Checked = false;
	boolean option3Checked = false;
	
	private ImageView option1Icon;
	private ImageView option2Icon;
	private ImageView option3Icon;
	
	/**
	 * Built at field initialization so that initImporter can attach it.
	 */
	com.sollerix.birthday.logic.BirthdayResultListener importListener = new ImportFilterCallback(ImportFilterActivity.this);
	
	private void initImporter() {
		importer = new com.sollerix.birthday.logic.BirthdayLoader(ImportFilterActivity.this);
		importer.setListener(importListener);
	}
	
	private void initViews() {
		initTitleBar();
		initOptions();
		initConfirmButton();
	}
	
	private void initTitleBar() {
		TextView headerText = (TextView)findViewById(R.id.import_title);
		headerText.setText(R.string.import_settings);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setImageResource(R.drawable.back2);
		back.setOnClickListener(new FilterStartListener(ImportFilterActivity.this));
		ImageView save = (ImageView) findViewById(R.id.add);
		save.setVisibility(View.GONE);
	}
	
	private void initOptions() {
		LinearLayout option1 = (LinearLayout)findViewById(R.id.option1);
		option1Icon = (ImageView)option1.findViewById(R.id.optionIcon1);
		option1.setOnClickListener(new FilterToggleListener(ImportFilterActivity.this));
		
		LinearLayout option2 = (LinearLayout)findViewById(R.id.option2);
		option2Icon = (ImageView)option2.findViewById(R.id.optionIcon2);
		option2.setOnClickListener(new FilterSecondToggleListener(ImportFilterActivity.this));
		
		LinearLayout option3 = (LinearLayout)findViewById(R.id.option3);
		option3Icon = (ImageView)option3.findViewById(R.id.optionIcon3);
		option3.setOnClickListener(new FilterThirdToggleListener(ImportFilterActivity.this));
		
		refreshOptionIcons();
	}
	
	/**
	 * Redraws all three icons from the flags; call it after changing any flag. It needs
	 * initOptions to have looked up the icons first.
	 */
	final void refreshOptionIcons() {
		if (option1Checked) {
			option1Icon.setImageResource(R.drawable.option_checked);
		} else {
			option1Icon.setImageResource(R.drawable.option_not_checked);
		}
		
		if (option2Checked) {
			option2Icon.setImageResource(R.drawable.option_checked);
		} else {
			option2Icon.setImageResource(R.drawable.option_not_checked);
		}
		
		if (option3Checked) {
			option3Icon.setImageResource(R.drawable.option_checked);
		} else {
			option3Icon.setImageResource(R.drawable.option_not_checked);
		}
	}
	
	private void initConfirmButton() {
		Button confirmButton = (Button)findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new FilterConfirmListener(ImportFilterActivity.this));
	}
	
	/**
	 * Asks whether to abandon; confirm and cancel each go to their own dialog listener.
	 */
	final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ImportFilterActivity.this);
		builder.setMessage(R.string.abandon);
		builder.setPositiveButton(R.string.confirm, new FilterExitDialogListener(ImportFilterActivity.this));
		builder.setNegativeButton(R.string.cancel, new FilterNoopDialogListener(ImportFilterActivity.this));
		builder.create().show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The layout is set before initImporter and initViews, because initViews finds every view
		// by id in it. The window feature request above must come before this.
		setContentView(R.layout.import_filter);
		
		initImporter();
		
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Back is consumed and replaced by the abandon dialog; other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}
}
