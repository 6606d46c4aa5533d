/*
 * Holds static settings for the HTTP client: disk cache and download directories, a saved cookie
 * and a fixed boundary text.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class KukiConfig {

    private static String DISK_DOWNLOAD_DIR;
    private static String DISK_CACHE_DIR;
    private static String Cookie;

    private static String BOUNDRY = "-------------------------acebdf13572468";

    private KukiConfig() {
    }

    /**
     * Sets the directories only when external storage is mounted and an external cache directory
     * exists; otherwise they keep their earlier values, which are null if never set.
     */
    protected static void genDiskCacheDir(Context ctx) {
        String storagePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (ctx.getExternalCacheDir() == null) {
                return;
            }
            storagePath = ctx.getExternalCacheDir().getPath();
            // cache path
            DISK_CACHE_DIR = storagePath + "/kukiHttp";
            // download path
            DISK_DOWNLOAD_DIR = ctx.getExternalFilesDir("kukiDownload").getPath();

            File diskCacheDir = new File(DISK_CACHE_DIR);
            diskCacheDir.mkdirs();
        }
    }

    public static String cacheRootDirectory() {
        return DISK_CACHE_DIR;
    }

    public static String downloadRootDirectory() {
        return DISK_DOWNLOAD_DIR;
    }

    public static String getCookie() {
        return Cookie;
    }

    /**
     * A null value is ignored, so once set, the cookie cannot be cleared here.
     */
    public static void saveCookie(String value) {
        if (value == null) {
            return;
        }
        Cookie = value;
    }

    public static String boundryText() {
        return BOUNDRY;
    }
}
