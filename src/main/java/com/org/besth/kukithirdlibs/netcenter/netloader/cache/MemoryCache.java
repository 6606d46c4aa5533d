package com.org.besth.kukithirdlibs.netcenter.netloader.cache;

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
        // counts each entry as 1 unless sizeOf is overridden, so this limit is an entry count.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<>(maxMemory);
    }

    protected MemoryCache() {}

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
        cache = new LruCache<>(maxMemory);
    }

}
