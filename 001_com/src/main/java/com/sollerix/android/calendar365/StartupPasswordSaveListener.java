/*
 * Save handler for the startup password page. It validates the fields against the password
 * captured when the listener was built, then writes the "isSetup" flag and the password into the
 * "startPasswd" preferences. Each failed check shows a hint and returns before commit, so nothing
 * is written.
 */
package com.sollerix.android.calendar365;

import android.content.SharedPreferences;
import android.view.View;

class StartupPasswordSaveListener implements View.OnClickListener{

    final CalendarSetupStartupPassword page;
    /**
     * Current stored password, fixed at construction; used to verify the old-password field.
     */
    final String password;

    StartupPasswordSaveListener(CalendarSetupStartupPassword page, String password){
        this.page = page;
        this.password = password;
    }

    @Override
    public void onClick(View v){
        // Mode 0 is private mode; edits stay pending in the editor until commit runs.
        SharedPreferences.Editor editor = page.getSharedPreferences("startPasswd", 0).edit();
        // The enabled branch sets a new password, and the other branch turns the password off.
        if (page.passwordEnabled){
            String passwd ="", newPasswd1 = "", newPasswd2 = "";
            passwd = page.oldPasswordField.getText().toString();
            newPasswd1 = page.passwordField.getText().toString();
            newPasswd2 = page.confirmField.getText().toString();
            // The old password is checked only when one already exists; a first-time setup skips
            // straight to the new-password checks.
            if (page.hasPassword){
                if (passwd.equals("")) {
                    page.showToast(page.getString(R.string.password_input_hint));
                    return;
                }
                else if (!passwd.equals(password)) {
                    page.showToast(page.getString(R.string.password_incorrect_hint));
                    return;
                }
            }
            if (newPasswd1.equals("")) {
                page.showToast(page.getString(R.string.new_password_input_hint));
                return;
            }
            else if (!newPasswd1.equals(newPasswd2)) {
                page.showToast(page.getString(R.string.password_not_match_hint));
                return;
            }
            editor.putBoolean("isSetup", true);
            editor.putString("startPasswd", newPasswd1);
        }
        else{
            String passwd = page.oldPasswordField.getText().toString();
            if (page.hasPassword){
                if (passwd.equals("")) {
                    page.showToast(page.getString(R.string.password_input_hint));
                    return;
                }
                else if (!passwd.equals(password)) {
                    page.showToast(page.getString(R.string.password_incorrect_hint));
                    return;
                }
            }
            editor.putBoolean("isSetup", false);
            editor.putString("startPasswd", "");
        }
        // commit writes synchronously, so the values are stored before the success toast shows and
        // the page closes.
        editor.commit();
        page.showToast(page.getString(R.string.set_success_hint));
        page.finish();
    }
}
