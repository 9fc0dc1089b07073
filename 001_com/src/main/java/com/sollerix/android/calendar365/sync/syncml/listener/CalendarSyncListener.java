/*
 * Turns sync-engine callbacks for calendar events into progress messages on a MessageHub, and
 * applies the server's report to local schedules, instances and alarms. Item callbacks advance
 * progressCount or completedCount and post them as "n/total" text. The totals are fixed by the
 * first callback that makes them nonzero. b(int) zeroes both counters but keeps the totals.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.os.Message;

import com.gallavio.syncml.b.e;
import com.gallavio.syncml.spds.f;
import com.gallavio.syncml.spds.l;
import com.gallavio.syncml.spds.p;
import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.proto.CalendarProtoDao;
import com.sollerix.android.calendar365.net.AlarmScheduler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CalendarSyncListener implements l{

	private Context context;
	/**
	 * Set by the first c(int) value that arrives while it is still 0, e.g. 12. It is the
	 * denominator of completed-count messages.
	 */
	private int serverItemCount = 0;
	private int progressCount = 0;
	private int completedCount = 0;
	/**
	 * Sum from the first a(int,int,int) call that makes it nonzero. While it is 0, progress
	 * messages carry a bare count.
	 */
	private int expectedTotal = 0;
	private MessageHub listener;
	
	public CalendarSyncListener(Context context, MessageHub listener) {
		this.context = context;
		this.listener = listener;
		this.serverItemCount = 0;
		this.expectedTotal = 0;
		this.completedCount = 0;
		this.progressCount = 0;
	}
	
	private void sendProgress(int count){
		if(listener != null) {
			Message msg = new Message();
			msg.what = 5;
			// With a total of 10, count 3 gives "3/10"; while the total is unknown it gives just
			// "3".
			if(expectedTotal > 0) {
				msg.obj = count + "/" + expectedTotal;
			} else {
				msg.obj = "" + count;
			}
			
			listener.post(msg);
		}
	}
	
	private void sendCompletedCount(int count) {
		if(listener != null) {
			Message msg = new Message();
			msg.what = 6;
			// There is no fallback here, so an unset total shows as "4/0".
			msg.obj = count + "/" + serverItemCount;
			listener.post(msg);
		}
	}
	
	@Override
	public void a(int status) {
		
	}

	@Override
	public void a(int addCount, int replaceCount, int deleteCount) {
		if(expectedTotal == 0) {
			expectedTotal = addCount + replaceCount + deleteCount;
		}
	}

	@Override
	public void a() {
		if(listener != null) {
			listener.postWhat(14);
		}
	}

	@Override
	public void b() {
		
	}

	@Override
	public void c() {
		
	}

	@Override
	public void d() {
		// Resets the shared DAO. c(int) initialises its resolver again once a positive count
		// arrives.
		CalendarProtoDao.getInstance().reset();
	}

	@Override
	public void e() {
		
	}

	@Override
	public void f() {
		
	}

	@Override
	public void g() {
		
	}

	@Override
	public boolean a(int data_size, e beforeEvent) {
		return true;
	}

	@Override
	public void b(int status) {
		// Only status 201 posts what=13, but the counters are zeroed for any status.
		if(status == 201 && listener != null) {
			listener.postWhat(13);
		}
		completedCount = 0;
		progressCount = 0;
	}

	@Override
	public void c(int status) {
		if(serverItemCount == 0) {
			serverItemCount = status;
		}
		if(status > 0) {
			CalendarProtoDao dao = CalendarProtoDao.getInstance();
			dao.initResolver(context);
		}
	}

	@Override
	public void a(p syncReport) {
		Enumeration events = syncReport.h();
		ScheduleDao scheduleDao = new ScheduleDao(context);
		while(events.hasMoreElements()){
			// Set for each entry, so SyncCompletionListener.f() sees syncing after any nonempty
			// h() list.
			SyncState.getInstance().setSyncing(true);
			f event = (f)events.nextElement();
			String eventid = event.a();
			String status = event.b();
			int statusCode = event.c();
			// Codes below 400 count as accepted: "Delete" removes the schedule and anything else
			// resets its sync state. The id must parse as a long.
			if(statusCode < 400){
				if(status.equals("Delete"))
					scheduleDao.deleteSchedule(Long.parseLong(eventid));
				else
					scheduleDao.resetScheduleSyncState(Long.parseLong(eventid));
			}
		}
		Enumeration vevents = syncReport.g();
		List<Long> deleteEventIds = new ArrayList<Long>();
		List<Long> updateEventIds = new ArrayList<Long>();
		while(vevents.hasMoreElements()){
			f event = (f)vevents.nextElement();
			String id = event.a();
			String event_status = event.b();
			int status = event.c();
			// Non-delete entries are refreshed only when their code is exactly 200.
			if(event_status.equals("Delete"))
				deleteEventIds.add(Long.parseLong(id));
			else if(status == 200)
				updateEventIds.add(Long.parseLong(id));
		}
		if(deleteEventIds.size()>0 || updateEventIds.size()>0){
			InstanceManager instanceManager = new InstanceManager();
			if(deleteEventIds.size()>0)
				instanceManager.deleteBatch(context, deleteEventIds, 0);
			if(updateEventIds.size()>0){
				// Old instances are dropped first and rebuilt below from the reloaded rows.
				instanceManager.deleteBatch(context, updateEventIds, 0);
				List<CalendarEvent2> updatedEvents = null;
				try {
					updatedEvents = scheduleDao.getSchedulesByIds(updateEventIds);
				} catch (Exception e) {
					e.printStackTrace();
				}
				List<CalendarEvent2> newEvents = new ArrayList<CalendarEvent2>();
				List<Calendar365> cals = scheduleDao.getDisplayedCalendars();
				// Instances are rebuilt only for events whose calendar uuid equals a displayed
				// calendar's account name. Alarms below are rescheduled for every reloaded event,
				// displayed or not.
				for (CalendarEvent2 event : updatedEvents) {
					for (Calendar365 cal : cals) {
						if(event.getCalendarUuid().equals(cal.getAccountName())){
							newEvents.add(event);
							break;
						}
					}
				}
				instanceManager.refreshRangeFromList(context, newEvents);
				AlarmScheduler scheduler = new AlarmScheduler(context);
				for (CalendarEvent2 calendarEvent2 : updatedEvents) {
					scheduler.rescheduleEvent(calendarEvent2);
				}
			}
			// Runs once whenever either list was nonempty.
			AlarmScheduler.scheduleReminders(context);
		}
	}

	@Override
	public void a(String command, int type) {
		
	}

	@Override
	public void b(String command, String source, int size) {
		
	}

	/**
	 * a, d and c(Object) each add one progress step.
	 */
	@Override
	public void a(String command, String source, int size) {
		progressCount ++ ;
		sendProgress(progressCount);
	}

	@Override
	public void c(String command, String source, int size) {
		
	}

	@Override
	public void d(String command, String source, int size) {
		progressCount ++ ;
		sendProgress(progressCount);
	}

	@Override
	public void e(String command, String source, int size) {
		
	}

	@Override
	public void f(String command, String source, int size) {
		
	}
	
	@Override
	public void c(Object item) {
		progressCount ++ ;
		sendProgress(progressCount);
	}


	/**
	 * a(Object), b(Object) and a(Object,Object) each add one completed item.
	 */
	@Override
	public void a(Object item) {
		completedCount ++;
		sendCompletedCount(completedCount);
	}

	@Override
	public void b(Object item) {
		completedCount ++;
		sendCompletedCount(completedCount);
	}

	@Override
	public void a(Object item1, Object item2) {
		completedCount ++;
		sendCompletedCount(completedCount);
	}
	
}
