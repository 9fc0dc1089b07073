/*
 * Part of the stand-in for the Tencent WeChat open SDK: its bitmap helper (the class the app calls c).
 * a(bitmap, recycle) answers the bitmap's bytes as PNG (used as a message thumbnail) and recycles the bitmap when
 * asked.
 */
package com.tencent.mm.sdk.b;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class c {

	private c() {
	}

	public static byte[] a(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle)
			bitmap.recycle();
		return out.toByteArray();
	}
}
