/*
 * Stores cached bitmaps as JPEG files in a kukicache folder under the app's external cache
 * directory, one file per resource mark, named after its hash code. A hit means that file exists,
 * and reading returns the File for the caller to open. If external storage is not mounted at init,
 * the directory stays null and every operation does nothing or misses.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;

import java.io.File;
import java.io.FileOutputStream;

public class DiskCache {

    public static String CacheDir;

    public static void init(Context context) {
        // Only the first successful init sets the directory; later calls keep it even when given a
        // different Context.
        if (CacheDir != null) {
            return;
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            CacheDir = context.getExternalCacheDir().getPath() + "/kukicache";
            new File(CacheDir).mkdirs();
        }
    }

    protected DiskCache() {}

    public boolean isCacheHit(Object resourceMark) {
        File f = getSpecifyFile(resourceMark);
        return f != null && f.exists();
    }

    public File readCache(Object resourceMark) {
        return getSpecifyFile(resourceMark);
    }

    public File getSpecifyFile(Object resourceMark) {
        if (CacheDir == null) {
            return null;
        }
        // Only the mark's hashCode picks the file; for example, a mark hashing to 42 maps to the
        // file 42 inside the directory.
        String fileName = resourceMark.hashCode() + "";
        String mSpecCacheDir = CacheDir + "/" + fileName;
        return new File(mSpecCacheDir);
    }

    public void cacheData(Object resourceMark, Object data) throws LoaderException {
        File f = getSpecifyFile(resourceMark);
        // An existing file is never overwritten, so a changed resource keeps its old file until it
        // is cleared.
        if (f == null || f.exists()) {
            return;
        }

        Bitmap bmp = null;

        if (data instanceof Bitmap) {
            bmp = (Bitmap)data;
        } else if (data instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable)data).getBitmap();
        }

        // Only Bitmap or BitmapDrawable data can be written; anything else is silently not cached
        // on disk.
        if (bmp == null) {
            return;
        }

        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(f);
            // Written as JPEG at full quality, 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            throw new LoaderException("Create CacheFile " + resourceMark + " Exception");
        }

    }

    public void clearCacheByTag(Object resourceMark) {
        File f = getSpecifyFile(resourceMark);
        if (f == null) {
            return;
        }
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }

    public void clearCache() {
        if (CacheDir == null) {
            return;
        }
        File top = new File(CacheDir);
        File[] files = top.listFiles();
        if (files == null) {
            return;
        }
        // Only plain files are deleted; subdirectories and the folder itself remain.
        for(File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }

}
