package com.sollerix.android.calendar365.calendar.helper;

import java.io.File;

/**
 * Callback handed to the upload. It keeps the local path so the file can be removed afterwards.
 */
class UploadCallback extends com.baidu.pcs.j
{
    final UploadTask task;
    final String filePath;
    UploadCallback(UploadTask task, String filePath)
    {
        this.task = task;
        this.filePath = filePath;
    }
    // deletes the local file once the whole file has been transferred
    @Override
    public void a(long paramLong1, long paramLong2)
    {
        if (paramLong1 == paramLong2)
            (new File(filePath)).delete();
    }
}
