/*
 * Part of the stand-in for the Tencent WeChat open SDK: the share request under the name the app also uses for it
 * (d). It holds a_3 (transaction id), b (the message) and c (the scene the caller picks); IWXAPI.a(d) sends it.
 */
package com.tencent.mm.sdk.openapi;

public class d {

	public String a_3;
	public WXMediaMessage b;
	public int c;

	public d() {
	}
}
