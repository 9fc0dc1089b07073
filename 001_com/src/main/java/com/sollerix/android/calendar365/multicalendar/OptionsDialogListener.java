/*
 * Handles the choice in the add-item menu of MultiCalendarCreate by position. Positions 0 and 2
 * add items at once through addItemByMenuType with "-100" and "-300". Position 1 opens
 * MultiCalendarWeiboFriends (request 400) when the account has a weibo id, and otherwise first
 * asks whether to bind one. Position 3 opens SelectContact (request 700) with the phone contacts
 * already chosen, and results return to the activity's onActivityResult under these request codes.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.SelectContact;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;

import java.util.ArrayList;
import java.util.Set;

class OptionsDialogListener
        implements DialogInterface.OnClickListener {
    final MultiCalendarCreate activity;

    OptionsDialogListener(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                this.activity.addItemByMenuType("-100");
                break;
            }
            case 1: {
                AccountInfo calendarInfo = new AccountControl(this.activity).getAccount();
                // An empty weibo id leads to the prompt, whose positive button starts binding
                // through WeiboBindClickListener with this same account.
                if (calendarInfo.getWeiboId().length() > 0) {
                    ArrayList<String> weiboKeys = new ArrayList<String>();
                    // The keys of weiboItems become the friend screen's weiboKeys. There, a friend
                    // starts selected only when its uid equals one of them.
                    for (String Key : (Set<String>) this.activity.weiboItems.keySet()) {
                        weiboKeys.add(Key);
                    }
                    Intent intent = new Intent(this.activity, MultiCalendarWeiboFriends.class);
                    intent.putStringArrayListExtra("com.sollerix.android.calendar365.multicalendar.ArrayList.calendar_weibo_key", (ArrayList) weiboKeys);
                    this.activity.startActivityForResult(intent, 400);
                    break;
                }
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(this.activity);
                dialog2.setTitle(2131165465);
                dialog2.setMessage(2131165844);
                dialog2.setPositiveButton(2131165469, new WeiboBindClickListener(this, calendarInfo));
                dialog2.setNegativeButton(2131165467, new DismissDialogListener(this)).create().show();
                break;
            }
            case 2: {
                this.activity.addItemByMenuType("-300");
                break;
            }
            case 3: {
                Intent intent2 = new Intent(this.activity, SelectContact.class);
                ArrayList<String> phoneKeys = new ArrayList<String>();
                ArrayList<WeiboFriend> existingItems = new ArrayList<WeiboFriend>(this.activity.phoneContactItems.values());
                // Each existing contact adds three strings in order: screen name, profile url and
                // "-1". Two contacts therefore give a list of six.
                for (WeiboFriend item : existingItems) {
                    phoneKeys.add(item.getScreenName());
                    phoneKeys.add(item.getProfileUrl());
                    phoneKeys.add("-1");
                }
                intent2.putExtra("show_hint", false);
                intent2.putStringArrayListExtra("selected_contacts", phoneKeys);
                this.activity.startActivityForResult(intent2, 700);
                break;
            }
            default:
                break;
        }
    }
}
