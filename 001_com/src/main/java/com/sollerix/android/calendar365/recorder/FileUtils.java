/*
 * Deletes the file at a path, returning File.delete's success flag.
 */
package com.sollerix.android.calendar365.recorder;

import java.io.File;

public class FileUtils {
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.delete();
	}
}
