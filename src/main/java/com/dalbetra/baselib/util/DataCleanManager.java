/*
 * Measures and empties the internal and external cache directories by walking them recursively.
 * The size is the sum of file lengths, shown in binary units. Cleaning deletes everything inside
 * each directory but keeps the directories themselves.
 */
package com.dalbetra.baselib.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and cleaning of the app's cache: the internal cache directory and the external one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Deletes the contents of both cache directories; false when something could not be deleted.
     */
    public static boolean clearAllCache(Context context) {
        boolean internal = deleteContents(context.getCacheDir());
        // Both deletions run before the results are combined, so a failure inside still lets the
        // external cache be cleaned.
        boolean external = deleteContents(context.getExternalCacheDir());
        return internal && external;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable directory, which then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Contents are deleted first, because File.delete fails on a directory that is
                    // not empty.
                    ok &= deleteContents(child);
                }
                // &= keeps deleting after a failure but remembers it in the result.
                ok &= child.delete();
            }
        }
        return ok;
    }

    /**
     * e.g. "0.0B", "12.3KB", "1.2MB".
     */
    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // For example, 1536 bytes divides once to give 1.5KB; the units stop at GB, so 2 TB shows
        // as 2048.0GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
