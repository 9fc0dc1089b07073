package com.sollerix.birthday.util;

import android.content.Context;

/**
 * Like ItemProviderBase, but colors are strings, and timestamp, icon name and action label have
 * defaults. Subclasses override only the ones they use.
 */
public abstract class ExtendedItemProviderBase {

    // context where the provider functions operate
    Context context;

    public ExtendedItemProviderBase(Context context) {
        this.context = context;
    }

    public abstract int getCount();

    public abstract String getTitle(int index);

    public abstract boolean isKnown(String eventId);

    public abstract String getSubtitle(int index);

    // returns zero by default
    public long getTimestamp(int index) {
        return 0;
    }

    // returns null by default
    public String getIconName(int index) {
        return null;
    }

    // package name of the context
    public String getPackageName(int index) {
        return context.getPackageName();
    }

    public abstract String getItemType(int index);

    public abstract String getItemColor(int index);

    // returns null by default
    public String getActionLabel(int index) {
        return null;
    }
}
