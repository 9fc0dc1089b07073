/*
 * Handles a choice in the blessing dialog. Indexes 0 to 3 open SendBlessingActivity with the index
 * as the "sendWay" extra, index 4 calls callBless on the edit screen, and any other index does
 * nothing.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RemindWayClickListener implements DialogInterface.OnClickListener {
	final EditBirthdayActivity activity;
	
	RemindWayClickListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
        switch(which){
            case 0:
            case 1:
            case 2:
            case 3:
                Intent intent = new Intent();
                intent.putExtra("sendWay", which);
                intent.setClass(this.activity, SendBlessingActivity.class);
                this.activity.startActivity(intent);
                break;
            case 4:
                this.activity.callBless();
                break;
        }
	}
}
