/*
 * Attaches the image-and-video screen layout to its activity and assigns every view field of that
 * activity from it. With an ACTIVITY source it sets the layout as the activity's content and finds
 * each view on the activity. With a VIEW source it inflates the layout using the source view's
 * context, then finds the views in the source or in the inflated view, depending on attachToRoot.
 * It returns the inflated view, or null when the layout went to an activity.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * Generic over the target type so it can serve LocalVideoImgAvtivity and its subclasses; it writes
 * straight into their package-private view fields, which is why it sits in the same package.
 */
public class LocalVideoImgAvtivity$$HSELEMENT<T extends LocalVideoImgAvtivity> implements AbstractInjector<T> {


    @Override
    public Object inject(InjectType injectType, final T target, Object source,
                         boolean attachToRoot) {
        // Stays null for ACTIVITY injection and for any other InjectType, in which case no layout
        // is set and no field is assigned.
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.avtivity_localvideo_img);
        } else if (injectType == InjectType.VIEW) {
            // A null root makes inflate return a detached view; a non-null root with attach true
            // makes inflate return that root.
            ViewGroup root = attachToRoot ? (ViewGroup) source : null;
            view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.avtivity_localvideo_img,
                    root);
        }
        if (injectType == InjectType.ACTIVITY) {
            target.event_check = ((Activity) source).findViewById(R.id.event_check);
            target.m_right_text_btn_layout = ((Activity) source).findViewById(R.id.m_right_text_btn_layout);
            target.right_text = ((Activity) source).findViewById(R.id.right_text);
            target.device_check = ((Activity) source).findViewById(R.id.device_check);
            target.viewpager = ((Activity) source).findViewById(R.id.viewpager);
            target.back_btn_layout = ((Activity) source).findViewById(R.id.back_btn_layout);
            target.m_right_text_btn = ((Activity) source).findViewById(R.id.m_right_text_btn);
            target.upLoadData = ((Activity) source).findViewById(R.id.upLoadData);
            target.upload_delete_but = ((Activity) source).findViewById(R.id.upload_delete_but);
            target.title_text = ((Activity) source).findViewById(R.id.title_text);
            target.left_text = ((Activity) source).findViewById(R.id.left_text);
            target.image_video = ((Activity) source).findViewById(R.id.image_video);
            target.delete_img_video = ((Activity) source).findViewById(R.id.delete_img_video);
        } else if (injectType == InjectType.VIEW) {
            // When attached, the inflated views sit under source, so searching source finds them;
            // otherwise only the detached inflated view holds them.
            View container = attachToRoot ? (View) source : view;
            target.event_check = container.findViewById(R.id.event_check);
            target.m_right_text_btn_layout = container.findViewById(R.id.m_right_text_btn_layout);
            target.right_text = container.findViewById(R.id.right_text);
            target.device_check = container.findViewById(R.id.device_check);
            target.viewpager = container.findViewById(R.id.viewpager);
            target.back_btn_layout = container.findViewById(R.id.back_btn_layout);
            target.m_right_text_btn = container.findViewById(R.id.m_right_text_btn);
            target.upLoadData = container.findViewById(R.id.upLoadData);
            target.upload_delete_but = container.findViewById(R.id.upload_delete_but);
            target.title_text = container.findViewById(R.id.title_text);
            target.left_text = container.findViewById(R.id.left_text);
            target.image_video = container.findViewById(R.id.image_video);
            target.delete_img_video = container.findViewById(R.id.delete_img_video);
        }
        // The caller gets the inflated view to add itself when attachToRoot was false.
        return view;
    }
}
