/*
 * Opens BlessingTemplateActivity through startActivityForResult with request code 1, which differs
 * from code 2 used for the FindWeiboFriend screen of the same activity.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.view.View;

class OpenTemplateListener implements View.OnClickListener {
        final SendBlessingActivity owner;

        OpenTemplateListener(SendBlessingActivity owner) {
            this.owner = owner;
        }

        public void onClick(View paramView) {
            Intent localIntent = new Intent();
            localIntent.setClass(owner, BlessingTemplateActivity.class);
            owner.startActivityForResult(localIntent, 1);
        }
    }
