/*
 * Binds ShareActivity to the activity_share layout and fills its view fields by resource id. For
 * InjectType.ACTIVITY the layout becomes the activity's content and views are looked up on the
 * activity. For InjectType.VIEW the layout is inflated from s's context, and views are looked up
 * either on s itself or on the inflated layout, depending on isTargetView. In both paths
 * shaixuan_layout gets o as its click listener.
 */
package com.syrino.ecs.ui.message.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class ShareActivity$$HSELEMENT<T extends ShareActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType t, T o, Object s, boolean isTargetView) {
        View layoutView=null;

        if ( t== InjectType.ACTIVITY ) {
            ((Activity)(s)).setContentView(R.layout.activity_share);
        }
        else if ( t == InjectType.VIEW) {
            LayoutInflater layoutInflater = LayoutInflater.from(((View)(s)).getContext());
            // With isTargetView the layout is inflated into s as parent, so inflate returns s;
            // otherwise no parent is given and the returned view is the layout's own root.
            ViewGroup v = null;
            if (isTargetView) {
                v = (ViewGroup) s;
            }
            layoutView = layoutInflater.inflate(R.layout.activity_share, v);
        }
        if (t==InjectType.ACTIVITY) {
            Activity target=(Activity)(s);
            o.shaixuan_tv=(TextView)((target)).findViewById(R.id.shaixuan_tv);
            o.shaixuan_layout= ((target)).findViewById(R.id.shaixuan_layout);
             o.shaixuan_layout.setOnClickListener(o);
             o.lv_list_view=(ListView)((target)).findViewById(R.id.lv_list_view);
            o.title_text=(TextView)((target)).findViewById(R.id.title_text);
            o.back_btn_layout= ((target)).findViewById(R.id.back_btn_layout);
            o.tv_no_data=(LinearLayout)((target)).findViewById(R.id.tv_no_data);

        }
        else if (t==InjectType.VIEW) {
            View target=null;
            if (isTargetView) {
                target = (View) s;
            } else {
                target = layoutView;
            }
            o.shaixuan_tv=(TextView)target.findViewById(R.id.shaixuan_tv);
            o.shaixuan_layout= target.findViewById(R.id.shaixuan_layout);
             o.shaixuan_layout.setOnClickListener(o);
             o.lv_list_view=(ListView)target.findViewById(R.id.lv_list_view);
            o.title_text=(TextView)target.findViewById(R.id.title_text);
            o.back_btn_layout= target.findViewById(R.id.back_btn_layout);
            o.tv_no_data=(LinearLayout)target.findViewById(R.id.tv_no_data);
        }
        
        // Null for InjectType.ACTIVITY; for VIEW it is whatever inflate returned.
        return layoutView;
    }
}
