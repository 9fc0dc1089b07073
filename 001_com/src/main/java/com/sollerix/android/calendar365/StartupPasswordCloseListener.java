/*
 * Click handler that closes the startup password page by finishing it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class StartupPasswordCloseListener implements View.OnClickListener{
    final CalendarSetupStartupPassword page;

    StartupPasswordCloseListener(CalendarSetupStartupPassword page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
