package com.sollerix.birthday.activity;

class BirthdayItem {
    final BirthdayActivity owner;

    BirthdayItem(BirthdayActivity owner) {
        this.owner = owner;
    }

    int day;
    int daysUntil;
    String displayName;
    boolean isLunar;
    boolean isSelected;
    int month;
    String sortName;
    int sortIndex;
    long birthdayId;
    int year;
}
