/*
 * Flips the owner's count text between shown and gone on each click; any state but gone, including
 * invisible, becomes gone.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ContactListToggleListener implements View.OnClickListener {
    final SelectContact owner;

    ContactListToggleListener(SelectContact owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
        if(owner.countText.getVisibility()==View.GONE)
        	owner.countText.setVisibility(View.VISIBLE);
        else
        	owner.countText.setVisibility(View.GONE);
    }
}
