package com.sollerix.holiday.provider;

import android.content.Context;

/**
 * Base class for sources of holiday entries read by position. Subclasses supply the title, date,
 * note, image URL, count and an availability check for a date string. The defaults here are id 0,
 * a null subtitle and extra, and the context's package name.
 */
public abstract class HolidayProvider {
	Context context;
	
	public HolidayProvider(Context context){
		this.context = context;
	}
	
	public long getId(int position){
		return 0;
	}
	
	public abstract String getTitle(int position);
	
	public abstract String getDate(int position);
	
	public String getPackageName(int position){
		return context.getPackageName();
	}
	
	public abstract String getNote(int position);
	
	public abstract String getImageUrl(int position);
	
	public abstract boolean isAvailable(String date);
	
	public abstract int getCount();
	
	public String getSubtitle(int position){
		return null;
	}
	
	public String getExtra(int position){
		return null;
	}
	
}
