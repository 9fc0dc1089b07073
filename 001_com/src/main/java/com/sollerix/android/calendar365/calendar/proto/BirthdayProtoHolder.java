/*
 * An empty package-private class with no fields or methods.
 */
package com.sollerix.android.calendar365.calendar.proto;

class BirthdayProtoHolder {
}
