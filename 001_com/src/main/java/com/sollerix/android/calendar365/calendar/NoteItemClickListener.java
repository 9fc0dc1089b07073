/*
 * Handles the option list that showNoteDialog opens for one note. Position 0 opens NoteEdit with
 * type 1 and the note id, and position 1 asks for confirmation with NoteDeleteListener and
 * NoteEmptyClickListener as buttons. Position 2 cancels the list; other positions do nothing.
 */
package com.sollerix.android.calendar365.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.NoteEdit;
import com.sollerix.android.calendar365.R;

final class NoteItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Read directly by NoteDeleteListener, which needs this context and note id once the
     * confirmation is accepted.
     */
    final Context context;
    final long id;

    NoteItemClickListener(Context context, long id) {
        this.context = context;
        this.id = id;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent(context, NoteEdit.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", this.id);
                context.startActivity(intent);
                return;
            case 1:
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.c_confirm_delete_message))
                        .setNegativeButton(R.string.cancel, new NoteEmptyClickListener(this))
                        .setPositiveButton(R.string.ok, new NoteDeleteListener(this))
                        .create().show();
                return;
            case 2:
                dialog.cancel();
                return;
        }
    }
}
