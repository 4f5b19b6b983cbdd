/*
 * Measures and empties the app's cache directories and given directories on external storage, and
 * formats byte counts for display. Sizing and cleaning both walk directory trees recursively; the
 * app's external cache is only touched when storage is mounted.
 */
package com.evmeren.enterprice.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存的统计与清除
 */
public class DataCleanManager {

    /**
     * 应用内部缓存与外部缓存的大小（字节）
     */
    public static long getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir is read only when storage is mounted; a null result still counts as
        // 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return size;
    }

    /**
     * 清除应用内部缓存与外部缓存（/data/data/包名/cache）
     */
    public static void cleanInternalCache(Context context) {
        deleteFolderFile(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFolderFile(context.getExternalCacheDir());
        }
    }

    /**
     * 外部存储上某目录的大小（字节），path相对于存储根目录，如 /enterprice/res/cache
     */
    public static long getString(String path) {
        // A missing path yields 0 rather than an error.
        return getFolderSize(getStorageFile(path));
    }

    /**
     * 清除外部存储上某目录中的文件，path相对于存储根目录
     */
    public static void cleanString(String path) {
        deleteFolderFile(getStorageFile(path));
    }

    /**
     * 大小格式化，如 0K、12.5KB、3.2MB
     */
    public static String getFormatSize(long size) {
        // Each unit divides by 1024. Example: 12800 bytes is 12.5 KB, printed as "12.50KB"; below
        // 1024 bytes the result is "0K".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString avoids the long binary expansion that new
        // BigDecimal(double) would keep, so rounding acts on the shown digits; two places, half
        // up.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static File getStorageFile(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, which counts as an empty directory.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的文件和子目录，目录本身保留
     */
    private static void deleteFolderFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory; failed deletes are ignored.
                deleteFolderFile(f);
            }
            f.delete();
        }
    }
}
