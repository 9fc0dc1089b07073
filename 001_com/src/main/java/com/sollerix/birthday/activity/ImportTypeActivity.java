/*
 * Shows the screen for choosing how to import birthdays from the system calendar: a header with a
 * back button, and a list filled by ImportTypeAdapter whose clicks go to
 * ImportTypeItemClickListener. onCreate removes the title bar, loads the layout and builds the
 * views, then creates a BirthdayLoader that reports to the ImportResultHandler held in
 * loadListener. Pressing Back opens showExitDialog, which asks the user to confirm cancelling the
 * import: ImportGoBirthdayListener handles confirm and ImportCancelListener handles cancel.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.birthday.logic.BirthdayLoader;
import com.sollerix.birthday.logic.BirthdayResultListener;

public class ImportTypeActivity extends Activity {

	private void initLoader() {
		loader = new BirthdayLoader(this);
		loader.setListener(loadListener);
	}

	private void initUi() {
		initHeader();
		initList();
	}

	private void initHeader() {
		((TextView) this.findViewById(R.id.header_text)).setText(R.string.from_system_calendar);

		ImageView backBtn = ((ImageView) this.findViewById(R.id.back_button));
		backBtn.setImageResource(R.drawable.titlebar_button_back);
		backBtn.setOnClickListener(new ImportTypeClickListener(this));

		((ImageView) this.findViewById(R.id.right_button)).setVisibility(View.GONE);
	}

	private void initList() {
		ImportTypeAdapter adapter = new ImportTypeAdapter(this, this);
		
		ListView list = (ListView) this.findViewById(R.id.list_view);
		list.setOnItemClickListener(new ImportTypeItemClickListener(this));
		// A null divider removes the separator lines between rows.
		list.setDivider(null);
		list.setAdapter(adapter);
	}

	final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.import_cancel_confirm).setPositiveButton(R.string.public_confirm, new ImportGoBirthdayListener(this)).setNegativeButton(R.string.public_cancel,
				new ImportCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature has to be requested before setContentView, because Android rejects
		// the request once content is set.
		this.setContentView(R.layout.import_type);

		this.initUi();
		this.initLoader();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default Back handling, which would finish the
		// activity, does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	BirthdayLoader loader;

	/**
	 * Created when the activity is constructed, so it already exists when initLoader hands it to
	 * the loader.
	 */
	BirthdayResultListener loadListener = new ImportResultHandler(this);

}
