/*
 * Opens CalendarRssListDetail with a titled page whose "url" extra is the cache file path
 * CityLocator builds from the current account's user id.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.net.AccountControl;

class DirectoryShareClickListener implements View.OnClickListener {
    final CalendarRssDirectory directory;

    DirectoryShareClickListener(CalendarRssDirectory directory) {
        this.directory = directory;
    }

    @Override
    public void onClick(View view) {
        // The value passed as "url" is a local cache path derived from the user id, not a web
        // address.
        String cacheFilePath = CityLocator.getCacheFilePath(new AccountControl(this.directory).getAccount().getUserId());
        Intent intent = new Intent(this.directory, CalendarRssListDetail.class);
        intent.putExtra("url", cacheFilePath);
        intent.putExtra("titletext", this.directory.getResources().getString(2131165793));
        this.directory.startActivity(intent);
    }
}
