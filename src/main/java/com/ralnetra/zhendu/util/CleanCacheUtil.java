package com.ralnetra.zhendu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存: size and clearing of the app's internal and external cache folders.
 */
public class CleanCacheUtil {

    /**
     * Total size of both cache folders as text, e.g. "0K", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // External cache is counted only while storage is mounted. getFolderSize also returns 0
        // for a null folder.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Empties both cache folders but keeps the folders themselves. External storage is touched
     * only while mounted.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Children are emptied before delete(), because File.delete() removes only empty
        // directories. Failures are ignored.
        for (File child : children) {
            deleteDir(child);
            child.delete();
        }
    }

    /**
     * Recursive byte count. A missing or null file counts 0, and an unlistable folder counts 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as text: under 1 KB "0K", then KB, MB, GB and TB with two decimals.
     */
    private static String getFormatSize(double size) {
        // 1023 bytes gives "0K", 1536 bytes gives "1.50KB", and 1048576 bytes gives "1.00MB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // Division stops at TB, so larger sizes stay in TB, e.g. "2048.00TB".
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
