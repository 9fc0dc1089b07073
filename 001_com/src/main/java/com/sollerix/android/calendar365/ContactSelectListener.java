/*
 * Opens the contact chooser from the more-menu dismiss callback, passing recent shared contacts
 * and the contacts already chosen as flat string lists.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;

import com.sollerix.android.calendar365.calendar.ScheduleShare;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.view.editor.MoreMenuDialog;
import com.sollerix.android.calendar365.view.editor.OnDialogDismissListener;

import java.util.ArrayList;
import java.util.List;

  class ContactSelectListener implements OnDialogDismissListener {

    @Override
    public void onDismiss(MoreMenuDialog dialog) {
      Intent intent = new Intent();
      // Recent contacts are read from the store on each call, not from the activity.
      List<ScheduleShare> list = new ScheduleStore().getShares(activity);
      if (list != null && list.size() > 0) {
        // each contact is passed as consecutive entries of a flat list
        ArrayList<String> rects = new ArrayList<String>();
        for (ScheduleShare part : list) {
          rects.add(part.getFullname());
          rects.add(part.getMobile());
          // Four entries per contact: name, mobile, schedule id, contact id; two stored shares
          // give eight strings.
          rects.add("" + part.getScheduleId());
          rects.add("" + part.getContactId());
        }
        intent.putStringArrayListExtra("recent_contacts", rects);
      }
      // Selected contacts use three entries each with no schedule id, so the two lists have
      // different strides: one selected contact gives three strings.
      if (activity.contacts != null && activity.contacts.size() > 0) {
        ArrayList<String> selected_contacts = new ArrayList<String>();
        for (ScheduleShare part : activity.contacts) {
          selected_contacts.add(part.getFullname());
          selected_contacts.add(part.getMobile());
          selected_contacts.add("" + part.getContactId());
        }
        intent.putStringArrayListExtra("selected_contacts", selected_contacts);
      }
      // Both extras are simply absent when their list is null or empty.
      intent.setClass(activity, SelectContact.class);
      // Request code 2 identifies the contact result.
      activity.startActivityForResult(intent, 2);
    }

    ContactSelectListener(ScheduleEdit activity) {
      this.activity = activity;
    }

    final ScheduleEdit activity;
  }
