/*
 * A tile with a module icon and caption, filled in by ModuleViewFactory. Each constructor inflates
 * the layout into the view itself through the injector before doing anything else. That step
 * assigns iv_module_icon and tv_module_name, so every setter depends on it. menuId, menuUrl and
 * extendIndexa are plain fields that the caller copies from a menu record.
 */
package com.syrino.ecs.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.lib.inject.HSInjectUtil;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class ModuleView extends LinearLayout {

    ImageView iv_module_icon;
    TextView tv_module_name;

    public String extendIndexa;


    Context mContext;
    public int menuId;
    public String menuUrl;

    public ModuleView(Context context) {
        super(context);
        HSInjectUtil.inject(InjectType.VIEW, this, this);
        // Kept for setImage, which takes the application context from it when it starts a Glide
        // request.
        mContext = context;
    }

    public ModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HSInjectUtil.inject(InjectType.VIEW, this, this);
        mContext = context;
    }

    public void setIconResource(int res) {
        iv_module_icon.setImageResource(res);
    }

    public void setDesc(String desc) {
        tv_module_name.setText(desc);
    }

    /**
     * Reads the caption back from the TextView, so it returns whatever setDesc last stored.
     */
    public String getDesc() {
        return tv_module_name.getText().toString();
    }

    public void setImage(String url) {
        // Caches both source and resized images on disk, center-crops to 100 by 100 pixels and
        // shows image_error when the load fails.
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .override(100, 100)
                .error(R.drawable.image_error);
        // Loading with the application context ties the request to the app's lifetime rather than
        // to an activity's.
        Glide.with(mContext.getApplicationContext()).load(url)
                .apply(mRequestOptions)
                .into(iv_module_icon);
    }
}
