package com.sollerix.android.calendar365.skins.coffee;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
