/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the key/value store kept in a properties file at the given path; every change is written.
 */
package com.gallavio.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class a implements c {

	private final File file;
	private final Properties values = new Properties();

	public a(String path) {
		file = new File(path);
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					values.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized String get(String key) {
		return values.getProperty(key);
	}

	public synchronized void put(String key, String value) {
		values.setProperty(key, value);
		save();
	}

	public synchronized Enumeration keys() {
		return values.propertyNames();
	}

	public synchronized void clear() {
		values.clear();
		if (file.exists())
			file.delete();
	}

	private void save() {
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists())
				dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				values.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
