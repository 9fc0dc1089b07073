package com.sollerix.android.calendar365.calendar;

import java.util.Date;

/**
 * An exception of a repeating schedule. Its id is the local midnight of the day the occurrence is
 * left out on, which is what the expanders compare it with.
 */
public class ChildEvent {
    Date id;

    public Date getId() {
        return id;
    }
}
