/*
 * Implements CalendarMarker without declaring any methods and only keeps a reference to the backup
 * listener that created it.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.calendar.helper.CalendarMarker;

class PcsTaskCallbackListener implements CalendarMarker {
    final PcsBackupClickListener listener;
    PcsTaskCallbackListener(PcsBackupClickListener listener) {
        this.listener = listener;
    }
}
