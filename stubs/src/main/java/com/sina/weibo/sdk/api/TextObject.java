/*
 * Part of the stand-in for the Sina Weibo share SDK: text content of a message (field text).
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

	public String text;

	public TextObject() {
	}
}
