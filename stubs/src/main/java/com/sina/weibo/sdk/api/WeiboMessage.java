/*
 * Part of the stand-in for the Sina Weibo share SDK: a message to share; it holds its content (mediaObject).
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public BaseMediaObject mediaObject;

	public WeiboMessage() {
	}
}
