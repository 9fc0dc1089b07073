/*
 * Click handler that finishes the owning CalendarDetail activity whenever the bound view is
 * tapped.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final CalendarDetail detail;

    CloseClickListener2(CalendarDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
