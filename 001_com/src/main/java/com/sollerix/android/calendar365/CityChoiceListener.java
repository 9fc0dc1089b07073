/*
 * Records the tapped province index in the activity's selectedPosition and cancels the dialog,
 * which runs the dialog's cancel listener that applies the choice.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class CityChoiceListener implements DialogInterface.OnClickListener {
    final CityChooserListener chooserListener;

    CityChoiceListener(CityChooserListener listener) {
        chooserListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chooserListener.calendarRss.selectedPosition = which;
        dialog.cancel();
    }
}
