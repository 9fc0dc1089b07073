/*
 * Lets the user pick contacts from an expandable list with a search box. The constructor creates
 * the Handler and every listener. onCreate builds the views and shows a loading dialog.
 * readIntentData then either puts already chosen contacts into selectedList and the search box, or
 * builds a recent group from the passed rows, and finally starts a ContactLoadTask thread.
 * refreshContacts rebuilds the all-contacts group from the static contacts list, filtered by a
 * search string, and scrolls toward selectedChild. The listener, task and handler classes all
 * receive this activity and share its fields.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.c.Contact;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class SelectContact extends ThemeActivity {

    /**
     * Intent action name, and the separator written after each chosen name in the search box.
     */
    public static String actionSelectContact = "SELECT_CONTACT";
    public static String separator = ",";
    /**
     * Static, so loaded contacts outlive the activity instance; refreshContacts treats null or
     * empty as having no contacts.
     */
    static ArrayList contacts = null;
    ProgressDialog loadingDialog;
    int backgroundColor;
    int groupIndex;
    int childIndex;
    int pendingIndex;
    boolean searchEnabled;
    String inputText;
    LinkedList<Contact> selectedList;
    ExpandableListView contactList;
    EditText searchInput;
    private ImageView rightIcon;
    private ImageView leftIcon;
    private Button doneButton;
    private TextView emptyText;
    private TextView hintText;
    TextView countText;
    LinearLayout hintLayout;
    private LinearLayout bottomLayout;
    private Drawable groupIndicator;
    /**
     * Recent contacts keyed by id; the TreeMap keeps the recent group in ascending id order.
     */
    TreeMap<Long, ContactSelection> recentContacts = new TreeMap();
    Handler handler;
    boolean isLoaded;
    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;
    View.OnLongClickListener longClickListener;
    ExpandableListView.OnChildClickListener childClickListener;
    TextWatcher searchWatcher;
    View.OnClickListener searchClickListener;
    View.OnTouchListener touchListener;
    View.OnClickListener hintClickListener;
    ContactItem selectedChild;
    boolean isSearching;
    String searchText;

    /**
     * Each listener is built here with a reference to this activity and attached to its views
     * later in initViews.
     */
    public SelectContact() {
        selectedChild = null;
        isSearching = false;
        searchText = null;
        groupIndex = 0;
        childIndex = -1;
        pendingIndex = 0;
        searchEnabled = false;
        handler = new SelectContactHandler(this);
        isLoaded = false;
        leftClickListener = new ContactSelectDoneListener(this);
        rightClickListener = new ContactSelectCancelListener(this);
        longClickListener = new ContactLongClickListener(this);
        childClickListener = new SelectContactChildClickListener(this);
        searchWatcher = new SelectContactTextWatcher(this);
        searchClickListener = new SelectContactClickListener(this);
        touchListener = new SelectContactTouchListener(this);
        hintClickListener = new ContactListToggleListener(this);
    }

    /**
     * Builds the all-contacts group (passed 1) and places it in adapter slot 1, reusing the list's
     * adapter when one is set. An empty search string keeps the whole list. Any other string keeps
     * a contact whose name or phone contains it or whose keyword check passes; for example "13"
     * keeps every phone containing 13.
     */
    final void refreshContacts(String searchString) {
        ContactExpandableAdapter adapter;
        ContactGroup group;
        int selectedIndex;
        if (contactList.getExpandableListAdapter() != null)
            adapter = (ContactExpandableAdapter) contactList.getExpandableListAdapter();
        else
            adapter = new ContactExpandableAdapter(this, this);
        group = new ContactGroup(this, R.string.str_contact_list_all, 1);
        selectedIndex = 0;
        if (contacts != null && contacts.size() != 0) {
            List searchList;
            if (searchString != null && searchString.length() == 0) {
                searchList = contacts;
            } else {
                searchList = new ArrayList();
                for (int i = 0; i < contacts.size(); i++) {
                    Contact contact = (Contact) contacts.get(i);
                    if (contact.getName().indexOf(searchString) != -1
                            || contact.getPhone().indexOf(searchString) != -1
                            || contact.containsKeyword(searchString)) {
                        searchList.add(contact);
                    }
                }
            }
            if (searchList != null) {
                int itemIndex = 0;
                for (Iterator iter = searchList.iterator(); iter.hasNext(); ) {
                    Contact contact = (Contact) iter.next();
                    // itemIndex is raised before the comparison, so it is one-based and
                    // selectedIndex takes itemIndex - 1. A match on the eighth contact gives 7,
                    // which setSelectedChild takes as the eighth child.
                    itemIndex++;
                    ContactItem item = new ContactItem(this, contact.getName(), contact.getPhone(), contact.getId());
                    if (selectedChild != null && selectedChild.equals(item))
                        selectedIndex = itemIndex - 1;
                    group.addChild(item);

                }

            }
        } else {
            // Placeholder row, with an empty phone and id 0, shown when no contacts are loaded.
            group.addChild(new ContactItem(this, "联系人为空", "", 0));
        }

        adapter.replaceGroup(1, group);
        // The selection targets the last group, which is slot 1 when the recent group sits in slot
        // 0.
        int index = adapter.getGroupCount() - 1;
        // The adapter is attached only on the first call; later calls reuse it and just notify it.
        if (contactList.getExpandableListAdapter() == null) {
            contactList.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // Every group is expanded after each rebuild so that recent and all-contacts children stay
        // visible.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!contactList.isGroupExpanded(i))
                contactList.expandGroup(i);
        }
        // A match among the first four children scrolls to the top instead: selectedIndex 2
        // becomes 0 while 6 is kept, so setSelectedChild lands on either child 0 or the match.
        if (selectedIndex < 4) {
            selectedIndex = 0;
        }
        contactList.setSelectedChild(index, selectedIndex, true);
    }

    /**
     * Builds the views and attaches the listeners from the constructor, with one touch listener
     * shared by the search box and the list. The loading dialog is shown here, and no code in this
     * class dismisses it.
     */
    private void initViews() {
        requestWindowFeature(1);
        setContentView(R.layout.select_contact);
        hintLayout = (LinearLayout) findViewById(R.id.select_hint_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.delete_bottom_layout);
        selectedList = new LinkedList();
        leftIcon = (ImageView) findViewById(R.id.title_left_image);
        leftIcon.setOnClickListener(leftClickListener);
        rightIcon = (ImageView) findViewById(R.id.title_right_image);

        rightIcon.setOnClickListener(rightClickListener);
        rightIcon.setVisibility(View.VISIBLE);
        searchInput = (EditText) findViewById(R.id.select_search_input);
        searchInput.setOnTouchListener(touchListener);
        searchInput.setOnClickListener(searchClickListener);
        searchInput.setMaxLines(10);
        searchInput.setOnLongClickListener(longClickListener);
        contactList = (ExpandableListView) findViewById(R.id.select_contact_list);
        contactList.setClickable(true);
        contactList.setCacheColorHint(0);
        contactList.setOnChildClickListener(childClickListener);
        contactList.setGroupIndicator(null);
        contactList.setOnTouchListener(touchListener);
        emptyText = (TextView) findViewById(R.id.select_list_count_text);
        hintText = (TextView) findViewById(R.id.select_contact_hint);
        hintText.setOnClickListener(hintClickListener);

        countText = (TextView) findViewById(R.id.select_list_count_text);
        doneButton = (Button) findViewById(R.id.title);
        doneButton.setText(R.string.str_contact_done);
        // The title button shows the done label and is made non-clickable.
        doneButton.setClickable(false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.getWindow().addFlags(131072);
        loadingDialog.setMessage(getString(R.string.str_contact_loading));
        loadingDialog.show();
    }

    private void readIntentData() {
        ArrayList selected = getIntent().getStringArrayListExtra("recent_contacts");
        ArrayList added = getIntent().getStringArrayListExtra("selected_contacts");
        // Already chosen contacts take precedence: when they are passed, the recent rows are
        // ignored and recentContacts is not cleared.
        if (added != null && added.size() > 0) {
            hintLayout.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);

            // entries come in triples: name, phone, id
            StringBuffer stringBuffer = new StringBuffer();
            // Each triple becomes a Contact whose id is parsed as an int. For example
            // ["N","P","7"] adds Contact(N, P, 7) and puts "N," into the search box.
            for (int index = 0; index < added.size(); index += 3) {
                selectedList.add(new Contact((String) added.get(index), (String) added.get(index + 1),
                        Integer.parseInt((String) added.get(index + 2))));
                stringBuffer.append((String) added.get(index) + separator);
            }

            // The text is appended before the watcher is added at the end of this method, so this
            // initial text does not trigger a search.
            searchInput.append(stringBuffer.toString());
        } else {
            recentContacts.clear();
            if (selected != null) {
                hintLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                // entries come in groups of four: name, phone, key, number
                for (int index = 0; index < selected.size(); index += 4) {
                    String name = (String) selected.get(index);
                    String phone = (String) selected.get(index + 1);
                    Long id = Long.valueOf(Long.parseLong((String) selected.get(index + 2)));
                    int count = Integer.parseInt((String) selected.get(index + 3));

                    // Rows with the same id merge into one ContactSelection, so the recent group
                    // gets one child per id; two rows for id 5 become a single child labelled with
                    // the selection's separated string.
                    ContactSelection list = (ContactSelection) recentContacts.get(id);
                    if (list == null) {
                        list = new ContactSelection(this);

                    }
                    list.addEntry(name, phone, count);
                    recentContacts.put(id, list);
                }

                ContactExpandableAdapter contactAdapter;
                if (contactList.getExpandableListAdapter() == null) {
                    contactAdapter = new ContactExpandableAdapter(this, this);
                } else {
                    contactAdapter = (ContactExpandableAdapter) contactList.getExpandableListAdapter();
                }

                ContactGroup group = new ContactGroup(this, R.string.str_contact_list_recent, 0);
                group.setIconRes(R.drawable.ic_recent);

                for (Iterator iter = recentContacts.keySet().iterator(); iter.hasNext(); ) {
                    Long id = (Long) iter.next();
                    ContactSelection selection = (ContactSelection) recentContacts.get(id);
                    group.addChild(new ContactItem(this, selection.toSeparatedString(), selection
                            .getCount(), id.longValue()));
                }

                // The recent group (passed 0) is added before the adapter is attached, and every
                // group is then expanded.
                contactAdapter.addGroup(group);
                contactList.setAdapter(contactAdapter);
                for (int index = 0; index < contactAdapter.getGroupCount(); index++)
                    contactList.expandGroup(index);

            }
        }
        // Contacts load on a separate thread, started in every branch after the intent data has
        // been applied.
        new Thread(new ContactLoadTask(this)).start();
        searchInput.addTextChangedListener(searchWatcher);
        // The hint row is hidden only when show_hint is present and false; a missing extra leaves
        // it as set above.
        if (getIntent().hasExtra("show_hint") && !getIntent().getBooleanExtra("show_hint", true)) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard for the search box's window, and does nothing if the input method
     * service is unavailable.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById(R.id.select_search_input).getWindowToken(), 0);
        }
    }

    @Override
    protected void onThemeChanged() {
        SkinManager skin = SkinManager.getInstance(this);
        ((RelativeLayout) findViewById(R.id.titlelayout)).setBackgroundDrawable(skin
                .getDrawable2(R.drawable.title_bar));
        ((Button) findViewById(R.id.title)).setTextColor(skin
                .getColorStateList2(R.color.title_button_text_color));
        ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
        leftImage.setImageDrawable(skin.getDrawable2(R.drawable.title_bar_tick));
        leftImage.setBackgroundDrawable(skin.getDrawable2(R.drawable.square_button_bkg));
        ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
        rightImage.setImageDrawable(skin.getDrawable2(R.drawable.title_bar_cancel));
        rightImage.setBackgroundDrawable(skin.getDrawable2(R.drawable.square_button_bkg));
        groupIndicator = skin.getDrawable2(R.drawable.group_indicator);
        // Dividers use a fixed light colour; only the hint text background follows the skin's
        // default background colour.
        contactList.setChildDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
        contactList.setDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
        contactList.setDividerHeight(1);
        backgroundColor = skin.getColorStateList2(R.color.defaultBackgroundColor).getDefaultColor();
        hintText.setBackgroundColor(backgroundColor);
        contactList.refreshDrawableState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before readIntentData fills them and builds the recent group.
        initViews();
        readIntentData();
        super.onCreate(savedInstanceState);
    }
}
