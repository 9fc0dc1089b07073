/*
 * Rebuilds a Calendar365 from a Parcel as its CREATOR. It reads each field in the same order
 * Calendar365.writeToParcel wrote it and sets the package-private fields directly.
 */
package com.sollerix.android.calendar365.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class CalendarCreator implements Parcelable.Creator {
    public Calendar365 readCalendar(Parcel in) {
        Calendar365 calendar = new Calendar365();

        calendar.id = in.readLong();
        calendar.externalId = in.readString();
        // Dates are always rebuilt from the longs, so an unparceled calendar never has a null
        // start or end time.
        calendar.startTime = new Date(in.readLong());
        calendar.endTime = new Date(in.readLong());
        calendar.syncTime = in.readLong();

        calendar.title = in.readString();
        calendar.description = in.readString();
        calendar.location = in.readString();
        calendar.timezone = in.readString();
        // Booleans come back true only for 1; any other int reads as false.
        calendar.allDay = in.readInt() == 1;
        calendar.reminder = in.readInt() == 1;
        calendar.synced = in.readInt() == 1;
        calendar.deleted = in.readInt() == 1;
        calendar.owner = in.readString();
        calendar.priority = in.readInt();
        calendar.status = in.readInt();
        calendar.accountName = in.readString();
        calendar.accountType = in.readString();
        calendar.visible = in.readInt() == 1;

        return calendar;
    }

    public Calendar365[] newCalendarArray(int size) {
        return new Calendar365[size];//定义了一个新的日历对象数组
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readCalendar(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newCalendarArray(i);
    }
}
