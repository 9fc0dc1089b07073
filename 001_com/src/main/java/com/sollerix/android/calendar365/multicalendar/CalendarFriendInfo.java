/*
 * Plain holder for one friend entry: sort order, user id, uid, name, a selected flag, a list of
 * items, and four maps for groups, contacts, phones and emails. These are exposed through setters
 * and, for some, getters, with no checks except in setItems.
 */
package com.sollerix.android.calendar365.multicalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalendarFriendInfo {
    int sortOrder;
    long userId;
    String uid;
    String name;
    boolean selected;
    /**
     * Starts as an empty list, and setItems never replaces it with an empty one.
     */
    List items = new ArrayList();
    HashMap groupMap = new HashMap();
    HashMap contactMap = new HashMap();
    HashMap phoneMap = new HashMap();
    HashMap emailMap = new HashMap();

    public long getUserId() {
        return this.userId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroupMap(HashMap groupMap) {
        this.groupMap = groupMap;
    }

    /**
     * An empty argument is ignored and the previous list stays, so setting [a] and then [] leaves
     * [a]. A null argument throws on isEmpty.
     */
    public void setItems(List items) {
        if (!items.isEmpty()) {
            this.items = items;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setContactMap(HashMap contactMap) {
        this.contactMap = contactMap;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public HashMap getGroupMap() {
        return this.groupMap;
    }

    public void setPhoneMap(HashMap phoneMap) {
        this.phoneMap = phoneMap;
    }

    public HashMap getContactMap() {
        return this.contactMap;
    }

    public void setEmailMap(HashMap emailMap) {
        this.emailMap = emailMap;
    }

    public HashMap getPhoneMap() {
        return this.phoneMap;
    }

    public HashMap getEmailMap() {
        return this.emailMap;
    }

}
