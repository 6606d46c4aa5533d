/*
 * Loads the event-relation layout and binds its views onto the target activity's fields. For
 * ACTIVITY the layout becomes the activity's content view. For VIEW it is inflated from the view's
 * context; with bPack true it is attached to that view, otherwise it is inflated detached. All
 * seven views are then looked up by id, and each is cast to the type of the field it fills. The
 * result is the inflated root for VIEW and null for ACTIVITY.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

/**
	任务关联
 */

    
public   class    EventRelationActivity$$HSELEMENT<T extends EventRelationActivity> implements AbstractInjector<T> {

    /**
     * The first branch only creates the view tree and the second only does lookups, so both
     * branches must test injectType the same way.
     */
    @Override
    public Object inject(InjectType injectType, T target, Object object, boolean  bPack ) {
        View    decorView = null;
    
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) object).setContentView(R.layout.activity_event_relation);
        } else if (injectType == InjectType.VIEW) {
            // When bPack is true, inflate returns the given parent, so decorView and the searched
            // view are the same object.
            decorView = LayoutInflater.from(((View)object).getContext()).inflate(R.layout.activity_event_relation, bPack ? (ViewGroup)object : null);
        }

        

        if (injectType == InjectType.ACTIVITY) {
           target.mini_refresh = (MiniRefreshLayout)((Activity)object).findViewById(R.id.mini_refresh); 
           target.m_right_text_btn_layout = (LinearLayout)((Activity)object).findViewById(R.id.m_right_text_btn_layout); 
           target.tv_empty = (ImageView)((Activity)object).findViewById(R.id.tv_empty); 
           target.title_text = (TextView)((Activity)object).findViewById(R.id.title_text); 
           target.back_btn_layout = (LinearLayout)((Activity)object).findViewById(R.id.back_btn_layout); 
           target.event_relation = (RecyclerView)((Activity)object).findViewById(R.id.event_relation); 
           target.m_right_text_btn = (TextView)((Activity)object).findViewById(R.id.m_right_text_btn);
        } else if (injectType == InjectType.VIEW) {
            // Lookups run on the parent when the layout was attached to it, and on the detached
            // root otherwise.
            target.mini_refresh = (MiniRefreshLayout) (bPack ? ((View) object) : decorView).findViewById(R.id.mini_refresh);
            target.m_right_text_btn_layout = (LinearLayout) (bPack ? ((View) object) : decorView).findViewById(R.id.m_right_text_btn_layout);
            target.tv_empty = (ImageView) (bPack ? ((View) object) : decorView).findViewById(R.id.tv_empty);
            target.title_text = (TextView) (bPack ? ((View) object) : decorView).findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout) (bPack ? ((View) object) : decorView).findViewById(R.id.back_btn_layout);
            target.event_relation = (RecyclerView) (bPack ? ((View) object) : decorView).findViewById(R.id.event_relation);
            target.m_right_text_btn = (TextView) (bPack ? ((View) object) : decorView).findViewById(R.id.m_right_text_btn);
        }        return decorView;
    }
}
