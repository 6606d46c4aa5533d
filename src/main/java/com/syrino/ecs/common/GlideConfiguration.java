/*
 * Configures Glide through the module hooks: applyOptions places the disk cache in an image_catch
 * folder under the app cache directory, and registerComponents adds nothing to the registry.
 */
package com.syrino.ecs.common;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    /**
     * The limit is 100 * 1024 * 1024 = 104,857,600 bytes; beyond it the LRU cache evicts the least
     * recently used entries.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置glide缓存

        builder.setDiskCache(new DiskLruCacheFactory(
                context.getCacheDir().getAbsolutePath(),
                "image_catch", 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
