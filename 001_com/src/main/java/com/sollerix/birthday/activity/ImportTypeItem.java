/*
 * One import list entry: a kind code plus an icon and a label resource id.
 */
package com.sollerix.birthday.activity;

class ImportTypeItem {
    final ImportTypeActivity owner;
    ImportTypeItem(ImportTypeActivity owner) {
        this.owner = owner;
    }
    int iconRes;
    int kind;
    int textRes;
}
