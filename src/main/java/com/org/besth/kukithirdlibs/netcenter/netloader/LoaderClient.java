/*
 * Loads data for a task asynchronously and reports the outcome through a LoaderCallback. loadAsync
 * picks one of three paths: a cache hit is read on the single-thread local executor, File and
 * Resource tasks are read from disk on that same executor, and everything else goes to the
 * SmartExecutor pool, where the subclass's tryToConnectNetwork does the transfer. On each path a
 * LoaderException leads to onFail. A normal finish calls onSuccess and then hands the task to the
 * cache. Callbacks run on executor threads, not on the caller's thread.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader;

import android.content.Context;
import android.util.Log;

import com.org.besth.kukithirdlibs.netcenter.netloader.cache.CacheCenter;
import com.org.besth.kukithirdlibs.netcenter.netloader.callback.LoaderCallback;
import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.executor.SmartExecutor;
import com.org.besth.kukithirdlibs.netcenter.netloader.impl.url.URLConnectionLoader;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.ResourceType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class LoaderClient {

    protected SmartExecutor mNetExecutor;

    protected ExecutorService mLocalExecutor;

    protected CacheCenter mCache;

    /**
     * Static, so a size set by createWithCoreSize is also used by every later instance, including
     * those from createDefault.
     */
    private static int coreSize = 3;

    /**
     * The pool size is read here at construction time. Each instance gets its own executors and
     * cache instance.
     */
    protected LoaderClient() {
        mNetExecutor = SmartExecutor.createWithCoreSize(coreSize);
        mLocalExecutor = Executors.newSingleThreadExecutor();
        mCache = CacheCenter.createInstance();
    }

    public static void init(Context context) {
        CacheCenter.init(context);
    }

    public static LoaderClient createDefault() {
        return new URLConnectionLoader();
    }


    /**
     * Example: createWithCoreSize(5) followed by createDefault() gives both loaders a pool built
     * with core size 5.
     */
    public static LoaderClient createWithCoreSize(int size) {
        coreSize = size;
        return new URLConnectionLoader();
    }

    /**
     * Subclass hook for network tasks. Throwing LoaderException is what routes the task to onFail.
     */
    public abstract <T> void tryToConnectNetwork(AbstractTask<T> task) throws LoaderException;

    public <T> void loadAsync(final  AbstractTask<T> task, final LoaderCallback<T> callback) {
        // Cache is checked first, so cached results never occupy a network pool thread.
        if (isCacheHit(task)) {
            mLocalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LoaderException exception = null;
                    boolean done = false;
                    try {
                        tryToLoadCache(task);
                        done = true;
                    } catch (LoaderException e) {
                        exception = e;
                        Log.w("LoaderClient", " LoaderException " +e.getMessage());
                    }finally {
                        if(exception != null) {
                            callback.onFail(task);
                        }else if (done) {
                            callback.onSuccess(task);
                            // The cache is updated after onSuccess, including for data that was
                            // just read from the cache.
                            mCache.cacheData(task);
                        }
                    }
                }
            });
            return;
        }
        ResourceType type = task.getResType();
        // Disk work shares the single-thread local executor, so these loads and cache reads run
        // one at a time in submission order.
        if(type == ResourceType.File || type == ResourceType.Resource) {
            mLocalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LoaderException exception = null;
                    boolean done = false;
                    try {
                        tryToLoadDiskResouce(task);
                        done = true;
                    } catch (LoaderException e) {
                        exception = e;
                        Log.w("LoaderClient", " LoaderException " +e.getMessage());
                    }finally {
                        if(exception != null) {
                            callback.onFail(task);
                        }else if (done) {
                            callback.onSuccess(task);
                            mCache.cacheData(task);
                        }
                    }
                }
            });
            return ;
        }
        Log.i("LoaderClient", "ResourceType Network");
        LoaderRunnable runnable = new LoaderRunnable<T>(task) {
            @Override
            public void run() {
                LoaderException exception = null;
                boolean done = false;
                try {
                    // Checked again on the worker thread, so an entry cached after submission is
                    // used instead of the network.
                    if (isCacheHit(task)) {
                        tryToLoadCache(task);
                    }else {
                        tryToConnectNetwork(task);
                    }
                    done = true;
                } catch (LoaderException e) {
                    exception = e;
                    Log.w("LoaderClient", " LoaderException " +e.getMessage());
                }finally {
                    if(exception != null) {
                        callback.onFail(task);
                    }else if (done) {
                        callback.onSuccess(task);
                        mCache.cacheData(task);
                    }
                }
            }
        };

        mNetExecutor.execute(runnable);
    }


    public <T> boolean isCacheHit(AbstractTask<T> task) {
        return mCache.isCacheHit(task);
    }

    /**
     * Rethrows the cache's LoaderException unchanged to the caller.
     */
    public <T> void tryToLoadCache(AbstractTask<T> task) throws LoaderException {
        try {
            mCache.tryToReadCache(task);
        } catch (LoaderException e) {
            throw e;
        }
    }

    public void clearCacheByTag(Object tag) {
        mCache.clearCacheByTag(tag);
    }


    public void clearCache() {
        mCache.clearCache();
    }


    /**
     * A Resource task's parser is given a null stream, so it must produce data without one. A File
     * task's resource mark is cast to a String path. A null path or a missing file both become a
     * LoaderException, and an opened stream is handed to the parser.
     */
    public <T> void tryToLoadDiskResouce(AbstractTask<T> task) throws LoaderException {
        try {
            ResourceType type = task.getResType();
            switch (type){
                case Resource: {
                    task.getDataParser().readDataFromStream(null);
                    break;
                }
                case File:{
                    String filePath = (String) task.getResourceMark();
                    if (filePath == null) {
                        throw new LoaderException("tryToLoadDiskResouce File Path Null");
                    }
                    File file = new File(filePath);
                    FileInputStream fis = new FileInputStream(file);
                    task.getDataParser().readDataFromStream(fis);
                    break;
                }
                // Any other type reads nothing and returns normally.
                default:
                    break;
            }
        } catch (LoaderException e) {
            throw e;
        } catch (FileNotFoundException e) {
            throw new LoaderException("tryToLoadDiskResouce FileNotFoundException");
        }
    }


    /**
     * Two runnables count as equal when their tasks are equal. The argument is cast without a type
     * check, so it must be a LoaderRunnable.
     */
    abstract class LoaderRunnable<T> implements Runnable {

        protected AbstractTask<T> mTask;

        public LoaderRunnable(AbstractTask<T> task) {
            this.mTask = task;
        }

        @Override
        public boolean equals(Object o) {
            return ((LoaderRunnable)o).mTask.equals(this.mTask);
        }
    }
}
