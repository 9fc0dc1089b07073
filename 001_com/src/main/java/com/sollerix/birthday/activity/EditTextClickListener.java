/*
 * Click handler for a duplicate-review row's container, which finds the name EditText by id inside
 * the clicked view, so that view must contain it.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.widget.EditText;
import com.sollerix.birthday.R;

class EditTextClickListener implements View.OnClickListener {
    final ImportRepeatAdapter adapter;

    EditTextClickListener(ImportRepeatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // focus the name box, then open the keyboard after a delay
        EditText name = (EditText) v.findViewById(R.id.name);
        // Touch-mode focusability is set before requestFocus because in touch mode a view that is
        // not focusable in touch mode refuses focus.
        name.setFocusableInTouchMode(true);
        name.setFocusable(true);
        name.requestFocus();
        adapter.scheduleKeyboard(name);
    }
}
