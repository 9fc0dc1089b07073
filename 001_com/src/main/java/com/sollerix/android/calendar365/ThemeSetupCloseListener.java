/*
 * Click handler that closes the theme settings page.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ThemeSetupCloseListener implements View.OnClickListener{
    final CalendarSetupTheme page;

    ThemeSetupCloseListener(CalendarSetupTheme page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
