/*
 * Routes a tap on a settings row to the screen for that row's id. Rows 5 and 7 first check that
 * external storage is mounted and show a dialog or a toast if it is not. Row 10 opens the web
 * detail screen with a URL built from a string resource. Ids without a case do nothing.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SetupItemClickListener implements android.view.View.OnClickListener {
	final CalendarSetup setup;

	SetupItemClickListener(CalendarSetup instance2) {
		this.setup = instance2;
	}

	public void onClick(View view) {
		int id = view.getId();
		Log.d("LinearLayoutForListViewClickPosition", "" + id);
		// the clicked item's view id is its position in the settings list
		switch (id) {
		case 6:
			setup.startActivity(new Intent(setup, CalendarSetupNote.class));
			break;
		case 5:
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// The dialog's only button does nothing beyond closing it, so the user stays on
				// the settings screen.
				new AlertDialog.Builder(setup)
						.setMessage(R.string.setup_sdcard_small_storage)
						.setPositiveButton(
								R.string.ois,
								new NoopDialogListener(
												SetupItemClickListener.this))
						.show();
			} else {
				setup.startActivity(new Intent(setup,
								CalendarSetupAlarm.class));
			}
			break;
		case 0:
			setup.startActivity(new Intent(setup, CalendarSetupTheme.class));
			break;
		case 9:
			setup.startActivity(new Intent(setup,
					CalendarSetupStartupPassword.class));
			break;
		case 10:
			try {
				// The resource supplies the part added after the fixed host. Any exception from
				// building the Intent or starting the screen is printed and dropped.
				String canshu = setup.getString(R.string.reset_calendar_url);
				String url = "http://sub.calendar-service.example" + canshu;
				Intent aa = new Intent(setup,
						CalendarRssListDetail.class);
				aa.putExtra("url", url);
				aa.putExtra("titletext", setup.getResources().getString(
						R.string.reset_title));
				setup.startActivity(aa);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 8:
			setup.startActivity(new Intent(setup,
					ScheduleDelete.class));
			break;

		case 7:
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// This row reports the missing card with a toast, while row 5 uses a dialog.
				Toast.makeText(setup, "SD卡不可用", Toast.LENGTH_LONG)
						.show();
			} else {
				Intent it = new Intent();
				it.setClass(setup, BakupActivity.class);
				setup.startActivity(it);
			}

			break;
		case 11:
			setup.startActivity(new Intent(setup,
					CalendarAbout.class));
			break;

		}
	}
}
