/*
 * Collects contact dates from the contacts provider's Data table and pairs them with contact
 * names. Three queries each build a map from raw contact id to the data1 date string: birthday
 * events, "other" events, and rows of a custom lunar-birthday MIME type whose DATA2 is 0.
 * getContactBirthdays then walks the structured-name rows in raw contact id order. For every map
 * entry with the same id it emits a {name, date, type} String array, typed "S" for birthday events
 * and "L" for the other two. One lazily built instance keeps the first Context's ContentResolver.
 */
package com.sollerix.birthday.logic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactBirthdayReader {
	private int counter = 0;
	private ContentResolver resolver;
	private Context context;
	private static ContactBirthdayReader instance = null;
	private ContactBirthdayReader(Context context) {
		this.resolver = context.getContentResolver();
		this.context = context;
	}
	
	public static ContactBirthdayReader getInstance(Context context){
		if(instance == null){
			instance = new ContactBirthdayReader(context);
		}
		
		return instance;
	}
	
	//调阳历生日,拿生日
	private Map queryBirthdays() {
		Map result = new HashMap();
		Uri uri = ContactsContract.Data.CONTENT_URI;
		// Selects event rows whose type is birthday; the date in data1 is passed on as stored,
		// with no parsing.
		Cursor cursor =this.resolver.query(uri, null,  
                ContactsContract.Data.MIMETYPE + "='" +  
                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' and " +  
                ContactsContract.CommonDataKinds.Event.TYPE + "='" +  
                ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + "'", null, null);
		String birthday = "";
		int contactId;
		while (cursor.moveToNext()) {		
			contactId = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));				
			birthday = cursor.getString(cursor.getColumnIndex("data1"));
			if (birthday!=null&&!birthday.equals("")) {
				// The map is keyed by raw contact id, so when a contact has several non-empty rows
				// only the last one read survives; empty and null dates are skipped.
				result.put(Integer.valueOf(contactId), birthday);
			}
		}
		cursor.close();
		return result;		
	}
	
	//调阳历其它事件,获取其它事件
	private Map queryOtherEvents(){
		Map result = new HashMap();
		Uri uri = ContactsContract.Data.CONTENT_URI;
		Cursor cursor =this.resolver.query(uri, null,  
	                ContactsContract.Data.MIMETYPE + "='" +  
	                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' and " +  
	                ContactsContract.CommonDataKinds.Event.TYPE + "='" +  
	                ContactsContract.CommonDataKinds.Event.TYPE_OTHER + "'", null, null);
		int contactId;
		String date = "";
		while(cursor.moveToNext()){
			contactId = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));	
			date = cursor.getString(cursor.getColumnIndex("data1"));
			if(date!=null&&!date.equals("")){
				result.put(contactId, date);
			}
		}
		cursor.close();
		return result;
	}
	
	//调农历生日,获取阴历生日
	private Map queryLunarBirthdays(){
		Map result = new HashMap();
		Uri uri = ContactsContract.Data.CONTENT_URI;
		String mineType = "vnd.com.miui.cursor.item/";
		// The MIME type is this prefix plus "lunarBirthday", and only rows whose DATA2 is the text
		// 0 match.
		Cursor cursor =this.resolver.query(uri, null,  
	                ContactsContract.Data.MIMETYPE + "='" +  
	                mineType + "lunarBirthday" + "' and " +  
	                ContactsContract.Data.DATA2 + "='" + 0 + "'", null, null);
		int contactId;
		String date = "";
		while(cursor.moveToNext()){
			contactId = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));	
			date = cursor.getString(cursor.getColumnIndex("data1"));
			if(date!=null&&!date.equals("")){
				result.put(contactId, date);
			}
		}
		cursor.close();
		return result;
	}
	
	//公有方法：获取联系人生日
	public List getContactBirthdays(){
		List result = new ArrayList();
		//获取生日索引键和生日值
		Map birthdays = this.queryBirthdays();
		Set birthdaysIndexes = birthdays.keySet();
		//获取其它事件键和其它事件值
		Map otherEvents = this.queryOtherEvents();
		Set otherEventsIndexes = otherEvents.keySet();
		//获取阴历生日索引键和生日值
		Map lunarBirthdays = this.queryLunarBirthdays();
		Set lunarBirthdaysIndexes = lunarBirthdays.keySet();
		// Structured-name rows are sorted by raw contact id, so the output follows that order and,
		// for one contact, lists birthday, other and lunar entries in that order.
		Cursor cursor = this.resolver.query(ContactsContract.Data.CONTENT_URI, null,  
                  ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE+ "'", null,  
                 ContactsContract.Data.RAW_CONTACT_ID);  
		int contactId = 0;
		String contactName = "";
		while(cursor.moveToNext()){
			contactId = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
			// Each name row scans every key of all three maps. A contact with more than one name
			// row is emitted once per row, and a contact with no name row is not emitted.
			for(Iterator iterator = birthdaysIndexes.iterator();iterator.hasNext();){
				Integer birthdaysIndex = (Integer)iterator.next();
				if(contactId == birthdaysIndex.intValue()){
					// data1 of a structured-name row is its display name.
					contactName = cursor.getString(cursor.getColumnIndex("data1"));
					String birthday = (String) (birthdays.get(birthdaysIndex));
					String[] contact = {contactName,birthday,"S"};
					result.add(contact);					
				}			
			}
			for(Iterator iterator = otherEventsIndexes.iterator();iterator.hasNext();){
				Integer otherEventsIndex = (Integer)iterator.next();
				if(contactId == otherEventsIndex.intValue()){
					contactName = cursor.getString(cursor.getColumnIndex("data1"));
					String lunarBirthday = (String)(otherEvents.get(otherEventsIndex));
					// Other events share the "L" tag with lunar birthdays, so the type alone does
					// not tell them apart.
					String[] contact = {contactName,lunarBirthday,"L"};
					result.add(contact);
				}
			}
			for(Iterator iterator = lunarBirthdaysIndexes.iterator();iterator.hasNext();){
				Integer lunarBirthdaysIndex = (Integer)iterator.next();
				if(contactId == lunarBirthdaysIndex.intValue()){
					contactName = cursor.getString(cursor.getColumnIndex("data1"));
					String lunarBirthday = (String)(lunarBirthdays.get(lunarBirthdaysIndex));
					String[] contact = {contactName,lunarBirthday,"L"};
					result.add(contact);
				}
			}
		}		
		cursor.close();
		return result;
	}
}
