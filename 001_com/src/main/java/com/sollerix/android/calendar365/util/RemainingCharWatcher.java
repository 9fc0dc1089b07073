/*
 * Caps SinaWeiboPost's content field at 140 characters and keeps the hint view showing how many
 * characters are left.
 */
package com.sollerix.android.calendar365.util;

import android.text.Editable;
import android.text.TextWatcher;

class RemainingCharWatcher implements TextWatcher
{
	final SinaWeiboPost activity;

	RemainingCharWatcher(SinaWeiboPost activity)
	{
		this.activity = activity;
	}

	public void afterTextChanged(Editable s)
	{
		// Cut the text to 140 characters, otherwise show how many are left
		if (s.length() > 140)
			this.activity.contentEdit.setText(s.toString().substring(0, 140));
		else
		{
			// For example, 100 characters show 40 left. Truncating with setText fires this watcher
			// again with exactly 140 characters, which lands here and shows 0.
			this.activity.bindHintView.setText("您还可以输入" + (140 - s.length()) + "字");
			// On that second, truncated pass this puts the cursor back at the end of the text.
			this.activity.contentEdit.setSelection(this.activity.contentEdit.getText().length());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
