package com.sollerix.birthday.activity;

class BirthdayItem {
    final BirthdayActivity owner;

    BirthdayItem(BirthdayActivity owner) {
        this.owner = owner;
    }

    int day;
    int daysLeft;
    String name;
    boolean lunar;
    boolean isSelected;
    int month;
    String sortName;
    int sortIndex;
    long birthdayId;
    int year;
    /** sex: 0 male, 1 female, 2 unknown */
    int type;
    /** has a reminder 1, 3 or 7 days ahead */
    boolean flagged;
}
