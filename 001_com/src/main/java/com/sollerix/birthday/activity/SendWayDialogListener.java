/*
 * Handles a choice in a send way dialog of BirthdayActivity according to the index of the clicked
 * item.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SendWayDialogListener implements DialogInterface.OnClickListener {
        final BirthdayActivity owner;

        SendWayDialogListener(BirthdayActivity owner) {
            this.owner = owner;
        }

        public void onClick(DialogInterface paramDialogInterface,
                            int paramInt) {
            // Indexes 0 through 3 open SendBlessingActivity with that index as sendWay, for
            // example index 2 sends sendWay 2. Index 4 calls handleOtherWay, and any other index
            // is ignored.
            switch (paramInt) {
                default:
                    break;
                case 0:
                case 1:
                case 2:
                case 3: {
                    Intent localIntent = new Intent();
                    localIntent.putExtra("sendWay", paramInt);
                    localIntent.setClass(owner, SendBlessingActivity.class);
                    owner.startActivity(localIntent);
                    break;
                }
                case 4:
                    owner.handleOtherWay();
            }
        }
    }
