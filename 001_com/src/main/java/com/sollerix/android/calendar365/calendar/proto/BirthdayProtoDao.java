/*
 * Reads and writes birthdays and their reminders through the birthday content provider, converting
 * between ProtoBirthday messages and ContentValues or Cursor rows. The single instance keeps one
 * ContentResolver, taken lazily from the first Context passed in and reused after that. Birthdays
 * and reminders live in two tables linked by birthday_id. Each write of a birthday is followed by
 * writes of its reminders, and reading birthdays runs one more query per row to load that row's
 * reminders. Updating a birthday replaces its reminders by deleting them all and inserting the
 * message's list again.
 */
package com.sollerix.android.calendar365.calendar.proto;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.sollerix.android.calendar365.calendar.proto.BirthdayProtos.ProtoBirthday;
import com.sollerix.android.calendar365.calendar.proto.BirthdayProtos.ProtoBirthdayAlarm;

import java.util.ArrayList;
import java.util.List;

public class BirthdayProtoDao {
	
	/**
	 * 生日数据库表 URI 
	 */
	Uri birthdayUri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
	/**
	 * 生日提醒数据库表 URI
	 */
	Uri alarmUri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm");
	/**
	 * Set by the first call that brings a Context and kept for the life of the singleton. Calls
	 * made with a null Context depend on it already being set.
	 */
	ContentResolver resolver; 
	
	/**
	 * 单例模式
	 */
	private BirthdayProtoDao(){}
	private static BirthdayProtoDao instance = null;
	/**
	 * 获取单例
	 * */
	public static synchronized BirthdayProtoDao getInstance(){
		if(instance == null){
			instance = new BirthdayProtoDao();
		}
		return instance;
	}
	
	
	/**
	 * 序列化 Birthday
	 * @param birthday
	 * @return ContentValues
	 */
	private ContentValues birthdayToValues(ProtoBirthday birthday){
		// Whatever the message holds, the stored modified time is the current clock and syncstate
		// is written empty. No _id is put here; insertBirthdayWithId adds one itself.
		ContentValues values = new ContentValues();
		values.put("birthdaytime", birthday.getBirthdaytime());
		values.put("created", birthday.getCreated());
		values.put("isignoreyear", birthday.getIsignoreyear());
		values.put("islunar", birthday.getIslunar());
		values.put("mobile", birthday.getMobile());
		values.put("modified", System.currentTimeMillis());
		values.put("name", birthday.getName());
		values.put("note", birthday.getNote());
		values.put("ownerid", birthday.getOwnerid());
		values.put("syncstate", "");
		values.put("uuid", birthday.getUuid());
		values.put("sex", birthday.getSex());
		values.put("year", birthday.getYear());
		values.put("month", birthday.getMonth());
		values.put("day", birthday.getDay());
		return values;
	}
	
	
	
	
	
	/**
	 * 序列化生日提醒
	 * @param alarm
	 * @return ContentValues
	 */
	private ContentValues alarmToValues(ProtoBirthdayAlarm alarm){
		// Carries the message's own _id and birthday_id; insertAlarms then overwrites birthday_id
		// with the owning birthday's id.
		ContentValues values = new ContentValues();
		values.put("alarm_id", alarm.getAlarmId());
		values.put("before_minutes", alarm.getBeforeMinutes());
		values.put("birthday_id", alarm.getBirthdayId());
		values.put("_id", alarm.getId());
		return values;
		
	}
	
	
	/**
	 * 将数据库查询结果转换为生日列表
	 * @param cursor
	 * @return List<ProtoBirthday>
	 */
	private List cursorToBirthdays(Cursor cursor){
		List birthdays = new ArrayList();
		// Column indexes are looked up once before the loop. getColumnIndex returns -1 for a
		// column the provider does not return.
		int colId = cursor.getColumnIndex("_id");
		int colCreated = cursor.getColumnIndex("created");
		int colModified = cursor.getColumnIndex("modified");
		int colOwnerId = cursor.getColumnIndex("ownerid");
		int colSyncState = cursor.getColumnIndex("syncstate");
		int colUuid = cursor.getColumnIndex("uuid");
		int colIsIgnoreYear = cursor.getColumnIndex("isignoreyear");
		int colIsLunar = cursor.getColumnIndex("islunar");
		int colName = cursor.getColumnIndex("name");
		int colNote = cursor.getColumnIndex("note");
		int colMobile = cursor.getColumnIndex("mobile");
		int colBirthdayTime = cursor.getColumnIndex("birthdaytime");
		int colSex = cursor.getColumnIndex("sex");
		int colYear = cursor.getColumnIndex("year");
		int colMonth = cursor.getColumnIndex("month");
		int colDay = cursor.getColumnIndex("day");
		if(cursor != null){
			// Walks every row from the first. An empty cursor is already after the last row, so it
			// yields an empty list.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				ProtoBirthdayBuilder birthday = ProtoBirthday.newBuilder();
				birthday.setId(cursor.getInt(colId));
				birthday.setBirthdaytime(cursor.getLong(colBirthdayTime));
				birthday.setIslunar(cursor.getString(colIsLunar));
				birthday.setCreated(cursor.getLong(colCreated));
				birthday.setModified(cursor.getLong(colModified));
				birthday.setIsignoreyear(cursor.getInt(colIsIgnoreYear));
				// Mobile and note are set only when the column is non-null; otherwise they stay
				// unset in the builder.
				if(cursor.getString(colMobile) != null)
					birthday.setMobile(cursor.getString(colMobile));
				birthday.setName(cursor.getString(colName));
				if(cursor.getString(colNote) != null)
					birthday.setNote(cursor.getString(colNote));
				birthday.setOwnerid(cursor.getLong(colOwnerId));
				birthday.setSyncstate(cursor.getString(colSyncState));
				birthday.setUuid(cursor.getString(colUuid));
				birthday.setSex(cursor.getInt(colSex));
				birthday.setYear(cursor.getInt(colYear));
				birthday.setMonth(cursor.getInt(colMonth));
				birthday.setDay(cursor.getInt(colDay));
				
				//读取生日提醒
				for(ProtoBirthdayAlarm alarm : (List<ProtoBirthdayAlarm>) getAlarmsByBirthdayId(null, birthday.getId())){
					birthday.addAlarm(alarm);
				}
				
				birthdays.add(birthday.build());
				cursor.moveToNext();
			}
		}
		return birthdays;
	}
	
	
	/**
	 * 将数据库查询结果转换为生日提醒列表
	 * @param cursor
	 * @return List<ProtoBirthdayAlarm>
	 */
	private List cursorToAlarms( Cursor cursor){
		List alarms = new ArrayList();
		int colId = cursor.getColumnIndex("_id");
		int colAlarmId = cursor.getColumnIndex("alarm_id");
		int colBeforeMinutes = cursor.getColumnIndex("before_minutes");
		int colBirthdayId = cursor.getColumnIndex("birthday_id");
		if(cursor != null){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				ProtoBirthdayAlarmBuilder alarm = ProtoBirthdayAlarm.newBuilder();
				// Ids are read as int, matching the int32 fields of ProtoBirthdayAlarm.
				alarm.setId(cursor.getInt(colId));
				alarm.setAlarmId(cursor.getInt(colAlarmId));
				alarm.setBeforeMinutes(cursor.getInt(colBeforeMinutes));
				alarm.setBirthdayId(cursor.getInt(colBirthdayId));
				alarms.add(alarm.build());
				cursor.moveToNext();
			}
		}
		return alarms;
	}
	
	
	/**
	 * 插入生日
	 * @param context
	 * @param birthday
	 */
	public  int insertBirthday(Context context, ProtoBirthday birthday){
		// The birthday row is inserted first, so its id exists before the reminders that refer to
		// it are inserted.
		if(resolver == null)
			resolver = context.getContentResolver();
		ContentValues values = birthdayToValues(birthday);
		
		Uri uri = resolver.insert(birthdayUri, values);
		int id = Integer.parseInt(uri.toString());
		insertAlarms(context, id, birthday.getAlarmList());
		return id;
	}
	
	
	//通过 id 插入生日
	public int insertBirthdayWithId(Context context, ProtoBirthday birthday, int id){
		if(resolver == null)
			resolver = context.getContentResolver();
		ContentValues values = birthdayToValues(birthday);
		// The caller's id goes into _id, so the reminders are linked to it without reading back
		// the insert result.
		values.put("_id", id);
		resolver.insert(birthdayUri, values);
		insertAlarms(context, id, birthday.getAlarmList());
		return id;
	}
	
	
	
	//通过 uuid 获得一个生日，没有则返回空
	public ProtoBirthday getBirthdayByUuid(Context context, String uuid){
		ProtoBirthday birthday = null;
		if(resolver == null)
			resolver = context.getContentResolver();		
		String where = "uuid = ?";
		// The uuid is passed as a bound argument rather than placed inside the where text.
		Cursor cursor = resolver.query(birthdayUri, null, where, new String[]{uuid}, null);
		List birthdays = cursorToBirthdays(cursor);
		cursor.close();
		// Returns the first matching row, or null when no row has this uuid.
		if(birthdays.size() > 0){
			birthday = (ProtoBirthday) birthdays.get(0);
		}
		return birthday;
	}
	
	
	
	
	
	//获得全部生日
		public List getAllBirthdays(Context context){
			if(resolver == null)
				resolver = context.getContentResolver();
			
			Cursor cursor = resolver.query(birthdayUri, null, null, null, null);
			List birthdays = cursorToBirthdays(cursor);
			cursor.close();
			return birthdays;
		}
		
		
		
	
	//通过 id 删除生日
	public void deleteBirthday(Context context,int id){
			if(resolver == null)
				resolver = context.getContentResolver();
			
			// Removes the birthday row, then its reminders by birthday_id.
			String where = "_id = " + id;
			resolver.delete(birthdayUri, where, null);
			deleteAlarms(context, id);
		}
	
	
	
	
	
	
	
	
	
	/**
	 * 为一项生日插入多个生日提醒，必须在调用之前存在生日_id
	 * @param context
	 * @param birthdayId
	 * @param alarms
	 */
	public void insertAlarms(Context context, int birthdayId, List alarms){
		if(resolver == null)
			resolver = context.getContentResolver();
		// All reminders go in a single applyBatch call instead of one insert each. An empty list
		// gives an empty batch.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(); 
		for(ProtoBirthdayAlarm alarm : (List<ProtoBirthdayAlarm>) alarms){
			ContentValues values = alarmToValues(alarm);
			values.put("birthday_id", birthdayId);
			ops.add(
					ContentProviderOperation.newInsert(alarmUri)
					.withValues(values)
					.build()
					);
		}
		
		//批量插入
		try{
			// RemoteException and OperationApplicationException are printed and not rethrown, so
			// the method returns normally either way.
			resolver.applyBatch("com.sollerix.android.calendar365.birthday.provider.database", ops);
		}catch(RemoteException e){
			e.printStackTrace();
		}catch(OperationApplicationException e){
			e.printStackTrace();
		}
	}
	
	
	
	//通过id获得一个生日
	public ProtoBirthday getBirthdayById(Context context, int id){
		if(resolver == null)
			resolver = context.getContentResolver();
		String where = "_id = " + id;
		Cursor cursor = resolver.query(birthdayUri, null, where, null, null);
		List birthdays = cursorToBirthdays(cursor);
		cursor.close();
		// The row must exist: with no match the list is empty and get(0) throws
		// IndexOutOfBoundsException.
		return (ProtoBirthday) birthdays.get(0);
	}
	
	/**
	 * Matches syncstate exactly through a bound argument; when nothing matches, the list is empty.
	 */
	public List getBirthdaysBySyncState(Context context, String syncState){
		if(resolver == null)
			resolver = context.getContentResolver();
		String where = "syncstate = ?";
		Cursor cursor = resolver.query(birthdayUri, null, where, new String[]{syncState}, null);
		List birthdays = cursorToBirthdays(cursor);
		cursor.close();
		return birthdays;
	}
	
	
	//更新生日内容
	public void updateBirthday(Context context, ProtoBirthday birthday, int id){
		if(resolver == null)
			resolver = context.getContentResolver();
		String where = "_id = " + id;
		// Overwrites every column that birthdayToValues sets, including a fresh modified time and
		// an empty syncstate.
		ContentValues values = birthdayToValues(birthday);
		resolver.update(birthdayUri, values, where, null);
		// Reminders are replaced as a whole: all rows for this id are deleted first, then the
		// message's list is inserted.
		deleteAlarms(context, id);
		insertAlarms(context, id, birthday.getAlarmList());
	}
	
	
	//通过生日id 删除生日提醒
	public void deleteAlarms(Context context, int birthdayId){
		if(resolver == null)
			resolver = context.getContentResolver();
		String where = "birthday_id = " + birthdayId;
		resolver.delete(alarmUri, where, null);
	}
	
	
	//通过生日id 获得提醒列表
	public List getAlarmsByBirthdayId(Context context,int birthdayId){
		if(resolver == null)
			resolver = context.getContentResolver();
		// Reminders come back in the order the provider returns them; a birthday with none gives
		// an empty list.
		String where = "birthday_id = " + birthdayId;
		Cursor cursor = resolver.query(alarmUri, null, where, null, null);
		List alarms = cursorToAlarms(cursor);
		cursor.close();
		return alarms;
	}
	
	
	
}
