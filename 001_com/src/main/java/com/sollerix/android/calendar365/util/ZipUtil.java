/*
 * Compresses one file into a single-entry zip, and extracts one entry of a zip to a given path,
 * deleting the source zip on success. Both methods return false on any exception. Each closes its
 * file streams in finally through closeQuietly, and both share one static 10 KB copy buffer.
 */
package com.sollerix.android.calendar365.util;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	
	private static final byte[] buffer = new byte[1024 * 10];

	public static boolean zipFile(String inputURL, String outputURL) {
		FileOutputStream f = null;
		BufferedInputStream in = null;
		try {
			f = new FileOutputStream(outputURL);
			CheckedOutputStream g = new CheckedOutputStream(f, new CRC32());
			ZipOutputStream out = new ZipOutputStream(g);
			// The entry name is the part after the last '/': /sdcard/a/data.db becomes data.db,
			// and a path with no '/' is used whole.
			String name = inputURL.substring(inputURL.lastIndexOf('/') + 1);
			out.putNextEntry(new ZipEntry(name));
			in = new BufferedInputStream(new FileInputStream(inputURL));
			int len = 0;
			while ((len = in.read(buffer, 0, buffer.length)) != -1)
				out.write(buffer, 0, len);
	
			in.close();
			out.closeEntry();
			// Closing the ZipOutputStream finishes the archive; the finally block closes only in
			// and f, not out.
			out.close();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(f);
		}
	}

	public static boolean unzipFile(String inputURL, String outputURL) {
		FileInputStream f = null;
		FileOutputStream out = null;
		try {
			f = new FileInputStream(inputURL);
			ZipInputStream in = new ZipInputStream(f);
			ZipEntry entry = null;
			do {
				// Skips directory entries and any entry named exactly ..\\; the first other entry
				// is the one extracted.
				entry = in.getNextEntry();
			} while (entry.isDirectory() || entry.getName().equals("..\\"));
			
			out = new FileOutputStream(outputURL);
			BufferedInputStream bin = new BufferedInputStream(in);
			int len = 0;
			while ((len = bin.read(buffer)) > 0)
				out.write(buffer, 0, len);

			out.close();
			in.closeEntry();
			in.close();
			bin.close();
			// The source zip is deleted only after extraction finished without an exception.
			new File(inputURL).delete();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			closeQuietly(out);
			closeQuietly(f);
		}
	}

	public static void closeQuietly(Closeable c) {
		// Null is ignored so finally blocks can pass streams that were never opened.
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
