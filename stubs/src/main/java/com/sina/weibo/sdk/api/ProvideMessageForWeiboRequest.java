/*
 * Part of the stand-in for the Sina Weibo share SDK: the Weibo app's request for a message, read from the extras of
 * the intent that started the app. The transaction id is the extra "transaction" ("" when it is absent).
 */
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class ProvideMessageForWeiboRequest extends BaseRequest {

	public ProvideMessageForWeiboRequest(Bundle data) {
		String id = data == null ? null : data.getString("transaction");
		transaction = id == null ? "" : id;
	}
}
