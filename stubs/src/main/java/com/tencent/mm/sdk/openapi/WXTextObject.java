/*
 * Part of the stand-in for the Tencent WeChat open SDK: text content of a message (field text).
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.MediaObject {

	public String text;

	public WXTextObject() {
	}
}
