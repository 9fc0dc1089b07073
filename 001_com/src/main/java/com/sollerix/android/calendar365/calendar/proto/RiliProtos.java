package com.sollerix.android.calendar365.calendar.proto;

/**
 * Empty class; each message type is its own RiliProtos$ class in this package.
 */
public final class RiliProtos {}
