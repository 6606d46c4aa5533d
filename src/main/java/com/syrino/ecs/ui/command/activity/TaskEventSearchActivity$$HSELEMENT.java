/*
 * Binds the event_search_task layout to a TaskEventSearchActivity and fills its twelve view
 * fields, either on a whole activity or inside a view tree. For ACTIVITY the layout becomes the
 * content view of the Activity passed as rootView, and each field is looked up through that
 * Activity. For VIEW the layout is inflated from rootView's context, and the fields are looked up
 * in whichever view now holds it. The result is the inflated view for VIEW and null for ACTIVITY.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

/**
 * Generic over subclasses, so the same field assignments also serve any screen extending
 * TaskEventSearchActivity.
 */
public class TaskEventSearchActivity$$HSELEMENT<T extends TaskEventSearchActivity> implements AbstractInjector<T> {

    /**
     * rootView must be an Activity for ACTIVITY and a View for VIEW, because each branch casts it
     * without checking. Any other InjectType sets no fields and returns null.
     */
    @Override
    public Object inject(InjectType activityType, T activity, Object rootView, boolean attachToContainer) {
        View injectRootView = null;
        if (activityType == InjectType.ACTIVITY) {
            ((Activity)rootView).setContentView(R.layout.event_search_task);
        } else if (activityType == InjectType.VIEW) {
            // With attachToContainer true, LayoutInflater adds the layout to rootView and returns
            // rootView itself, so injectRootView is the container. With false, it returns the
            // detached new layout root.
            injectRootView = LayoutInflater.from(((View)rootView).getContext()).inflate(R.layout.event_search_task, attachToContainer ? (ViewGroup)rootView : null);
        }
        // Layout creation is finished first, because every lookup below needs the views to exist.
        // A missing id leaves its field null.
        if (activityType == InjectType.ACTIVITY) {
            activity.mini_refresh = (MiniRefreshLayout)((Activity)rootView).findViewById(R.id.mini_refresh);
            activity.search_layout = (android.widget.LinearLayout)((Activity)rootView).findViewById(R.id.search_layout);
            activity.view_delete = (android.widget.ImageView)((Activity)rootView).findViewById(R.id.view_delete);
            activity.m_right_text_cancel_layout = (android.widget.LinearLayout)((Activity)rootView).findViewById(R.id.m_right_text_cancel_layout);
            activity.tv_empty = (android.widget.ImageView)((Activity)rootView).findViewById(R.id.tv_empty);
            activity.more = (android.widget.LinearLayout)((Activity)rootView).findViewById(R.id.more);
            activity.title_text = (android.widget.TextView)((Activity)rootView).findViewById(R.id.title_text);
            activity.more_img = (android.widget.ImageView)((Activity)rootView).findViewById(R.id.more_img);
            activity.view_search = (android.widget.ImageView)((Activity)rootView).findViewById(R.id.view_search);
            activity.back_btn_layout = (android.widget.LinearLayout)((Activity)rootView).findViewById(R.id.back_btn_layout);
            activity.event_onkey_task = (androidx.recyclerview.widget.RecyclerView)((Activity)rootView).findViewById(R.id.event_onkey_task);
            activity.et_search = (android.widget.EditText)((Activity)rootView).findViewById(R.id.et_search);
        } else if (activityType == InjectType.VIEW) {
            // Both choices contain the inflated layout, so the lookups find the same views either
            // way.
            View realRootView = attachToContainer ? (View)rootView : (View)injectRootView;
            activity.mini_refresh = (MiniRefreshLayout)(realRootView).findViewById(R.id.mini_refresh);
            activity.search_layout = (android.widget.LinearLayout)(realRootView).findViewById(R.id.search_layout);
            activity.view_delete = (android.widget.ImageView)(realRootView).findViewById(R.id.view_delete);
            activity.m_right_text_cancel_layout = (android.widget.LinearLayout)(realRootView).findViewById(R.id.m_right_text_cancel_layout);
            activity.tv_empty = (android.widget.ImageView)(realRootView).findViewById(R.id.tv_empty);
            activity.more = (android.widget.LinearLayout)(realRootView).findViewById(R.id.more);
            activity.title_text = (android.widget.TextView)(realRootView).findViewById(R.id.title_text);
            activity.more_img = (android.widget.ImageView)(realRootView).findViewById(R.id.more_img);
            activity.view_search = (android.widget.ImageView)(realRootView).findViewById(R.id.view_search);
            activity.back_btn_layout = (android.widget.LinearLayout)(realRootView).findViewById(R.id.back_btn_layout);
            activity.event_onkey_task = (androidx.recyclerview.widget.RecyclerView)(realRootView).findViewById(R.id.event_onkey_task);
            activity.et_search = (android.widget.EditText)(realRootView).findViewById(R.id.et_search);
        }
        // For VIEW the caller gets the view to place or keep. For ACTIVITY this is still null.
        return injectRootView;
    }
}
