/*
 * Part of the stand-in for the Baidu PCS (personal cloud storage) SDK: the result of a file transfer (the class the
 * app calls f). Field a is 0 on success, else an error code; field b is the error message.
 */
package com.baidu.pcs;

public class f {

	public int a;
	public String b;

	public f(int code, String message) {
		this.a = code;
		this.b = message;
	}
}
