/*
 * Small text-file helpers over paths resolved by CityLocator.getInternalFilePath. Every failure is
 * printed and swallowed. writeFile then just does nothing, and readFile returns whatever it read
 * so far, or an empty string, so callers cannot tell a missing file from an empty one.
 */
package com.sollerix.birthday.util;

import com.sollerix.android.calendar365.subscription.model.CityLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class BirthdayFileUtils {

    public static String getFilePath(String filePath) {
        return CityLocator.getInternalFilePath(filePath);
    }

    public static void writeFile(String filename, String content) {
        try {
            File file = new File(getFilePath(filename));
            FileOutputStream fop = new FileOutputStream(file);
            try {
                // OutputStreamWriter uses the platform default charset, which matches the reader
                // in readFile.
                OutputStreamWriter osw = new OutputStreamWriter(fop);
                osw.write(content);
                osw.close();
            } finally {
                fop.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with their line breaks dropped, so a file holding "a" and "b" on two lines
     * reads back as "ab".
     */
    public static String readFile(String filename) {
        String data = "";
        try {
            File file = new File(getFilePath(filename));
            FileInputStream fis = new FileInputStream(file);
            try {
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                data = "";
                String str = "";
                while ((str = br.readLine()) != null) {
                    data += str;
                }
                br.close();
                isr.close();
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static void deleteFile(String filename) {
        File file = new File(getFilePath(filename));
        // Only an existing, non-empty file is deleted; an empty file stays in place.
        if (file.exists() && file.length() != 0) {
            file.delete();
        }
    }
}
