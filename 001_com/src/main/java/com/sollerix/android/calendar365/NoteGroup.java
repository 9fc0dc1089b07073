/*
 * Holds one titled section of the note list and the notes under it; the adapter casts each child
 * to Note.
 */
package com.sollerix.android.calendar365;

import java.util.ArrayList;
import java.util.List;

class NoteGroup {
    final NoteList noteList;
    String title;
    List children;

    public String getTitle() {
        return title;
    }

    /**
     * Appends rather than replaces, so adding the same list twice duplicates its entries.
     */
    public void addChildren(List children) {
        this.children.addAll(children);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getChildren() {
        return children;
    }

    NoteGroup(NoteList noteList) {
        this.noteList = noteList;
        children = new ArrayList();
    }
}
