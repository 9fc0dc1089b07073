/*
 * Click handler that closes the startup password page with no changes saved.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class StartupPasswordCancelListener implements View.OnClickListener{
    final CalendarSetupStartupPassword page;

    StartupPasswordCancelListener(CalendarSetupStartupPassword page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
