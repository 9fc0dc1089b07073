/*
 * Reads and writes message rows through a content provider at one fixed URI, converting between
 * MessageItem objects and ContentValues or Cursor rows. setContext must be called before any other
 * method, because each one reaches the provider through the stored context. Rows carry _id, type,
 * content, author, timestamp as epoch milliseconds, read stored as 1 or 0, and uuid.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息管理器
 */
public class MessageDao {

	private Context context;
	private Uri uri =  Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/message");

	public void deleteAll(){
		context.getContentResolver().delete(uri, null, null);
	}
	
	public void deleteById(long messageId){
		// The numeric id is concatenated into the selection, so id 42 gives "_id = 42"; no
		// selection arguments are passed.
		context.getContentResolver().delete(uri, "_id = " + messageId, null);
	}
	
	/**
	 * 更新一条记录
	 * 
	 * @param id
	 *            记录ID
	 * @param content
	 *            更新内容
	 */
	public void updateById(long id, ContentValues content) {
		// A null ContentValues is ignored rather than sent to the provider.
		if (content != null) {
			context.getContentResolver().update(uri, content, "_id = " + id, null);
		}
	}

	public void updateAll(ContentValues content){
		if(content!=null){
			// A null selection applies the update to every row at this URI.
			context.getContentResolver().update(uri,content,null,null);
		}
	}
	
	public void setContext(Context ctx){
		context = ctx;
	}
	
	public void insert2(MessageItem item) {
		ContentValues values = new ContentValues();
		values.put("type", item.getType());
		values.put("content", item.getContent());
		values.put("author", item.getAuthor());
		// getTimestamp must be non-null. queryAll rebuilds the Date from these milliseconds.
		values.put("timestamp", item.getTimestamp().getTime());
		values.put("read", item.isRead() ? 1 : 0);
		values.put("uuid", item.getUuid());

		Uri insertedUri = context.getContentResolver().insert(uri, values);
		// The new row id is parsed from the path of the returned URI and written back into the
		// item, so later updateById or deleteById calls can target it.
		long id = Long.parseLong(insertedUri.getPath());
		item.setMessageId(id);		
	}
	
	public List queryAll() {
		List messages = new ArrayList();
		Cursor cursor = context.getContentResolver().query(uri, null, null, null,
				null);

		// A null cursor yields an empty list. On an empty cursor, isAfterLast is already true
		// after moveToFirst, so the loop never runs.
		if (cursor != null) {
			// 首先取出指定列的下标
			int idColumn = cursor.getColumnIndexOrThrow("_id");
			// getColumnIndexOrThrow throws IllegalArgumentException if the provider omits any of
			// these columns.
			int typeColum = cursor.getColumnIndexOrThrow("type");
			int contentColumn = cursor.getColumnIndexOrThrow("content");
			int authorColumn = cursor.getColumnIndexOrThrow("author");
			int timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
			int readColumn = cursor.getColumnIndexOrThrow("read");
            int uuidColumn = cursor.getColumnIndexOrThrow("uuid");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MessageItem item = new  MessageItem();
				item.setMessageId(cursor.getLong(idColumn));
				item.setType(cursor.getInt(typeColum));
				item.setContent(cursor.getString(contentColumn));
				item.setAuthor(cursor.getString(authorColumn));
				item.setTimestamp(new Date(cursor.getLong(timestampColumn)));
				// Only a stored 1 reads as true; 0 or any other value reads as false, matching the
				// 1/0 encoding in insert2.
				item.setRead(cursor.getInt(readColumn) == 1);
                item.setUuid(cursor.getString(uuidColumn));
				messages.add(item);				
				cursor.moveToNext();
			}

			cursor.close();
		}
		return messages;
	}
	
	public int countUnread(){
		// Counts unread rows by fetching every row with read = 0 and taking the cursor's row
		// count.
		Cursor cursor = context.getContentResolver().query(uri, null, "read = 0", null, null);
		int count = cursor.getCount();
		cursor.close();
		
		return count;
	}

}
