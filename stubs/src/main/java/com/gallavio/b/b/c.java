/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * what the engine (a) reports about a whole sync. In order: a(sources) true cancels the sync;
 * c() the sync starts; d() no network; b() no credentials; per source (g() true stops before
 * it) a(source) start, then b(source) done or a(source, exception) failed; a() the server
 * answered for the first time; e() the server could not be reached (no more sources run);
 * a(sources, ok) all sources ran; f() the sync has ended (always the last call).
 */
package com.gallavio.b.b;

import com.gallavio.syncml.spds.SyncException;

import java.util.Vector;

public interface c {

	boolean a(Vector sources);

	void a(Vector sources, boolean ok);

	void a(com.gallavio.b.c.a source);

	void a();

	void b(com.gallavio.b.c.a source);

	void a(com.gallavio.b.c.a source, SyncException e);

	void b();

	void c();

	void d();

	void e();

	void f();

	boolean g();
}
