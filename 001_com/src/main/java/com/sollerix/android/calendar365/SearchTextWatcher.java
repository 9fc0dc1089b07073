/*
 * Watches the search field of ToolSearchActivity after each edit and works directly on the
 * activity's results list and adapter.
 */
package com.sollerix.android.calendar365;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again as the key is typed. An emptied field only clears the results.
 */
class SearchTextWatcher implements TextWatcher {
    final ToolSearchActivity activity;

    SearchTextWatcher(ToolSearchActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        // Any non-empty text, even a single character, runs a full search. Clearing the list
        // without notifying the adapter would leave stale rows on screen.
        if (s.length() > 0) {
            activity.search();
        } else {
            activity.results.clear();
            activity.resultAdapter.notifyDataSetChanged();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
