/*
 * Lets the user pick an alert ring from a list that joins audio files found under a system
 * directory with titles from the external media store. setupList gathers, sorts and prefixes the
 * entries, locates the saved ring by name, attaches RingAdapter and the item-click listener, then
 * creates the MediaPlayer that playRingtone drives. The player is reset on pause and released on
 * destroy. onThemeChanged restyles the header and caches row drawables in fields.
 */
package com.sollerix.android.calendar365;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.preference.AlarmPreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalendarSetupAlarmRings extends ThemeActivity {
    ListView ringList;
    private MediaPlayer player;
    /**
     * Holds RingItem objects. Index 0 is the blank entry that setupList inserts after sorting.
     */
    List ringtones;
    /**
     * Position of the saved ring in ringtones, or 0 when no name matches.
     */
    int selectedIndex;
    AlarmPreferences alarmPrefs;
    Drawable selectedBg, normalBg;
    SkinManager themeManager;
    Drawable headerBg, footerBg, cardBg, rowBg;

    /**
     * Walks dir depth-first, recursing into subdirectories and adding one RingItem per plain file.
     * Any path containing "camera" or "ui" anywhere is skipped whole, so a folder named "guitar"
     * is skipped as well. listFiles returns null for a missing or unreadable directory, which
     * yields an empty list.
     */
    private List listRingtones(String dir) {
        List ringList = new ArrayList();
        if (dir.indexOf("camera") >= 0 || dir.indexOf("ui") >= 0)
            return ringList;
        File file = new File(dir);
        File[] files = file.listFiles();
        if (files == null)
            return ringList;
        for (File subFile : files) {
            if (subFile.isDirectory()) {
                List subRingList = listRingtones(subFile.getAbsolutePath());
                ringList.addAll(subRingList);
            } else if (subFile.isFile()) {
                RingItem ring = new RingItem(this);
                // The display name drops only the last extension: "Alarm.ogg" becomes "Alarm",
                // "a.b.mp3" becomes "a.b", a name without a dot is kept whole, and ".nomedia"
                // becomes an empty name.
                int dot = subFile.getName().lastIndexOf(".");
                ring.name = dot >= 0 ? subFile.getName().substring(0, dot) : subFile.getName();
                ring.path = subFile.getAbsolutePath();
                ringList.add(ring);
            }
        }
        return ringList;
    }

    private void initViews() {
        setContentView(R.layout.activity_setup_alarm_rings);
        Button title = (Button) findViewById(R.id.editor_title);
        title.setText(R.string.rings);
        ((ImageView)findViewById(R.id.header_img)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.close_btn)).setOnClickListener(backListener);

        themeManager = SkinManager.getInstance(this);
        ringList = (ListView) findViewById(R.id.alert_rings);
        // A zero cache colour hint and a transparent selector stop the list from painting its own
        // scroll or press colour over the themed rows.
        ringList.setCacheColorHint(0);
        ringList.setSelector(android.R.color.transparent);
        setupList();
    }

    /**
     * Root directory that setupList scans.
     */
    private String ringDir = "/system/media/audio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        alarmPrefs = new AlarmPreferences(this);
        initViews();
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs the player that setupList creates. reset returns the player to the idle state, the
     * only state that accepts setDataSource, so any preview already playing stops first. An empty
     * path, as on the blank first entry, plays the system default notification sound instead. The
     * stream type must be set before prepare, which blocks until the source is loaded. Any failure
     * is only printed and leaves nothing playing.
     */
    final void playRingtone(String path) {
        player.reset();
        try {
            if (path.equals("")) {
                player.setDataSource(RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        .toString());
            } else {
                player.setDataSource(path);
            }

            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new RingItemClickListener(this);

    View.OnClickListener backListener = new CloseClickListener5(this);

    private void setupList() {

        AlarmPreferences alarmPrefs = new AlarmPreferences(this);

        // ringtones must be assigned before queryMediaTitles runs, because that method appends to
        // this field rather than to its return value.
        ringtones = listRingtones(ringDir);
        ringtones.addAll(queryMediaTitles());
        // The list is sorted first and the blank entry inserted at 0 afterwards, so the blank
        // entry stays first whatever the comparator does.
        Collections.sort(ringtones, new RingComparator(this));
        RingItem ring = new RingItem(this);
        ring.name = "";
        ring.path = "";
        ringtones.add(0, ring);

        String alarmRing = alarmPrefs.getAlertRingName();
        selectedIndex = 0;
        // The linear search by name stops at the first hit, so when several entries share a name
        // the earliest one after sorting is selected.
        for (int i = 0, l = ringtones.size(); i < l; i++) {
            if (alarmRing.equals(((RingItem) ringtones.get(i)).name)) {
                selectedIndex = i;
                break;
            }
        }

        RingAdapter ringAdapter = new RingAdapter(this, this);
        ringList.setAdapter(ringAdapter);
        ringList.setOnItemClickListener(itemClickListener);
        ringList.setSelection(selectedIndex);
        // The player is created here, so playRingtone, onPause and onDestroy all rely on setupList
        // having run from onCreate.
        player = new MediaPlayer();
    }

    // Entries are appended to ringtones directly; the returned list stays empty.
    private List queryMediaTitles() {
        ArrayList<RingItem> result = new ArrayList<RingItem>();
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { "title", "_data" }, null, null,
                "title");
        int nameIndex = cursor.getColumnIndex("title");
        int pathIndex = cursor.getColumnIndex("_data");
        RingItem ring = null;
        while (cursor.moveToNext()) {
            // Rows arrive ordered by title. A row is skipped only when both its title and path
            // equal the entry added just before it, so only consecutive exact duplicates are
            // dropped.
            if (ring != null && ring.name.equals(cursor.getString(nameIndex))
                    && ring.path.equals(cursor.getString(pathIndex))) {
                continue;
            }
            ring = new RingItem(this);
            ring.name = cursor.getString(nameIndex);
            ring.path = cursor.getString(pathIndex);
            ringtones.add(ring);
        }
        cursor.close();
        return result;
    }

    @Override
    protected void onThemeChanged() {
        LinearLayout content = (LinearLayout) findViewById(R.id.user_scrollview);
        content.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.day_background));
        RelativeLayout header = (RelativeLayout) findViewById(R.id.editor_header);
        header.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_background));
        Button title = (Button) findViewById(R.id.editor_title);
        title.setTextColor(themeManager.getColorStateList2(R.color.title_color));
        ImageView back = (ImageView) findViewById(R.id.close_btn);
        back.setImageDrawable(themeManager.getDrawable2(R.drawable.top_menu_back));
        back.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_menu_bg));

        // These drawables are only stored; nothing in this method applies them to a view.
        selectedBg = themeManager.getDrawable2(R.drawable.setting_list_selected);
        normalBg = themeManager.getDrawable2(R.drawable.setting_card_shade);
        cardBg = themeManager.getDrawable2(R.drawable.setting_top_shade);
        rowBg = themeManager.getDrawable2(R.drawable.setting_middle_shade);
        headerBg = themeManager.getDrawable2(R.drawable.setting_header_shade);
        footerBg = themeManager.getDrawable2(R.drawable.setting_bottom_shade);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any preview when the screen leaves the foreground; the player stays usable for the
        // next playRingtone.
        player.reset();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources; it must not be used after this.
        player.release();
        super.onDestroy();
    }
}
