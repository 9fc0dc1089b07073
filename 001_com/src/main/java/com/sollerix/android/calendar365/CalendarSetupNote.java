/*
 * Note settings screen: a list built by SetupNoteAdapter from the night_notes string array, plus
 * an edit field for the value that NotePreferences.getDeadlineShowDays returns. loadNote rebuilds
 * the adapter and rebinds the field. It runs after creation and again at the end of
 * onThemeChanged, which first stores the theme colours and drawables in fields. Every pause
 * broadcasts a "when.action.set.note" intent.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.preference.NotePreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

public class CalendarSetupNote extends ThemeActivity {
    int selectedColor = 0xff7e7567;
    int normalColor = 0xfff0e8d9;
    /**
     * Filled only by onThemeChanged. These are package-visible fields that this class does not
     * read itself.
     */
    Drawable checkedBg, uncheckedBg;
    int titleColor;
    int extraColor;
    /**
     * Assigned in initViews before super.onCreate; both onThemeChanged and loadNote dereference
     * it.
     */
    private LinearLayoutForListView listView;
    /**
     * The watcher currently attached to the days field, kept so the next loadNote can detach it.
     */
    private NoteTextWatcher daysWatcher;

    private void initViews() {
        ((ImageView)findViewById(R.id.header_img)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.close_btn)).setOnClickListener(new NoteCloseListener(this));
        Button title = (Button) findViewById(R.id.editor_title);
        title.setText(R.string.calendar_setup_note);

        listView = (LinearLayoutForListView)findViewById(R.id.header_labels);

    }

    private void loadNote() {
        // A new adapter is built on every call, so each theme change replaces the list contents.
        String[] notes = getResources().getStringArray(R.array.night_notes);
        SetupNoteAdapter adapter = new SetupNoteAdapter(
                this, this, notes);
        listView.setAdapter(adapter);

        NotePreferences notePrefs = new NotePreferences(this);

        EditText days = (EditText)findViewById(R.id.deadline_show_days);
        // The old watcher is removed before setText, otherwise the programmatic change would reach
        // it just like a user edit.
        if (daysWatcher != null) {
            days.removeTextChangedListener(daysWatcher);
        }
        // Appending "" passes a String, so the field shows the digits; a bare int would select the
        // setText overload that looks up a string resource id.
        days.setText(notePrefs.getDeadlineShowDays()+"");
        daysWatcher = new NoteTextWatcher(this, notePrefs);
        // Attached after setText, so filling the field does not fire the new watcher.
        days.addTextChangedListener(daysWatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set here because initViews looks up views and needs the layout already inflated.
        setContentView(R.layout.activity_setup_note);
        initViews();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once initViews has assigned listView.
        loadNote();
    }

    @Override
    protected void onPause() {
        // Sent before super.onPause on every pause, whether or not any value changed.
        sendBroadcast(new Intent("when.action.set.note"));
        super.onPause();
    }

    @Override
    protected void onThemeChanged() {
        SkinManager themeManager = SkinManager.getInstance(this);
        LinearLayout content = (LinearLayout) findViewById(R.id.user_scrollview);
        content.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.day_background));
        RelativeLayout header = (RelativeLayout) findViewById(R.id.editor_header);
        header.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_background));
        Button title = (Button) findViewById(R.id.editor_title);
        title.setTextColor(themeManager.getColorStateList2(R.color.title_color));
        ImageView back = (ImageView) findViewById(R.id.close_btn);
        back.setImageDrawable(themeManager.getDrawable2(R.drawable.top_menu_back));
        back.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_menu_bg));

        ((ImageView) findViewById(R.id.header_img)).setImageDrawable(themeManager
                .getDrawable2(R.drawable.header));

        EditText days = (EditText) findViewById(R.id.deadline_show_days);
        days.setTextColor(themeManager.getColorStateList2(R.color.edit_normal).getDefaultColor());
        days.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.setting_card_edit));
        TextView deadlineHint = (TextView) findViewById(R.id.deadline_show_days_hint);
        deadlineHint.setTextColor(themeManager.getColorStateList2(R.color.edit_normal)
                .getDefaultColor());

        selectedColor = themeManager.getColorStateList2(R.color.widget_selected).getDefaultColor();
        normalColor = themeManager.getColorStateList2(R.color.widget_normal).getDefaultColor();

        checkedBg = themeManager.getDrawable2(R.drawable.switch_on);
        uncheckedBg = themeManager.getDrawable2(R.drawable.switch_off);

        titleColor = themeManager.getColorStateList2(R.color.common_gray2).getDefaultColor();

        // The list is restyled and refilled before loadNote swaps in a fresh adapter.
        listView.setTheme(themeManager);
        listView.fillViews();

        findViewById(R.id.notification).setBackgroundDrawable(
                themeManager.getDrawable2(R.drawable.setting_list_selected));

        loadNote();
    }
}
