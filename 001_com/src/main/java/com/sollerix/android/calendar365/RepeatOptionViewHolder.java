/*
 * Keeps the label and check views of one repeat option row.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class RepeatOptionViewHolder {
	final RepeatOptionAdapter owner;

    RepeatOptionViewHolder(RepeatOptionAdapter owner) {
		this.owner = owner;
	}

	TextView label;
    ImageView check;
}
