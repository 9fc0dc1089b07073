/*
 * Empty interface with no members, usable by implementing types only as a type tag.
 */
package com.sollerix.android.calendar365.calendar.helper;

public abstract interface CalendarMarker
{
}
