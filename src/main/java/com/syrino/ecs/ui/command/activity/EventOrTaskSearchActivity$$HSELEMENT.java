/*
 * Binds the search screen's layout to an EventOrTaskSearchActivity instance. The single inject
 * method first puts R.layout.event_search on screen, either as the activity's content view or by
 * inflating it into or beside a given view. It then looks up thirteen views by id and writes each
 * into the matching package-visible field of the target. It returns the root view for the view
 * case and null for the activity case.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * Typed on the activity so inject can assign the target's view fields directly, which is why those
 * fields are package-private in the same package.
 */
public class EventOrTaskSearchActivity$$HSELEMENT<T extends EventOrTaskSearchActivity> implements AbstractInjector<T> {
    /**
     * source is cast to Activity or View according to type; isFinder chooses, for views, between
     * inflating into source and inflating detached. Any other type sets nothing and returns null.
     */
    public Object inject(InjectType type, final T target, Object source, boolean isFinder) {
        View rootView = null;
        // The activity path sets the content view here and leaves rootView null, because lookups
        // below go through the activity.
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            activity.setContentView(R.layout.event_search);
        } else if (type == InjectType.VIEW) {
            if (isFinder) {
                // source is a view
                rootView = (View) source;
                // Passing source as the parent attaches the inflated layout to it, so the inflate
                // call hands back source itself.
                rootView = (android.view.ViewGroup) LayoutInflater.from(rootView.getContext()).inflate(R.layout.event_search, (android.view.ViewGroup) rootView);
            } else {
                // With no parent the layout is inflated detached; the caller gets the new root
                // from the return value and must attach it.
                rootView = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.event_search, null);
            }
        }
        // Lookups run only after inflation so the ids exist; an id absent from the layout leaves
        // its field null.
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            target.m_right_text_cancel = (android.widget.TextView) activity.findViewById(R.id.m_right_text_cancel);
            target.search_layout = (android.widget.LinearLayout) activity.findViewById(R.id.search_layout);
            target.m_right_text_cancel_layout = (android.widget.LinearLayout) activity.findViewById(R.id.m_right_text_cancel_layout);
            target.view_search = (android.widget.ImageView) activity.findViewById(R.id.view_search);
            target.more_img = (android.widget.ImageView) activity.findViewById(R.id.more_img);
            target.back_btn_layout = (android.widget.LinearLayout) activity.findViewById(R.id.back_btn_layout);
            target.et_search = (android.widget.EditText) activity.findViewById(R.id.et_search);
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            target.view_delete = (android.view.View) activity.findViewById(R.id.view_delete);
            target.more = (android.widget.LinearLayout) activity.findViewById(R.id.more);
            target.tv_empty = (android.widget.ImageView) activity.findViewById(R.id.tv_empty);
            target.title_text = (android.widget.TextView) activity.findViewById(R.id.title_text);
            target.event_onkey_list = (androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.event_onkey_list);
        } else if (type == InjectType.VIEW) {
            // For a finder the lookups search source, which now holds the inflated layout.
            if (isFinder) {
                // source is a view
                rootView = (View) source;
            }
            target.m_right_text_cancel = (android.widget.TextView) rootView.findViewById(R.id.m_right_text_cancel);
            target.search_layout = (android.widget.LinearLayout) rootView.findViewById(R.id.search_layout);
            target.m_right_text_cancel_layout = (android.widget.LinearLayout) rootView.findViewById(R.id.m_right_text_cancel_layout);
            target.view_search = (android.widget.ImageView) rootView.findViewById(R.id.view_search);
            target.more_img = (android.widget.ImageView) rootView.findViewById(R.id.more_img);
            target.back_btn_layout = (android.widget.LinearLayout) rootView.findViewById(R.id.back_btn_layout);
            target.et_search = (android.widget.EditText) rootView.findViewById(R.id.et_search);
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) rootView.findViewById(R.id.mini_refresh);
            target.view_delete = (android.view.View) rootView.findViewById(R.id.view_delete);
            target.more = (android.widget.LinearLayout) rootView.findViewById(R.id.more);
            target.tv_empty = (android.widget.ImageView) rootView.findViewById(R.id.tv_empty);
            target.title_text = (android.widget.TextView) rootView.findViewById(R.id.title_text);
            target.event_onkey_list = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.event_onkey_list);
        }
        // Null for ACTIVITY or an unrecognised type; otherwise the view that was searched.
        return rootView;
    }
}
