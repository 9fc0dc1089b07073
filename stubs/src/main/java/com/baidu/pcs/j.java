/*
 * Part of the stand-in for the Baidu PCS (personal cloud storage) SDK: progress callback of an upload (the class the
 * app calls j). a(sent, total) is called as the bytes of the file go out, last with sent == total.
 */
package com.baidu.pcs;

public abstract class j {

	public abstract void a(long sent, long total);
}
