/*
 * Part of the stand-in for the Sina Weibo share SDK: image content of a message; setImageObject keeps the bitmap.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

	Bitmap bitmap;

	public ImageObject() {
	}

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
