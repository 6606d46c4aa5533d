/*
 * Runs HTTP requests on the calling thread or on an executor, and reports results through
 * callbacks posted to a Handler. execute builds a Response, wraps the caller's callback, and
 * either serves the request from the memory or disk cache or hands it to the subclass's
 * connectToNetwork. A memory LruCache keyed by URL is shared by all requests on one client and
 * refreshed after each successful load. createDefault returns one lazily made URLConnectionClient,
 * while createWithPoolsize makes a separate client on each call.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;

import com.org.besth.kukithirdlibs.netcenter.netrequest.exception.KukiHttpException;
import com.org.besth.kukithirdlibs.netcenter.netrequest.executor.SchedulePolicy;
import com.org.besth.kukithirdlibs.netcenter.netrequest.executor.SmartExecutor;
import com.org.besth.kukithirdlibs.netcenter.netrequest.impl.url.URLConnectionClient;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.AbstractRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.response.Response;

import java.io.File;

/**
 * KukiClient 网络加载客户端抽象
 *
 * 主要负责网络请求派发, 同步 / 异步  网络加载, 上传
 * 并实时更新UI
 */
public abstract class KukiClient {

    /**
     * Keyed by request URL and shared by every request run on this client.
     */
    private LruCache<String, CacheData<?>> memoryCache;
    private SmartExecutor mExecutor;
    /**
     * Created when the class loads, so posted callbacks run on the Looper of whichever thread
     * first loaded KukiClient; shared by every client.
     */
    private static Handler mHandler = new Handler();
    /**
     * Singleton for createDefault; createWithPoolsize does not touch it.
     */
    private static KukiClient mClient;

    protected KukiClient() {
        mExecutor = SmartExecutor.createDefault();
        mExecutor.setSchedulePolicy(SchedulePolicy.FirstInFirstRun);
        // One eighth of the heap in bytes; bitmaps are sized by their byte count, other entries
        // count as 1.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, CacheData<?>>(maxMemory) {
            @Override
            protected int sizeOf(String key, CacheData<?> value) {
                if (value.data instanceof Bitmap) {
                    return ((Bitmap) value.data).getByteCount();
                }
                return 1;
            }
        };
    }

    public static void init(Context context) {
        KukiConfig.genDiskCacheDir(context);
    }

    public static KukiClient createDefault() {
        if (mClient == null) {
            mClient = new URLConnectionClient();
        }
        return mClient;
    }

    public static KukiClient createWithPoolsize(int poolSize) {
        KukiClient client = new URLConnectionClient();
        // Replaces the executor made by the constructor with one of the given core size; this
        // client is not stored as the default.
        client.mExecutor = SmartExecutor.createWithCoreSize(poolSize);
        return client;
    }

    /**
     * Returns at once; the whole of execute, cache check included, runs on an executor thread.
     */
    public <T> void executeAsync(final AbstractRequest<T> request,
                                 final HttpCallback<T> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request, callback);
            }
        });
    }

    /**
     * Loads on the calling thread, yet callbacks are still delivered through mHandler, never
     * directly.
     */
    public <T> void execute(AbstractRequest<T> request, HttpCallback<T> callback) {

        Response<T> response = generateResponse(request);
        // The response is attached before the cache check because isCacheHit and tryToCacheHit
        // read it back through the request.
        request.setResponse(response);
        WrappedHttpCallback<T> wrappedCallback = new WrappedHttpCallback<>(callback);
        // Sets the response on both the wrapper and the caller's callback.
        wrappedCallback.setResponse(response);
        request.setHttpCallback(wrappedCallback);

        KukiHttpException kukiHttpException = null;
        boolean loaded = false;
        try {
            if (isCacheHit(request)) {
                tryToCacheHit(request);
            } else {
                tryToLoadFromNetwork(request);
            }
            loaded = true;
        } catch (KukiHttpException e) {
            kukiHttpException = e;
            Log.w("KukiClient", kukiHttpException.getErrorMsg());
        } finally {
            if (loaded) {
                wrappedCallback.onSuccess(response.getData());
                // Re-puts the entry with a fresh timestamp, so a cache hit is stored twice and
                // restarts its own lifetime. For example, with a 60000 ms lifetime, an entry
                // cached at 0 and hit at 50000 stays valid until 110000.
                tryToKeepCache(response);
            } else if (kukiHttpException != null) {
                wrappedCallback.onFailure(kukiHttpException.getErrorMsg());
            }
        }
    }

    /**
     * 根据request生成response, 子类可覆盖
     */
    protected <T> Response<T> generateResponse(AbstractRequest<T> request) {
        Response<T> response = new Response<>();
        response.setRequest(request);
        return response;
    }

    /**
     * Checks memory first, then the request's file; an effective time of 0 means a cached copy
     * never expires. The result is recorded on the response whichever way the method exits.
     */
    protected boolean isCacheHit(AbstractRequest<?> request) {
        boolean hit = false;
        try {
            if (!request.isCacheSupport()) {
                return false;
            }
            String url = request.getURL();
            // An expired memory entry gives a miss without trying the disk file.
            if (memoryCache.get(url) != null) {
                long effectiveTime = request.cacheEffectiveTimes();
                if (effectiveTime == 0) {
                    hit = true;
                    return true;
                }
                long nowMillions = System.currentTimeMillis();
                // Strictly less: with 5000 ms, an entry cached at 1000 hits at 5999 and misses at
                // 6000.
                hit = (nowMillions - memoryCache.get(url).cachedMillions) < effectiveTime;
                return hit;
            } else {
                File localCache = request.getSpecifyFile();
                if (localCache == null) {
                    return false;
                }

                if (localCache.exists()) {
                    hit = true;
                } else {
                    return false;
                }

                long effectiveTime = request.cacheEffectiveTimes();
                if (effectiveTime == 0) {
                    return true;
                }
                long nowMillions = System.currentTimeMillis();
                // Uses the file's modification time and allows equality: modified at 1000 with
                // 5000 ms, a check at 6000 still hits.
                hit = (nowMillions - localCache.lastModified()) <= effectiveTime;
                return hit;
            }
        } finally {
            request.getResponse().setIsCacheHit(hit);
        }
    }

    /**
     * Hands cached data to the request's parser, from memory if the URL is still held, else from
     * the file.
     */
    protected <T> void tryToCacheHit(AbstractRequest<T> request) throws KukiHttpException {
        boolean read = false;
        try {
            String url = request.getURL();
            if (memoryCache.get(url) != null) {
                Object value = memoryCache.get(url).data;
                request.getDataParser().readDataFromMemory((T) value);
            } else {
                File localCache = request.getSpecifyFile();
                // If the entry was evicted and the file removed since isCacheHit, nothing is read,
                // yet read still becomes true and execute reports success.
                if (localCache != null && localCache.exists()) {
                    request.getDataParser().readDataFromDisk(localCache);
                }
            }
            read = true;
        } finally {
            if (read) {
                tryToKeepCache(request.getResponse());
            }
        }
    }

    /**
     * Stores the response data in memory only, under the request URL and stamped with the current
     * time; requests without cache support are left out.
     */
    protected <T> void tryToKeepCache(Response<T> response) {
        AbstractRequest<T> request = response.getRequest();
        if (request.isCacheSupport()) {
            CacheData<T> cache = new CacheData<>();
            cache.data = response.getData();
            cache.cachedMillions = System.currentTimeMillis();
            cache.url = request.getURL();
            // 只写入内存缓存
            memoryCache.put(cache.url, cache);
        }
    }

    /**
     * 由子类实现网络连接请求
     */
    protected abstract  <T> void connectToNetwork(AbstractRequest<T> request) throws KukiHttpException;
    protected <T> void tryToLoadFromNetwork(AbstractRequest<T> request) throws KukiHttpException {
        connectToNetwork(request);
    }


    /**
     * Forwards each callback to the caller's callback by posting it to mHandler, so it runs on
     * that Handler's thread rather than the loading thread.
     */
    class WrappedHttpCallback<T> extends HttpCallback<T> {

        protected HttpCallback<T> realCallback;

        public WrappedHttpCallback(HttpCallback<T> realCallback) {
            this.realCallback = realCallback;
        }

        @Override
        public void setResponse(Response<T> response) {
            super.setResponse(response);
            realCallback.setResponse(response);
        }

        @Override
        public void preStart() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realCallback.preStart();
                }
            });
        }

        @Override
        public void onDownloadProgressUpdate(final float progressValue) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realCallback.onDownloadProgressUpdate(progressValue);
                }
            });

        }

        @Override
        public void onUploadProgressUpdate(final float progressValue) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realCallback.onUploadProgressUpdate(progressValue);
                }
            });
        }

        @Override
        public void onUploadProgressUpdate(final float progressValue, final File file) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realCallback.onUploadProgressUpdate(progressValue, file);
                }
            });
        }

        @Override
        public void onSuccess(final T data) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realCallback.onSuccess(data);
                    // Calls the wrapper's onFinish, which posts again, so the real onFinish runs
                    // in a later message after onSuccess.
                    onFinish();
                }
            });
        }

        @Override
        public void onFailure(final String errorMsg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realCallback.onFailure(errorMsg);
                    onFinish();
                }
            });
        }

        @Override
        public void onFinish() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realCallback.onFinish();
                }
            });
        }
    }

    /**
     * Cache entry holding the data, its URL and the time it was stored in milliseconds.
     */
    class CacheData<T> {
        T data;
        String url;
        long cachedMillions;
    }
}
