/*
 * Part of the stand-in for the Tencent WeChat open SDK: a message to share. It holds what the caller sets: the
 * content (mediaObject: a WXTextObject or WXImageObject), a description and thumbnail bytes.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** The content of a message: WXTextObject or WXImageObject. */
	public interface MediaObject {
	}

	public MediaObject mediaObject;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}
}
