/*
 * Part of the stand-in for the Sina Weibo share SDK: a request between the app and the Weibo app; it holds its
 * transaction id.
 */
package com.sina.weibo.sdk.api;

public class BaseRequest {

	public String transaction;

	public BaseRequest() {
	}
}
