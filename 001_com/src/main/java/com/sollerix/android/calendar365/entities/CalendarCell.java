/*
 * Holds one day cell's display state: a day number, a festival label, and holiday and today flags,
 * each read and written through plain accessors, with the labels starting empty, the number at
 * zero and the flags false.
 */
package com.sollerix.android.calendar365.entities;

public class CalendarCell {
    private String solarText = "";
    private String festival = "";
    private String lunarText = "";

    /**
     * Stays zero until setDayNumber is called, and no range is enforced on the value passed in.
     */
    private int dayNumber = 0;
    private boolean holiday = false;
    private boolean today = false;

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }
    
    public void setFestival(String festival) {
        this.festival = festival;
    }
    
    public void setToday(boolean today) {
        this.today = today;
    }
    
    public boolean isToday() {
        return today;
    }
    
    public int getDayNumber() {
        return dayNumber;
    }
    
    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }
    
    public String getFestival() {
        return festival;
    }
    
    public boolean isHoliday() {
        return holiday;
    }
    
}
