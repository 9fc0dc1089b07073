/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * what a sync source reports while it syncs. The engine (com.gallavio.b.b.a) calls, per source:
 * a() start; a(mode, e) may it run (false skips it); b(mode) the sync mode (200 two-way, 201
 * slow); a(new, updated, deleted) counts of items to send; b() sending starts; per item sent
 * a(key, type, size) then b(key, type, size) for Add, d(key, type, size) then
 * c(key, type, size) for Replace, c(key) for Delete; a(status) each server answer;
 * e(key, command, status) each status the server gave to a sent item; c() sending ends;
 * c(count) items to receive; e() receiving starts; per item received a(item) Add,
 * a(item, item) Replace, b(key) Delete, then f(key, command, status) with the status given
 * to it; a(name, bytes) data received; d() receiving ends; f() mapping starts; g() mapping
 * ends; a(report) at the end.
 */
package com.gallavio.syncml.spds;

import com.gallavio.syncml.b.e;

public interface l {

	void a();

	boolean a(int mode, e device);

	void b(int mode);

	void a(int newCount, int updatedCount, int deletedCount);

	void b();

	void a(String key, String type, int size);

	void d(String key, String type, int size);

	void c(Object key);

	void a(int status);

	void b(String key, String type, int size);

	void c(String key, String type, int size);

	void e(String key, String command, int status);

	void f(String key, String command, int status);

	void c();

	void c(int count);

	void e();

	void a(Object item);

	void a(Object oldItem, Object newItem);

	void b(Object key);

	void a(String source, int bytes);

	void d();

	void f();

	void g();

	void a(p report);
}
