/*
 * Holds the single xml resource id, widget_4x4, as an int constant.
 */
package com.sollerix.android.calendar365;

public final class R$xml {
    public static final int widget_4x4 = 2131034112;
}
