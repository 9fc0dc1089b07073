/*
 * Click handler that closes the update settings page.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class UpdateCloseListener implements View.OnClickListener{
    final CalendarSetupUpdate page;

    UpdateCloseListener(CalendarSetupUpdate page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
