/*
 * Part of the stand-in for the Tencent WeChat open SDK: image content of a message, given by its URL (field
 * imageUrl).
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.MediaObject {

	public String imageUrl;

	public WXImageObject() {
	}
}
