/*
 * Fills a note row's context menu from the note_items string array, under the operator header.
 */
package com.sollerix.android.calendar365;

import android.view.ContextMenu;
import android.view.View;

class NoteListContextMenuListener implements View.OnCreateContextMenuListener {
    final NoteList noteList;
    
    NoteListContextMenuListener(NoteList noteList) {
        this.noteList = noteList;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        String[] menuItems = noteList.getResources().getStringArray(
                R.array.note_items);
        menu.setHeaderTitle(R.string.operator);
        for (int i = 0; i < menuItems.length; i++) {
            // Every item uses group 0 and id 0, with its array index as the order, so a selection
            // handler can tell items apart only by order or title.
            menu.add(0, 0, i, menuItems[i]);
        }
    }
}
