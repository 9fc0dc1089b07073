/*
 * On message 0, which is sent after contacts load, rebuilds the contact list with an empty filter,
 * selects the first group, redraws the list and dismisses the loading dialog. Other messages only
 * reach the base handler.
 */
package com.sollerix.android.calendar365;

import android.os.Handler;
import android.os.Message;

class SelectContactHandler extends Handler {
    final SelectContact owner;

    SelectContactHandler(SelectContact owner) {
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                owner.refreshContacts("");
                owner.contactList.setSelectedGroup(0);
                owner.contactList.postInvalidate();
                owner.loadingDialog.dismiss();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
