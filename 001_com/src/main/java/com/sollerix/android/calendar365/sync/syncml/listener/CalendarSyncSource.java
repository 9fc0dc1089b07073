/*
 * Connects the sync engine's item lists and item operations to calendars kept through the
 * CalendarProtoDao singleton. t() fills d with every calendar id, and u(), v() and w() fill e, f
 * and g with ids in sync state "n", "u" and "d", passing a_3.f() along. These entries carry only
 * ids; a(k) loads and encodes each calendar when it is sent. Received items are decoded, then
 * inserted, updated or deleted by numeric id. q() stores a_3 after the superclass's q() has run.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavio.syncml.a.a;
import com.gallavio.syncml.spds.i;
import com.gallavio.syncml.spds.k;
import com.gallavio.util.c;
import com.sollerix.android.calendar365.calendar.proto.CalendarProtoDao;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

/**
 * Calendar sync source. Ids come from CalendarProtoDao, and payloads are RiliProtos.ProtoCalendar
 * bytes.
 */
public class CalendarSyncSource extends a {

	private Context context;
	
	public CalendarSyncSource(i config, Context context) {
		super(config);
		this.context = context;
	}

	@Override
	protected void t() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<RiliProtos.ProtoCalendar> calendars = calendarDao.getAllCalendars(context);
		// Sized to the list, so an empty store yields an empty array, not null.
		d = new k[calendars.size()];
		for(int i=0;i<calendars.size();i++){
			RiliProtos.ProtoCalendar calendar = calendars.get(i);
			// The key is the long id as decimal text, e.g. 42 becomes "42".
			k syncItem = new k(new Long(calendar.getId()).toString());
			d[i] = syncItem;
		}
	}

	@Override
	protected void u() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<RiliProtos.ProtoCalendar> calendars = calendarDao.getCalendarsBySyncState(context, "n",a_3.f());
		e = new k[calendars.size()];
		for(int i=0;i<calendars.size();i++){
			RiliProtos.ProtoCalendar calendar = calendars.get(i);
			k syncItem = new k(new Long(calendar.getId()).toString());
			e[i] = syncItem;
		}
	}

	@Override
	protected void v() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<RiliProtos.ProtoCalendar> calendars = calendarDao.getCalendarsBySyncState(context, "u",a_3.f());
		f = new k[calendars.size()];
		for(int i=0;i<calendars.size();i++){
			RiliProtos.ProtoCalendar calendar = calendars.get(i);
			k syncItem = new k(new Long(calendar.getId()).toString());
			f[i] = syncItem;
		}
	}

	@Override
	protected void w() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<RiliProtos.ProtoCalendar> newCalendars = calendarDao.getCalendarsBySyncState(context, "d",a_3.f());
		g = new k[newCalendars.size()];
		for(int i=0;i<newCalendars.size();i++){
			RiliProtos.ProtoCalendar calendar = newCalendars.get(i);
			k syncItem = new k(new Long(calendar.getId()).toString());
			g[i] = syncItem;
		}
	}

	
	@Override
	public int a(String key) {
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		// Returns 200 whatever the DAO did, and the key must parse as a long.
		dao.deleteCalendar(context, Long.parseLong(key));
		return 200;
	}

	@Override
	protected k a(k item) {
		long id = Long.parseLong(item.a());
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		RiliProtos.ProtoCalendar calendar = dao.getCalendar(context, id);
		// Encoded from the stored row at the time it is sent.
		k syncItem = toSyncItem(calendar);
		return syncItem;
	}

	@Override
	public int b(k item) {
		int ret;
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		RiliProtos.ProtoCalendar calendar = parseCalendar(item);
		
		String uuid = calendar.getUuid();
		// A new uuid is inserted and answered with 200. A known uuid is not inserted again: its id
		// is reused and 418 is returned.
		RiliProtos.ProtoCalendar existing = dao.getCalendarByUuid(context, uuid);
		long id = -1;
		if(existing == null){
			id = dao.insertCalendar(context, calendar);
			ret = 200;
		} else{
			id = existing.getId();
			ret = 418;
		}
		
		// The local id is written back into the item in both cases.
		item.a(new Long(id).toString());
		return ret;
	}

	@Override
	public void b(int status) {
		super.b(status);
	}

	@Override
	public int c(k item) {
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		RiliProtos.ProtoCalendar calendar = parseCalendar(item);
		dao.updateCalendar(context, calendar, Long.parseLong(item.a()));
		return 200;
	}

	@Override
	public void q() {
		super.q();
		SharedPreferences prefs_sync = context.getSharedPreferences(
				"syncPref", 0);
		SharedPreferences.Editor editor = prefs_sync.edit();
		try {
			// Evaluates to "SOURCE_CONFIG3"; the note source uses "SOURCE_CONFIG4".
			String key = "SOURCE_CONFIG" + 3;

			ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
			DataOutputStream out = new DataOutputStream(bos);
			// a_3 is serialised into the buffer, and the bytes go through c.a before being stored
			// as a string. commit() writes synchronously.
			a_3.a(out);
			editor.putString(key,
					new String(c.a(bos.toByteArray())));

			editor.commit();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private k toSyncItem(RiliProtos.ProtoCalendar calendar){
		k syncItem = new k(new Long(calendar.getId()).toString());
		String firstKey = calendar.getSyncState();
		if(firstKey != null && firstKey.length() > 0){
			// A state of "u" becomes 'U'; a null or empty state leaves the item's state unset.
			char state = calendar.getSyncState().toUpperCase().charAt(0);		
			syncItem.a(state);
		}
		syncItem.b("text/protobuf");
		syncItem.a(calendar.toByteArray());
		return syncItem;
	}
	
	private RiliProtos.ProtoCalendar parseCalendar(k item){
		byte[] data = item.h();
		RiliProtos.ProtoCalendar calendar = null;
		try {
			// Parse failures are only printed, and the method then returns null.
			calendar = RiliProtos.ProtoCalendar.parseFrom(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}
}
