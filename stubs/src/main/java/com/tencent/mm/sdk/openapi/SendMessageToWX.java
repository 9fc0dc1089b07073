/*
 * Part of the stand-in for the Tencent WeChat open SDK: SendMessageToWX.Req is a share request holding a
 * transaction id and the message; IWXAPI.sendReq sends it.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req {
		public String transaction;
		public WXMediaMessage message;

		public Req() {
		}
	}
}
