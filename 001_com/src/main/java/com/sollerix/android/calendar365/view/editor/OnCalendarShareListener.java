/*
 * Callback run by ShareItemClickListener when the calendar share row is picked.
 */
package com.sollerix.android.calendar365.view.editor;

public interface OnCalendarShareListener {
    public void onCalendarShare();
}
