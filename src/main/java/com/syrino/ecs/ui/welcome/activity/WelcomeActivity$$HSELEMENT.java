/*
 * Binds the welcome layout to a WelcomeActivity instance and fills its button, check panel and
 * result list fields. It first produces the view tree, either as the activity's content view or by
 * inflating it with the source view's context. It then looks up the three views in that tree. The
 * apply button gets the target itself as click listener, so the target's onClick handles it.
 */
package com.syrino.ecs.ui.welcome.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

@SuppressWarnings("unchecked")
public class WelcomeActivity$$HSELEMENT<T extends WelcomeActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType type, T target, Object source, boolean toViewTree) {
        View $view = null;
        if (type == InjectType.ACTIVITY) {
            Activity activity = ((Activity) source);
            activity.setContentView(R.layout.activity_welcome);
        } else if (type == InjectType.VIEW) {
            View viewGroup = (View) source;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // With toViewTree the layout is attached to the source as parent and inflate returns
            // that parent; otherwise it is inflated detached and returned as is.
            $view = inflater.inflate(R.layout.activity_welcome, toViewTree ? ((ViewGroup) viewGroup) : null);
        }
        View view = null;
        if (type == InjectType.ACTIVITY) {
            Activity activity = ((Activity) source);
            target.btnApply = ((Button) activity.findViewById(R.id.btn_apply));
            target.btnApply.setOnClickListener(target);
            target.llCheck = ((LinearLayout) activity.findViewById(R.id.ll_check));
            target.recyclerResult = ((RecyclerView) activity.findViewById(R.id.recycler_result));
        } else if (type == InjectType.VIEW) {
            // When attached, the children live under the source, so lookups run there; otherwise
            // they run on the detached inflated view.
            if (toViewTree) {
                view = (View) source;
            } else {
                view = $view;
            }
            target.btnApply = ((Button) view.findViewById(R.id.btn_apply));
            target.btnApply.setOnClickListener(target);
            target.llCheck = ((LinearLayout) view.findViewById(R.id.ll_check));
            target.recyclerResult = ((RecyclerView) view.findViewById(R.id.recycler_result));
        }
        // Null in activity mode; in view mode, the inflated view or the parent it was attached to.
        return $view;
    }
}
