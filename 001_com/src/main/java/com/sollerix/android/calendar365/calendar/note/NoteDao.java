/*
 * Reads and writes to-do entries through the app's note content provider, converting between
 * cursor rows or ContentValues and Note objects. Every query passes its cursor to parseCursor,
 * which builds the Notes and closes it, while insert and update go through toValues. Most listing
 * queries apply activeFilter to hide soft-deleted rows. markDeleted sets sync_state to 'd',
 * deleteById removes the row outright, and both drop the note's type 1 instance rows. Changes
 * mostly broadcast a note-update intent, and NotePreferences shapes the today query.
 */
package com.sollerix.android.calendar365.calendar.note;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.sollerix.android.calendar365.preference.NotePreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class NoteDao {

	/**
	 * Content URI of the note table; every query and write here targets it.
	 */
	Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/note");
	Context context;
	ContentResolver resolver;
	/**
	 * Keeps rows that are not soft-deleted; the ISNULL test is needed because sync_state != 'd'
	 * alone is not true for NULL under SQL rules.
	 */
	private String activeFilter = "( sync_state ISNULL OR sync_state != 'd' )";
	/**
	 * Supplies the show-today switches and the deadline window used by getTodayNotes and
	 * getDeadlineLimit.
	 */
	private NotePreferences reminderSettings;
	private static String highPriorityShowTodayKey = "note_high_priority_show_today";
	private static String nearlyDeadlineShowTodayKey = "note_nearly_deadline_show_today";
	private static String deadlineShowDaysKey = "note_deadline_show_days";
	
	public NoteDao(Context context) {
		super();
		this.context = context;
		resolver = context.getContentResolver();
		reminderSettings = new NotePreferences(context);
	}

	/**
	 * Turns each row into a Note and closes the cursor, so callers must not use it afterwards; a
	 * null cursor yields an empty list. Time columns always become Dates, so a stored 0 becomes
	 * epoch zero rather than null.
	 */
	private List parseCursor(Cursor c) {
		List result = new ArrayList();
		if (c != null) {

			// Column indexes are looked up once per cursor rather than once per row.
			int colId = c.getColumnIndex("_id");
			int colCreated = c.getColumnIndex("created");
			int colModified = c.getColumnIndex("modified");
			int colSyncState = c.getColumnIndex("sync_state");
			int colTitle = c.getColumnIndex("title");
			int colOwnerId = c.getColumnIndex("owner_id");
			int colState = c.getColumnIndex("state");
			int colPriority = c.getColumnIndex("priority");
			int colFinishTime = c.getColumnIndex("finish_time");
			int colDeadline = c.getColumnIndex("deadline");
			int colTags = c.getColumnIndex("tags");
			int colSeq = c.getColumnIndex("seq");
			int colUuid = c.getColumnIndex("uuid");

			c.moveToFirst();
			while (!c.isAfterLast()) {
				Note note = new Note();
				note.setId(c.getLong(colId));
				note.setCreated(new Date(c.getLong(colCreated)));	
				note.setModified(new Date(c.getLong(colModified)));
				note.setSyncState(c.getString(colSyncState));
				note.setTitle((c.getString(colTitle)));
				note.setOwnerId(c.getLong(colOwnerId));
				note.setState(c.getInt(colState));
				note.setPriority(c.getInt(colPriority));
				note.setFinishTime(new Date(c.getLong(colFinishTime)));
				note.setDeadline(new Date(c.getLong(colDeadline)));
				note.setTags(splitTags(c.getString(colTags)));
				note.setSeq(c.getInt(colSeq));
				note.setUuid(c.getString(colUuid));
				result.add(note);
				c.moveToNext();
			}
			c.close();
		}
		return result;
	}

	/**
	 * Joins tags with ':', e.g. [work, home] builds "work:home:" and removing the last colon gives
	 * "work:home"; null stays null.
	 */
	private String joinTags(List tags) {
		String tagString = null;
		if(tags == null) {
			tagString = null;
		}else {
			StringBuilder b = new StringBuilder();
			for(String t: (List<String>)tags) {
				b.append(t).append(":");
			}
			b.deleteCharAt(b.lastIndexOf(":"));
			tagString = b.toString();
		}
		return tagString;
	}
	/**
	 * Inverse of joinTags: "work:home" becomes [work, home] and null stays null; a tag that itself
	 * contains ':' comes back as separate tags.
	 */
	private List splitTags(String tagString) {
		List tags = null;
		if (tagString == null) {
			tags = null;
		} else {
			tags = new ArrayList();
			String split[] = tagString.split(":");
			for (String s : split) {
				tags.add(s);
			}
		}
		return tags;
	}

	/**
	 * Maps a Note to column values. created is written only when the note has none, and is then
	 * also set to now on the Note; modified must be non-null. finish_time and deadline are left
	 * out when null, so an update keeps their stored values.
	 */
	private ContentValues toValues(Note note) {
		ContentValues values = new ContentValues();
		if (note.getCreated() == null){
			note.setCreated(Calendar.getInstance().getTime());
			values.put("created", note.getCreated().getTime());
		}
		values.put("modified", note.getModified().getTime());
		values.put("sync_state", note.getSyncState());
		values.put("title", note.getTitle());
		values.put("owner_id", note.getOwnerId());
		values.put("state", note.getState());
		values.put("priority", note.getPriority());
		if(note.getFinishTime() != null) {
			values.put("finish_time", note.getFinishTime().getTime());
		}
		if(note.getDeadline() != null) {
			values.put("deadline", note.getDeadline().getTime());
		}
		values.put("tags", joinTags(note.getTags()));
		values.put("seq", note.getSeq());
		values.put("uuid", note.getUuid());
		return values;
	}

	/**
	 * Inserts the note, broadcasts a note-update intent and returns the number parsed from the
	 * string form of the URI the provider returns.
	 */
	public long insert(Note note) {
		if(resolver == null) {
			resolver = context.getContentResolver();
		}
		long noteId = 0;
		ContentValues values = toValues(note);
		String id = resolver.insert(uri, values).toString();
		noteId=Long.parseLong(id);
		context.sendBroadcast(new Intent("when.action.note.update"));

		return noteId;
	}
	
	public Calendar getDeadlineLimit(){
		 //计算临近截止时间的限制
		 Calendar deadlineCalendar = Calendar.getInstance();
		 // Moves the time to the end of today; milliseconds keep their current value.
		 deadlineCalendar.set(Calendar.HOUR_OF_DAY, 23);
		 deadlineCalendar.set(Calendar.MINUTE, 59);
		 deadlineCalendar.set(Calendar.SECOND, 59);
		 // Adds the configured days minus one, e.g. 1 keeps the limit at the end of today and 3
		 // moves it to the end of the day after tomorrow.
		 deadlineCalendar.add(Calendar.DAY_OF_MONTH, reminderSettings.getDeadlineShowDays() - 1);
		 return deadlineCalendar;
	}

	public List searchByTitle(String title) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		// The title is a bound argument wrapped in % so it matches anywhere in the title; % or _
		// in the input act as LIKE wildcards.
		Cursor cursor = resolver.query(uri, null, activeFilter + " AND title like ?", new String[] { "%" + title + "%" }, null);

		return parseCursor(cursor);
	}

	public List getByIds(List ids) {
		List result = new ArrayList();
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		StringBuilder b = new StringBuilder();
		b.append("(");
		// For ids 4 and 7 the loop builds "(4, 7, "; cutting from the last comma and closing gives
		// "(4, 7)". No activeFilter applies, so soft-deleted notes are returned too.
		for (Long id : (List<Long>) ids) {
			b.append(id).append(", ");
		}
		b.delete(b.lastIndexOf(","), b.length());
		b.append(")");
		Cursor cursor = resolver.query(uri, null, "_id in " + b.toString(), null, null);
		return parseCursor(cursor);
	}

	public void markDeleted(long id) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		ContentValues v = new ContentValues();
		v.put("sync_state", "d");
		// Soft delete: only sync_state changes, so the row stays in the table.
		int ret = resolver.update(uri, v, "_id = " + id, null);
		// Instance rows are removed and broadcasts sent only when a note row was actually updated.
		if (ret > 0) {
			Uri instanceUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");
			resolver.delete(instanceUri, "reference_id = " + id + " AND type = 1", null);
			context.sendBroadcast(new Intent("when.action.note.update"));
			context.sendBroadcast(new Intent("when.action.instance.update"));
		}
	}

	/**
	 * Rewrites every note row, soft-deleted ones included, with the given sync state and owner as
	 * one provider batch.
	 */
	public void resetAllForSync(String syncState, long userId) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		String[] projection = { "_id" };
		Cursor cursor = resolver.query(uri, projection, null, null, null);
		if (cursor != null) {

			ContentValues v = new ContentValues();
			v.put("sync_state", syncState);
			v.put("owner_id", userId);
			ArrayList operations = new ArrayList();
			while (cursor.moveToNext()) {
				// The uuid entry is replaced with a new random value before each operation is
				// built.
				v.put("uuid", UUID.randomUUID().toString());
				ContentProviderOperation op = ContentProviderOperation.newUpdate(uri).withValues(v)
						.withSelection("_id = " + cursor.getLong(0), null).build();
				operations.add(op);
			}
			int ret = 0;
			try {
				ContentProviderResult[] results = resolver.applyBatch("com.sollerix.android.calendar365.provider.database",
						operations);
				// A failed batch only prints the exception and leaves ret at 0, which suppresses
				// the broadcast below.
				ret = results.length;
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
			cursor.close();
			// A null or empty state sends no broadcast even if rows changed.
			if (syncState != null && !syncState.equals("") && ret > 0) {
				context.sendBroadcast(new Intent("when.action.note.update"));
			}
		}
	}

	public List getSortedNotes() {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		// Important notes first, then most recently modified.
		Cursor cursor = resolver.query(uri, null, activeFilter, null, "priority DESC, modified DESC");

		return parseCursor(cursor);
	}

	/**
	 * Hard delete of the note and its type 1 instance rows; unlike markDeleted it sends no
	 * broadcast.
	 */
	public void deleteById(long noteId) {
		if(resolver == null) {
			resolver = context.getContentResolver();
		}
		resolver.delete(uri, "_id = " + noteId, null);
		Uri instanceUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");
		resolver.delete(instanceUri, "reference_id = " + noteId + " AND type = 1", null);
	}

	public void update(Note note) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		// created and uuid are removed so an update never changes them; toValues may still set
		// created on the Note object itself.
		ContentValues values = toValues(note);
		values.remove("created");
		values.remove("uuid");
		int ret = resolver.update(uri, values, "_id = " + note.getId(), null);
		if(ret > 0) {
			context.sendBroadcast(new Intent("when.action.note.update"));
		}
	}

	public void clearSyncState(long noteId) {
		if(resolver == null) {
			resolver = context.getContentResolver();
		}
		ContentValues values = new ContentValues();
		// An empty string marks the row as synced; hasPendingSync treats both empty and NULL as
		// nothing pending.
		values.put("sync_state", "");
		resolver.update(uri, values, "_id = " + noteId, null);
	}

	public boolean hasPendingSync() {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		// Any non-empty, non-NULL state counts as pending, including 'd' for soft-deleted rows.
		Cursor cursor = resolver.query(uri, null, "sync_state != '' AND sync_state NOT NULL LIMIT 1", null, null);
		int c = cursor.getCount();
		cursor.close();
		return c > 0;
	}

	public Note getById(long id) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		List result = parseCursor(resolver.query(uri, null, "_id = " + id, null, null));
		// Returns null when no row has that id; activeFilter is not applied, so a soft-deleted
		// note is still found.
		return (result.size() > 0 ? (Note)result.get(0) : null);
	}

	public List getTodayNotes() {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		// Stays empty, with no query run, when both show-today switches are off.
		List result = new ArrayList();
		//至少开启一项显示设置才查询
		if(reminderSettings.isHighPriorityShowToday() || reminderSettings.isNearlyDeadlineShowToday()){
			//时间下限为今天零点
			Calendar lower = Calendar.getInstance();
			// The lower bound is midnight today; milliseconds are not cleared.
			lower.set(Calendar.HOUR_OF_DAY, 0);
			lower.set(Calendar.MINUTE, 0);
			lower.set(Calendar.SECOND, 0);
			Calendar upper = getDeadlineLimit();
			StringBuilder b = new StringBuilder();
			// Keeps active notes that are unfinished or were finished after midnight today, then
			// requires the deadline window or high priority. With both switches on, the tail reads
			// ((deadline > 0 AND deadline < limit) OR (priority = 1)).
			b.append(activeFilter).append(" AND ")
			.append("(")
			.append("state").append(" = ").append(0)
			.append(" OR ")
			.append("finish_time").append(" > ").append(lower.getTimeInMillis())
			.append(")")
			.append(" AND ")
			.append("(");
			// deadline > 0 skips notes without a deadline, and there is no lower bound, so overdue
			// notes are included.
			if(reminderSettings.isNearlyDeadlineShowToday()){
				//截止时间不为零，且在时限内
				b.append("(").append("deadline").append(" > ").append(0)
						.append(" AND ").append("deadline")
						.append(" < ").append(upper.getTimeInMillis()).append(")");
				// The OR is added only when both switches are on, so a single test never leaves a
				// dangling OR.
				if(reminderSettings.isHighPriorityShowToday()){
					b.append(" OR ");
				}
			}
			if(reminderSettings.isHighPriorityShowToday()){
				b.append("(").append("priority").append(" = ").append(1).append(")");
			}
			b.append(")");
			Cursor cursor = resolver.query(uri, null, b.toString(), null, "priority DESC, modified DESC");

			result = parseCursor(cursor);
		}

		return result;
	}

	public List getUnfinishedNotes() {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		// Unfinished notes ordered by nearest deadline; notes stored with a 0 deadline sort before
		// dated ones.
		Cursor cursor = resolver.query(uri, null, activeFilter + " AND state = 0", null, "deadline ASC, priority DESC, modified DESC");

		return parseCursor(cursor);
	}

	public List getCompletedNotes() {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
		// Completed notes, most recently modified first.
		Cursor cursor = resolver.query(uri, null, activeFilter + " AND state = 1", null, "modified DESC");

		return parseCursor(cursor);
	}

}
