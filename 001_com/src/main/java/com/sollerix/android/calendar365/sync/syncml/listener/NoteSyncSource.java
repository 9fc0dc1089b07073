/*
 * Connects the sync engine's item lists and item operations to notes kept through the
 * CalendarProtoDao singleton. t() fills d with every note id, and u(), v() and w() fill e, f and g
 * with ids in sync state "n", "u" and "d", passing a_3.f() along. a(k) later loads and encodes
 * each note. Received items are decoded, then inserted, updated or deleted by numeric id. q()
 * stores a_3 under its own key after the superclass's q() has run.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavio.syncml.a.a;
import com.gallavio.syncml.spds.i;
import com.gallavio.syncml.spds.k;
import com.gallavio.util.c;
import com.sollerix.android.calendar365.calendar.proto.CalendarProtoDao;
import com.sollerix.android.calendar365.calendar.proto.NoteProto;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

/**
 * Note sync source. Ids come from CalendarProtoDao, and payloads are NoteProto.ProtoNote bytes.
 */
public class NoteSyncSource extends a {

	private Context context;
	
	public NoteSyncSource(i config, Context context) {
		super(config);
		this.context = context;
	}

	@Override
	protected void t() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<NoteProto.ProtoNote> notes = calendarDao.getAllNotes(context);
		// Sized to the list, so no notes gives an empty array.
		d = new k[notes.size()];
		for(int i=0;i<notes.size();i++){
			NoteProto.ProtoNote note = notes.get(i);
			// The key is the long id as decimal text.
			k syncItem = new k(new Long(note.getId()).toString());
			d[i] = syncItem;
		}
	}

	@Override
	protected void u() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<NoteProto.ProtoNote> notes = calendarDao.getNotesBySyncState(context, "n",a_3.f());
		e = new k[notes.size()];
		for(int i=0;i<notes.size();i++){
			NoteProto.ProtoNote note = notes.get(i);
			k syncItem = new k(new Long(note.getId()).toString());
			e[i] = syncItem;
		}
	}

	@Override
	protected void v() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<NoteProto.ProtoNote> notes = calendarDao.getNotesBySyncState(context, "u",a_3.f());
		f = new k[notes.size()];
		for(int i=0;i<notes.size();i++){
			NoteProto.ProtoNote note = notes.get(i);
			k syncItem = new k(new Long(note.getId()).toString());
			f[i] = syncItem;
		}
	}

	@Override
	protected void w() {
		CalendarProtoDao calendarDao = CalendarProtoDao.getInstance();
		List<NoteProto.ProtoNote> notes = calendarDao.getNotesBySyncState(context, "d",a_3.f());
		g = new k[notes.size()];
		for(int i=0;i<notes.size();i++){
			NoteProto.ProtoNote note = notes.get(i);
			k syncItem = new k(new Long(note.getId()).toString());
			g[i] = syncItem;
		}
	}
	
	@Override
	public int a(String key) {
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		dao.deleteNote(context, Long.parseLong(key));
		// Returns 200 whatever the DAO did.
		return 200;
	}

	@Override
	protected k a(k item) {
		long id = Long.parseLong(item.a());
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		NoteProto.ProtoNote note = dao.getNote(context, id);
		// Encoded from the stored row at the time it is sent.
		k syncItem = toSyncItem(note);
		return syncItem;
	}

	@Override
	public int b(k item) {
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		NoteProto.ProtoNote note = parseNote(item);
		// Unlike calendars, there is no uuid check. Every received note is inserted, 200 is
		// returned, and the new id, e.g. "58", is written back to the item.
		long id = dao.insertNote(context, note);
		item.a(new Long(id).toString());
		return 200;
	}

	@Override
	public void b(int status) {
		super.b(status);
	}

	@Override
	public int c(k item) {
		CalendarProtoDao dao = CalendarProtoDao.getInstance();
		NoteProto.ProtoNote note = parseNote(item);
		dao.updateNote(context, note, Long.parseLong(item.a()));
		// Returns 200 after replacing the note whose id is the item's key.
		return 200;
	}

	@Override
	public void q() {
		super.q();
		SharedPreferences prefs_sync = context.getSharedPreferences(
				"syncPref", 0);
		SharedPreferences.Editor editor = prefs_sync.edit();
		try {
			// Evaluates to "SOURCE_CONFIG4".
			String key = "SOURCE_CONFIG" + 4;

			ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
			DataOutputStream out = new DataOutputStream(bos);
			// The serialised bytes go through c.a and are stored as a string with a synchronous
			// commit().
			a_3.a(out);
			editor.putString(key,
					new String(c.a(bos.toByteArray())));

			editor.commit();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private k toSyncItem(NoteProto.ProtoNote note){
		k syncItem = new k(new Long(note.getId()).toString());
		String firstKey = note.getSyncState();
		if(firstKey != null && firstKey.length() > 0){
			// A state of "n" becomes 'N'; a null or empty state leaves it unset.
			char state = note.getSyncState().toUpperCase().charAt(0);		
			syncItem.a(state);
		}
		syncItem.b("text/protobuf");
		syncItem.a(note.toByteArray());
		return syncItem;
	}
	
	private NoteProto.ProtoNote parseNote(k item){
		byte[] data = item.h();
		NoteProto.ProtoNote note = null;
		try {
			// Parse failures are only printed, and the method then returns null.
			note = NoteProto.ProtoNote.parseFrom(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return note;
	}
}
