/*
 * Binds the event detail screen in the same two modes as the other injectors. For ACTIVITY it sets
 * activity_event_detail as the content view, finds six widgets through the activity and returns
 * null. For VIEW it inflates that layout, searches the resulting tree and returns the inflate
 * result. No click listeners are attached here.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class EventDetailActivity$$HSELEMENT<T extends EventDetailActivity> implements

        AbstractInjector<T> {


    @Override
    public Object inject(InjectType type, T t, Object source, boolean rootNeedInject) {

        Object result = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_event_detail);
        } else if (type == InjectType.VIEW) {
            // A true rootNeedInject attaches the layout to source, and inflate returns source. A
            // false value leaves the layout detached and returns its new root.
            result = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_event_detail, (ViewGroup) (rootNeedInject ? source : null));
        }
        if (type == InjectType.ACTIVITY) {
            t.onkey_time = (TextView) ((Activity) source).findViewById(R.id.onkey_time);
            t.onkey_name = (TextView) ((Activity) source).findViewById(R.id.onkey_name);
            t.event_content = (TextView) ((Activity) source).findViewById(R.id.event_content);
            t.ll_video_records = (RecyclerView) ((Activity) source).findViewById(R.id.ll_video_records);
            t.event_name = (TextView) ((Activity) source).findViewById(R.id.event_name);
            t.ll_img_records = (RecyclerView) ((Activity) source).findViewById(R.id.ll_img_records);
        } else if (type == InjectType.VIEW) {
            // Searches source when the layout was attached to it, otherwise the detached root held
            // in result.
            View view = rootNeedInject ? ((View) source) : ((View) result);
            t.onkey_time = (TextView) view.findViewById(R.id.onkey_time);
            t.onkey_name = (TextView) view.findViewById(R.id.onkey_name);
            t.event_content = (TextView) view.findViewById(R.id.event_content);
            t.ll_video_records = (RecyclerView) view.findViewById(R.id.ll_video_records);
            t.event_name = (TextView) view.findViewById(R.id.event_name);
            t.ll_img_records = (RecyclerView) view.findViewById(R.id.ll_img_records);
        }
        return result;
    }
}
