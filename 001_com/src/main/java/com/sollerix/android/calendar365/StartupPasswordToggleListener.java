/*
 * Click handler for the startup password on/off switch. It restyles the two labels, the switch
 * background and the bottom bar, and shows or hides the new-password rows. It then flips the
 * page's passwordEnabled flag and asks the page to refresh its inputs.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class StartupPasswordToggleListener implements View.OnClickListener{

    final CalendarSetupStartupPassword page;

    StartupPasswordToggleListener(CalendarSetupStartupPassword page){
        this.page = page;
    }

    @Override
    public void onClick(View v){
        TextView left = (TextView)page.findViewById(R.id.control_on);
        TextView right = (TextView)page.findViewById(R.id.control_off);
        LinearLayout parent = (LinearLayout) page.findViewById(R.id.on_off_choose);

        // The flag is read before it is flipped, so this branch is the change from off to on.
        if (!page.passwordEnabled){
            left.setTextColor(page.selectedColor);
            right.setTextColor(page.normalColor);
            parent.setBackgroundDrawable(page.enabledBg);
            (page.findViewById(R.id.bottom_bar)).setBackgroundDrawable(
                    page.themeManager.getDrawable2(R.drawable.bottom_bar));
            page.findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
            page.findViewById(R.id.confirm_password_layout).setVisibility(View.VISIBLE);
        }
        else{
            left.setTextColor(page.normalColor);
            right.setTextColor(page.selectedColor);
            parent.setBackgroundDrawable(page.disabledBg);
            // When switching off with no saved password, the rows and bottom bar are left as they
            // are.
            if (page.hasPassword){
                (page.findViewById(R.id.bottom_bar)).setBackgroundDrawable(
                        page.themeManager.getDrawable2(R.drawable.bottom_bar_enabled));
                page.findViewById(R.id.password_layout).setVisibility(View.GONE);
                page.findViewById(R.id.confirm_password_layout).setVisibility(View.GONE);
            }
        }

        // The flag flips only after the styling, and updateInputs runs afterwards so the page sees
        // the new value.
        page.passwordEnabled = !page.passwordEnabled;
        page.updateInputs();
    }
}
