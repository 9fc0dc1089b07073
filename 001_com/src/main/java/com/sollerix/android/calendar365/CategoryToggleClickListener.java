/*
 * Reads the CategorieModel from the clicked view's tag. A subscribed category opens its detail
 * with -3. Any other category opens that category's directory level.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.subscription.model.CategorieModel;

class CategoryToggleClickListener implements View.OnClickListener {
    final CalendarRssDirectory directory;

    CategoryToggleClickListener(CalendarRssDirectory directory) {
        this.directory = directory;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a CategorieModel; a null tag throws on the isSubscribed call.
        CategorieModel categorieModel = (CategorieModel) view.getTag();
        if (categorieModel.isSubscribed()) {
            this.directory.openDetail((CategorieModel) view.getTag(), -3L);
        } else {
            this.directory.openDirectory(categorieModel);
        }
    }
}
