/*
 * Returns the typed text under the "description" extra with RESULT_OK, then closes the comment
 * screen. An empty field still gives OK with an empty string, while LocationConfirmListener leaves
 * out its extra in that case.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class CommentConfirmListener implements View.OnClickListener {
	final CalendarScheduleComment comment;
	final EditText text;
	
	public CommentConfirmListener(CalendarScheduleComment cmt,
			EditText editText) {
		this.comment = cmt;
		this.text = editText;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("description", text.getText().toString());
		comment.setResult(Activity.RESULT_OK, intent);
		comment.finish();
	}
	
}
