/*
 * Serializable holder of a holiday's name, note and status. The fixed serialVersionUID keeps
 * serialized forms readable while the fields stay compatible, and only status has a getter.
 */
package com.sollerix.android.calendar365.entities;

import java.io.Serializable;

public class HolidayModel implements Serializable {
    private static final long serialVersionUID = 5072763095609636539L;
    private String name;
    private int status;
    private String note;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
