/*
 * Shows a list of schedules that the user can mark and then delete. onCreate lays out the views,
 * reads skin colours and wires the header, selection and list listeners, then creates the
 * ScheduleDao and starts a LoadSchedulesTask. The listeners and the task share the items list,
 * editingItem and scheduleStore. deleteSelected marks each selected row deleted through
 * scheduleStore, and onActivityResult re-reads one edited row to drop it or refresh its title and
 * time text. formatEventTime builds that time text: either a plain clock time or a reminder or
 * repeat description from ScheduleStore.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarJson;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.editor.AlertSettingPanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ScheduleDelete extends ThemeActivity {

    /**
     * Read from the skin in initTheme and read again in onThemeChanged, together with
     * dividerColor.
     */
    int primaryTextColor;
    ScheduleDao scheduleStore;
    /**
     * Rows behind the list; hasSelected, deleteSelected and onActivityResult walk it, and each
     * row's selected flag is the only selection state.
     */
    List<ScheduleDeleteItem> items = new ArrayList();
    ListView listView;
    /**
     * Row being edited; onActivityResult acts on a request code 1 result only while this is
     * non-null, and clears it when the schedule turns out to be gone.
     */
    ScheduleDeleteItem editingItem;
    private TextView countText;
    private int dividerColor;
    private SkinManager theme;

    /**
     * With no repeat and no alarm, the text is a fixed all-day label or the start time as HH:mm,
     * so a start at 09:05 gives "09:05". Otherwise a CalendarEvent and an AlertSettingPanel are
     * built from the start time, and ScheduleStore supplies the text.
     */
    String formatEventTime(CalendarEvent2 schedule) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String dateText;

        if (schedule.getRepeatType() == 0 && schedule.getAlarmType() == 0) {
            if (schedule.isAllDay()) {
                dateText = "全天";
            } else {
                dateText = format.format(schedule.getStartTime());
            }
        } else {

            CalendarEvent event = CalendarJson.fromEntity(schedule);

            Calendar calendar = Calendar.getInstance();
            // An alarm-only schedule (repeat type 0 in this branch) is reloaded by id through a
            // new ScheduleDao, and both the calendar and the event then come from that stored
            // copy; a repeating schedule uses its own start time.
            if (schedule.getRepeatType() == 0) {
                CalendarEvent2 parentSchedule = (new ScheduleDao(this)).findScheduleById(schedule.getId());
                calendar.setTime((Date) parentSchedule.getStartTime().clone());
                event = CalendarJson.fromEntity(parentSchedule);
            } else {
                calendar.setTime((Date) schedule.getStartTime().clone());
            }

            AlertSettingPanel panel;
            // Calendar type "S" gives the panel a clone of the Calendar. Any other type converts
            // it to a LunarDate and passes year, month and day, with -1 for hour and minute when
            // the schedule is all-day.
            if (schedule.getCalendarType().equals("S")) {
                panel = new AlertSettingPanel(this, 1, schedule.isAllDay(), (Calendar) calendar.clone());
            } else {
                LunarDate date = new LunarDate(calendar);
                if (schedule.isAllDay()) {
                    panel = new AlertSettingPanel(this, 0, date.getYear(), date.getMonth(), date.getDay(), -1, -1);
                } else {
                    panel = new AlertSettingPanel(this, 0, date.getYear(), date.getMonth(), date.getDay(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                }
            }
            // Alarm-only schedules get the reminder description with the first start, end and from
            // words removed; repeating schedules get the repeat description unchanged.
            if (schedule.getRepeatType() == 0) {
                dateText = ScheduleStore.describeReminder(this, panel, event).replaceFirst("开始", "").replaceFirst("结束", "").replaceFirst("从", "");
            } else {
                dateText = ScheduleStore.describeTime(this, panel, event);
            }
        }

        return dateText;
    }

    /**
     * Formats the delete hint with count and locates the digits by the first place their text
     * occurs in it; for count 12 found at index 5, start is 5 and end is 7.
     */
    void showSelectedCount(final int count) {
        String description = String.format(getString(R.string.str_delete_hint), count);
        int start = description.indexOf("" + count);
        int end = start + ("" + count).length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
        // highlight the number and the character after it
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2bb1be")), start, end + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(spannableString);
    }

    /**
     * Null-aware string equality: two nulls match, and a null first argument against a non-null
     * second gives false, so a cached null title or time is replaced when the store has text.
     */
    private boolean equalsNullable(String o1, String o2) {
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 != null) {
            return o1.equals(o2);
        } else {
            return false;
        }
    }

    /**
     * The DAO is created here before the task starts, so deleteSelected and onActivityResult
     * depend on onCreate having run this.
     */
    private void loadSchedules() {
        scheduleStore = new ScheduleDao(this);
        new LoadSchedulesTask(this).execute(new Integer[0]);
    }

    /**
     * initTheme runs first because initListView paints its divider with the dividerColor it reads;
     * initCountAndButtons sets countText before showSelectedCount and onThemeChanged use it.
     */
    private void initUi() {
        initTheme();
        initHeader();
        initCountAndButtons();
        initListView();
    }

    private void initTheme() {
        theme = SkinManager.getInstance(this);
        primaryTextColor = theme.getColorStateList2(R.color.primary_text_color).getDefaultColor();
        dividerColor = theme.getColorStateList2(R.color.divider_color).getDefaultColor();
    }

    private void initHeader() {
        ((TextView) findViewById(R.id.title))
                .setText(R.string.delete_button_title);
        ((ImageView) findViewById(R.id.title_left_image))
                .setOnClickListener(new CloseScheduleDeleteOnClickListener(this));

        ((ImageView) findViewById(R.id.title_right_image))
                .setOnClickListener(new DeleteConfirmOnClickListener(this));

    }

    private void initCountAndButtons() {
        countText = (TextView) findViewById(R.id.delete_count_text);
        // The hint starts at zero selected rows.
        showSelectedCount(0);
        ((Button) findViewById(R.id.all_select_button))
                .setOnClickListener(new SelectAllOnClickListener(this));

        Button deselectButton = (Button) findViewById(R.id.all_deselect_button);
        deselectButton
                .setOnClickListener(new ToggleSelectionOnClickListener(this));

    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.all_event_list);
        listView.setClickable(true);
        listView.setOnItemClickListener(new ScheduleItemClickListener3(this));
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(1);
        // A zero cache colour hint makes the list's scrolling cache colour transparent, so the
        // themed background shows through while scrolling.
        listView.setCacheColorHint(0);
    }

    /**
     * Returns true at the first selected row, and false for an empty list.
     */
    final boolean hasSelected() {
        for (ScheduleDeleteItem item : (List<ScheduleDeleteItem>) items) {
            if (item.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only marks each selected row deleted through scheduleStore; it neither removes rows from
     * items nor refreshes the adapter.
     */
    final void deleteSelected() {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            ScheduleDeleteItem item = (ScheduleDeleteItem) iterator.next();
            if (item.selected) {
                scheduleStore.markScheduleDeleted(item.id);
            }
        }
    }

    @Override
    protected void onThemeChanged() {
        ((RelativeLayout) findViewById(2131099655))
                .setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar));
        ((Button) findViewById(R.id.title)).setTextColor(theme.getColorStateList2(R.color.title_button_text_color));

        ImageView backButton = (ImageView) findViewById(R.id.title_left_image);
        backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_bar_arrow_white));
        backButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.square_button_bkg));


        ImageView checkButton = (ImageView) findViewById(R.id.title_right_image);
        checkButton.setImageDrawable(theme.getDrawable2(2130837732));
        checkButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.square_button_bkg));

        // Colours are re-read from the new skin and applied to the count text and both selection
        // buttons.
        dividerColor = theme.getColorStateList2(R.color.divider_color).getDefaultColor();
        primaryTextColor = theme.getColorStateList2(R.color.primary_text_color).getDefaultColor();
        countText.setTextColor(primaryTextColor);
        Button allButton = (Button) findViewById(R.id.all_select_button);
        allButton.setTextColor(primaryTextColor);
        Button backspaceButton = (Button) findViewById(R.id.all_deselect_button);
        backspaceButton.setTextColor(primaryTextColor);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (editingItem != null) {
                CalendarEvent2 schedule = scheduleStore.findScheduleById(editingItem.id);

                boolean changed = false;
                // A missing schedule, or one whose state is "d" in either case, counts as deleted.
                // Its row is dropped, editingItem is cleared and the count is recomputed from the
                // remaining rows: if three rows were selected and the removed one was among them,
                // the hint shows 2.
                if (schedule == null || schedule.getState().equalsIgnoreCase("d")) {
                    items.remove(editingItem);
                    editingItem = null;

                    int count = 0;
                    for (ScheduleDeleteItem item : (List<ScheduleDeleteItem>) items) {
                        if (item.selected) {
                            count++;
                        }
                    }
                    showSelectedCount(count);
                    changed = true;
                } else {
                    // For a schedule that still exists, the title and the formatted time are
                    // compared with the row's cached values and copied in where they differ.
                    if (!equalsNullable(editingItem.title, schedule.getTitle())) {
                        editingItem.title = schedule.getTitle();
                        changed = true;
                    }
                    String dateText = formatEventTime(schedule);
                    if (!equalsNullable(editingItem.dateText, dateText)) {
                        editingItem.dateText = dateText;
                        changed = true;
                    }
                }
                // The adapter is notified only when a row was removed or changed.
                if (changed) {
                    ((ScheduleDeleteAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are built and the schedules loaded before the base class's onCreate runs.
        requestWindowFeature(1);
        setContentView(R.layout.delete_list);
        initUi();
        loadSchedules();
        super.onCreate(savedInstanceState);
    }
}
