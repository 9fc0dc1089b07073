/*
 * Click handler whose only action is calling showExitDialog on the owning ImportTypeActivity.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class ImportTypeClickListener implements View.OnClickListener {
    final ImportTypeActivity owner;
    ImportTypeClickListener(ImportTypeActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.showExitDialog();
    }
}
