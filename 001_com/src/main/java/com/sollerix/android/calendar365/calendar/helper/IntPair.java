/*
 * Mutable pair of ints with value equality on both fields, a field-by-field copy through clone,
 * and a "first second" text form, such as "3 7" for 3 and 7.
 */
package com.sollerix.android.calendar365.calendar.helper;

class IntPair
        implements Cloneable
{
    int first;
    int second;

    @Override
    public Object clone()
    {
        try
        {
            IntPair localIntPair = (IntPair)super.clone();
            return localIntPair;
        }
        catch (CloneNotSupportedException localCloneNotSupportedException)
        {
            // The class implements Cloneable, so super.clone does not throw here and a copy is
            // returned.
            localCloneNotSupportedException.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object paramObject)
    {
        if ((paramObject instanceof IntPair))
        {
            IntPair localEventPair = (IntPair)paramObject;
            return (this.first == localEventPair.first) && (this.second == localEventPair.second);
        }
        // This object is an IntPair and the argument is not, so Object.equals gives false for any
        // such argument, including null.
        return super.equals(paramObject);
    }

    @Override
    public String toString()
    {
        return this.first + " " + this.second;
    }
}
