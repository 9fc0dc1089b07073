/*
 * Lets the user pick weibo friends for a calendar and returns them to MultiCalendarCreate. On
 * create it shows any list cached in a private file at once, then starts LoadFriendsTask to load
 * it again, with a progress dialog only when there was no cache. Friends sit in friendsByInitial
 * under the upper-cased first letter of their pinyin, and the TreeMap keeps those groups sorted.
 * refreshFriendList copies the groups into the expandable list and marks as selected each friend
 * whose uid is in the weiboKeys passed in. returnSelectedFriends joins each selected friend's
 * fields into one string and hands the list back as the activity result.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class MultiCalendarWeiboFriends extends ThemeActivity {
    EditText searchBox;
    ExpandableListView friendList;
    private Button confirmButton;
    /**
     * Filled only by returnSelectedFriends and sent back as the result list.
     */
    private List selectedEntries = new ArrayList();
    /**
     * Uids of friends chosen earlier, taken from the launching intent. refreshFriendList marks
     * matching friends as selected.
     */
    List weiboKeys = new ArrayList();
    Drawable cardBackground;
    SkinManager themeManager;
    /**
     * Switches the header between clear/refresh buttons and a single back button. loadFriendsList
     * resets it to false.
     */
    boolean showClearButton = false;
    FriendsExpandableAdapter adapter;
    /**
     * Maps an initial letter to its list of WeiboFriend. The list on screen and the returned
     * selection both come from this map.
     */
    TreeMap friendsByInitial = new TreeMap();
    /**
     * Written to the cache by saveCacheFile. readCacheFile fills friendsByInitial instead of this
     * map.
     */
    TreeMap<String, List<WeiboFriend>> savedFriends = new TreeMap<String, List<WeiboFriend>>();
    View.OnClickListener clearListener = new DeleteCalendarListener(this);
    View.OnClickListener refreshListener = new FriendsViewClickListener(this);
    View.OnClickListener backListener = new FriendsBackClickListener(this);
    ExpandableListView.OnChildClickListener childClickListener = new FriendChildClickListener(this);
    AbsListView.OnScrollListener scrollListener = new FriendsScrollListener(this);
    TextWatcher textWatcher = new FriendsTextWatcher(this);

    /**
     * themeManager must be set before this runs, since both branches load drawables from it.
     */
    final void updateTitleBar(String text) {
        ((Button) this.findViewById(R.id.headerBtn)).setText(text);
        ImageView viewBtn = (ImageView) this.findViewById(R.id.headerUserLookBtn);
        ImageView refreshBtn = (ImageView) this.findViewById(R.id.headerControlBtn);
        // The same headerControlBtn view acts as refresh in one mode and as back in the other, so
        // its image and listener are swapped together.
        if (this.showClearButton) {
            viewBtn.setVisibility(View.VISIBLE);
            viewBtn.setImageDrawable(this.themeManager.getDrawable(2130838018));
            viewBtn.setOnClickListener(this.clearListener);
            refreshBtn.setImageDrawable(this.themeManager.getDrawable(2130838068));
            refreshBtn.setOnClickListener(this.refreshListener);
        } else {
            viewBtn.setVisibility(View.GONE);
            refreshBtn.setImageDrawable(this.themeManager.getDrawable(2130837521));
            refreshBtn.setOnClickListener(this.backListener);
        }
    }

    /**
     * Order matters: themeManager comes before updateTitleBar, and searchBox and friendList come
     * before loadFriendsList, because refreshFriendList and hideKeyboard use both.
     */
    private void initViews() {
        this.themeManager = SkinManager.getInstance(this);
        this.updateTitleBar(this.getString(2131165839));
        this.searchBox = (EditText) this.findViewById(2131099865);
        this.searchBox.setHint("");
        this.searchBox.addTextChangedListener(this.textWatcher);
        this.confirmButton = (Button) this.findViewById(2131099828);
        this.confirmButton.setOnClickListener(new ClearSearchListener(this));
        // refreshFriendList reuses whatever adapter the list holds, so this instance stays in use.
        this.adapter = new FriendsExpandableAdapter(this, this);
        this.friendList = (ExpandableListView) this.findViewById(2131100356);
        this.friendList.setGroupIndicator(null);
        this.friendList.setCacheColorHint(0);
        this.friendList.setClickable(true);
        this.friendList.setOnChildClickListener(this.childClickListener);
        this.friendList.setOnScrollListener(this.scrollListener);
        this.friendList.setAdapter(this.adapter);
        this.loadFriendsList();
        this.hideKeyboard();
    }

    /**
     * Hides the soft keyboard using the search box's window token, then moves focus from the box
     * to the list. If the service is missing, only the focus moves.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            System.out.println("hide?");
            imm.hideSoftInputFromWindow(MultiCalendarWeiboFriends.this.searchBox.getWindowToken(), 0);
        } else {
            System.out.println("hide failed");
        }
        this.searchBox.clearFocus();
        this.friendList.requestFocus();
    }
    
    
    /**
     * When a cache is present it is shown before the task starts, so the old list stays visible
     * while the task reloads without a progress dialog.
     */
    private void loadFriendsList() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Without any extras, weiboKeys stays the empty list from construction, and no friend
            // starts selected.
            this.weiboKeys = extras.getStringArrayList("com.sollerix.android.calendar365.multicalendar.ArrayList.calendar_weibo_key");
        }
        this.showClearButton = false;
        boolean showProgress = true;
        if (this.hasCacheFile()) {
            this.readCacheFile();
            this.refreshFriendList();
            showProgress = false;
        }
        LoadFriendsTask task2 = new LoadFriendsTask(this);
        task2.setShowProgress(showProgress);
        task2.execute(new String[0]);
    }

    private boolean hasCacheFile() {
        // This is a fixed absolute path, while the read and write methods open the cache by name
        // through openFileInput and openFileOutput, so both must name the same file. A zero-length
        // file counts as no cache.
        File cacheFile = new File("/data/data/com.sollerix.android.calendar365/files/weibofriends.cache");
        return cacheFile.exists() && cacheFile.length() != 0;
    }

    /**
     * Rebuilds friendsByInitial from the cache. Each entry has four comma-separated fields: remark
     * name, screen name, pinyin and avatar url. For example, "a,b,zhang,c;" gives a friend with
     * uid "-200#a" in group "Z".
     */
    private void readCacheFile() {
        this.friendsByInitial.clear();
        BufferedReader buffer = null;
        try {
            FileInputStream fis = this.openFileInput("weibofriends.cache");
            InputStreamReader inStream = new InputStreamReader(fis);
            buffer = new BufferedReader(inStream);
            String text;
            // Entries are separated by ';', their fields by ','
            while ((text = buffer.readLine()) != null) {
                // A trailing ';' adds no empty entry, because split drops trailing empty strings.
                String[] entries = text.split(";");
                for (String entry : entries) {
                    // An entry with fewer than four fields, or one with an empty pinyin, throws.
                    // The catch below then ends the read, and the groups parsed so far are kept.
                    String[] fields = entry.split(",");
                    WeiboFriend f = new WeiboFriend();
                    f.setRemarkName(fields[0]);
                    f.setScreenName(fields[1]);
                    f.setPinyin(fields[2]);
                    f.setAvatarUrl(fields[3]);
                    // The uid comes from the remark name alone, so two friends with the same
                    // remark name get the same uid.
                    f.setUid("-200#" + f.getRemarkName());
                    String Capitalchar = "" + Character.toUpperCase(f.getPinyin().charAt(0));
                    if (!this.friendsByInitial.containsKey(Capitalchar)) {
                        this.friendsByInitial.put(Capitalchar, new ArrayList());
                    }
                    ((List) this.friendsByInitial.get(Capitalchar)).add(f);
                }
            }
            buffer.close();
            inStream.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes savedFriends in the format readCacheFile expects, one line per group with each entry
     * ended by ';'. Fields must not contain ',' or ';' if they are to read back unchanged. Mode 0
     * replaces any previous file, and write errors are swallowed.
     */
    final void saveCacheFile() {
        String outStr = "";
        // One line per initial letter group
        for (String initial : (Set<String>) this.savedFriends.keySet()) {
            for (WeiboFriend f : (List<WeiboFriend>) this.savedFriends.get(initial)) {
                outStr += f.getRemarkName() + ",";
                outStr += f.getScreenName() + ",";
                outStr += f.getPinyin() + ",";
                outStr += f.getAvatarUrl() + ";";
            }
            // This ends every group, even an empty one. An empty group gives an empty line, which
            // readCacheFile cannot parse.
            outStr += "\n";
        }
        try {
            FileOutputStream fos = this.openFileOutput("weibofriends.cache", 0);
            OutputStreamWriter writer = new OutputStreamWriter(fos);
            writer.write(outStr);
            writer.close();
            fos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Copies friendsByInitial into the list's adapter, creating one only if the list has none. It
     * then expands every group and puts the adapter's child count into the search hint.
     */
    final void refreshFriendList() {
        FriendsExpandableAdapter adapter;
        if (this.friendList.getExpandableListAdapter() == null) {
            adapter = new FriendsExpandableAdapter(this, this);
            this.friendList.setAdapter(adapter);
        } else {
            adapter = (FriendsExpandableAdapter) this.friendList.getExpandableListAdapter();
        }
        adapter.clearGroups();
        int groupCount = 0;
        for (String initial : (Set<String>) this.friendsByInitial.keySet()) {
            List friends = (List) this.friendsByInitial.get(initial);
            adapter.addGroup(friends);
            for (WeiboFriend f : (List<WeiboFriend>) friends) {
                // Selection is reset on each refresh: a friend whose uid is not in weiboKeys is
                // unmarked, even if it was ticked before.
                if (this.weiboKeys.contains(f.getUid())) {
                    f.setSelected(true);
                    continue;
                }
                f.setSelected(false);
            }
            ++groupCount;
        }

        adapter.notifyDataSetChanged();
        // Groups were added in key order, so indexes 0 to groupCount-1 cover each group added
        // above.
        for (int i = 0; i < groupCount; ++i) {
            this.friendList.expandGroup(i);
        }
        String Message = String.format(this.getResources().getString(2131165881), adapter.countChildren());
        this.searchBox.setHint(Message);
        this.hideKeyboard();
    }

    /**
     * When weiboKeys is non-empty, the selection is returned at once. Otherwise a dialog offers
     * the refresh and finish listeners.
     */
    final void confirmSelection() {
        if (!this.weiboKeys.isEmpty() && this.weiboKeys.size() > 0) {
            this.returnSelectedFriends();
            return;
        }
        new AlertDialog.Builder(this).setTitle(this.getString(2131165465)).setMessage(this.getString(2131165838)).setPositiveButton(this.getString(2131165469), new FriendsDialogRefreshListener(this)).setNegativeButton(2131165467, new FriendsDialogFinishListener(this)).create().show();
    }

    /**
     * Each selected friend becomes "remark<&#&>screen<&#&>avatar", so fields a, b and c give
     * "a<&#&>b<&#&>c". Friends are visited group by group in key order, and result code -1 is
     * RESULT_OK.
     */
    final void returnSelectedFriends() {
        this.selectedEntries.clear();
        for (String initial : (Set<String>) this.friendsByInitial.keySet()) {
            for (WeiboFriend friend : (List<WeiboFriend>) this.friendsByInitial.get(initial)) {
                if (!friend.isSelected()) continue;
                String Entry = friend.getRemarkName() + "<&#&>" + friend.getScreenName();
                Entry = Entry + "<&#&>" + friend.getAvatarUrl();
                this.selectedEntries.add(Entry);
            }
        }
        Intent data = new Intent(this, MultiCalendarCreate.class);
        data.putStringArrayListExtra("com.sollerix.android.calendar365.multicalendar.ArrayList.calendar_weibo_list", (ArrayList) this.selectedEntries);
        this.setResult(-1, data);
        this.finish();
    }

    @Override
    protected void onThemeChanged() {
        ((LinearLayout) this.findViewById(2131099654)).setBackgroundDrawable(this.themeManager.getDrawable(2130838010));
        ((RelativeLayout) this.findViewById(2131099653)).setBackgroundDrawable(this.themeManager.getDrawable(2130837705));
        ((Button) this.findViewById(2131099960)).setTextColor(this.themeManager.getColorStateList(2131427329));
        ((ImageView) this.findViewById(2131099958)).setBackgroundDrawable(this.themeManager.getDrawable(2130837684));
        ((ImageView) this.findViewById(2131099959)).setBackgroundDrawable(this.themeManager.getDrawable(2130837684));
        ((RelativeLayout) this.findViewById(2131099864)).setBackgroundDrawable(this.themeManager.getDrawable(2130838125));
        this.cardBackground = this.themeManager.getDrawable(2130837681);
        // The divider colour and its 1-pixel height are fixed and do not follow the theme.
        this.friendList.setChildDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
        this.friendList.setDivider(new ColorDrawable(Color.rgb(242, 236, 230)));
        this.friendList.setDividerHeight(1);
        this.friendList.invalidate();
        this.searchBox.setHintTextColor(this.themeManager.getColorStateList(2131427500));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            LoadFriendsTask task = new LoadFriendsTask(this);
            task.setShowProgress(true);
            task.execute(new String[0]);
            Toast.makeText(this, "\u7ed1\u5b9a\u6210\u529f!", 1).show();
        } else {
            Toast.makeText(this, "\u7ed1\u5b9a\u5931\u8d25!", 1).show();
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(2130903213);
        this.initViews();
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
