/*
 * Abstract indexed list of display items bound to a Context. Subclasses supply the count and, for
 * each index, the title, subtitle, icon name, type and color, and decide whether an event id is
 * already known. Only the package name has a default, taken from the context.
 */
package com.sollerix.birthday.util;

import android.content.Context;

public abstract class ItemProviderBase {

    // context where the provider functions operate
    Context context;

    public ItemProviderBase(Context context) {
        this.context = context;
    }

    public abstract int getCount();

    public abstract String getTitle(int index);

    public abstract boolean isKnown(String eventId);

    public abstract String getSubtitle(int index);

    public abstract String getIconName(int index);

    // package name of the context
    public String getPackageName(int index) {
        return context.getPackageName();
    }

    public abstract String getItemType(int index);

    public abstract int getItemColor(int index);

}
