/*
 * Static helpers that the app calls directly. The only shared state is the last-click time kept by
 * isFastDoubleClick. They turn UTF-8 text into Base64 and back, give an MD5 hex digest, shrink an
 * image into a JPEG, and delete, measure and unzip files on disk. Others read network, foreground,
 * rotation and version state from system services, wake the screen, and report or clear Glide's
 * image caches. File helpers print the stack trace or return false or nothing on I/O failure
 * instead of throwing.
 */
package com.syrino.ecs.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.Base64;
import android.view.Surface;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * App-wide static helpers: text encoding, files, images, device and app state.
 */
public class ECSUtils {

    /** Base64 of the UTF-8 bytes, on one line. */
    public static String getBase64(String str) {
        // Null gives "" rather than throwing, so callers can pass an unset field straight through.
        if (str == null) {
            return "";
        }
        // NO_WRAP keeps the result on a single line with no trailing newline, e.g. "abc" becomes
        // "YWJj".
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Inverse of getBase64; "" for null or text that is not Base64. */
    public static String getFromBase64(String str) {
        if (str == null) {
            return "";
        }
        try {
            // DEFAULT accepts input with or without line breaks, so text from getBase64 and from a
            // wrapping encoder decode alike.
            return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Bad characters or padding make Base64.decode throw IllegalArgumentException, which
            // is turned into "" here.
            return "";
        }
    }

    /** 32 lower-case hex digits. */
    public static String getMD5(String str) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff makes each byte non-negative before formatting, and %02x pads it,
            // so byte 0x0a gives "0a" and the 16 digest bytes always give 32 digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Decodes the image at srcPath scaled down to about reqWidth x reqHeight and writes it as a
     * JPEG to savePath (which may be srcPath).
     */
    public static void getSmallBitmap(String srcPath, String savePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight with the image size, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // The sample doubles while one more halving still leaves both sides at least the requested
        // size. E.g. 4000x3000 with 1000x1000 stops at 2, because 3000/4 = 750 is below 1000, so
        // the decode is 2000x1500.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        // The full decode at that power-of-two sample finishes before the output file is opened,
        // which is why savePath may equal srcPath.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable or non-image source leaves bitmap null, and savePath is then not touched.
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(savePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the pixels are freed whether or not the write succeeded.
            bitmap.recycle();
        }
    }

    /**
     * Deletes everything under filePath; the file or folder itself too when deleteThisPath.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        // listFiles is null for a plain file or a missing path, so the recursion stops there.
        // Children are always removed; only the top path depends on the flag.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    public static void deletefile(String path) {
        File file = new File(path);
        // Only a plain file is removed; a folder or a missing path is left as is.
        if (file.isFile()) {
            file.delete();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Time of the previous isFastDoubleClick call, shared by every caller in the process; 0 until
     * the first call.
     */
    private static long lastClickTime;

    /** True for a second click within 500 ms of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and returns false. With calls at 1000 and 1400 ms, the
        // second returns true. Every call moves the mark, so a steady run of quick taps keeps
        // returning true.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** A byte count as "number@unit", unit KB or M, e.g. "12.50@KB". */
    public static String sizeFormatNum2String(long size) {
        // Units are 1024-based, and Locale.US keeps a dot as the separator. 1048576 bytes give
        // "1.00@M"; 12800 give "12.50@KB".
        if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.2f@M", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2f@KB", size / 1024f);
    }

    /** True when no screen of this app is in the foreground. */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Only the first process named like the package is checked. Any importance
                    // other than foreground counts as background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A missing process list, or one without this package, counts as background.
        return true;
    }

    public static boolean getDevicesRedmi() {
        // Brand and model are joined and lower-cased, so the check ignores case and matches on
        // either field.
        String brand = (Build.BRAND + " " + Build.MODEL).toLowerCase(Locale.US);
        return brand.contains("redmi");
    }

    /**
     * The screen's rotation in the capture orientation values: 1 portrait, 2 upside down,
     * 3 landscape left, 4 landscape right.
     */
    public static int getDeviceOrientation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 3;
            case Surface.ROTATION_180:
                return 2;
            case Surface.ROTATION_270:
                return 4;
            default:
                // ROTATION_0 and any unlisted value map to portrait.
                return 1;
        }
    }

    public static boolean isLandscapeDevice() {
        // Reads the system-wide configuration, not an activity's, so it reflects the device rather
        // than one screen's orientation setting.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The app's versionCode, 0 if unknown. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry gives 0 rather than an exception.
            return 0;
        }
    }

    /** Unpacks the zip file into folderPath; false when it can't be read or written out whole. */
    public static boolean upZipFile(String zipPath, String folderPath) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // Each entry's resolved path must start with the canonical root plus a trailing
            // separator. The separator keeps a sibling such as "out2" from matching the root
            // "out".
            String root = new File(folderPath).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(folderPath, entry.getName());
                // An entry whose resolved path leaves the target folder, e.g. one named "../x", is
                // skipped while the rest are unpacked.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created even when the zip lists no directory entry for them.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os, buffer);
                }
            }
            // True once every entry has been read. An I/O failure on any entry ends the loop with
            // false, and entries written before it stay on disk.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // A ZipInputStream read returns -1 at the end of the current entry, so this copies exactly
        // one entry. The buffer is reused across entries.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Lights the screen for a few seconds. */
    @SuppressWarnings("deprecation")
    public static void screenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ecs:screenOn");
        // The timed acquire lets the system release the lock after 10 s, so no release call is
        // needed.
        wakeLock.acquire(10 * 1000L);
    }

    /** The image cache's size (GlideConfiguration's disk cache), e.g. "1.25MB". */
    public static String getCacheSize(Context context) {
        // Sizes the folder "image_catch" under the app cache directory, summed recursively by
        // folderSize.
        long size = folderSize(imageCacheDir(context));
        if (size >= 1024L * 1024 * 1024) {
            // Units are 1024-based with Locale.US, e.g. 1310720 bytes show as "1.25MB"; anything
            // under 1 MiB shows in KB.
            return String.format(Locale.US, "%.2fGB", size / (1024f * 1024f * 1024f));
        } else if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fKB", size / 1024f);
    }

    /** Clears Glide's memory cache now and its disk cache on a worker thread. */
    public static void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
        // split. Callers must therefore call this method from the main thread.
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    private static File imageCacheDir(Context context) {
        return new File(context.getCacheDir(), "image_catch");
    }

    private static long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file gives its length; a missing path gives 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }
}
