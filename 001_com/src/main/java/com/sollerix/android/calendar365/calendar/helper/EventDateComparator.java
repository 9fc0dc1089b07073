/*
 * Orders Note items by deadline, earliest first, with a deadline whose time is 0 placed after
 * every other. Notes with equal deadline times go by priority, higher first, and then by
 * modification time, most recent first. Notes equal on all three keys compare as 0. Deadline and
 * modified dates must be non-null.
 */
package com.sollerix.android.calendar365.calendar.helper;

import com.sollerix.android.calendar365.calendar.note.Note;

import java.util.Comparator;

public class EventDateComparator
        implements Comparator
{
    public int compareItems(Note paramNoteItem1, Note paramNoteItem2)
    {
        if (paramNoteItem1.getDeadline().getTime() != paramNoteItem2.getDeadline().getTime())
        {
            // A 0 deadline on either side decides before any date comparison: deadlines of 0 and
            // 1000 ms put the 1000 ms note first.
            if (paramNoteItem1.getDeadline().getTime() == 0L)
            {
                return 1;
            }
            if (paramNoteItem2.getDeadline().getTime() == 0L)
            {
                return -1;
            }
            if (paramNoteItem1.getDeadline().before(paramNoteItem2.getDeadline()))
            {
                return -1;
            }
            if (paramNoteItem1.getDeadline().after(paramNoteItem2.getDeadline()))
            {
                return 1;
            }
            if (paramNoteItem1.getPriority() != paramNoteItem2.getPriority())
            {
                return paramNoteItem2.getPriority() - paramNoteItem1.getPriority();
            }
            if (paramNoteItem1.getModified().before(paramNoteItem2.getModified()))
            {
                return 1;
            }
            if (paramNoteItem1.getModified().after(paramNoteItem2.getModified()))
            {
                return -1;
            }
        }
        else
        {
            if (paramNoteItem1.getPriority() != paramNoteItem2.getPriority())
            {
                // Reversed subtraction: priorities 3 and 1 give 1 - 3 = -2, so the priority-3 note
                // sorts first.
                return paramNoteItem2.getPriority() - paramNoteItem1.getPriority();
            }
            if (paramNoteItem1.getModified().before(paramNoteItem2.getModified()))
            {
                // An earlier modification time sorts later.
                return 1;
            }
            if (paramNoteItem1.getModified().after(paramNoteItem2.getModified()))
            {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2)
    {
        return compareItems((Note)paramObject1, (Note)paramObject2);
    }
}
