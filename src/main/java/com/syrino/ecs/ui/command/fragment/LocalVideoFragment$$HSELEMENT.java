/*
 * Sets up the fragment_video layout for a LocalVideoFragment and fills its video_recycler and
 * tv_empty fields. For ACTIVITY it makes the layout the activity's content and looks the views up
 * in the activity. For VIEW it inflates the layout either into the upstream ViewGroup or on its
 * own, then looks the views up in whichever view now holds them. The returned object is the
 * inflated view, or null for ACTIVITY or any other inject type, so callers must allow for null.
 */
package com.syrino.ecs.ui.command.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

@SuppressWarnings("WeakerAccess,PointlessBooleanExpression,ConstantConditions")
public class LocalVideoFragment$$HSELEMENT<T extends LocalVideoFragment> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T target, Object upstream, boolean binderSelf) {
        Object binderObject = null;
        if(injectType == InjectType.ACTIVITY) {
            ((Activity) upstream).setContentView(
                    R.layout.fragment_video);
        } else if(injectType == InjectType.VIEW) {
            if(binderSelf) {
                // With a non-null root, inflate attaches the layout to upstream and returns
                // upstream itself, so binderObject is the upstream view here.
                binderObject = LayoutInflater.from(((View) upstream).getContext()).inflate(
                    R.layout.fragment_video, (ViewGroup) upstream);
            } else {
                // With a null root the layout stays detached and its own top view is returned;
                // that view's layout params from the XML are not applied.
                binderObject = LayoutInflater.from(((View) upstream).getContext()).inflate(
                    R.layout.fragment_video, null);
            }
        }
        if(injectType == InjectType.ACTIVITY) {
            target.video_recycler =
                (RecyclerView)
                ((Activity) upstream).findViewById(R.id.video_recycler);
            target.tv_empty =
                (ImageView)
                ((Activity) upstream).findViewById(R.id.tv_empty);
        } else if(injectType == InjectType.VIEW) {
            // The new views were attached to upstream above, so searching upstream finds them.
            if(binderSelf) {
                target.video_recycler = 
                    (RecyclerView) 
                    ((View) upstream).findViewById(
                    R.id.video_recycler);
                target.tv_empty = 
                    (ImageView) 
                    ((View) upstream).findViewById(
                    R.id.tv_empty);
            } else {
                // The detached layout is not inside upstream, so the lookups must go through
                // binderObject instead.
                target.video_recycler = 
                    (RecyclerView) 
                    ((View) binderObject).findViewById(
                    R.id.video_recycler);
                target.tv_empty = 
                    (ImageView) 
                    ((View) binderObject).findViewById(
                    R.id.tv_empty);
            }
        }
        return binderObject;
    }
}
