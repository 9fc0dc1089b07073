/*
 * No-argument callback; ApplyClickListener runs it before dismissing the picker dialog.
 */
package com.sollerix.birthday.view;

public interface SimpleAction {
    void onAction();
}
