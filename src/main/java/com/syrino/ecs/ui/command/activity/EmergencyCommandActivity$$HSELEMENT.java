/*
 * Binds the emergency command screen: it inflates the screen's layout either as an activity's
 * content view or from a View's context, then finds each widget by id and stores it in the
 * matching field of the target t. For the ACTIVITY type the lookups go through the activity and
 * the method returns null. For the VIEW type the lookups go through the inflated tree and the
 * method returns what the inflater returned. The back button area, choose_people and btn_signature
 * get t as their click listener, so t must be a View.OnClickListener. Any other InjectType does
 * nothing and returns null.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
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
import com.syrino.sdk.exts.GesturedTextureLayer;

public class EmergencyCommandActivity$$HSELEMENT<T extends EmergencyCommandActivity> implements

        AbstractInjector<T> {


    @Override
    public Object inject(InjectType type, T t, Object source, boolean rootNeedInject) {

        // This stays null unless the VIEW branch inflates, so callers of the ACTIVITY form get
        // null back.
        Object result = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.avtivity_command);
        } else if (type == InjectType.VIEW) {
            // With rootNeedInject true, source is passed as the parent, so the layout is attached
            // to it and inflate returns source itself. With false, the parent is null and inflate
            // returns the detached root of the new layout, which the caller must add to a
            // hierarchy.
            result = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.avtivity_command, (ViewGroup) (rootNeedInject ? source : null));
        }
        // Binding runs only after the inflation above, because findViewById can only find ids
        // already present in the content view or the tree.
        if (type == InjectType.ACTIVITY) {
            t.onkey_end = (TextView) ((Activity) source).findViewById(R.id.onkey_end);
            t.ll_stop_start = (RelativeLayout) ((Activity) source).findViewById(R.id.ll_stop_start);
            t.hold_to_talk = (RelativeLayout) ((Activity) source).findViewById(R.id.hold_to_talk);
            t.msg_show = (RelativeLayout) ((Activity) source).findViewById(R.id.msg_show);
            t.back_btn_layout = (LinearLayout) ((Activity) source).findViewById(R.id.back_btn_layout);
            // findViewById returns null when an id is missing from the layout, so this call throws
            // NullPointerException unless back_btn_layout exists there. The same holds for
            // choose_people and btn_signature below.
            t.back_btn_layout.setOnClickListener(t);

            t.captureView = (TextureView) ((Activity) source).findViewById(R.id.captureView);
            t.choose_people = (TextView) ((Activity) source).findViewById(R.id.choose_people);
            t.choose_people.setOnClickListener(t);

            t.btn_send = (Button) ((Activity) source).findViewById(R.id.btn_send);
            t.up_network = (TextView) ((Activity) source).findViewById(R.id.up_network);
            t.img_one = (ImageView) ((Activity) source).findViewById(R.id.img_one);
            t.view_gesture = (GesturedTextureLayer) ((Activity) source).findViewById(R.id.view_gesture);
            t.btn_signature = (Button) ((Activity) source).findViewById(R.id.btn_signature);
            t.btn_signature.setOnClickListener(t);
            t.talking_time = (TextView) ((Activity) source).findViewById(R.id.talking_time);
            t.img_voice = (ImageView) ((Activity) source).findViewById(R.id.img_voice);
            t.title_text = (TextView) ((Activity) source).findViewById(R.id.title_text);
            t.help_view = (TextureView) ((Activity) source).findViewById(R.id.help_view);
            t.img_two = (ImageView) ((Activity) source).findViewById(R.id.img_two);
            t.chat_camer = (RecyclerView) ((Activity) source).findViewById(R.id.chat_camer);
            t.command_but = (RecyclerView) ((Activity) source).findViewById(R.id.command_but);
            t.chat_input_box = (EditText) ((Activity) source).findViewById(R.id.chat_input_box);
            t.message_list = (RecyclerView) ((Activity) source).findViewById(R.id.message_list);
            t.down_network = (TextView) ((Activity) source).findViewById(R.id.down_network);
        } else if (type == InjectType.VIEW) {
            // When the layout was attached, source now contains it and is searched; otherwise the
            // detached root held in result is searched. Either way the same fields are filled as
            // in the ACTIVITY branch.
            View view = rootNeedInject ? ((View) source) : ((View) result);
            t.onkey_end = (TextView) view.findViewById(R.id.onkey_end);
            t.ll_stop_start = (RelativeLayout) view.findViewById(R.id.ll_stop_start);
            t.hold_to_talk = (RelativeLayout) view.findViewById(R.id.hold_to_talk);
            t.msg_show = (RelativeLayout) view.findViewById(R.id.msg_show);
            t.back_btn_layout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
            t.back_btn_layout.setOnClickListener(t);

            t.captureView = (TextureView) view.findViewById(R.id.captureView);
            t.choose_people = (TextView) view.findViewById(R.id.choose_people);
            t.choose_people.setOnClickListener(t);

            t.btn_send = (Button) view.findViewById(R.id.btn_send);
            t.up_network = (TextView) view.findViewById(R.id.up_network);
            t.img_one = (ImageView) view.findViewById(R.id.img_one);
            t.view_gesture = (GesturedTextureLayer) view.findViewById(R.id.view_gesture);
            t.btn_signature = (Button) view.findViewById(R.id.btn_signature);
            t.btn_signature.setOnClickListener(t);
            t.talking_time = (TextView) view.findViewById(R.id.talking_time);
            t.img_voice = (ImageView) view.findViewById(R.id.img_voice);
            t.title_text = (TextView) view.findViewById(R.id.title_text);
            t.help_view = (TextureView) view.findViewById(R.id.help_view);
            t.img_two = (ImageView) view.findViewById(R.id.img_two);
            t.chat_camer = (RecyclerView) view.findViewById(R.id.chat_camer);
            t.command_but = (RecyclerView) view.findViewById(R.id.command_but);
            t.chat_input_box = (EditText) view.findViewById(R.id.chat_input_box);
            t.message_list = (RecyclerView) view.findViewById(R.id.message_list);
            t.down_network = (TextView) view.findViewById(R.id.down_network);
        }
        return result;
    }
}
