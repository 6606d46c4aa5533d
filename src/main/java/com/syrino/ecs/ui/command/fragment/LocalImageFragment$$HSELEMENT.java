/*
 * Binds LocalImageFragment to fragment_image. It sets or inflates that layout depending on
 * injectType, then finds the empty-state image and the picture grid and assigns them to tv_empty
 * and picture_recycler.
 */
package com.syrino.ecs.ui.command.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class LocalImageFragment$$HSELEMENT<T extends LocalImageFragment> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T injectBean, Object object, boolean isContainer) {
        Object ret = null;

        if (injectType == InjectType.ACTIVITY) {
            ((Activity) object).setContentView(R.layout.fragment_image);
        } else if (injectType == InjectType.VIEW) {
            ret = LayoutInflater.from(((View) object).getContext()).inflate(R.layout.fragment_image, isContainer ? (ViewGroup) object : null);
        }

        if (injectType == InjectType.ACTIVITY) {
            injectBean.tv_empty = ((ImageView) ((Activity) object).findViewById(R.id.tv_empty));
            injectBean.picture_recycler = ((RecyclerView) ((Activity) object).findViewById(R.id.picture_recycler));

        } else if (injectType == InjectType.VIEW) {
            // Lookups run on object when it is the container, where inflate attached the layout,
            // or on the inflated root otherwise; a missing id leaves the field null.
            injectBean.tv_empty = ((ImageView) (isContainer ? ((View) object) : (((View) ret))).findViewById(R.id.tv_empty));
            injectBean.picture_recycler = ((RecyclerView) (isContainer ? ((View) object) : (((View) ret))).findViewById(R.id.picture_recycler));

        }
        // Returns null for ACTIVITY, so callers get a view back only from the VIEW path.
        return ret;
    }
}
