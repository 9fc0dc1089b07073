/*
 * Decodes a whole non-null byte array into a Bitmap with BitmapFactory, after printing its length.
 */
package com.sollerix.android.calendar365.subscription.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    public static Bitmap decodeBytes(byte[] data) {
    	System.out.println("getBitmap data" + data.length);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
