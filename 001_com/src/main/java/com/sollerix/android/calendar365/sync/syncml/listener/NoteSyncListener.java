/*
 * Turns sync-engine callbacks for notes into progress messages on a MessageHub, and applies the
 * server's report to local notes and the instance list. Counters and totals behave as in the
 * calendar listener, but d() and c(int) touch no DAO and b(int) posts nothing. The report handler
 * first settles accepted entries. It then drops the instances of every changed note and re-inserts
 * only the updated notes that pass today's filter.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.os.Message;

import com.gallavio.syncml.b.e;
import com.gallavio.syncml.spds.f;
import com.gallavio.syncml.spds.l;
import com.gallavio.syncml.spds.p;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.preference.NotePreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

public class NoteSyncListener implements l{

	private Context context;
	private int progressCount = 0;
	private int completedCount = 0;
	private int serverItemCount = 0;
	private int expectedTotal = 0;
	private MessageHub listener;
	
	public NoteSyncListener(Context context, MessageHub listener) {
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
			// Gives e.g. "2/8", or just "2" while no total is known.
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
			// Shows e.g. "5/0" until c(int) sets a total.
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
			// Posts what=15 where the calendar listener posts 14.
			listener.postWhat(15);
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
		completedCount = 0;
		progressCount = 0;
	}

	@Override
	public void c(int status) {
		if(serverItemCount == 0) {
			serverItemCount = status;
		}
	}

	@Override
	public void a(p syncReport) {
		Enumeration events = syncReport.h();
		NoteDao todoDao = new NoteDao(context);
		while(events.hasMoreElements()){
			SyncState.getInstance().setSyncing(true);
			f event = (f)events.nextElement();
			String eventid = event.a();
			String status = event.b();
			int statusCode = event.c();
			// Codes below 400 count as accepted: "Delete" removes the note and anything else
			// clears its sync state.
			if(statusCode < 400){
				if(status.equals("Delete"))
					todoDao.deleteById(Long.parseLong(eventid));
				else
					todoDao.clearSyncState(Long.parseLong(eventid));
			}
		}
		Enumeration vevents = syncReport.g();
		List<Long> deleteEventIds = new ArrayList<Long>();
		List<Long> updateEventIds = new ArrayList<Long>();
		while(vevents.hasMoreElements()){
			f event = (f)vevents.nextElement();
			String id = event.a();
			String event_status = event.b();
			// Unlike calendars, every non-"Delete" entry counts as an update, whatever its code.
			if(event_status.equals("Delete"))
				deleteEventIds.add(Long.parseLong(id));
			else
				updateEventIds.add(Long.parseLong(id));
		}
		if(deleteEventIds.size()>0 || updateEventIds.size()>0){
			InstanceManager instanceManager = new InstanceManager();
			// Both lists go to deleteBatch with type 1, even when one of them is empty.
			instanceManager.deleteBatch(context, deleteEventIds, 1);
			instanceManager.deleteBatch(context, updateEventIds, 1);
			List<Note> notes = new ArrayList<Note>();
			try {
				// If reloading fails, notes stays empty and no updated note is re-inserted.
				if (updateEventIds.size() > 0)
					notes = todoDao.getByIds(updateEventIds);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Midnight today in the default time zone; the milliseconds are kept from the current
			// time.
			Calendar currentTime = Calendar.getInstance();
			currentTime.set(Calendar.HOUR_OF_DAY, 0);
			currentTime.set(Calendar.MINUTE, 0);
			currentTime.set(Calendar.SECOND, 0);
			
			NoteDao dao = new NoteDao(context);
			NotePreferences prefs = new NotePreferences(context);
			
			Calendar limit = dao.getDeadlineLimit();
			
			List<Note> validTodos = new ArrayList<Note>();
			
			for (Note todo : notes) {
				// Skips a note with a nonzero state whose finish time is not after midnight, e.g.
				// one finished yesterday. A state of 0, or a finish later today, lets the note
				// through.
				if(todo.getState()!=0 && !todo.getFinishTime().after(currentTime.getTime())){
					continue;
				}
				// kept when due before the limit (if enabled) or flagged (if enabled)
				if((todo.getDeadline()==null || todo.getDeadline().getTime() == 0 || !prefs.isNearlyDeadlineShowToday() || !todo.getDeadline().before(limit.getTime()))
						&& (!prefs.isHighPriorityShowToday() || todo.getPriority()!=1)){
					// A note with no deadline (null or 0) and a priority other than 1 is always
					// skipped. With both preferences off, every note is skipped.
					continue;
				}
				validTodos.add(todo);
			}
			instanceManager.insertTodos(context, validTodos);
		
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
