package com.sollerix.android.calendar365;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists what the file dialog shows: folders and files, without hidden entries.
 */
class FileListFilter implements FileFilter {
    final FileDialog dialog;

    FileListFilter(FileDialog dialog) {
        this.dialog = dialog;
    }

    public boolean accept(File file) {
        return !file.isHidden();
    }
}
