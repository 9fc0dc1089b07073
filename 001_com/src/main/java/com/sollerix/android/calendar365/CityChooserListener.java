/*
 * Opens a single-choice list of the tapped city's provinces, built with the activity's shared
 * dialog builder; its choice and cancel listeners carry the selection onward.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.subscription.model.CitieModel;

import java.util.List;

class CityChooserListener implements DialogInterface.OnClickListener {
    final CalendarRss calendarRss;

    CityChooserListener(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped index selects a city whose id keys provinceMap, and that gives the list shown
        // next.
        final List<CitieModel> lists = calendarRss.provinceMap.get(calendarRss.cities.get(which).getCityId());
        final CharSequence[] provinces = new CharSequence[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            provinces[i] = lists.get(i).getName();
        }
        calendarRss.dialogBuilder.setTitle(R.string.fragment_calen_province);
        calendarRss.dialogBuilder.setSingleChoiceItems(provinces, -1, new CityChoiceListener(this));
        calendarRss.dialogBuilder.setOnCancelListener(new CityCancelListener(this, lists));

        calendarRss.dialogBuilder.setNegativeButton(R.string.cancel, null);
        try {
            // The first dialog is dismissed only after the second one shows; if create or show
            // throws, the error is printed and the first dialog stays open.
            calendarRss.dialogBuilder.create().show();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
