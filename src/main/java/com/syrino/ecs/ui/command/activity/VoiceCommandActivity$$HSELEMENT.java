package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * Binds the activity_voice_common layout and its views to the activity fields, either as the
 * activity content or inflated into a given view.
 */
public class VoiceCommandActivity$$HSELEMENT <T extends VoiceCommandActivity> implements AbstractInjector<T>{
    @Override
    public Object inject(InjectType injectType, T object, Object source, boolean isInflateAttach) {
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_voice_common);
        } else if (injectType == InjectType.VIEW) {
            LayoutInflater inflater = LayoutInflater.from(((View) source).getContext());
            view = inflater.inflate(R.layout.activity_voice_common, isInflateAttach ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            object.invatalking_text=(TextView)activity.findViewById(R.id.invatalking_text);
            object.voice_Person=(RecyclerView)activity.findViewById(R.id.voice_Person);
            object.text_voice=(TextView)activity.findViewById(R.id.text_voice);
            object.invatalking_preson=(LinearLayout)activity.findViewById(R.id.invatalking_preson);
            object.voice=(LinearLayout)activity.findViewById(R.id.voice);
            object.captureView=(TextureView)activity.findViewById(R.id.captureView);
            object.invatalking_img=(ImageView)activity.findViewById(R.id.invatalking_img);
            object.talking_silence=(LinearLayout)activity.findViewById(R.id.talking_silence);
            object.img_jinyan=(ImageView)activity.findViewById(R.id.img_jinyan);
            object.talking_start=(ImageView)activity.findViewById(R.id.talking_start);
            object.talking_stabg=(RelativeLayout)activity.findViewById(R.id.talking_stabg);
            object.talking_time=(TextView)activity.findViewById(R.id.talking_time);
            object.img_slience=(ImageView)activity.findViewById(R.id.img_slience);
            object.talking_end=(ImageView)activity.findViewById(R.id.talking_end);
            object.talking_endbg=(RelativeLayout)activity.findViewById(R.id.talking_endbg);
            object.talking_jinyan=(LinearLayout)activity.findViewById(R.id.talking_jinyan);
        } else if (injectType == InjectType.VIEW) {
            View parent = isInflateAttach ? ((View) source) : view;
            object.invatalking_text=(TextView)parent.findViewById(R.id.invatalking_text);
            object.voice_Person=(RecyclerView)parent.findViewById(R.id.voice_Person);
            object.text_voice=(TextView)parent.findViewById(R.id.text_voice);
            object.invatalking_preson=(LinearLayout)parent.findViewById(R.id.invatalking_preson);
            object.voice=(LinearLayout)parent.findViewById(R.id.voice);
            object.captureView=(TextureView)parent.findViewById(R.id.captureView);
            object.invatalking_img=(ImageView)parent.findViewById(R.id.invatalking_img);
            object.talking_silence=(LinearLayout)parent.findViewById(R.id.talking_silence);
            object.img_jinyan=(ImageView)parent.findViewById(R.id.img_jinyan);
            object.talking_start=(ImageView)parent.findViewById(R.id.talking_start);
            object.talking_stabg=(RelativeLayout)parent.findViewById(R.id.talking_stabg);
            object.talking_time=(TextView)parent.findViewById(R.id.talking_time);
            object.img_slience=(ImageView)parent.findViewById(R.id.img_slience);
            object.talking_end=(ImageView)parent.findViewById(R.id.talking_end);
            object.talking_endbg=(RelativeLayout)parent.findViewById(R.id.talking_endbg);
            object.talking_jinyan=(LinearLayout)parent.findViewById(R.id.talking_jinyan);
        }
        // Always null for ACTIVITY injection. For VIEW injection it is the inflated root.
        return view;
    }
}
