/*
 * Part of the stand-in for the Sina Weibo share SDK: a request to share a message (transaction id and message);
 * IWeiboAPI.sendRequest sends it.
 */
package com.sina.weibo.sdk.api;

public class SendMessageToWeiboRequest extends BaseRequest {

	public WeiboMessage message;

	public SendMessageToWeiboRequest() {
	}
}
