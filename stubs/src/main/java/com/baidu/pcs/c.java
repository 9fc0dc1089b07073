/*
 * Part of the stand-in for the Baidu PCS (personal cloud storage) SDK: one entry of a folder listing (the class the
 * app calls c). Field a is the entry's full server path.
 */
package com.baidu.pcs;

public class c {

	public String a;

	public c(String path) {
		this.a = path;
	}
}
