/*
 * Abstract source of holiday entries by position, like HolidayProvider but with an icon resource
 * and no constructor. The context is not set here, so getPackageName relies on subclasses
 * assigning it.
 */
package com.sollerix.holiday.provider;

import android.content.Context;

public abstract class LegacyHolidayProvider {
	Context context;
	
	public abstract boolean isAvailable(String date);
	
	public abstract String getTitle(int position);
	
	public abstract String getDate(int position);
	
	public String getPackageName(int position){
		return context.getPackageName();
	}
	
	public abstract String getNote(int position);
	
	public abstract String getImageUrl(int position);

	public abstract int getCount();

	public abstract int getIconRes(int position);
	
}
