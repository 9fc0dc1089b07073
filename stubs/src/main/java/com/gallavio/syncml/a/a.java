/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the base of the app's sync sources. The engine begins a sync with b(mode), which fills the
 * lists of keys (d all items for a slow sync; e new, f updated, g deleted for a two-way sync);
 * reads the content of an item with a(item); hands the server's items to b(item) (Add, which
 * may give the item a new local key), c(item) (Replace) and a(key) (Delete), each returning a
 * status; and ends a finished sync with q(), which keeps the new anchor.
 */
package com.gallavio.syncml.a;

import com.gallavio.syncml.spds.i;
import com.gallavio.syncml.spds.k;
import com.gallavio.syncml.spds.l;

public abstract class a {

	public static final int TWO_WAY = 200;
	public static final int SLOW = 201;

	protected i a_3;
	protected k[] d = new k[0];
	protected k[] e = new k[0];
	protected k[] f = new k[0];
	protected k[] g = new k[0];

	private l listener;

	public a(i config) {
		a_3 = config;
	}

	public void a(l listener) {
		this.listener = listener;
	}

	public l getListener() {
		return listener;
	}

	public i getConfig() {
		return a_3;
	}

	/** Deletes the item with the local key. */
	public abstract int a(String key);

	/** The item with its content and state. */
	protected abstract k a(k item);

	/** Adds an item from the server. */
	public abstract int b(k item);

	/** Replaces an item with the server's content. */
	public abstract int c(k item);

	protected abstract void t();

	protected abstract void u();

	protected abstract void v();

	protected abstract void w();

	public void b(int mode) {
		d = new k[0];
		e = new k[0];
		f = new k[0];
		g = new k[0];
		if (mode == SLOW) {
			t();
		} else {
			u();
			v();
			w();
		}
	}

	public void q() {
		a_3.commitAnchor();
	}

	public k fetch(k item) {
		return a(item);
	}

	public k[] getAllItems() {
		return d;
	}

	public k[] getNewItems() {
		return e;
	}

	public k[] getUpdatedItems() {
		return f;
	}

	public k[] getDeletedItems() {
		return g;
	}
}
