/*
 * Binds the chat screen's layout to a ChatActivity instance. It first sets or inflates
 * activity_chat, then looks up each widget by id and stores it in the matching field of target. In
 * activity mode the layout becomes the activity's content and lookups go through the activity. In
 * view mode the layout is inflated for the given view, and lookups run on that view or on the
 * inflated one. ChatActivity's methods use these fields directly and do no lookups of their own.
 */
package com.syrino.ecs.ui.message.activity;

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
 * <p>ChatActivity insert Module class</p>
 */
public class ChatActivity$$HSELEMENT<T extends ChatActivity> implements AbstractInjector<T> {
    /**
     * Called with the activity or the host view as root. injectType decides both how the layout is
     * attached and where the lookups search.
     */
    @Override
    public Object inject(InjectType injectType, T target, Object root, boolean attachToRoot) {
        View contentView = null;

        if (injectType == InjectType.ACTIVITY) {
            ((Activity) root).setContentView(R.layout.activity_chat);
        } else if (injectType == InjectType.VIEW) {
            // With attachToRoot the layout is added under root and inflate returns root itself.
            // Without it the layout has no parent and is returned detached.
            contentView = LayoutInflater.from(((View) root).getContext()).inflate(R.layout.activity_chat, attachToRoot ? (ViewGroup) root : null, attachToRoot);
        }

        // Each lookup returns null when the id is missing from the layout, and a cast throws
        // ClassCastException if the view there has another type. hold_to_talk, back_view and
        // sendMsgView are plain View fields and take any view.
        if (InjectType.ACTIVITY == injectType) {
            Activity activity = (Activity) root;
            target.voice_gif_img = (ImageView) activity.findViewById(R.id.voice_gif_img);
            target.voice_image = (ImageView) activity.findViewById(R.id.voice_image);
            target.hold_to_talk = activity.findViewById(R.id.hold_to_talk);
            target.back_view = activity.findViewById(R.id.back_btn_layout);
            target.m_right_image_btn = (ImageView) activity.findViewById(R.id.m_right_image_btn);
            target.m_right_image_btn_layout = (LinearLayout) activity.findViewById(R.id.m_right_image_btn_layout);
            target.group_name = (TextView) activity.findViewById(R.id.group_name);
            target.send_btn = (Button) activity.findViewById(R.id.btn_send);
            target.img_voice = (ImageView) activity.findViewById(R.id.img_voice);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.talking_button = (Button) activity.findViewById(R.id.talking_button);
            target.voice_text = (TextView) activity.findViewById(R.id.voice_text);
            target.iv_cancel_record = (RelativeLayout) activity.findViewById(R.id.iv_cancel_record);
            target.chat_camer = (RecyclerView) activity.findViewById(R.id.chat_camer);
            target.loading_data_view = (ImageView) activity.findViewById(R.id.loading_data_view);
            target.mEditText = (EditText) activity.findViewById(R.id.chat_input_box);
            target.sendMsgView = activity.findViewById(R.id.chat_relative);
            target.message_list = (RecyclerView) activity.findViewById(R.id.message_list);
        } else if (InjectType.VIEW == injectType) {
            // When attached, root already holds the inflated layout, so searching it finds the
            // same views as searching contentView.
            View activity = attachToRoot ? (View) root : contentView;
            target.voice_gif_img = (ImageView) activity.findViewById(R.id.voice_gif_img);
            target.voice_image = (ImageView) activity.findViewById(R.id.voice_image);
            target.hold_to_talk = activity.findViewById(R.id.hold_to_talk);
            target.back_view = activity.findViewById(R.id.back_btn_layout);
            target.m_right_image_btn = (ImageView) activity.findViewById(R.id.m_right_image_btn);
            target.m_right_image_btn_layout = (LinearLayout) activity.findViewById(R.id.m_right_image_btn_layout);
            target.group_name = (TextView) activity.findViewById(R.id.group_name);
            target.send_btn = (Button) activity.findViewById(R.id.btn_send);
            target.img_voice = (ImageView) activity.findViewById(R.id.img_voice);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.talking_button = (Button) activity.findViewById(R.id.talking_button);
            target.voice_text = (TextView) activity.findViewById(R.id.voice_text);
            target.iv_cancel_record = (RelativeLayout) activity.findViewById(R.id.iv_cancel_record);
            target.chat_camer = (RecyclerView) activity.findViewById(R.id.chat_camer);
            target.loading_data_view = (ImageView) activity.findViewById(R.id.loading_data_view);
            target.mEditText = (EditText) activity.findViewById(R.id.chat_input_box);
            target.sendMsgView = activity.findViewById(R.id.chat_relative);
            target.message_list = (RecyclerView) activity.findViewById(R.id.message_list);
        }
        // Null in activity mode and for any other injectType; in view mode, the inflated view or
        // root.
        return contentView;
    }
}
