/*
 * Starts the import path for the tapped entry. Kind 1 calls loadContacts on the activity's loader.
 * Kind 2 opens ImportFilterActivity with type 2 and finishes the import screen. Any other kind
 * does nothing.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImportTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ImportTypeActivity owner;
    ImportTypeItemClickListener(ImportTypeActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The item is read back from the adapter, so its kind is one set in ImportTypeAdapter's
        // constructor.
        ImportTypeItem localItem = (ImportTypeItem) adapterView.getAdapter().getItem(
                position);
        switch (localItem.kind) {
            case 1: {
                owner.loader.loadContacts();
                break;
            }
            case 2: {
                Intent toFilterPage = new Intent();
                toFilterPage.setClass(owner, ImportFilterActivity.class);
                toFilterPage.putExtra("type", 2);
                owner.startActivity(toFilterPage);
                owner.finish();
                break;
            }
        }
    }
}
