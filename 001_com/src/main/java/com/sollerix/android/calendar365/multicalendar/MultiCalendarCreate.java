/*
 * Backs the screen that creates a new shared calendar or edits an existing one, with a name, a
 * color and a list of people who share it. The list is one index space made of header rows
 * followed by four uid-keyed maps (calendar, weibo, contact, phone), and the position helpers map
 * a row back to its map. Edits go through removeItem, addItemWithState and onActivityResult, which
 * keep pendingAdds, removedItems, changedItems and newPhoneItems in step so that new, removed and
 * changed people stay apart. onCreate decides between create and edit mode before initTheme builds
 * the views, and any change switches the header into its editing buttons.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.util.SinaWeiboPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiCalendarCreate extends ThemeActivity
{

    private ListView contactList;
    private ImageView colorPreview;
    private RelativeLayout colorRow;
    EditText calendarName;
    /**
     * Hex color string parsed by Color.parseColor for the preview; setupViews resets it to this
     * default in create mode and replaces it with the calendar's color in edit mode.
     */
    String calendarColor = "#22AA99";
    /**
     * True once the user has changed anything; updateHeaderButtons reads it to pick the check/plus
     * buttons over the edit/delete ones.
     */
    boolean editing = false;
    /**
     * Set in onCreate only when the starting intent carries extras, and editCalendar and editDraft
     * are only filled in that case.
     */
    boolean isEditMode = false;
    Calendar365 editCalendar;
    /**
     * These three text colors start with fixed values but initTheme and onThemeChanged overwrite
     * them from the theme.
     */
    int colorLabel;
    int colorSelected = -8489625;
    int colorNormal = -988967;
    Drawable bgRowOddMiddle;
    Drawable bgRowEvenMiddle;
    Drawable bgRowEvenBottom;
    Drawable firstRowIcon;
    Drawable shareRowIcon;
    Drawable bgRowSingle;
    Drawable bgRowTop;
    Drawable bgRowBottom;
    Drawable bgStateOne;
    Drawable bgStateTwo;
    Drawable bgStateThree;
    Drawable bgEditStateOne;
    Drawable bgEditStateTwo;
    Drawable bgNeutral;
    MultiCalendarAdapter adapter;
    /**
     * Rows shown before all map-backed rows; every index helper subtracts headerItems.size()
     * first.
     */
    List<WeiboFriend> headerItems = new ArrayList<WeiboFriend>();
    /**
     * The four row maps are keyed by uid strings of the form "<type>#<id>", so adding an entry
     * with an existing uid replaces it rather than adding a row.
     */
    HashMap calendarItems = new HashMap();
    HashMap weiboItems = new HashMap();
    HashMap contactItems = new HashMap();
    HashMap phoneContactItems = new HashMap();
    /**
     * Change tracking for saving: pendingAdds holds people added in this session, removedItems
     * people who were there before and are now gone, changedItems existing people whose state
     * changed, and newPhoneItems phone contacts added in this session.
     */
    HashMap removedItems = new HashMap();
    HashMap pendingAdds = new HashMap();
    HashMap changedItems = new HashMap();
    HashMap newPhoneItems = new HashMap();
    /**
     * Parsed from the "edit_calendar_json" extra in onCreate; setupViews copies its four maps into
     * the row maps.
     */
    CalendarFriendInfo editDraft;
    SkinManager theme;

    /**
     * updateButtons and updateHeaderButtons attach removeClickListener, doneClickListener and
     * editClickListener to the header buttons, and setupViews attaches colorClickListener to the
     * color row.
     */
    TextWatcher nameWatcher = new NameTextWatcher(this);
    View.OnClickListener removeClickListener = new AddClickListener(this);
    View.OnClickListener doneClickListener = new SaveClickListener(this);
    View.OnClickListener editClickListener = new CancelClickListener(this);
    View.OnClickListener colorClickListener = new ColorPickerClickListener(this);
    View.OnClickListener weiboClickListener = new ClickDispatchListener(this);
    View.OnClickListener saveClickListener = new TagClickListener(this);
    View.OnClickListener calendarClickListener = new RemoveCalendarListener(this);
    View.OnClickListener weiboRemoveListener = new RemoveWeiboListener(this);
    View.OnClickListener contactClickListener = new RemoveContactListener(this);

    /**
     * Applies share state 1, 2 or 3 to the row containing the tapped view: the new state is stored
     * as the entry's count through addItemWithState, then the row background and its three labels
     * are restyled so only the chosen label uses colorSelected.
     */
    final void styleRow(View view, int state) {
        // The tag holds the absolute list position, which the index helpers below turn into a map
        // and an offset.
        int idx = (Integer)view.getTag();
        LinearLayout outer = (LinearLayout)view.getParent();
        // The first change of any kind switches the header buttons to editing mode; later calls
        // skip the refresh.
        if (!editing) {
            editing = true;
            updateHeaderButtons();
        }
        TextView adbView = (TextView)((LinearLayout)view.getParent()).findViewById(R.id.read_share);
        TextView editView = (TextView)((LinearLayout)view.getParent()).findViewById(R.id.write_share);
        TextView priView = (TextView)((LinearLayout)view.getParent()).findViewById(R.id.admin_share);
        WeiboFriend detail;
        if (isCalendarIndex(idx)) {
            detail = getCalendarItem(idx);
            addItemWithState(calendarItems, detail, state);
        } else if (isWeiboIndex(idx)) {
            detail = getWeiboItem(idx);
            addItemWithState(weiboItems, detail, state);
        } else if (isContactIndex(idx)) {
            detail = getContactItem(idx);
            addItemWithState(contactItems, detail, state);
        } else if (isPhoneIndex(idx)) {
            detail = getPhoneItem(idx);
            addItemWithState(phoneContactItems, detail, state);
        }
        // For an edited calendar whose isAllDay() is true only states 1 and 2 are styled and the
        // third label is hidden; any other state number leaves the row as it was.
        if (isEditMode && editCalendar.isAllDay()) {
            if (state == 1) {
                outer.setBackgroundDrawable(bgEditStateOne);
                adbView.setTextColor(this.colorSelected);
                editView.setTextColor(this.colorNormal);
            } else if (state == 2) {
                outer.setBackgroundDrawable(bgEditStateTwo);
                adbView.setTextColor(this.colorNormal);
                editView.setTextColor(this.colorSelected);
            }
            priView.setVisibility(View.GONE);
        } else {
            if (state == 1) {
                outer.setBackgroundDrawable(bgStateOne);
                adbView.setTextColor(this.colorSelected);
                editView.setTextColor(this.colorNormal);
                priView.setTextColor(this.colorNormal);
            } else if (state == 2) {
                outer.setBackgroundDrawable(bgStateTwo);
                adbView.setTextColor(this.colorNormal);
                editView.setTextColor(this.colorSelected);
                priView.setTextColor(this.colorNormal);
            } else if (state == 3) {
                outer.setBackgroundDrawable(bgStateThree);
                adbView.setTextColor(this.colorNormal);
                editView.setTextColor(this.colorNormal);
                priView.setTextColor(this.colorSelected);
            }
        }
    }

    /**
     * Shared button layout for create mode and for edit mode when isAllDay() is true: while
     * editing the left button shows plus and the right a check, otherwise the left button is
     * hidden and the right shows edit.
     */
    private void updateButtons(ImageView leftBtn, ImageView rightBtn) {
        if (editing) {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageDrawable(theme.getDrawable(R.drawable.custom_calendar_plus));
            leftBtn.setOnClickListener(removeClickListener);
            rightBtn.setImageDrawable(theme.getDrawable(R.drawable.custom_calendar_check));
            rightBtn.setOnClickListener(doneClickListener);
        } else {
            leftBtn.setVisibility(View.GONE);
            rightBtn.setImageDrawable(theme.getDrawable(R.drawable.custom_calendar_edit));
            rightBtn.setOnClickListener(editClickListener);
        }
    }

    /**
     * Opens the contact picker for type "-100" or "-300", passing the screen names already in the
     * matching map; any other type sends an empty list. The result comes back in onActivityResult
     * as request 600.
     */
    final void addItemByMenuType(String pickerType) {
        Intent i = new Intent(this, MultiCalendarAddContact.class);
        ArrayList<String> uids = new ArrayList<String>();
        if (pickerType.equals("-100")) {
            Iterator<WeiboFriend> it = new ArrayList<WeiboFriend>(this.calendarItems.values()).iterator();
            for (; it.hasNext(); ) {
                uids.add(((WeiboFriend)it.next()).getScreenName());
            }
            i.putExtra("calendar_contact_title", this.getString(R.string.mutical_add_rili_from_weibofriend));
        } else if (pickerType.equals("-300")) {
            Iterator<WeiboFriend> it = new ArrayList<WeiboFriend>(this.contactItems.values()).iterator();
            for (; it.hasNext(); ) {
                uids.add(((WeiboFriend)it.next()).getScreenName());
            }
            i.putExtra("calendar_contact_title", this.getString(R.string.mutical_add_attendee_weibofriend));
        }
        i.putStringArrayListExtra("com.sollerix.android.calendar365.multicalendar.ArrayList.calendar_rili_or_email_list", uids);
        i.putExtra("calendar_contact_id", pickerType);
        // The picker gets true only for an edited calendar whose isAllDay() is true; in create
        // mode editCalendar is null, so the isEditMode check must come first.
        if (this.isEditMode && this.editCalendar.isAllDay()) {
            i.putExtra("calendar_is_primary", this.editCalendar.isAllDay());
        } else {
            i.putExtra("calendar_is_primary", false);
        }
        this.startActivityForResult(i, 600);
    }

    /**
     * Asks for confirmation and hands the type and map to ConfirmRemoveContactListener, which does
     * the removal on OK.
     */
    private void showDeleteConfirm(String type, HashMap data) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.alert)
            .setMessage(this.getString(R.string.mutical_remove_contact_description))
            .setPositiveButton(R.string.ok, new ConfirmRemoveContactListener(this, type, data))
            .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
            .show();
    }

    /**
     * Removes an entry from its row map and records the removal: an entry added in this session is
     * just dropped from pendingAdds, while an existing one goes into removedItems once and loses
     * any pending change in changedItems.
     */
    final void removeItem(HashMap map, WeiboFriend item) {
        map.remove(item.getUid());
        if (this.pendingAdds.containsKey(item.getUid())) {
            pendingAdds.remove(item.getUid());
        } else {
            if (!this.removedItems.containsKey(item.getUid())) {
                this.removedItems.put(item.getUid(), item);
            }
            if (this.changedItems.containsKey(item.getUid())) {
                this.changedItems.remove(item.getUid());
            }
        }
    }

    /**
     * Stores a copy of source carrying the new attendance state in its count, replacing the map
     * entry with the same uid. The copy then replaces the pendingAdds entry if the person was
     * added in this session, otherwise it is recorded in changedItems; an empty profile URL is not
     * copied.
     */
    private void addItemWithState(HashMap map, WeiboFriend source, int attendance) {
        WeiboFriend item = new WeiboFriend();
        item.setUid(source.getUid());
        item.setScreenName(source.getScreenName());
        item.setCount(attendance);
        item.setRemarkName(source.getRemarkName());
        item.setSequence(source.getSequence());
        item.setDescription(source.getDescription());
        if (source.getProfileUrl() != null && source.getProfileUrl().length() > 0) {
            item.setProfileUrl(source.getProfileUrl());
        }
        map.put(item.getUid(), item);
        if (this.pendingAdds.containsKey(item.getUid())) {
            this.pendingAdds.put(item.getUid(), item);
        } else {
            this.changedItems.put(item.getUid(), item);
        }
    }

    /**
     * Calendar rows come straight after the header rows; with 1 header and 2 calendar entries,
     * positions 1 and 2 match.
     */
    final boolean isCalendarIndex(int pos) {
        return (pos >= headerItems.size() && pos < headerItems.size() + calendarItems.size());
    }

    /**
     * Theme colors must be read before setupViews; reminder calendars then get a read-only screen
     * with no list, no name editing and no color row.
     */
    private void initTheme() {
        theme = SkinManager.getInstance(this);
        colorLabel = theme.getColorStateList(R.color.date_text).getDefaultColor();
        colorSelected = theme.getColorStateList(R.color.date_selected_text).getDefaultColor();
        colorNormal = theme.getColorStateList(R.color.default_text).getDefaultColor();
        setupViews();
        if (this.editCalendar != null && this.editCalendar.isReminder()) {
            this.findViewById(R.id.contact_list).setVisibility(View.GONE);
            this.findViewById(R.id.name_edit).setEnabled(false);
            this.findViewById(R.id.dot_colorrow).setVisibility(View.GONE);
        }
    }

    /**
     * Weibo rows follow the calendar rows; with 1 header, 2 calendar and 3 weibo entries,
     * positions 3 to 5 match.
     */
    final boolean isWeiboIndex(int i) {
        return (i >= headerItems.size() + calendarItems.size() && i < headerItems.size() + calendarItems.size() + weiboItems.size());
    }

    /**
     * Finds the views, fills the header row and the four maps, then sets the name, color and
     * adapter.
     */
    private void setupViews() {
        updateHeaderButtons();
        calendarName = (EditText)findViewById(R.id.name_edit);
        colorRow = (RelativeLayout)findViewById(R.id.rl_color);
        colorRow.setOnClickListener(colorClickListener);
        colorPreview = (ImageView)findViewById(R.id.color_image);
        contactList = (ListView)findViewById(R.id.contact_list);
        adapter = new MultiCalendarAdapter(this, this);
        String name = "";
        headerItems.clear();
        if (isEditMode) {
            // Status 3 gets the same header entry as create mode; any other status shows the
            // account name as the single header row, with the draft's sort order as remark name,
            // and locks the name field.
            if (editCalendar.getStatus() == 3) {
                addDefaultEntry();
            } else {
                AccountControl control = new AccountControl(this);
                AccountInfo account = control.getAccount();
                WeiboFriend friend = new WeiboFriend();
                friend.setScreenName(account.getName());
                friend.setRemarkName("" + editDraft.getSortOrder());
                headerItems.add(friend);
                calendarName.setEnabled(false);
            }
            calendarItems.putAll(editDraft.getGroupMap());
            weiboItems.putAll(editDraft.getContactMap());
            contactItems.putAll(editDraft.getPhoneMap());
            phoneContactItems.putAll(editDraft.getEmailMap());
            calendarColor = editCalendar.getColor();
            name = editCalendar.getTitle();
        } else {
            addDefaultEntry();
            calendarColor = "#22AA99";
        }
        // HintTextWatcher is added before setText and nameWatcher after it, so filling in the
        // stored name reaches only the hint watcher and nameWatcher sees only later typing.
        calendarName.addTextChangedListener(new HintTextWatcher(this));
        calendarName.setText(name);
        calendarName.addTextChangedListener(nameWatcher);
        colorPreview.setBackgroundDrawable(new ColorDrawable(Color.parseColor(calendarColor)));
        contactList.setAdapter(adapter);
    }

    /**
     * Contact rows follow the weibo rows; each range starts where the previous one ends, so any
     * position falls in at most one range.
     */
    final boolean isContactIndex(int i) {
        return (i >= headerItems.size() + calendarItems.size() + weiboItems.size() && i < headerItems.size() + calendarItems.size() + weiboItems.size() + contactItems.size());
    }

    /**
     * Sets the title and header buttons from the mode and the editing flag; it is called again
     * whenever editing first becomes true.
     */
    final void updateHeaderButtons() {
        Button titleText = (Button)findViewById(R.id.title_text);
        ImageView leftBtn = (ImageView)findViewById(R.id.left_button);
        ImageView rightBtn = (ImageView)findViewById(R.id.right_button);
        if (isEditMode) {
            titleText.setText(this.getString(R.string.edit_calendar));
            // An edited calendar whose isAllDay() is false always shows the left button: delete
            // icon before editing, plus icon after, both with removeClickListener.
            if (!editCalendar.isAllDay()) {
                if (editing) {
                    leftBtn.setVisibility(View.VISIBLE);
                    leftBtn.setImageDrawable(theme.getDrawable(R.drawable.custom_calendar_plus));
                    leftBtn.setOnClickListener(removeClickListener);
                    rightBtn.setImageDrawable(theme.getDrawable(R.drawable.custom_calendar_check));
                    rightBtn.setOnClickListener(doneClickListener);
                } else {
                    leftBtn.setVisibility(View.VISIBLE);
                    leftBtn.setImageDrawable(theme.getDrawable(R.drawable.custom_calendar_delete));
                    leftBtn.setOnClickListener(removeClickListener);
                    rightBtn.setImageDrawable(theme.getDrawable(R.drawable.custom_calendar_edit));
                    rightBtn.setOnClickListener(editClickListener);
                }
            } else {
                updateButtons(leftBtn, rightBtn);
            }
        } else {
            titleText.setText(this.getString(R.string.create_calendar));
            updateButtons(leftBtn, rightBtn);
        }
    }

    /**
     * Phone rows are last; positions at or beyond the total of all five sizes match no helper.
     */
    final boolean isPhoneIndex(int i) {
        return (i >= headerItems.size() + calendarItems.size() + weiboItems.size() + contactItems.size() && i < headerItems.size() + calendarItems.size() + weiboItems.size() + contactItems.size() + phoneContactItems.size());
    }

    /**
     * Turns a position into an entry by copying the map's values into a list; this relies on
     * HashMap iteration order staying the same while the map is unchanged, so the same position
     * keeps pointing at the same entry.
     */
    final WeiboFriend getCalendarItem(int i) {
        ArrayList<WeiboFriend> list = new ArrayList<WeiboFriend>(calendarItems.values());
        int listIndex = i - headerItems.size();
        return list.get(listIndex);
    }

    /**
     * Create mode and status-3 edits show this single header row whose uid and remark name are
     * both "-1_0".
     */
    private void addDefaultEntry() {
        WeiboFriend friend = new WeiboFriend();
        friend.setScreenName(this.getString(R.string.mutical_add_rili_from_calendar));
        friend.setRemarkName("-1_0");
        friend.setUid("-1_0");
        headerItems.add(friend);
    }

    /**
     * Offset within weiboItems: position 4 with 1 header and 2 calendar entries gives list index
     * 1.
     */
    final WeiboFriend getWeiboItem(int i) {
        ArrayList<WeiboFriend> list = new ArrayList<WeiboFriend>(weiboItems.values());
        int listIndex = i - headerItems.size() - calendarItems.size();
        return list.get(listIndex);
    }

    /**
     * Offers the entries of R.array.mutical_create_rili_entry; OptionsDialogListener handles the
     * chosen item.
     */
    final void showAddMenu() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.mutical_add_rili_from_calendar)
            .setItems(R.array.mutical_create_rili_entry, new OptionsDialogListener(this))
            .show();
    }

    /**
     * Offset within contactItems after subtracting header, calendar and weibo counts.
     */
    final WeiboFriend getContactItem(int i) {
        ArrayList<WeiboFriend> list = new ArrayList<WeiboFriend>(contactItems.values());
        int listIndex = i - headerItems.size() - calendarItems.size() - weiboItems.size();
        return list.get(listIndex);
    }

    /**
     * Offset within phoneContactItems after subtracting all four preceding counts.
     */
    final WeiboFriend getPhoneItem(int i) {
        ArrayList<WeiboFriend> list = new ArrayList<WeiboFriend>(phoneContactItems.values());
        int listIndex = i - headerItems.size() - calendarItems.size() - weiboItems.size() - contactItems.size();
        return list.get(listIndex);
    }

    /**
     * The position is copied into a final local and handed to ConfirmDeleteItemListener, which
     * acts on OK.
     */
    final void showDeleteItemDialog(int i) {
        final int position = i;
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setMessage(this.getString(R.string.mutical_remove_confirm_message))
            .setPositiveButton(this.getString(R.string.ok), new ConfirmDeleteItemListener(this, position))
            .setNegativeButton(R.string.cancel, new CancelDeleteListener(this))
            .create();
        dialog.show();
    }

    /**
     * The server answered with a link for the phone contacts, who have no account yet: the link is
     * sent to them by SMS, then the screen closes.
     */
    final void showCameraMediaDetailList(String shareUrl, HashMap phoneItems) {
        // Phone numbers were stored in profileUrl by request 700, so they are joined with ';' into
        // one smsto address: two contacts give "smsto:<first>;<second>".
        StringBuilder numbers = new StringBuilder();
        for (Object item : phoneItems.values()) {
            if (numbers.length() > 0) {
                numbers.append(';');
            }
            numbers.append(((WeiboFriend)item).getProfileUrl());
        }
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        sms.putExtra("sms_body", "我在365日历和你共享了日历：" + shareUrl);
        // If no app can handle the SMS intent the error is only printed, and the screen still
        // closes.
        try {
            startActivity(sms);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Reloads every themed drawable and color and reapplies them to the header and the name and
     * color rows; the row and state drawables are stored in fields for styleRow and the adapter to
     * use.
     */
    @Override
    protected void onThemeChanged() {
        ((RelativeLayout)findViewById(R.id.main_layout)).setBackgroundDrawable(theme.getDrawable(R.drawable.custom_calendar_action_bar_background));
        ((RelativeLayout)findViewById(R.id.action_bar_layout)).setBackgroundDrawable(theme.getDrawable(R.drawable.titlebar_background));
        ((Button)findViewById(R.id.title_text)).setTextColor(theme.getColorStateList(R.color.action_bar_title_text));
        ((ImageView)findViewById(R.id.right_button)).setBackgroundDrawable(theme.getDrawable(R.drawable.mpush_button));
        ((ImageView)findViewById(R.id.left_button)).setBackgroundDrawable(theme.getDrawable(R.drawable.mpush_button));
        this.bgRowSingle = theme.getDrawable(R.drawable.multical_standalone_column_selector);
        this.bgRowTop = theme.getDrawable(R.drawable.multical_row_layer_selector_top);
        this.bgRowEvenBottom = theme.getDrawable(R.drawable.multical_standalone_column_first_selector);
        this.bgRowOddMiddle = theme.getDrawable(R.drawable.multical_primary_column_selector);
        this.bgRowEvenMiddle = theme.getDrawable(R.drawable.multical_secondary_column_selector);
        this.bgRowBottom = theme.getDrawable(R.drawable.multical_row_layer_selector_middle);
        this.firstRowIcon = theme.getDrawable(R.drawable.custom_calendar_all_day_button_press);
        this.shareRowIcon = theme.getDrawable(R.drawable.custom_calendar_delete_press);
        this.bgStateOne = theme.getDrawable(R.drawable.multical_state_one_selector);
        this.bgStateTwo = theme.getDrawable(R.drawable.multical_state_two_selector);
        this.bgStateThree = theme.getDrawable(R.drawable.multical_state_three_selector);
        this.bgNeutral = theme.getDrawable(R.drawable.multical_multicol_neutral_selector);
        this.bgEditStateOne = theme.getDrawable(R.drawable.multical_all_attendee_column_selector);
        this.bgEditStateTwo = theme.getDrawable(R.drawable.multical_all_reminder_column_selector);
        this.colorLabel = theme.getColorStateList(R.color.date_text).getDefaultColor();
        this.colorSelected = theme.getColorStateList(R.color.date_selected_text).getDefaultColor();
        this.colorNormal = theme.getColorStateList(R.color.default_text).getDefaultColor();
        ((RelativeLayout)this.findViewById(R.id.rl_name)).setBackgroundDrawable(this.bgRowTop);
        ((RelativeLayout)this.findViewById(R.id.rl_color_layout)).setBackgroundDrawable(this.bgRowBottom);
        ((TextView)this.findViewById(R.id.tv_name)).setTextColor(this.colorLabel);
        ((TextView)this.findViewById(R.id.tv_color)).setTextColor(this.colorLabel);
        ImageView arrow = (ImageView)findViewById(R.id.color_arrow_image);
        arrow.setImageDrawable(theme.getDrawable(R.drawable.arrow_row_bg));
        if (this.isEditMode) {
            // In edit mode a calendar with status below 3 that is not a reminder keeps the color
            // arrow hidden; INVISIBLE keeps its space in the layout.
            if (this.editCalendar.getStatus() < 3 && !this.editCalendar.isReminder()) {
                arrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK. Request 600 is the one started by
        // addItemByMenuType, and request 400 is also started after a successful 900 result.
        switch(reqCode) {
            // Color picker result: the returned "calendar_color" string replaces the current
            // color, updates the preview and switches to editing.
            case 300:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        calendarColor = bundle.getString("calendar_color");
                        colorPreview.setBackgroundDrawable(new ColorDrawable(Color.parseColor(calendarColor)));
                        if (!editing) {
                            editing = true;
                            updateHeaderButtons();
                        }
                    }
                }
                break;
            // Replaces weiboItems with the returned selection. Example: if A and B were listed and
            // A and C come back, A keeps its count and sequence, C is new with count 2 and
            // sequence -1 and goes into pendingAdds, and B is handled as a removal.
            case 400:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        break;
                    }
                    List weiboIds = bundle.getStringArrayList("com.sollerix.android.calendar365.multicalendar.ArrayList.calendar_weibo_list");
                    HashMap removed = new HashMap();
                    HashMap updated = new HashMap();
                    removed.putAll(this.weiboItems);
                    for (String entry : (List<String>)weiboIds) {
                        // Each entry holds id, screen name and avatar joined by the separator.
                        String[] fields = entry.split("<&#&>");
                        WeiboFriend item = new WeiboFriend();
                        // Each selected person gets the uid "-200#<id>", so a person already in
                        // weiboItems matches the same key.
                        item.setUid("-200" + "#" + fields[0]);
                        item.setRemarkName(fields[0]);
                        item.setScreenName(fields[1]);
                        item.setAvatarUrl(fields[2]);
                        item.setDescription("-200");
                        if (removed.containsKey(item.getUid())) {
                            item.setCount(((WeiboFriend)removed.get(item.getUid())).getCount());
                            item.setSequence(((WeiboFriend)removed.get(item.getUid())).getSequence());
                            removed.remove(item.getUid());
                            if (!updated.containsKey(item.getUid())) {
                                updated.put(item.getUid(), item);
                            }
                        } else {
                            item.setCount(2);
                            item.setSequence(-1);
                            updated.put(item.getUid(), item);
                            // A person added in this session and then picked again is left in
                            // pendingAdds as is.
                            if (!this.pendingAdds.containsKey(item.getUid())) {
                                this.pendingAdds.put(item.getUid(), item);
                            }
                        }
                    }
                    // Keys still in removed were listed before but not chosen again; this loop
                    // repeats the bookkeeping of removeItem for each one.
                    for (String key : (Set<String>)removed.keySet()) {
                        if (this.pendingAdds.containsKey(key)) {
                            this.pendingAdds.remove(key);
                        } else {
                            if (!this.removedItems.containsKey(key)) {
                                this.removedItems.put(key, removed.get(key));
                            }
                            if (this.changedItems.containsKey(key)) {
                                this.changedItems.remove(key);
                            }
                        }
                    }
                    this.weiboItems.clear();
                    this.weiboItems.putAll(updated);
                    if (!editing) {
                        editing = true;
                        updateHeaderButtons();
                    }
                    this.adapter.notifyDataSetChanged();
                }
                break;
            // Picker result from addItemByMenuType: the entity holds type, name and count.
            // Example: "-100", "Work", "1" gives uid "-100#Work" with count 1 in calendarItems;
            // any type other than "-100" goes into contactItems under a "-300#" uid.
            case 600:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        break;
                    }
                    WeiboFriend item = new WeiboFriend();
                    final String entity = bundle.getString("calendar_contact_entity");
                    String[] info = entity.split("<&#&>");
                    final String type = info[0];
                    final String name = info[1];
                    item.setRemarkName(type);
                    item.setScreenName(name);
                    item.setCount(Integer.parseInt(info[2]));
                    item.setSequence(-1);
                    if (type.equals("-100")) {
                        item.setDescription("-100");
                        String uid = "-100" + "#" + name;
                        item.setUid(uid);
                        this.calendarItems.put(uid, item);
                    } else {
                        item.setDescription("-300");
                        String uid = "-300" + "#" + name;
                        item.setUid(uid);
                        this.contactItems.put(uid, item);
                    }
                    // A uid already in pendingAdds keeps its earlier entry there while the row map
                    // holds the new one.
                    if (!this.pendingAdds.containsKey(item.getUid())) {
                        this.pendingAdds.put(item.getUid(), item);
                    }
                    this.adapter.notifyDataSetChanged();
                    if (!editing) {
                        editing = true;
                        updateHeaderButtons();
                    }
                }
                break;
            // Phone contact result; it is taken whenever data is non-null, and an empty or missing
            // list leaves everything as it was.
            case 700:
                if (data != null) {
                    ArrayList contacts = data.getStringArrayListExtra("contacts");
                    if (contacts == null || contacts.isEmpty()) {
                        break;
                    }
                    HashMap removed = new HashMap();
                    HashMap updated = new HashMap();
                    CalendarShareApi api = new CalendarShareApi();
                    removed.putAll(phoneContactItems);
                    // Contacts come in groups of three: name, number, and one more value.
                    for (int i = 0; i < contacts.size(); i += 3) {
                        final String name = (String)contacts.get(i);
                        final String number = (String)contacts.get(i + 1);
                        WeiboFriend item = new WeiboFriend();
                        // The normalized number is both the uid suffix and the profileUrl, so two
                        // names with the same number collapse into one entry.
                        item.setScreenName(api.stripSpecialChars(name));
                        item.setDescription("-400");
                        item.setProfileUrl(api.normalizePhoneNumber(number));
                        item.setUid("-400" + "#" + api.normalizePhoneNumber(number));
                        if (removed.containsKey(item.getUid())) {
                            item.setRemarkName(((WeiboFriend)removed.get(item.getUid())).getRemarkName());
                            item.setCount(((WeiboFriend)removed.get(item.getUid())).getCount());
                            item.setSequence(((WeiboFriend)removed.get(item.getUid())).getSequence());
                            removed.remove(item.getUid());
                            if (!updated.containsKey(item.getUid())) {
                                updated.put(item.getUid(), item);
                            }
                        } else {
                            item.setRemarkName("-400");
                            item.setCount(2);
                            item.setSequence(-1);
                            updated.put(item.getUid(), item);
                            // New phone contacts are also tracked in newPhoneItems, which removed
                            // keys are dropped from below.
                            if (!this.newPhoneItems.containsKey(item.getUid())) {
                                this.newPhoneItems.put(item.getUid(), item);
                            }
                            if (!this.pendingAdds.containsKey(item.getUid())) {
                                this.pendingAdds.put(item.getUid(), item);
                            }
                        }
                    }
                    // Same removal bookkeeping as request 400, plus clearing the key from
                    // newPhoneItems.
                    for (String key : (Set<String>)removed.keySet()) {
                        if (this.pendingAdds.containsKey(key)) {
                            this.pendingAdds.remove(key);
                        } else {
                            if (!this.removedItems.containsKey(key)) {
                                this.removedItems.put(key, removed.get(key));
                            }
                            if (this.changedItems.containsKey(key)) {
                                this.changedItems.remove(key);
                            }
                        }
                        if (this.newPhoneItems.containsKey(key)) {
                            this.newPhoneItems.remove(key);
                        }
                    }
                    this.phoneContactItems.clear();
                    this.phoneContactItems.putAll(updated);
                    if (!editing) {
                        editing = true;
                        updateHeaderButtons();
                    }
                    this.adapter.notifyDataSetChanged();
                }
                break;
            // Account binding result; it counts only when resultCode is 1, and the result URL
            // carries the account fields as a query string.
            case 900:
                if (resultCode != 1) {
                    break;
                }
                String url = data.getStringExtra("url");
                // Takes everything after the first occurrence of character 63; when it is absent
                // indexOf returns -1, so idx is 0 and the whole URL is parsed.
                int idx = url.indexOf(63) + 1;
                String query = url.substring(idx);
                String[] args = query.split("&");
                Map result = new HashMap();
                // Parse the query string into key/value pairs.
                for (int i = 0; i < args.length; i++) {
                    // Each pair is split at its first character 61; pairs without it are skipped,
                    // so "a=b=c" gives key "a" and value "b=c".
                    idx = args[i].indexOf(61);
                    if (idx != -1) {
                        result.put(args[i].substring(0, idx), args[i].substring(idx + 1));
                    }
                }
                // Without a weiboId the binding is reported as failed and nothing is saved.
                if (!result.containsKey("weiboId")) {
                    Toast toast = Toast.makeText(MultiCalendarCreate.this, "绑定失败！", Toast.LENGTH_LONG);
                    toast.show();
                    break;
                }
                String weiboId = (String)result.get("weiboId");
                String token = (String)result.get("token");
                String tokenSecret = (String)result.get("token_secret");
                String screenName = (String)result.get("screen_name");
                System.out.println("before decode : " + screenName);
                screenName = com.gallavio.util.c.a(screenName.getBytes(), "UTF-8");
                System.out.println("after decode : " + screenName);
                // The decoded screen name and the weibo id, token and token secret are written to
                // the stored account before any follow-up.
                AccountControl accountControl = new AccountControl(this);
                AccountInfo accountInfo = accountControl.getAccount();
                accountInfo.setScreenName(screenName);
                accountInfo.setWeiboId(weiboId);
                accountInfo.setWeiboToken(token);
                accountInfo.setWeiboTokenSecret(tokenSecret);
                accountControl.saveAccount(accountInfo);
                if (data.getBooleanExtra("follow", false)) {
                    SinaWeiboPost.followWeibo(this);
                }
                // After binding, the weibo friend picker opens with the current weibo keys, and
                // its answer comes back as request 400.
                List<String> weiboIds = new ArrayList<String>();
                for (String key : (Set<String>)this.weiboItems.keySet()) {
                    weiboIds.add(key);
                }
                Intent i = new Intent(this, MultiCalendarWeiboFriends.class);
                i.putStringArrayListExtra("com.sollerix.android.calendar365.multicalendar.ArrayList.calendar_weibo_key", (ArrayList<String>)weiboIds);
                this.startActivityForResult(i, 400);
                break;
            default:
                break;
        }
    }

    /**
     * Intent extras decide edit mode; editCalendar comes from the "edit_calendar" parcelable and
     * editDraft from the JSON string, and initTheme runs before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_calendar_main);

        if (this.getIntent().getExtras() != null) {
            isEditMode = true;
            editCalendar = (Calendar365)this.getIntent().getParcelableExtra("edit_calendar");
            CalendarShareApi api = new CalendarShareApi();
            editDraft = api.parseCalendarInfo(this, this.getIntent().getExtras().getString("edit_calendar_json"));
        }
        initTheme();
        super.onCreate(savedInstanceState);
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
