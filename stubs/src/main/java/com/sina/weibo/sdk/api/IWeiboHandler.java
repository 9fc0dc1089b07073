/*
 * Part of the stand-in for the Sina Weibo share SDK: IWeiboHandler.Request is implemented by a screen that answers
 * the Weibo app's requests (onRequest).
 */
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {

	interface Request {
		void onRequest(BaseRequest request);
	}
}
