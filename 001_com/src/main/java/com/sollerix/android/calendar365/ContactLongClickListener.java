/*
 * Consumes a long click only while the search field has text; with an empty field it is left
 * unhandled.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ContactLongClickListener implements View.OnLongClickListener {
    final SelectContact owner;

	ContactLongClickListener(SelectContact owner) {
		this.owner = owner;
	}

	public boolean onLongClick(View v) {
        return owner.searchInput.getText().length() > 0;
    }
}
