/*
 * Every override is empty except two. a(int, e) returns true, and a(p report) applies the report
 * to local calendars. That callback works in two passes through a ScheduleDao built from the
 * stored context. The h() items delete a local calendar or reset its sync state. The g() items
 * with status 200 have their calendars' schedules passed to InstanceManager for refreshing.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;

import com.gallavio.syncml.b.e;
import com.gallavio.syncml.spds.f;
import com.gallavio.syncml.spds.l;
import com.gallavio.syncml.spds.p;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CalendarSyncListener2 implements l {
    /**
     * Holds the Context given to the constructor; a(p) uses it for ScheduleDao and
     * InstanceManager.
     */
    private Context onSyncEnd;

    public CalendarSyncListener2(Context context) {
        onSyncEnd = context;
    }

    @Override
    public void a(int code) {
    }

    @Override
    public void a(int code, int current, int total) {
    }

    @Override
    public void a(Object item) {
    }

    @Override
    public void a(Object key, Object item) {
    }

    /**
     * Returns true for any code and info.
     */
    @Override
    public boolean a(int code, e info) {
        return true;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void a(String source, int count) {
    }

    @Override
    public void b(int code) {
    }

    @Override
    public void a(String key, String parent, int status) {
    }

    @Override
    public void b(String key, String parent, int status) {
    }

    @Override
    public void b(Object item) {
    }

    @Override
    public void c(String key, String parent, int status) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d(String key, String parent, int status) {
    }

    @Override
    public void c(int code) {
    }

    @Override
    public void c(Object item) {
    }

    @Override
    public void e(String key, String parent, int status) {
    }

    @Override
    public void f(String key, String parent, int status) {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    @Override
    public void a(p report) {
        ScheduleDao dao = new ScheduleDao(onSyncEnd);
        Enumeration en = report.h();

        // Each entry of h() also marks syncing as true.
        while (en.hasMoreElements()) {
            SyncState.getInstance().setSyncing(true);
            f item = (f) en.nextElement();
            // a() is parsed as a long id, b() is compared with "Delete" and c() with 400. A
            // non-numeric a() that reaches parseLong throws NumberFormatException out of this
            // callback.
            String calId = item.a();
            String operation = item.b();
            int status = item.c();

            // Items with status 400 or above are skipped. Example: 200 Delete deletes the
            // calendar, 201 Replace resets its sync state, and 404 Delete does nothing.
            if (status >= 400)
                ;
            else if (operation.equals("Delete")) {
                dao.deleteCalendarById(Long.parseLong(calId));
            } else {
                dao.resetCalendarSyncState(Long.parseLong(calId));
            }
        }

        en = report.g();
        List<Long> calIds = new ArrayList<Long>();
        while (en.hasMoreElements()) {
            f item = (f) en.nextElement();
            String calId = item.a();
            String operation = item.b();
            int status = item.c();

            if (status >= 400)
                ;
            else if (operation.equals("Delete")) {
                // deleted calendars are not refreshed
            } else if (status == 200) {
                // Only an exact 200 is collected, so a 201 non-Delete item passes the 400 check
                // but is not refreshed.
                calIds.add(Long.parseLong(calId));
            }
        }
        if (calIds.size() > 0) {
            for (long id : calIds) {
                // Each collected id is looked up as a calendar, and that calendar's getCalendarId
                // value selects the schedules. A calendar with no schedules skips the
                // InstanceManager call.
                List schedules = dao
                        .getSchedulesOfCalendar(dao.findCalendarById(id).getCalendarId());
                if (schedules.size() > 0) {
                    InstanceManager m = new InstanceManager();
                    m.refreshRangeFromList(onSyncEnd, schedules);
                }
            }
        }
    }

    @Override
    public void f() {
    }

    @Override
    public void g() {
    }

}
