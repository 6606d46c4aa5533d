/*
 * Binds EventCheckFragment to the fragment_event layout. For an activity it sets that layout as
 * the content view, and for a view it inflates it; either way it then looks up event_check_list
 * and assigns it to the given fragment.
 */
package com.syrino.ecs.ui.command.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class EventCheckFragment$$HSELEMENT<T extends EventCheckFragment> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T injectBean, Object object, boolean isContainer) {
        Object ret = null;

        if (injectType == InjectType.ACTIVITY) {
            ((Activity) object).setContentView(R.layout.fragment_event);
        } else if (injectType == InjectType.VIEW) {
            // With isContainer true, the layout is attached to object and inflate returns object
            // itself; otherwise the inflated root comes back detached and becomes the return
            // value.
            ret = LayoutInflater.from(((View) object).getContext()).inflate(R.layout.fragment_event, isContainer ? (ViewGroup) object : null);
        }

        if (injectType == InjectType.ACTIVITY) {
            injectBean.event_check_list = ((RecyclerView) ((Activity) object).findViewById(R.id.event_check_list));

        } else if (injectType == InjectType.VIEW) {
            // Searches object when it is the container, otherwise the freshly inflated root.
            injectBean.event_check_list = ((RecyclerView) (isContainer ? ((View) object) : (((View) ret))).findViewById(R.id.event_check_list));

        }
        // Null for ACTIVITY; for VIEW it is the inflated root or the container.
        return ret;
    }
}
