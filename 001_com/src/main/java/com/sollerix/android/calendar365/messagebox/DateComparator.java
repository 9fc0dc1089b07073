/*
 * Orders MessageItem objects newest first by their timestamps in milliseconds. compare casts both
 * raw arguments, so the sorted list must hold only MessageItem instances.
 */
package com.sollerix.android.calendar365.messagebox;

import java.util.Comparator;

class DateComparator implements Comparator
{
	final MessageManager activity;

	DateComparator(MessageManager activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Example: times 2000 and 1000 give -1, so the 2000 item sorts first; equal times give 0.
	 */
	public int compareDates(MessageItem message1, MessageItem message2) {
		long time1 = message1.getTimestamp().getTime();
		long time2 = message2.getTimestamp().getTime();
		// newest first
		return time2 < time1 ? -1 : (time2 == time1 ? 0 : 1);
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareDates((MessageItem)object1, (MessageItem)object2);
	}
}
