/*
 * Input filter for the startup password page's confirm field that keeps the field's text as it was
 * on every edit.
 */
package com.sollerix.android.calendar365;

import android.text.InputFilter;
import android.text.Spanned;

class ConfirmPasswordInputFilter implements InputFilter{
    final CalendarSetupStartupPassword page;

    ConfirmPasswordInputFilter(CalendarSetupStartupPassword page){
        this.page = page;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is a deletion, and returning the replaced span puts that text back; any
        // typed or pasted text is replaced by an empty string.
        if (source.length() < 1)
            return dest.subSequence(dstart, dend);
        else
            return "";
    }
}
