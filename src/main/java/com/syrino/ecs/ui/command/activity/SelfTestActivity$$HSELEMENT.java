/*
 * Binds SelfTestActivity to the activity_self_test layout, fills its eight view fields by id and
 * registers the activity as click listener of the yes, no and back controls. In ACTIVITY mode the
 * layout becomes the activity's content and lookups run on the activity. In VIEW mode the layout
 * is inflated from the given view's context and attached to that view when setInner is true;
 * lookups then run on that parent or on the detached layout. The inflated view is returned, or
 * null in ACTIVITY mode.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class SelfTestActivity$$HSELEMENT<T extends SelfTestActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T injectClass, Object objectView, boolean setInner) {
        InjectType injectType = InjectType.ACTIVITY;
        View view = null;
        if (type == injectType) {
            ((Activity) objectView).setContentView(R.layout.activity_self_test);
        } else if (type == InjectType.VIEW) {
            view = createView(
                    LayoutInflater.from(((View) objectView).getContext()),
                    setInner ? (ViewGroup) objectView : null);
        }

    if (type == InjectType.ACTIVITY) {
        ((T) injectClass).ivVoice = ((ImageView) ((Activity) objectView).findViewById(R.id.iv_voice));
        ((T) injectClass).captureView = ((TextureView) ((Activity) objectView).findViewById(R.id.capture_view));
        ((T) injectClass).btnYes = ((Button) ((Activity) objectView).findViewById(R.id.btn_yes));
        // The injected object must implement View.OnClickListener, or this cast throws
        // ClassCastException. The listener is set right after each lookup, so a layout lacking
        // btn_yes, btn_no or back_btn_layout fails here with a NullPointerException.
        View.OnClickListener lis = (View.OnClickListener) injectClass;
        ((T) injectClass).btnYes.setOnClickListener(lis);
        ((T) injectClass).tv_title = ((TextView) ((Activity) objectView).findViewById(R.id.title_text));
        ((T) injectClass).btnNo = ((Button) ((Activity) objectView).findViewById(R.id.btn_no));
        View.OnClickListener lis1 = (View.OnClickListener) injectClass;
        ((T) injectClass).btnNo.setOnClickListener(lis1);
        ((T) injectClass).recyclerResult = ((RecyclerView) ((Activity) objectView).findViewById(R.id.recycler_result));
        ((T) injectClass).back_btn_layout = ((LinearLayout) ((Activity) objectView).findViewById(R.id.back_btn_layout));
        View.OnClickListener lis2 = (View.OnClickListener) injectClass;
        ((T) injectClass).back_btn_layout.setOnClickListener(lis2);
        ((T) injectClass).tvHint = ((TextView) ((Activity) objectView).findViewById(R.id.tv_hint));
    }
    else if (type == InjectType.VIEW) {
        // An attached layout is searched through its parent and a detached one directly; both
        // branches bind the same ids and listeners.
        View innerView = setInner ? (View) objectView : view;

        ((T) injectClass).ivVoice = ((ImageView) innerView.findViewById(R.id.iv_voice));
        ((T) injectClass).captureView = ((TextureView) innerView.findViewById(R.id.capture_view));
        ((T) injectClass).btnYes = ((Button) innerView.findViewById(R.id.btn_yes));
        View.OnClickListener lis = (View.OnClickListener) injectClass;
        ((T) injectClass).btnYes.setOnClickListener(lis);
        ((T) injectClass).tv_title = ((TextView) innerView.findViewById(R.id.title_text));
        ((T) injectClass).btnNo = ((Button) innerView.findViewById(R.id.btn_no));
        View.OnClickListener lis1 = (View.OnClickListener) injectClass;
        ((T) injectClass).btnNo.setOnClickListener(lis1);
        ((T) injectClass).recyclerResult = ((RecyclerView) innerView.findViewById(R.id.recycler_result));
        ((T) injectClass).back_btn_layout = ((LinearLayout) innerView.findViewById(R.id.back_btn_layout));
        View.OnClickListener lis2 = (View.OnClickListener) injectClass;
        ((T) injectClass).back_btn_layout.setOnClickListener(lis2);
        ((T) injectClass).tvHint = ((TextView) innerView.findViewById(R.id.tv_hint));
    }
        return view;
    }


    private View createView(LayoutInflater inflater, ViewGroup container
    ) {
        // A non-null container makes LayoutInflater attach the layout and return the container
        // instead of the layout root.
        return inflater.inflate(R.layout.activity_self_test, container);
    }

}
