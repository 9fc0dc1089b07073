/*
 * Opens the detail for the CategorieModel held in the clicked view's tag, passing -2 as the second
 * argument. A tag of any other type makes the cast throw.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.subscription.model.CategorieModel;

class CategoryClickListener implements View.OnClickListener {
    final CalendarRssDirectory directory;

    CategoryClickListener(CalendarRssDirectory directory) {
        this.directory = directory;
    }

    @Override
    public void onClick(View view) {
        this.directory.openDetail((CategorieModel) view.getTag(), -2L);
    }
}
