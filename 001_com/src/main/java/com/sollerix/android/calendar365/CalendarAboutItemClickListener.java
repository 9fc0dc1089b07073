/*
 * Dispatches clicks on the about screen's menu rows by view id. Id 0 opens CalendarSetupUpdate, 1
 * starts the Umeng feedback screen, 2 dials the number shown in the third title, 3 shows a
 * confirmation dialog, and 4 opens the official website string in a viewer; other ids are ignored.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.umeng.fb.FeedbackAgent;

class CalendarAboutItemClickListener implements android.view.View.OnClickListener {

	final CalendarAbout about;

	CalendarAboutItemClickListener(CalendarAbout about) {
		this.about = about;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case 0:
			intent = new Intent(this.about, CalendarSetupUpdate.class);
			this.about.startActivity(intent);
			break;
		case 1:
			FeedbackAgent fba = new FeedbackAgent(this.about);
			fba.startFeedbackActivity();
			break;
		case 2:
			// The dialled number comes from the displayed title text with its ideographic spaces
			// removed, so that title must stay a dialable number.
			String phoneNumber = this.about.menuTitles[2].replace("　", "");
			intent = new Intent("android.intent.action.VIEW", Uri
					.parse("tel:" + phoneNumber));
			this.about.startActivity(intent);
			break;
		case 3:
			(new AlertDialog.Builder(this.about))
					.setTitle(R.string.warning)
					.setMessage(2131165547)
					.setPositiveButton(R.string.cancel,
							new CallDialogOkListener(this))
					.setNegativeButton(R.string.ok,
							new CallDialogConfirmListener(this))
					.show();
			break;
		case 4:
			// Starting a view intent can throw, for example when no app handles the URI. The
			// exception is printed and the click otherwise has no effect.
			try {
				Uri uri = Uri.parse(this.about
						.getString(com.sollerix.android.calendar365.R.string.official_website));
				intent = new Intent("android.intent.action.VIEW", uri);
				this.about.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
