/*
 * Part of the stand-in for the Sina Weibo share SDK: the app's answer to ProvideMessageForWeiboRequest; it holds the
 * request's transaction id and the message. IWeiboAPI.sendResponse sends it.
 */
package com.sina.weibo.sdk.api;

public class ProvideMessageForWeiboResponse {

	public String transaction;
	public WeiboMessage message;

	public ProvideMessageForWeiboResponse() {
	}
}
