/*
 * Callback for the birthday tasks: the added count after a save, and the loaded records after a
 * search.
 */
package com.sollerix.birthday.logic;

import com.sollerix.birthday.model.BirthdayRecord;

import java.util.List;

public interface BirthdayResultListener {
    public void onSaveCompleted(int itemCount);
    public void onBirthdaysLoaded(int searchMode, List<BirthdayRecord> fetchedItems, boolean loadError);
}
