/*
 * Startup password settings: an on/off switch, an old-password row shown only when a password is
 * already stored, new and confirm fields, and save and cancel buttons. initViews reads the
 * "startPasswd" shared preferences, sets hasPassword and passwordEnabled from the stored "isSetup"
 * flag and paints the switch. updateInputs then unlocks or locks the fields to match
 * passwordEnabled. Clicks go to listener objects that receive this activity, and the save listener
 * also gets the password read at creation. onThemeChanged picks the row backgrounds according to
 * whether the old-password row is shown.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarSetupStartupPassword extends ThemeActivity {
    /**
     * Switch backgrounds for the on and off states, loaded in initViews.
     */
    Drawable enabledBg, disabledBg;
    SkinManager themeManager;
    /**
     * oldPasswordField is found and kept even when its row is hidden.
     */
    EditText passwordField, confirmField, oldPasswordField;
    /**
     * Current switch state that updateInputs reads. It starts from the stored flag, and the toggle
     * listener receives this activity.
     */
    boolean passwordEnabled;
    /**
     * Stored flag as read at creation. It decides the layout and row shading for the screen's
     * whole life.
     */
    boolean hasPassword;
    int selectedColor = 0xff7e7567;
    int normalColor = 0xfff0e8d9;

    private Button saveButton;

    final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        // Private preferences file holding the password under "startPasswd" and the flag under
        // "isSetup". Missing values read as "" and false.
        SharedPreferences pref = getSharedPreferences("startPasswd", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_setup_startup_password);
        // A one-time snapshot handed to the save listener; later writes to the preferences do not
        // change it.
        final String originalPasswd = pref.getString("startPasswd", "");
        hasPassword = pref.getBoolean("isSetup", false);
        passwordEnabled = pref.getBoolean("isSetup", false);

        // The theme manager, colours and switch drawables are loaded here because the switch
        // painting below needs them straight away.
        themeManager = SkinManager.getInstance(this);
        selectedColor = themeManager.getColorStateList2(R.color.widget_selected).getDefaultColor();
        normalColor = themeManager.getColorStateList2(R.color.widget_normal).getDefaultColor();
        enabledBg = themeManager.getDrawable2(R.drawable.switch_on);
        disabledBg = themeManager.getDrawable2(R.drawable.switch_off);

        saveButton = (Button) findViewById(R.id.btn_save);
        final Button cancelButton = (Button) findViewById(R.id.btn_cancel);

        passwordField = (EditText) findViewById(R.id.startup_password);
        confirmField = (EditText) findViewById(R.id.startup_password_confirm);
        oldPasswordField = (EditText) findViewById(R.id.startup_password_old);

        final RelativeLayout oldPasswordLayout = (RelativeLayout) findViewById(R.id.old_passwd_layout);
        final RelativeLayout confirmLayout = (RelativeLayout) findViewById(R.id.confirm_password_layout);
        // With no stored password, the old-password row is hidden, its layout params are reset to
        // wrap content, and the confirm row takes the card shade.
        if (!hasPassword) {
            oldPasswordLayout.setVisibility(View.GONE);
            oldPasswordLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            confirmLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_card_shade));

        }

        final TextView controlOn = (TextView) findViewById(R.id.control_on);
        final TextView controlOff = (TextView) findViewById(R.id.control_off);
        final LinearLayout onOffButton = (LinearLayout) findViewById(R.id.on_off_choose);

        // Enabled: on label selected, off label normal, switch_on background. Disabled: the
        // reverse colours with switch_off.
        if (passwordEnabled) {
            controlOn.setTextColor(selectedColor);
            controlOff.setTextColor(normalColor);
            onOffButton.setBackgroundDrawable(enabledBg);
        } else {
            controlOn.setTextColor(normalColor);
            controlOff.setTextColor(selectedColor);
            onOffButton.setBackgroundDrawable(disabledBg);
        }
        onOffButton.setOnClickListener(new StartupPasswordToggleListener(this));

        // Runs after the fields are found, so the initial lock state matches the loaded flag.
        updateInputs();
        saveButton.setOnClickListener(new StartupPasswordSaveListener(this, originalPasswd));
        cancelButton.setOnClickListener(new StartupPasswordCancelListener(this));

        initHeader();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initHeader() {
        ((ImageView)findViewById(R.id.header_img)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.close_btn)).setOnClickListener(new StartupPasswordCloseListener(this));
        final Button title = (Button) findViewById(R.id.editor_title);
        title.setText(R.string.startup_password);
    }

    /**
     * When enabled, an empty filter array removes any filters. When disabled, each field gets its
     * own filter and its text is cleared, so switching off discards partly typed passwords.
     * oldPasswordField is never touched.
     */
    final void updateInputs() {
        passwordField.setEnabled(passwordEnabled);
        passwordField.setCursorVisible(passwordEnabled);
        confirmField.setEnabled(passwordEnabled);
        confirmField.setCursorVisible(passwordEnabled);
        if (passwordEnabled) {
            passwordField.setFilters(new InputFilter[0]);
            confirmField.setFilters(new InputFilter[0]);
        } else {
            passwordField
                    .setFilters(new InputFilter[] { new PasswordInputFilter(this) });
            confirmField
                    .setFilters(new InputFilter[] { new ConfirmPasswordInputFilter(this) });
            passwordField.setText("");
            confirmField.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, which initViews calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews();

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    protected void onThemeChanged() {

        // themeManager and saveButton must already be set; initViews assigns both.
        ScrollView content = (ScrollView) findViewById(R.id.user_scrollview);
        content.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.day_background));
        selectedColor = themeManager.getColorStateList2(R.color.widget_selected).getDefaultColor();
        normalColor = themeManager.getColorStateList2(R.color.widget_normal).getDefaultColor();
        RelativeLayout header = (RelativeLayout) findViewById(R.id.editor_header);
        header.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_background));
        Button title = (Button) findViewById(R.id.editor_title);
        title.setTextColor(themeManager.getColorStateList2(R.color.title_color));
        ImageView back = (ImageView) findViewById(R.id.close_btn);
        back.setImageDrawable(themeManager.getDrawable2(R.drawable.top_menu_back));
        back.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_menu_bg));

        ((RelativeLayout) findViewById(R.id.layout_on_off)).setBackgroundDrawable(themeManager
                .getDrawable2(R.drawable.setting_list_selected));
        ((RelativeLayout) findViewById(R.id.old_passwd_layout)).setBackgroundDrawable(themeManager
                .getDrawable2(R.drawable.setting_card_shade));

        RelativeLayout confirmLayout = (RelativeLayout) findViewById(R.id.confirm_password_layout);
        // The confirm and password rows switch shades with hasPassword, so the card's top and
        // bottom shading matches whether the old-password row is shown.
        if (!hasPassword) {
            confirmLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_card_shade));
        } else {
            confirmLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_middle_shade));
        }

        RelativeLayout passswordLayout = (RelativeLayout) findViewById(R.id.password_layout);
        if (!hasPassword) {
            passswordLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_bottom_shade));
        } else {
            passswordLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_header_shade));
        }

        saveButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_card_bottom));

        ((TextView) findViewById(R.id.setting_title)).setTextColor(themeManager.getColorStateList2(R.color.common_gray2));
        ((TextView) findViewById(R.id.startup_password_old_title)).setTextColor(themeManager.getColorStateList2(R.color.common_gray2));
        ((TextView) findViewById(R.id.startup_password_title)).setTextColor(themeManager.getColorStateList2(R.color.common_gray2));
        ((TextView) findViewById(R.id.startup_password_confirm_title)).setTextColor(themeManager.getColorStateList2(R.color.common_gray2));
        ((Button) findViewById(R.id.btn_save)).setTextColor(themeManager.getColorStateList2(R.color.date_changer_text));
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
