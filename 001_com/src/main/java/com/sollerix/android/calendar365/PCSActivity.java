package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;

/**
 * 百度云备份: exports the calendar (PcsBackupClickListener), downloads the newest backup from
 * Baidu cloud (PcsDownloadClickListener, after the server gives a token or the Baidu sign-in
 * page) and keeps the automatic backup switch.
 */
public class PCSActivity extends Activity {
	long userId;
	String password;
	boolean syncEnabled;

	private ImageView syncToggle;
	private PcsDownloadClickListener downloadListener;

	final void startBaiduSync(boolean enabled) {
		SharedPreferences prefs = getSharedPreferences("pcs", MODE_PRIVATE);
		prefs.edit().putBoolean("auto", enabled).commit();
		syncToggle.setImageResource(enabled ? R.drawable.switch_on : R.drawable.switch_off);
	}

	final void startDownload(String token) {
		new BackupDownloadTask(this, token).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pcs_layout);

		AccountInfo account = new AccountControl(this).getAccount();
		userId = account.getUserId();
		password = account.getPassword();
		syncEnabled = getSharedPreferences("pcs", MODE_PRIVATE).getBoolean("auto", true);

		((ImageView) findViewById(R.id.pcs_close)).setOnClickListener(new CloseActivityOnClickListener(this));
		((Button) findViewById(R.id.pcs_backup)).setOnClickListener(new PcsBackupClickListener(this));
		downloadListener = new PcsDownloadClickListener(this);
		((Button) findViewById(R.id.pcs_download)).setOnClickListener(downloadListener);
		syncToggle = (ImageView) findViewById(R.id.pcs_sync_toggle);
		syncToggle.setOnClickListener(new PcsToggleClickListener(this));
		syncToggle.setImageResource(syncEnabled ? R.drawable.switch_on : R.drawable.switch_off);
	}

	/**
	 * Request 1 is the Baidu sign-in page opened by BaiduAuthTask: once it reports success the
	 * download is asked for again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			new BaiduAuthTask(downloadListener).execute(new String[0]);
		}
	}
}
