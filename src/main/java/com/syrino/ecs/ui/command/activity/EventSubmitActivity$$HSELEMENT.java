/*
 * Sets EventSubmitActivity's layout and fills its view fields from that layout, for a source that
 * is either an Activity or a View. The InjectType is tested twice. The first test installs or
 * inflates the layout, and the second looks up each control by id and stores it in the matching
 * host field. For an ACTIVITY source the lookups search the activity after setContentView. For a
 * VIEW source they search the source itself when isStatic is set, and otherwise the freshly
 * inflated view. The method returns the inflated view, or null for an activity, and the injector
 * keeps no state between calls.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * EventSubmitActivity 的布局与控件注入
 */
public class EventSubmitActivity$$HSELEMENT<T extends EventSubmitActivity> implements AbstractInjector<T> {

    /**
     * Installs or inflates the layout, then assigns every listed host field. An InjectType other
     * than ACTIVITY or VIEW matches neither branch, so the host is left unchanged and null is
     * returned.
     */
    @Override
    public Object inject(InjectType injectType, T host, Object source, boolean isStatic) {
       // Stays null for an ACTIVITY source; only the VIEW branch below assigns it, and it is the
       // value returned at the end.
       View view = null;
       if (injectType == InjectType.ACTIVITY) {
        ((Activity) source).setContentView(R.layout.activity_funcmodel_zx_memo);
       }else if (injectType == InjectType.VIEW) {
       // With isStatic the source is passed as the inflate root, so the layout is attached to it
       // and the source must be a ViewGroup. Without isStatic the root is null and the inflated
       // tree stays detached, reachable only through view.
       view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_funcmodel_zx_memo, 
       isStatic?(ViewGroup) source:null);
       }
       // Lookups run only after the layout above has been installed; if they ran on an activity
       // before setContentView, findViewById would find nothing and every field would be null.
       if (injectType == InjectType.ACTIVITY) {
        host.case_event = (RelativeLayout) (RelativeLayout) ((Activity) source).findViewById(R.id.case_event);
        host.m_right_text_btn_layout = (LinearLayout) (LinearLayout) ((Activity) source).findViewById(R.id.m_right_text_btn_layout);
        host.event_choose = (RelativeLayout) (RelativeLayout) ((Activity) source).findViewById(R.id.event_choose);
        host.case_name = (TextView) (TextView) ((Activity) source).findViewById(R.id.case_name);
        host.event_detail_msg = (RelativeLayout) (RelativeLayout) ((Activity) source).findViewById(R.id.event_detail_msg);
        host.event_detail = (TextView) (TextView) ((Activity) source).findViewById(R.id.event_detail);
        host.m_right_text_btn = (TextView) (TextView) ((Activity) source).findViewById(R.id.m_right_text_btn);
        host.tv_press_audio = (Button) (Button) ((Activity) source).findViewById(R.id.tv_press_audio);
        host.exce_time = (TextView) (TextView) ((Activity) source).findViewById(R.id.exce_time);
        host.excu_name = (TextView) (TextView) ((Activity) source).findViewById(R.id.excu_name);
        // The tv_title field is bound to the id title_text, not to an id of the same name.
        host.tv_title = (TextView) (TextView) ((Activity) source).findViewById(R.id.title_text);
        host.add_Video = (TextView) (TextView) ((Activity) source).findViewById(R.id.add_Video);
        host.video_title = (TextView) (TextView) ((Activity) source).findViewById(R.id.video_title);
        host.image_title = (TextView) (TextView) ((Activity) source).findViewById(R.id.image_title);
        host.event_name = (TextView) (TextView) ((Activity) source).findViewById(R.id.event_name);
        host.voice_gif_img = (ImageView) (ImageView) ((Activity) source).findViewById(R.id.voice_gif_img);
        host.ll_vicoes_records = (RecyclerView) (RecyclerView) ((Activity) source).findViewById(R.id.ll_vicoes_records);
        host.ll_img_records = (RecyclerView) (RecyclerView) ((Activity) source).findViewById(R.id.ll_img_records);
        host.submit_event = (RelativeLayout) (RelativeLayout) ((Activity) source).findViewById(R.id.submit_event);
        host.back_btn_layout = (LinearLayout) (LinearLayout) ((Activity) source).findViewById(R.id.back_btn_layout);
        host.edt_content = (EditText) (EditText) ((Activity) source).findViewById(R.id.edt_content);
        host.voice_text = (TextView) (TextView) ((Activity) source).findViewById(R.id.voice_text);
        host.ll_video_records = (RecyclerView) (RecyclerView) ((Activity) source).findViewById(R.id.ll_video_records);
        host.iv_cancel_record = (RelativeLayout) (RelativeLayout) ((Activity) source).findViewById(R.id.iv_cancel_record);
        host.voice_title = (TextView) (TextView) ((Activity) source).findViewById(R.id.voice_title);
       } else if (injectType == InjectType.VIEW) {
        // Each field picks its lookup root from isStatic. With isStatic the layout was attached to
        // the source, so the source is searched; otherwise only the detached inflated view holds
        // the controls.
        host.case_event = (RelativeLayout) (RelativeLayout) (isStatic?((View) source).findViewById(R.id.case_event):view.findViewById(R.id.case_event));
        host.m_right_text_btn_layout = (LinearLayout) (LinearLayout) (isStatic?((View) source).findViewById(R.id.m_right_text_btn_layout):view.findViewById(R.id.m_right_text_btn_layout));
        host.event_choose = (RelativeLayout) (RelativeLayout) (isStatic?((View) source).findViewById(R.id.event_choose):view.findViewById(R.id.event_choose));
        host.case_name = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.case_name):view.findViewById(R.id.case_name));
        host.event_detail_msg = (RelativeLayout) (RelativeLayout) (isStatic?((View) source).findViewById(R.id.event_detail_msg):view.findViewById(R.id.event_detail_msg));
        host.event_detail = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.event_detail):view.findViewById(R.id.event_detail));
        host.m_right_text_btn = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.m_right_text_btn):view.findViewById(R.id.m_right_text_btn));
        host.tv_press_audio = (Button) (Button) (isStatic?((View) source).findViewById(R.id.tv_press_audio):view.findViewById(R.id.tv_press_audio));
        host.exce_time = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.exce_time):view.findViewById(R.id.exce_time));
        host.excu_name = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.excu_name):view.findViewById(R.id.excu_name));
        host.tv_title = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.title_text):view.findViewById(R.id.title_text));
        host.add_Video = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.add_Video):view.findViewById(R.id.add_Video));
        host.video_title = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.video_title):view.findViewById(R.id.video_title));
        host.image_title = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.image_title):view.findViewById(R.id.image_title));
        host.event_name = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.event_name):view.findViewById(R.id.event_name));
        host.voice_gif_img = (ImageView) (ImageView) (isStatic?((View) source).findViewById(R.id.voice_gif_img):view.findViewById(R.id.voice_gif_img));
        host.ll_vicoes_records = (RecyclerView) (RecyclerView) (isStatic?((View) source).findViewById(R.id.ll_vicoes_records):view.findViewById(R.id.ll_vicoes_records));
        host.ll_img_records = (RecyclerView) (RecyclerView) (isStatic?((View) source).findViewById(R.id.ll_img_records):view.findViewById(R.id.ll_img_records));
        host.submit_event = (RelativeLayout) (RelativeLayout) (isStatic?((View) source).findViewById(R.id.submit_event):view.findViewById(R.id.submit_event));
        host.back_btn_layout = (LinearLayout) (LinearLayout) (isStatic?((View) source).findViewById(R.id.back_btn_layout):view.findViewById(R.id.back_btn_layout));
        host.edt_content = (EditText) (EditText) (isStatic?((View) source).findViewById(R.id.edt_content):view.findViewById(R.id.edt_content));
        host.voice_text = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.voice_text):view.findViewById(R.id.voice_text));
        host.ll_video_records = (RecyclerView) (RecyclerView) (isStatic?((View) source).findViewById(R.id.ll_video_records):view.findViewById(R.id.ll_video_records));
        host.iv_cancel_record = (RelativeLayout) (RelativeLayout) (isStatic?((View) source).findViewById(R.id.iv_cancel_record):view.findViewById(R.id.iv_cancel_record));
        host.voice_title = (TextView) (TextView) (isStatic?((View) source).findViewById(R.id.voice_title):view.findViewById(R.id.voice_title));
       }
       // Callers that passed a VIEW source receive the inflated layout here, and for a non-static
       // inflate they must attach it themselves.
       return view;
    }
}
