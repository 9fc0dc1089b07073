/*
 * Stand-in for the Baidu location SDK's listener interface (the type the app calls c).
 * a(result) receives a requested location, b(result) a point of interest; both get null when there is no fix.
 */
package com.baidu.location;

public interface c {

	void a(a result);

	void b(a result);
}
