/*
 * Each click flips the owner's mode between 0 and 1, swaps the toggle bar background, and swaps
 * which of the two labels is white. Any other mode value is left as it is.
 */
package com.sollerix.huangli.view.a;

import android.graphics.Color;
import android.view.View;

import com.sollerix.huangli.R;

class ToggleClickListener implements View.OnClickListener {
	final TogglePickerView owner;

	ToggleClickListener(TogglePickerView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.mode == 0) {
			owner.mode = 1;
			owner.toggleLayout
					.setBackgroundResource(R.drawable.toggle_2);
			owner.firstLabel.setTextColor(Color.parseColor("#85674d"));
			owner.secondLabel2.setTextColor(Color.parseColor("#ffffff"));
		} else if (owner.mode == 1) {
			owner.mode = 0;
			owner.toggleLayout
					.setBackgroundResource(R.drawable.toggle_1);
			owner.firstLabel.setTextColor(Color.parseColor("#ffffff"));
			owner.secondLabel2.setTextColor(Color.parseColor("#85674d"));
		}
	}
}
