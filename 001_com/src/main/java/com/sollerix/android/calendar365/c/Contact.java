/*
 * Holds one phone contact (id, display name, number) and answers keyword searches through its
 * name's pinyin combinations. readContacts queries the phone-number table sorted by display name
 * with localized collation. It builds one Contact per phone row, so a person with two numbers
 * yields two entries. The pinyin list is computed lazily on the first search or on loadGroups and
 * then kept. Equality compares phone numbers only.
 */
package com.sollerix.android.calendar365.c;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.sollerix.android.calendar365.calendar.helper.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class Contact {
    private int id;
    private String name;
    private String phone;
    /**
     * Null until containsKeyword or loadGroups fills it from
     * PinyinUtil.allPinyinCombinations(name); a list set with setGroups is used as is. The code
     * treats it as a list of strings.
     */
    private List groups;
    public Contact(String name, String phone, int id) {
        this.name = name;
        this.phone = phone;
        this.id = id;
        groups = null;
    }

    public static ArrayList readContacts(ContentResolver resolver){
        Log.d("SELECT CONTACT", "read contacts");
        ArrayList contacts = new ArrayList();

        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };

        String order_sql = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
        // Queries the phone table, which holds one row per number rather than per contact; the
        // contact id column lets rows of the same person be matched up.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, order_sql);
        int c1 = cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
        int c2 = cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int c3 = cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER);
        while(cursor.moveToNext()){
            int contactId = cursor.getInt(c1);
            String displayName = cursor.getString(c2);
            String phoneNo = cursor.getString(c3);

            Contact contact = new Contact(displayName, phoneNo, contactId);
            contacts.add(contact);
        }
        // The cursor is closed only after the loop finishes, so an exception inside the loop
        // leaves it open.
        cursor.close();
        return contacts;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroups(List groups) {
        this.groups = groups;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public boolean containsKeyword(String keyword) {
        if (groups == null) {
            groups = PinyinUtil.allPinyinCombinations(name);
        }
        // Case-sensitive substring match against each combination: if the list holds "abcd", the
        // keyword "bc" matches and "x" does not.
        for (String aim : (List<String>) groups) {
            int pos = aim.indexOf(keyword);
            if(pos != -1) {
                return true;
            }
        }
        return false;
    }
    public List getGroups() {
        return groups;
    }
    public void loadGroups() {
        if (groups == null) {
            groups = PinyinUtil.allPinyinCombinations(name);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof Contact)) {
            return false;
        }
        Contact friend = (Contact)obj;
        // Two contacts with the same number are equal even when their names or ids differ.
        return this.phone.equals(friend.getPhone());
    }

}
