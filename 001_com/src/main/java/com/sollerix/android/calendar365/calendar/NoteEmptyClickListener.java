/*
 * Cancel-button handler of the note delete confirmation; it does nothing, since an AlertDialog
 * closes itself after a button click.
 */
package com.sollerix.android.calendar365.calendar;

import android.content.DialogInterface;

class NoteEmptyClickListener implements DialogInterface.OnClickListener {
    final NoteItemClickListener noteListener;

    NoteEmptyClickListener(NoteItemClickListener noteListener) {
        this.noteListener = noteListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
