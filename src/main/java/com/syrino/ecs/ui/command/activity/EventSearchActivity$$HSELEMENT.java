/*
 * Sets the event_search layout on an EventSearchActivity and fills its thirteen view fields by id
 * lookup. The inject method first sets the layout on the activity or inflates it, depending on
 * injectType. It then searches either the activity window or a view tree for each id. The layout
 * has to be in place before the lookups run, or every findViewById call finds nothing. In ACTIVITY
 * mode the method returns null, and in VIEW mode it returns whatever the inflater returned.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class EventSearchActivity$$HSELEMENT<T extends EventSearchActivity> implements AbstractInjector<T> {
    /**
     * For VIEW with attachToRoot true, source must be a ViewGroup, and inflate returns that
     * parent. With attachToRoot false, inflate returns the new, detached layout root.
     */
    public Object inject(InjectType injectType, T target, Object source, boolean attachToRoot) {
        View result = null;

        // setContentView must come before the findViewById calls below, because the lookups only
        // find views that already belong to the activity's window.
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.event_search);

        } else if (injectType == InjectType.VIEW) {
            View view = (View) source;
            // A null parent keeps the inflated tree unattached, so the caller decides where it
            // goes.
            ViewGroup parent = attachToRoot ? (ViewGroup) view : null;
            result = LayoutInflater.from(view.getContext()).inflate(R.layout.event_search, parent);
        }

        // The type is tested again here, so a value other than ACTIVITY or VIEW leaves every field
        // unchanged and makes the method return null.
        if (injectType == InjectType.ACTIVITY) {
            target.m_right_text_cancel = (android.widget.TextView) ((Activity) source).findViewById(R.id.m_right_text_cancel);
            target.search_layout = (android.widget.LinearLayout) ((Activity) source).findViewById(R.id.search_layout);
            target.m_right_text_cancel_layout = (android.widget.LinearLayout) ((Activity) source).findViewById(R.id.m_right_text_cancel_layout);
            target.view_search = (android.widget.ImageView) ((Activity) source).findViewById(R.id.view_search);
            target.more_img = (android.widget.ImageView) ((Activity) source).findViewById(R.id.more_img);
            target.back_btn_layout = (android.widget.LinearLayout) ((Activity) source).findViewById(R.id.back_btn_layout);
            target.et_search = (android.widget.EditText) ((Activity) source).findViewById(R.id.et_search);
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) ((Activity) source).findViewById(R.id.mini_refresh);
            // There is no cast here because the view_delete field is declared as a plain View.
            target.view_delete = ((Activity) source).findViewById(R.id.view_delete);
            target.more = (android.widget.LinearLayout) ((Activity) source).findViewById(R.id.more);
            target.tv_empty = (android.widget.ImageView) ((Activity) source).findViewById(R.id.tv_empty);
            target.title_text = (android.widget.TextView) ((Activity) source).findViewById(R.id.title_text);
            target.event_onkey_list = (androidx.recyclerview.widget.RecyclerView) ((Activity) source).findViewById(R.id.event_onkey_list);
        } else if (injectType == InjectType.VIEW) {
            // When the layout was attached, the parent contains the new children and is searched.
            // Otherwise the detached root is searched.
            View view = attachToRoot ? (View) source : result;
            target.m_right_text_cancel = (android.widget.TextView) view.findViewById(R.id.m_right_text_cancel);
            target.search_layout = (android.widget.LinearLayout) view.findViewById(R.id.search_layout);
            target.m_right_text_cancel_layout = (android.widget.LinearLayout) view.findViewById(R.id.m_right_text_cancel_layout);
            target.view_search = (android.widget.ImageView) view.findViewById(R.id.view_search);
            target.more_img = (android.widget.ImageView) view.findViewById(R.id.more_img);
            target.back_btn_layout = (android.widget.LinearLayout) view.findViewById(R.id.back_btn_layout);
            target.et_search = (android.widget.EditText) view.findViewById(R.id.et_search);
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            target.view_delete = view.findViewById(R.id.view_delete);
            target.more = (android.widget.LinearLayout) view.findViewById(R.id.more);
            target.tv_empty = (android.widget.ImageView) view.findViewById(R.id.tv_empty);
            target.title_text = (android.widget.TextView) view.findViewById(R.id.title_text);
            target.event_onkey_list = (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.event_onkey_list);
        }
        // This is null in ACTIVITY mode, because only the VIEW branch assigns result.
        return result;
    }
}
