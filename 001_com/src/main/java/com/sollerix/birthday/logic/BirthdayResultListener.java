package com.sollerix.birthday.logic;

import java.util.List;

/**
 * Both callbacks arrive on the UI thread when a task completes.
 */
public interface BirthdayResultListener {
    public void onSaveCompleted(int itemCount);
    public void onBirthdaysLoaded(int searchMode, List fetchedItems, boolean loadError);
}
