/*
 * Wraps Glide image loading in two static calls. Each builds RequestOptions with automatic disk
 * caching, a placeholder and an error image, gets a RequestManager for the Context, and loads the
 * URL into the ImageView. The second overload also fixes the target size from dimension resources.
 */
package com.syrino.ecs.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 描述：Glide 加载封装工具
 */

public class GlideUtils {

    /**
     * 加载图片（如果加载GIF需要传入asGif()值）
     *
     * @param mContext
     * @param url
     * @param imgView
     * @param iconType
     * @param gifCode
     * @param errorCode
     */
    public static void loadImage(Context mContext, String url, ImageView imgView, int iconType, int gifCode, int errorCode) {
        // gifCode is the drawable resource shown while loading, and errorCode is the one shown
        // when the load fails.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(gifCode).error(errorCode);
        RequestManager requestManager = Glide.with(mContext);
        if (iconType == 1) requestManager.asBitmap();
        else if (iconType == 2) requestManager.asGif();
        else if (iconType == 3) requestManager.asDrawable();
        // Glide.with ties the request to the Context's lifecycle, so with an Activity context the
        // load is cancelled when that Activity is destroyed.
        requestManager.load(url).apply(options).into(imgView);
    }

    /**
     * 加载图片，传入宽高尺寸资源可以设置图片大小
     * @param mContext
     * @param url
     * @param imgView
     * @param iconType
     * @param gifCode
     * @param errorCode
     * @param width
     * @param height
     */
    public static void loadImage(Context mContext, String url, ImageView imgView, int iconType, int gifCode, int errorCode, int width, int height) {
        // width and height are dimension resource ids, not pixel counts: getDimensionPixelOffset
        // converts each one and truncates, so 48.6px becomes 48. An id that is not a dimension
        // throws Resources.NotFoundException.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(gifCode).override(mContext.getResources().getDimensionPixelOffset(width),mContext.getResources().getDimensionPixelOffset(height)).error(errorCode);
        RequestManager requestManager = Glide.with(mContext);
        if (iconType == 1) requestManager.asBitmap();
        else if (iconType == 2) requestManager.asGif();
        else if (iconType == 3) requestManager.asDrawable();
        requestManager.load(url).apply(options).into(imgView);
    }

}
