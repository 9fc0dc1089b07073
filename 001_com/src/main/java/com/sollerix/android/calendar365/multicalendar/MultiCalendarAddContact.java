/*
 * Lets the user name a new calendar entry and choose one of up to three type tabs, then hands the
 * result back to the calling activity as one delimited string. onCreate inflates the layout and
 * runs loadThemeColors, which sets the theme and then calls readIntentExtras, setupHeader and
 * initViews, so the theme exists before any view takes its drawables. The list of existing names
 * from the intent drives the duplicate-name check in saveNewContact and saveContactWithConfirm.
 * Both of them end in returnResult, either directly or through a confirmation dialog. isPrimary
 * switches the tab bar to a two-tab variant, and the listener fields are built from this activity
 * when it is constructed.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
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
import android.widget.Toast;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.util.KeyboardUtil;

import java.util.ArrayList;

public class MultiCalendarAddContact extends ThemeActivity
{
    /**
     * Index of the selected type tab, normally 1 to 3 (1 or 2 in primary mode). Only selectTab
     * sets it, and returnResult appends it as the last field of the result string.
     */
    private int currentTab;
    /**
     * Names of existing calendars, replaced by the list from the intent extras. It is a raw list,
     * and containsCalendarName reads it as strings.
     */
    private ArrayList calendarList = new ArrayList();
    private String title;
    /**
     * Read from the intent. When true, the tab bar shows two tabs with their own background
     * drawables and the third label is hidden.
     */
    private boolean isPrimary;
    int selectedType;
    private TextView tab1Label;
    private TextView tab2Label;
    private TextView tab3Label;
    private Drawable tab1Bg;
    private Drawable tab2Bg;
    private Drawable tab3Bg;
    private Drawable primaryTab1Bg;
    private Drawable primaryTab2Bg;
    /**
     * These two defaults apply until loadThemeColors or onThemeChanged replaces them with theme
     * colors.
     */
    private int selectedTabColor = 0xff7e7567;
    private int unselectedTabColor = 0xfff0e8d9;
    private Drawable titleRowBg;
    private Drawable listRowBg;
    private Drawable bottomRowBg;
    private RelativeLayout colorRow;
    private Drawable iconDrawable;
    private LinearLayout tabContainer;
    EditText nameInput;
    SkinManager theme;
    private int textColor;

    /**
     * Records the tab, then repaints one shared container background plus all label colors; the
     * highlight comes from a drawable for the whole bar, not from each label. In primary mode a
     * value of 3 only records the value and hides the third label. In normal mode a value outside
     * 1 to 3 changes currentTab and nothing else.
     */
    final void selectTab(int i) {
        currentTab = i;

        if(isPrimary){
            if(i==1){
                tabContainer.setBackgroundDrawable(primaryTab1Bg);
                tab1Label.setTextColor(selectedTabColor);
                tab2Label.setTextColor(unselectedTabColor);
            }else if(i==2){
                tabContainer.setBackgroundDrawable(primaryTab2Bg);
                tab1Label.setTextColor(unselectedTabColor);
                tab2Label.setTextColor(selectedTabColor);
            }
            // Runs on every call in primary mode, so the third tab never shows there.
            tab3Label.setVisibility(View.GONE);
        }else{
            if(i==1){
                tabContainer.setBackgroundDrawable(tab1Bg);
                tab1Label.setTextColor(selectedTabColor);
                tab2Label.setTextColor(unselectedTabColor);
                tab3Label.setTextColor(unselectedTabColor);
            }else if(i==2){
                tabContainer.setBackgroundDrawable(tab2Bg);
                tab1Label.setTextColor(unselectedTabColor);
                tab2Label.setTextColor(selectedTabColor);
                tab3Label.setTextColor(unselectedTabColor);
            }else if(i==3){
                tabContainer.setBackgroundDrawable(tab3Bg);
                tab1Label.setTextColor(unselectedTabColor);
                tab2Label.setTextColor(unselectedTabColor);
                tab3Label.setTextColor(selectedTabColor);
            }
        }
    }

    private void setupHeader(String headerTitle) {
        ImageView closeBtn = (ImageView)this.findViewById(R.id.header_left);
        closeBtn.setOnClickListener(new AddContactCloseListener(this));

        Button headerTitleView = (Button)findViewById(R.id.header_title);
        headerTitleView.setText(headerTitle);
    }

    /**
     * Shows a prompt with the given message. The continue button passes the code s to
     * AddContactConfirmListener, and cancel goes to AddContactDialogFinishListener.
     */
    private void confirmAdd(final String s, String message) {
        if(!calendarList.isEmpty()&&calendarList.size()<=0){
            returnResult(s);
        }else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.prompt));
            dialog.setMessage(message);
            dialog.setPositiveButton(getString(R.string.search_calendar_continue),
                    new AddContactConfirmListener(this, s));
            dialog.setNegativeButton(R.string.dialog_cancel,
                    new AddContactDialogFinishListener(this));
            AlertDialog ad = dialog.create();
            ad.show();
        }
    }

    /**
     * Must run after setContentView. It sets theme, which initViews needs for its drawables, and
     * the calls it chains into look up views in the inflated layout.
     */
    private void loadThemeColors() {
        theme = SkinManager.getInstance(this);
        textColor = theme.getColorStateList2(R.color.text_137).getDefaultColor();

        selectedTabColor = theme.getColorStateList2(R.color.calendar_list_button_text).getDefaultColor();
        unselectedTabColor = theme.getColorStateList2(R.color.calendar_onekey_title_text).getDefaultColor();

        readIntentExtras();
    }

    /**
     * Shows a toast for a name that matches any existing one, ignoring case, and otherwise
     * finishes with code "-100". For example, with the list [Work], the name "work" shows the
     * toast.
     */
    final void saveNewContact(String s) {
        if(!containsCalendarName(s)){
            returnResult("-100");
        }else{
            Toast.makeText(this, getString(R.string.calendar_name_already_exist), Toast.LENGTH_SHORT).show();
        }
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            calendarList = extras.getStringArrayList("com.sollerix.android.calendar365.multicalendar.ArrayList.calendar_rili_or_email_list");
            contactId = extras.getString("calendar_contact_id");
            title = extras.getString("calendar_contact_title");
            isPrimary = extras.getBoolean("calendar_is_primary");

        }

        setupHeader(title);

        // Kept so that returnResult can read the entered text.
        nameInput = (EditText)findViewById(R.id.calendar_name);

        initViews();
    }

    /**
     * Uses the same duplicate check as saveNewContact. A free name goes through confirmAdd with
     * code "-300" and the calendar_name_exist message instead of finishing at once.
     */
    final void saveContactWithConfirm(String s) {
        if(!containsCalendarName(s)){
            confirmAdd("-300",this.getString(R.string.calendar_name_exist));
        }else{
            Toast.makeText(this, getString(R.string.calendar_name_already_exist), Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews(){
        tabContainer=(LinearLayout)findViewById(R.id.calendar_add_contact_type_tabs);
        tab1Label=(TextView)findViewById(R.id.calendar_add_contact_type_1);
        tab2Label=(TextView)findViewById(R.id.calendar_add_contact_type_2);
        tab3Label=(TextView)findViewById(R.id.calendar_add_contact_type_3);
        tab1Bg=theme.getDrawable2(R.drawable.calendar_add_contact_type_left_normal);
        tab2Bg=theme.getDrawable2(R.drawable.calendar_add_contact_type_middle_normal);
        tab3Bg=theme.getDrawable2(R.drawable.calendar_add_contact_type_right_normal);

        if(isPrimary){
            primaryTab1Bg=theme.getDrawable2(R.drawable.calendar_add_primary_contact_type_left);
            primaryTab2Bg=theme.getDrawable2(R.drawable.calendar_add_primary_contact_type_right);
        }

        // Tab 2 is the starting selection in both modes, and it is applied before the click
        // listeners are attached.
        selectTab(2);
        tab1Label.setOnClickListener(tab1ClickListener);
        tab2Label.setOnClickListener(tab2ClickListener);
        tab3Label.setOnClickListener(tab3ClickListener);
    }

    /**
     * Looks for an exact match against each stored name after lowercasing both sides with the
     * default locale, and stops at the first hit. An empty list returns false.
     */
    private boolean containsCalendarName(String s) {
        for (String calendarName : (ArrayList<String>) calendarList) {
            calendarName = calendarName.toLowerCase();
            s = s.toLowerCase();
            if(s.equals(calendarName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the result as code, name and tab. For example, code "-100" with the name "Home" on
     * tab 2 gives "-100<&#&>Home<&#&>2". The keyboard is hidden before finish so it does not stay
     * open over the caller.
     */
    final void returnResult(String s) {
        // Joins the code, the entered name and the selected tab
        s += "<&#&>" + nameInput.getText().toString();
        s += "<&#&>" + this.currentTab;
        Intent intent = new Intent(this, MultiCalendarCreate.class);
        intent.putExtra("calendar_contact_entity", s);
        setResult(RESULT_OK, intent);
        KeyboardUtil.hideSoftInput(nameInput);
        this.finish();
    }

    /**
     * Built as field initialisers, so these listeners exist before onCreate runs and before
     * initViews and onThemeChanged attach them.
     */
    View.OnClickListener tab1ClickListener = new AddContactTypeOneListener(this);
    View.OnClickListener tab2ClickListener = new AddContactTypeTwoListener(this);
    View.OnClickListener tab3ClickListener = new AddContactTypeThreeListener(this);
    View.OnClickListener colorRowClickListener = new AddContactSubmitListener(this);
    /**
     * Filled from the calendar_contact_id extra in readIntentExtras.
     */
    String contactId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, and the layout must be inflated
        // before loadThemeColors looks up views. super.onCreate runs after both of these.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_add_contact_layout);
        loadThemeColors();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onThemeChanged(){
        theme=SkinManager.getInstance(this);

        RelativeLayout header;
        ImageView headLeftButton;
        ImageView headRightButton;
        Button headButton;
        header=((RelativeLayout)findViewById(R.id.header_main));
        header.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_top_bar_bg));
        header=((RelativeLayout)findViewById(R.id.header));
        header.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_header_bg));

        headButton=(Button)findViewById(R.id.header_title);
        headButton.setTextColor(theme.getColorStateList2(R.color.calendar_title_color));

        headLeftButton=(ImageView)findViewById(R.id.header_left);
        headLeftButton.setImageDrawable(theme.getDrawable2(R.drawable.calendar_back_button));
        headLeftButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_header_button_bg));

        headRightButton=(ImageView)findViewById(R.id.header_right);
        // The right header button is always hidden on this screen.
        headRightButton.setVisibility(View.GONE);

        bottomRowBg = theme.getDrawable2(R.drawable.calendar_title_bottom_second);
        titleRowBg = theme.getDrawable2(R.drawable.calendar_right_edit_bg_first);
        listRowBg = theme.getDrawable2(R.drawable.calendar_right_edit_bg_bottom_odd);
        iconDrawable = theme.getDrawable2(R.drawable.calendar_right_arrow_icon);

        textColor = theme.getColorStateList2(R.color.text_137).getDefaultColor();
        selectedTabColor = theme.getColorStateList2(R.color.calendar_list_button_text).getDefaultColor();
        unselectedTabColor = theme.getColorStateList2(R.color.calendar_onekey_title_text).getDefaultColor();

        RelativeLayout titleRow =(RelativeLayout)findViewById(R.id.calendar_contact_name_row);
        RelativeLayout listRow =(RelativeLayout)findViewById(R.id.calendar_contact_color_row);
        titleRow.setBackgroundDrawable(titleRowBg);
        listRow.setBackgroundDrawable(listRowBg);

        TextView section1Text=(TextView)findViewById(R.id.secion_1_text);
        TextView section2Text=(TextView)findViewById(R.id.secion_2_text);
        section1Text.setTextColor(textColor);
        section2Text.setTextColor(textColor);

        colorRow = (RelativeLayout)findViewById(R.id.calendar_contact_color_layout);
        colorRow.setBackgroundDrawable(bottomRowBg);
        colorRow.setOnClickListener(colorRowClickListener);

        TextView colorSelect=(TextView)findViewById(R.id.calendar_contact_color_text);
        colorSelect.setTextColor(textColor);
        ImageView colorArrow=(ImageView)findViewById(R.id.calendar_chevron_icon);
        colorArrow.setImageDrawable(iconDrawable);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
