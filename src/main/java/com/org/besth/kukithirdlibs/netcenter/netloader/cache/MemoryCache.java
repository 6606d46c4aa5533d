package com.org.besth.kukithirdlibs.netcenter.netloader.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Thin wrapper over a process-wide LruCache keyed by resource mark.
 */
public class MemoryCache {

    /*
    * 缓存为静态字段，所有MemoryCache实例共用同一个LruCache
    * */
    protected static LruCache<Object, Object> cache;
    static {
        // The size limit is one eighth of the max heap, e.g. 64 MB heap gives 8388608. LruCache
        // counts a bitmap (or a drawable's bitmap) by its byte size and any other entry as 1.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 8);
        cache = newCache(maxMemory);
    }

    protected MemoryCache() {}

    private static LruCache<Object, Object> newCache(int maxSize) {
        return new LruCache<Object, Object>(maxSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                if (value instanceof BitmapDrawable) {
                    value = ((BitmapDrawable) value).getBitmap();
                }
                if (value instanceof Bitmap) {
                    return ((Bitmap) value).getByteCount();
                }
                return 1;
            }
        };
    }

    public boolean isCacheHit(Object resourceMark) {
        // A stored null cannot be told apart from a miss, because LruCache rejects null values.
        return null != cache.get(resourceMark);
    }

    public <T> T readCache(Object resourceMark) {
        return (T)cache.get(resourceMark);
    }

    public void cacheData(Object resourceMark, Object data) {
        cache.put(resourceMark, data);
    }

    public void clearCacheByTag(Object resourceMark) {
        cache.remove(resourceMark);
    }

    public void clearCache() {
        // Replaces the shared cache for every instance; a thread still using the old reference
        // keeps its entries.
        cache = null;
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 8);
        cache = newCache(maxMemory);
    }

}
