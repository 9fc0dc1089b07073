package com.sollerix.android.calendar365.calendar;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.calendar.helper.RepeatingEventExpander;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.editor.AlertSettingPanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InstanceManager {

    /**
     * Taken from the context on first use by each method that writes to the provider, so the
     * manager needs no context when it is built.
     */
    ContentResolver resolver;
    /**
     * Single table holding every instance row; insertBatch and deleteBatch pass the same authority
     * to applyBatch.
     */
    Uri instanceUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");
    /**
     * In-memory copies of the stored window bounds. They are read from preferences only while
     * null, and ensureRangeCached then moves them in place.
     */
    private Date rangeStart;
    private Date rangeEnd;
    /**
     * Formats the time key of schedule rows and also the bounds passed to queryInstances and
     * queryFriendInstances, so stored keys and query bounds share one format.
     */
    SimpleDateFormat dateFormat = DateUtils.createDateTimeFormat();
    /**
     * Used only for the summary of non-repeating timed schedules.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Writes the same columns that parseCursor reads back, except the row id, which the provider
     * assigns on insert.
     */
    private ContentValues toContentValues(CalendarInfo calendarInfo) {
        ContentValues values = new ContentValues();
        values.put("classname", calendarInfo.getClassName());
        values.put("content", calendarInfo.getContent());
        values.put("summary", calendarInfo.getSummary());
        values.put("display_type", calendarInfo.getDisplayType());
        values.put("icon", calendarInfo.getIcon());
        values.put("reference_id", calendarInfo.getReferenceId());
        values.put("time", calendarInfo.getTime());
        values.put("type", calendarInfo.getType());
        values.put("right_content", calendarInfo.getRightContent());
        values.put("right_icon", calendarInfo.getRightIcon());
        return values;
    }

    /**
     * Maps account name to account type for every calendar; createFromSchedule looks it up by the
     * event's calendar uuid and uses the result as the row icon.
     */
    Map calendarNames = new HashMap();
    private String getCalendarName(Context context, String calendarId) {
        // Filled only while empty, so with no calendars at all the DAO is queried again on every
        // call; an unknown id returns null.
        if (calendarNames.isEmpty()) {
            ScheduleDao scheduleDao = new ScheduleDao(context);
            List<Calendar365> calendar365s = scheduleDao.getAllCalendars();
            for (Calendar365 calendar365 : calendar365s)
                calendarNames.put(calendar365.getAccountName(), calendar365.getAccountType());
        }
        return (String)calendarNames.get(calendarId);
    }

    /**
     * Serves both this app's table and plugin providers. Columns are looked up by name, so their
     * order in the provider does not matter. A null cursor gives an empty list, and a non-null
     * cursor is closed after the last row.
     */
    private List parseCursor(Cursor cursor) {
        List calendarInfos = new ArrayList();
        if (cursor != null) {
            int index1 = cursor.getColumnIndex("content");
            int index2 = cursor.getColumnIndex("summary");
            int index3 = cursor.getColumnIndex("display_type");
            int index4 = cursor.getColumnIndex("classname");
            int index5 = cursor.getColumnIndex("icon");
            int index6 = cursor.getColumnIndex("reference_id");
            int index7 = cursor.getColumnIndex("time");
            int index8 = cursor.getColumnIndex("type");
            int index9 = cursor.getColumnIndex("_id");
            int indet10 = cursor.getColumnIndex("right_icon");
            int index11 = cursor.getColumnIndex("right_content");
            for (cursor.moveToFirst();cursor.isAfterLast() == false; cursor.moveToNext()) {
                CalendarInfo calendarInfo = new CalendarInfo();
                calendarInfo.setContent(cursor.getString(index1));
                calendarInfo.setSummary(cursor.getString(index2));
                calendarInfo.setDisplayType(cursor.getInt(index3));
                calendarInfo.setClassName(cursor.getString(index4));
                calendarInfo.setIcon(cursor.getString(index5));
                calendarInfo.setReferenceId(cursor.getLong(index6));
                calendarInfo.setTime(cursor.getString(index7));
                calendarInfo.setType(cursor.getInt(index8));
                calendarInfo.setId(cursor.getInt(index9));
                calendarInfo.setRightIcon(cursor.getString(indet10));
                calendarInfo.setRightContent(cursor.getString(index11));
                calendarInfos.add(calendarInfo);
            }
            cursor.close();
        }
        return calendarInfos;
    }


    public static void showItemDialog(Context context, long id, int type) {
        switch (type) {
            case 0:
                showScheduleDialog(context, id);
                break;
            case 1:
                showNoteDialog(context, id);
                break;
        }
    }

    /**
     * Counts how many people a schedule is shared with, only once per reference id for this
     * manager's lifetime, and stores the count text as the row's right content. The contact icon
     * is set only when the count is not "0".
     */
    private void fillContactCount(Context context, CalendarInfo calendarInfo) {
        if (!contactCounts.containsKey(calendarInfo.getReferenceId())) {
            ScheduleStore store = new ScheduleStore();
            List shareInfos = store.getSharesForSchedule(context, calendarInfo.getReferenceId());
            contactCounts.put(calendarInfo.getReferenceId(), "" + shareInfos.size());
        }
        calendarInfo.setRightContent((String) contactCounts.get(calendarInfo.getReferenceId()));
        if (!((String)contactCounts.get(calendarInfo.getReferenceId())).equals("0"))
            calendarInfo.setRightIcon("list_contact");
    }

    /**
     * Share counts as strings, keyed by the schedule's reference id.
     */
    Map contactCounts = new HashMap();

    /**
     * ScheduleItemClickListener reads the list positions 0, 1 and 2 as edit, delete and cancel.
     */
    private static void showScheduleDialog(Context context, long id) {
        new AlertDialog.Builder(context).setTitle(R.string.event).setItems(R.array.item_options_schedule, new ScheduleItemClickListener(context, id)).show();
    }

    /**
     * Removes every row of one type for one reference id; for example, reference 42 with type 0
     * gives "reference_id = 42 AND type = 0".
     */
    private void deleteByReference(Context context, long referenceId, int type) {
        if (resolver == null)
            resolver = context.getContentResolver();
        String where = "reference_id = " + referenceId + " AND type = " + type;
        resolver.delete(instanceUri, where, null);
        context.sendBroadcast(new Intent("when.action.instance.update"));
    }

    /**
     * Reuses the schedule item array, so NoteItemClickListener relies on the same position order.
     */
    private static void showNoteDialog(Context context, long id) {
        new AlertDialog.Builder(context).setTitle(R.string.todo).setItems(R.array.item_options_schedule, new NoteItemClickListener(context, id)).show();
    }

    /**
     * Turns each CalendarInfo into one insert and applies them all in a single batch. Failures are
     * only printed, and the update broadcast is sent either way.
     */
    private void insertBatch(Context context, List calendarInfos) {
        if (resolver == null)
            resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        ArrayList operations = new ArrayList();
        ContentValues value;
        // The loop's update clause adds the insert after the body has set value, so each element
        // yields exactly one operation.
        for (Iterator iterator = calendarInfos.iterator(); iterator.hasNext(); operations.add(ContentProviderOperation.newInsert(instanceUri).withValues(value).build())) {
            CalendarInfo calendarInfo = (CalendarInfo)iterator.next();
            value = toContentValues(calendarInfo);
        }
        try {
            resolver.applyBatch("com.sollerix.android.calendar365.provider.database", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent("when.action.instance.update"));
    }

    public CalendarInfo createFromTodo(Context context, Note note) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 09:00");
        Calendar calendar = Calendar.getInstance();

        String timeTag = format.format(calendar.getTime());

        CalendarInfo calendarInfo = new CalendarInfo();

        if (note.getTitle() == null || note.getTitle().trim().equals(""))
            calendarInfo.setContent("无内容");
        else
            calendarInfo.setContent(note.getTitle());

        calendarInfo.setDisplayType(0);

        // A finished note (state 1 with a non-zero finish time) gets display type 2; any other
        // note stays at 0.
        if (note.getState() == 1 && note.getFinishTime() != null && note.getFinishTime().getTime() != 0) {
            calendarInfo.setDisplayType(2);
        }
        calendarInfo.setReferenceId(note.getId());

        if (note.getPriority() == 1) {
            // The day number is day + (month + 1) * 100; for March 7 that is 7 + 3 * 100 = 307.
            // Priority 1 notes get the star icon and their own label.
            calendarInfo.setTime(timeTag + " " + (calendar.get(Calendar.DAY_OF_MONTH) + (calendar.get(Calendar.MONTH) + 1)* 100) + " 重要待办");
            calendarInfo.setSummary("重要待办");
            calendarInfo.setIcon("list_star");
        } else {
            calendarInfo.setTime(timeTag + " " + (calendar.get(Calendar.DAY_OF_MONTH) + (calendar.get(Calendar.MONTH) + 1)* 100) + " 待办");
            calendarInfo.setSummary("待办");
            calendarInfo.setIcon("list_blank");
        }
        // The countdown label replaces the default time key and summary only when the deadline is
        // earlier than the limit from NoteDao. A zero or later deadline keeps the default.
        if (note.getDeadline() != null && note.getDeadline().getTime() != 0) {
            Calendar calendarCurrent = Calendar.getInstance();
            calendarCurrent.set(Calendar.HOUR_OF_DAY, 0);
            calendarCurrent.set(Calendar.MINUTE, 0);
            calendarCurrent.set(Calendar.SECOND, 0);
            NoteDao noteDao = new NoteDao(context);
            Calendar calendarLimit = noteDao.getDeadlineLimit();
            if (note.getDeadline().getTime() < calendarLimit.getTimeInMillis()) {
                Calendar calendarDeadline = Calendar.getInstance();
                calendarDeadline.setTime(note.getDeadline());
                calendarDeadline.set(Calendar.HOUR_OF_DAY, 0);
                calendarDeadline.set(Calendar.MINUTE, 0);
                calendarDeadline.set(Calendar.SECOND, 0);
                StringBuilder sb = new StringBuilder();
                // Here the number comes from the deadline instead: (month + 1) * 100 + day, so a
                // December 25 deadline gives 1225.
                sb.append(timeTag).append(" ").append((calendarDeadline.get(Calendar.MONTH) + 1 ) * 100 + calendarDeadline.get(Calendar.DAY_OF_MONTH));

                calendarInfo.setTime(sb.toString());

                // The builder is emptied and reused for the countdown text.
                sb.delete( 0, sb.length());

                // Days between today and the deadline, both taken at midnight
                long day = (calendarDeadline.getTimeInMillis() / 86400000 - calendarCurrent.getTimeInMillis() / 86400000);
                // Example with today March 7: a March 9 deadline gives day 2 and "2天后截止(3.9)",
                // while a March 4 deadline gives day -3 and "已过期3天(3.4)". Day 0 and day 1 use
                // fixed words.
                if (day >= 0) {
                    if (day == 0)
                        sb.append("今天");
                    else if(day == 1)
                        sb.append("明天");
                    else
                        sb.append(day + "天后");
                    sb.append("截止");
                } else
                    sb.append("已过期" + Math.abs(day) + "天");
                // The year goes inside the brackets only when the deadline falls in another year,
                // giving "(year.month.day)".
                if (calendarDeadline.get(Calendar.YEAR) != calendarCurrent.get(Calendar.YEAR))
                    sb.append("(" +  calendarDeadline.get(Calendar.YEAR) + ".");
                else
                    sb.append("(");
                sb.append((calendarDeadline.get(Calendar.MONTH) + 1) + "." + calendarDeadline.get(Calendar.DAY_OF_MONTH) + ")");
                // The countdown is appended to the time key and is also the summary on its own.
                calendarInfo.setTime(calendarInfo.getTime() + " " + sb.toString());
                calendarInfo.setSummary(sb.toString());
                calendarInfo.setIcon("list_deadline");
            }
        }
        calendarInfo.setType(1);
        return calendarInfo;
    }

    public CalendarInfo createFromSchedule(Context context, CalendarEvent2 calendarEvent) {
        CalendarInfo calendarInfo = new CalendarInfo();
        if (calendarEvent.getTitle() == null || calendarEvent.getTitle().trim().equals(""))
            calendarInfo.setContent("无内容");
        else {
            calendarInfo.setContent(calendarEvent.getTitle());
        }
        calendarInfo.setDisplayType(0);
        calendarInfo.setReferenceId(calendarEvent.getId());

        // An all-day event gets a suffix after the formatted start in its time key.
        if (calendarEvent.isAllDay())
            calendarInfo.setTime(dateFormat.format(calendarEvent.getStartTime()) + " 全天");
        else
            calendarInfo.setTime(dateFormat.format(calendarEvent.getStartTime()));

        // A schedule with a repeat mode or a repeat flag gets a generated summary, built from an
        // AlertSettingPanel for its start together with a CalendarEvent copy.
        if (calendarEvent.getRepeatMode() != 0 || calendarEvent.getRepeatFlag() != 0) {
            CalendarEvent event;
            AlertSettingPanel p;
            Calendar calendar = Calendar.getInstance();
            // When the mode is 0 but the flag is set, the stored schedule is reloaded by id, and
            // its start and fields are used instead of the passed event.
            if (calendarEvent.getRepeatMode() == 0) {
                ScheduleDao scheduleControl = new ScheduleDao(context);
                CalendarEvent2 e = scheduleControl.findScheduleById(calendarEvent.getId());
                calendar.setTime((Date)e.getStartTime().clone());
                event = CalendarJson.fromEntity(e);
            } else {
                calendar.setTime((Date)calendarEvent.getStartTime().clone());
                event = CalendarJson.fromEntity(calendarEvent);
            }
            // Repeat code "S" builds the panel straight from the calendar in mode 1. Any other
            // code converts the start to a LunarDate for mode 0, with -1 for hour and minute when
            // the event is all-day.
            if (calendarEvent.getRepeatCode().equals("S"))
                p = new AlertSettingPanel(context, 1, calendarEvent.isAllDay(), (Calendar)calendar.clone());
            else {
                LunarDate d = new LunarDate(calendar);
                if (calendarEvent.isAllDay())
                    p = new AlertSettingPanel(context, 0, d.getYear(), d.getMonth(), d.getDay(), -1, -1);
                else
                    p = new AlertSettingPanel(context, 0, d.getYear(), d.getMonth(), d.getDay(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            }
            if (calendarEvent.getRepeatMode() == 0) {
                // For mode 0 the reminder text is used, with the first occurrence of each of three
                // words removed.
                String time = ScheduleStore.describeReminder(context, p, event);
                calendarInfo.setSummary(time.replaceFirst("开始", "").replaceFirst("结束", "").replaceFirst("从", ""));
            } else {
                String time = ScheduleStore.describeTime(context, p, event);
                calendarInfo.setSummary(time);
            }
        } else {
            // A non-repeating event shows a fixed all-day word or its HH:mm start.
            if (calendarEvent.isAllDay())
                calendarInfo.setSummary("全天");
            else
                calendarInfo.setSummary(timeFormat.format(calendarEvent.getStartTime()));
        }
        // Type 0 marks schedule rows, which updateSchedule deletes by reference before it expands
        // them again.
        calendarInfo.setType(0);
        // The icon comes from the calendar map, and fillContactCount may then set the right-hand
        // text and icon.
        calendarInfo.setIcon(getCalendarName(context, calendarEvent.getCalendarUuid()));
        fillContactCount(context, calendarInfo);

        return calendarInfo;
    }

    /**
     * Both window ends are cached before the read. The cached span grows only outward from its
     * bounds, so every day in [start, end) is covered; end is exclusive because of "time < ?".
     */
    public List queryInstances(Context context, Date start, Date end) {
        if (resolver == null)
            resolver = context.getContentResolver();
        ensureRangeCached(context, start);
        ensureRangeCached(context, end);
        String selection = "time >= ? AND time < ?";
        String[] selectionArgs = {dateFormat.format(start), dateFormat.format(end)};
        Cursor cursor = resolver.query(instanceUri, null, selection, selectionArgs, null);
        List calendarInfos = parseCursor(cursor);
        return calendarInfos;
    }

    public void clearRangeCache(Context context) {
        ScheduleDao calendarFormatControl = new ScheduleDao(context);
        calendarFormatControl.clearTable("instance");
        SharedPreferences sp = context.getSharedPreferences("instance_time_range", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        refreshNotes(context);
    }


    public void deleteInstance(Context context, long id) {
        deleteByReference(context, id, 1);
    }

    // Resets the cache when its range lies more than 60 days away from today,
    // then widens the cached range to 15 days beyond the requested day.
    public void ensureRangeCached(Context context, Date day) {
        // Midnight today is the default for both stored bounds, so with nothing stored the window
        // is empty and sits at today.
        Calendar current = Calendar.getInstance();
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        Calendar today = (Calendar)current.clone();
        SharedPreferences sp = context.getSharedPreferences("instance_time_range", 0);
        // 5184000000 ms is 60 days; with nothing stored, both differences are 0 and nothing is
        // cleared.
        if ((sp.getLong("start", today.getTimeInMillis()) - today.getTimeInMillis() > 5184000000L) || today.getTimeInMillis() - sp.getLong("end", today.getTimeInMillis()) > 5184000000L) {
            clearRangeCache(context);
        }
        SharedPreferences.Editor editor = sp.edit();
        if (rangeStart == null)
            rangeStart = new Date(sp.getLong("start", today.getTimeInMillis()));

        ScheduleDao control = new ScheduleDao(context);
        if (day.getTime() <= rangeStart.getTime()) {
            List calendarEvents = new ArrayList();
            // The new span ends one second before the old start, so it stops short of the already
            // cached boundary.
            rangeStart.setTime(rangeStart.getTime() - 1000);
            // 1296000000 ms is 15 days. Example: with the window starting today and a request for
            // today - 3 days, schedules from today - 18 days to today - 1 s are expanded, and the
            // start moves to today - 18 days.
            Date existStart = new Date(day.getTime() - 1296000000);
            List afterList = control.queryAllSchedulesBetween(existStart, rangeStart);
            RepeatingEventExpander generator = new RepeatingEventExpander(context);
            List repeatingList = generator.expandRulesInRange(afterList, existStart, rangeStart);
            calendarEvents.addAll(repeatingList);
            if (calendarEvents.size() > 0)
                insertBatch(context, calendarEvents);
            // The stored bound and the in-memory bound move together, so the next call sees the
            // widened window.
            editor.putLong("start", existStart.getTime());
            rangeStart = (Date)existStart.clone();
            editor.commit();
        }

        if (rangeEnd == null)
            rangeEnd = new Date(sp.getLong("end", today.getTimeInMillis()));
        // Example: with an empty window at today and a request for today + 3 days, rows from today
        // + 1 s to today + 18 days are inserted, and the end becomes today + 18 days.
        if (day.getTime() >= rangeEnd.getTime()) {
            List calendarEvents = new ArrayList();
            rangeEnd.setTime(rangeEnd.getTime() + 1000);
            Date existEnd = new Date(day.getTime() + 1296000000);
            List afterList = control.queryAllSchedulesBetween(rangeEnd, existEnd);
            RepeatingEventExpander generator = new RepeatingEventExpander(context);
            List repeatingList = generator.expandRulesInRange(afterList, rangeEnd, existEnd);
            calendarEvents.addAll(repeatingList);

            if (calendarEvents.size() > 0)
                insertBatch(context, calendarEvents);
            editor.putLong("end", existEnd.getTime());
            rangeEnd = (Date)existEnd.clone();
            editor.commit();
        }
    }

    /**
     * Expands the given schedules over the stored window and inserts whatever results. With
     * nothing stored, both bounds fall back to 0.
     */
    public void refreshRangeFromList(Context context, List list) {
        SharedPreferences sp = context.getSharedPreferences("instance_time_range", 0);
        Date existStart = new Date(sp.getLong("start", 0L));
        Date existEnd = new Date(sp.getLong("end", 0L));

        List calendarEvents = new ArrayList();
        RepeatingEventExpander generator = new RepeatingEventExpander(context);
        List repeatingList = generator.expandRulesInRange(list, existStart, existEnd);
        calendarEvents.addAll(repeatingList);

        if (calendarEvents.size() > 0) {
            insertBatch(context, calendarEvents);
        }
    }

    /**
     * Builds one delete per id and applies them in one batch. Every element must be a Long, and
     * the broadcast is sent even when the batch fails.
     */
    public void deleteBatch(Context context, List referenceIds, int type) {
        if (resolver == null)
            resolver = context.getContentResolver();
        ArrayList operations = new ArrayList();
        String where;
        // The update clause adds the delete after the body has built where, so each id yields one
        // operation.
        for (Iterator iterator = referenceIds.iterator(); iterator.hasNext(); operations.add(ContentProviderOperation.newDelete(instanceUri).withSelection(where, null).build()))
        {
            long id = ((Long)iterator.next()).longValue();
            where = "reference_id = " + id + " AND type = " + type;
        }
        try {
            resolver.applyBatch("com.sollerix.android.calendar365.provider.database", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent("when.action.instance.update"));
    }

    public List queryFriendInstances(Context context, Date start, Date end) {
        List list = new ArrayList();
        ContentResolver resolver1 = context.getContentResolver();
        String selection = "time >= ? AND time < ?";
        String[] args = {dateFormat.format(start), dateFormat.format(end)};
        List toolInfos = ToolManager.getRegisterList(context);
        if (toolInfos != null) {
            for (ToolInfo toolInfo : (List<ToolInfo>) toolInfos) {
                if (toolInfo instanceof FriendToolInfo) {
                    // Plugins with order 1 are queried, and lower orders only raise the old-plugin
                    // notification; higher orders are skipped.
                    if (((FriendToolInfo) toolInfo).getOrder() == 1) {
                        long startTime = System.nanoTime();
                        try {
                            Uri uri = Uri.parse("content://" + ((FriendToolInfo) toolInfo).getName3() + "/instance/" + start.getTime());
                            Cursor cursor = resolver1.query(uri, null, selection, args, null);
                            list.addAll(parseCursor(cursor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Logs each plugin's query time in nanoseconds.
                        System.out.println("The package get data time is: " + toolInfo.getName() + ", " + (System.nanoTime() - startTime));
                    } else if (((FriendToolInfo) toolInfo).getOrder() < 1)
                        ToolManager.showOldPluginNotification(context);
                }
                // A MyToolInfo is queried only when it has a label, and that label is used as the
                // authority.
                if (toolInfo instanceof MyToolInfo) {
                    MyToolInfo info = (MyToolInfo)toolInfo;
                    if (info.getLabel() != null) {
                        try {
                            Uri uri = Uri.parse("content://" + info.getLabel() + "/instance/" + start.getTime());
                            Cursor cursor = resolver1.query(uri, null, selection, args, null);
                            list.addAll(parseCursor(cursor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Drops only the stored window and leaves existing rows in place. It then broadcasts
     * "when.action.set.note" instead of the instance update.
     */
    public void clearRangeAndNotify(Context context) {
        SharedPreferences pref = context.getSharedPreferences("instance_time_range", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent("when.action.set.note");
        context.sendBroadcast(intent);
    }

    public void insertTodo(Context context, Note note) {
        List infos = new ArrayList();
        CalendarInfo info = createFromTodo(context, note);
        infos.add(info);
        insertBatch(context, infos);
    }

    /**
     * Adds rows for one schedule over the stored window; a schedule whose calendar is hidden adds
     * nothing.
     */
    public void refreshSchedule(Context context, CalendarEvent2 calendarEvent) {
        ScheduleDao dao = new ScheduleDao(context);
        Calendar365 calendar = dao.findCalendarByUuid(calendarEvent.getCalendarUuid());
        if (!calendar.isVisible())
            return;
        SharedPreferences pref = context.getSharedPreferences("instance_time_range", 0);
        Date existStart = new Date(pref.getLong("start", 0L));
        Date existEnd = new Date(pref.getLong("end", 0L));

        RepeatingEventExpander generator = new RepeatingEventExpander(context);
        List schedules = new ArrayList();
        schedules.add(calendarEvent);
        List repeatingList = generator.expandRulesInRange(schedules, existStart, existEnd);
        if (repeatingList.size() > 0) {
            insertBatch(context, repeatingList);
        } else {
            // Nothing falls in the cached range, but the views still show the schedule's days.
            context.sendBroadcast(new Intent("when.action.instance.update"));
        }
    }

    /**
     * All notes go into one batch, so there is one broadcast for the whole list.
     */
    public void insertTodos(Context context, List noteList) {
        List infos = new ArrayList();
        for (Iterator iterator = noteList.iterator(); iterator.hasNext(); )
        {
            Note note = (Note)iterator.next();
            CalendarInfo info = createFromTodo(context, note);
            infos.add(info);
        }
        insertBatch(context, infos);
    }
    public void refreshNotes(Context context) {
        if (resolver == null)
            resolver = context.getContentResolver();
        resolver.delete(instanceUri, "type = 1", null);
        if (ToolManager.isToolInstalled(context, context.getPackageName() + ".NoteList")) {
            NoteDao calendarNote = new NoteDao(context);
            List noteList = calendarNote.getTodayNotes();
            insertTodos(context, noteList);
        }
    }

    /**
     * The schedule's old rows are deleted before re-expansion, so the table reflects the edited
     * event without duplicates; both steps broadcast.
     */
    public void updateSchedule(Context context, CalendarEvent2 calendarEvent) {
        deleteByReference(context, calendarEvent.getId(), 0);
        refreshSchedule(context, calendarEvent);
    }

}
