/*
 * Serializable holder whose getter returns the stored byte array itself, not a copy.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.io.Serializable;

public class MyBitmap implements Serializable {
	private static final long serialVersionUID = -2355755814767992378L;
	private byte[] data;

	public byte[] getData() {
		return this.data; 
	}
}
