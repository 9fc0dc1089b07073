/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * Base64 as its callers use it. Encoding writes the standard alphabet with padding and no line
 * breaks; decoding reads both the standard and the URL alphabet and skips anything else.
 */
package com.gallavio.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class c {

	private static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/** Encodes bytes to Base64 text bytes. */
	public static byte[] a(byte[] data) {
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length)
				n |= (data[i + 1] & 0xff) << 8;
			if (i + 2 < data.length)
				n |= data[i + 2] & 0xff;
			out.append(ALPHABET[(n >> 18) & 63]);
			out.append(ALPHABET[(n >> 12) & 63]);
			out.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 63] : '=');
			out.append(i + 2 < data.length ? ALPHABET[n & 63] : '=');
		}
		try {
			return out.toString().getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
			return out.toString().getBytes();
		}
	}

	/** Decodes Base64 text bytes. */
	public static byte[] b(byte[] text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(text.length * 3 / 4);
		int bits = 0;
		int count = 0;
		for (int i = 0; i < text.length; i++) {
			int v = value(text[i]);
			if (v < 0) {
				if (text[i] == '=')
					break;
				continue;
			}
			bits = (bits << 6) | v;
			count++;
			if (count == 4) {
				out.write((bits >> 16) & 0xff);
				out.write((bits >> 8) & 0xff);
				out.write(bits & 0xff);
				bits = 0;
				count = 0;
			}
		}
		if (count == 2) {
			out.write((bits >> 4) & 0xff);
		} else if (count == 3) {
			out.write((bits >> 10) & 0xff);
			out.write((bits >> 2) & 0xff);
		}
		return out.toByteArray();
	}

	/** Decodes Base64 text. */
	public static byte[] a(String text) {
		return b(text.getBytes());
	}

	/** Decodes Base64 text bytes into a string in the given charset. */
	public static String a(byte[] text, String charset) {
		try {
			return new String(b(text), charset);
		} catch (UnsupportedEncodingException e) {
			return new String(b(text));
		}
	}

	private static int value(byte ch) {
		if (ch >= 'A' && ch <= 'Z')
			return ch - 'A';
		if (ch >= 'a' && ch <= 'z')
			return ch - 'a' + 26;
		if (ch >= '0' && ch <= '9')
			return ch - '0' + 52;
		if (ch == '+' || ch == '-')
			return 62;
		if (ch == '/' || ch == '_')
			return 63;
		return -1;
	}
}
