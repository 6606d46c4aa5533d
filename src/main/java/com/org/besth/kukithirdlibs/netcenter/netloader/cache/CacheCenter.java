/*
 * Gives network loading tasks a two-level cache, an in-memory LRU cache in front of image files on
 * external storage. Callers run init once with a Context, then use the shared instance to check
 * for a hit, feed a hit to the task's data parser, or store the parser's data in both levels,
 * keyed by the task's resource mark.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.cache;

import android.content.Context;
import android.util.Log;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CacheCenter {

    /**
     * Lazily created by createInstance, which is the only way to get one.
     */
    static CacheCenter instance;
    MemoryCache memoryCache;
    DiskCache diskCache;

    /**
     * Until this runs, DiskCache has no directory, so every disk lookup misses and disk writes are
     * skipped.
     */
    public static void init(Context context) {
        DiskCache.init(context);
    }

    public static CacheCenter createInstance() {
        if (instance == null) {
            instance = new CacheCenter();
        }
        return instance;
    }

    private CacheCenter() {
        memoryCache = new MemoryCache();
        diskCache = new DiskCache();
    }

    /**
     * Memory is checked first, so disk is touched only on a memory miss; failing to get the mark
     * counts as a miss.
     */
    public <T> boolean isCacheHit(AbstractTask<T> task) {
        try {
            Object resourceMark = task.getResourceMark();
            return memoryCache.isCacheHit(resourceMark) || diskCache.isCacheHit(resourceMark);
        } catch(LoaderException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected <T> boolean isMemoryCacheHit(AbstractTask<T> task) {
        try {
            Object resourceMark = task.getResourceMark();
            return memoryCache.isCacheHit(resourceMark);
        } catch(LoaderException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected <T> boolean isDiskCacheHit(AbstractTask<T> task) {
        try {
            Object resourceMark = task.getResourceMark();
            return diskCache.isCacheHit(resourceMark);
        } catch(LoaderException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 该函数会优先读取内存缓存，然后才会尝试读取磁盘缓存，要注意这会导致线程的阻塞
     * */
    public <T> void tryToReadCache(AbstractTask<T> task) throws LoaderException {
        try {
            Object resourceMark = task.getResourceMark();
            // When neither level holds the mark, nothing is read and nothing is thrown, so the
            // parser simply receives no data.
            if (memoryCache.isCacheHit(resourceMark)) {
                Log.i("LoaderCache", "MemoryCache Catch");
                Object data = memoryCache.readCache(resourceMark);
                task.getDataParser().readDataFromMemory((T) data);
            } else if (diskCache.isCacheHit(resourceMark)) {
                Log.i("LoaderCache", "DiskCache Catch");
                File cacheFile = diskCache.readCache(resourceMark);
                FileInputStream in = new FileInputStream(cacheFile);
                // [attension] 这里会造成执行parser的线程阻塞
                task.getDataParser().readDataFromStream(in);
                in.close();
            }
        } catch(LoaderException e) {
            throw e;
        } catch(FileNotFoundException e) {
            // File errors are rewrapped as LoaderException; only the message is kept, not the
            // cause.
            throw new LoaderException("Disk File Not Found");
        } catch (IOException e) {
            throw new LoaderException("Disk File Close Exception");
        }
    }

    /**
     * 该函数会同时将内容同步到内存和磁盘中
     * */
    public <T> void cacheData(AbstractTask<T> task) {
        try {
            // Memory is written first, so a disk write failure, which is only printed, leaves the
            // memory entry in place.
            memoryCache.cacheData(task.getResourceMark(), task.getDataParser().getData());
            diskCache.cacheData(task.getResourceMark(), task.getDataParser().getData());
        } catch(LoaderException e) {
            e.printStackTrace();
        }
    }

    public void clearCacheByTag(Object resourceMark) {
        memoryCache.clearCacheByTag(resourceMark);
        diskCache.clearCacheByTag(resourceMark);
    }

    public void clearCache() {
        memoryCache.clearCache();
        diskCache.clearCache();
    }

}
