/*
 * Binds a UsrcenterFragment to the fragment_usrcenter layout. It first makes that layout exist,
 * either as an activity's content view or as an inflated view tree, and then looks up eighteen
 * widgets by id. Each widget is stored in the fragment field that has the same name as its id.
 * Inflation must come before the lookups, because they search the tree that inflation created. An
 * inject type other than ACTIVITY or VIEW does no inflation and no binding, and the method returns
 * null.
 */
package com.syrino.ecs.ui.usrcenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;
import com.syrino.ecs.ui.usrcenter.view.SwitchButton;

/**
 * Holds no state of its own; each inject call works only on the target and source it is given.
 */
public class UsrcenterFragment$$HSELEMENT<T extends UsrcenterFragment>
        implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T t, Object source, boolean isView) {
        // Stays null on the ACTIVITY path, so callers get null back there; only the VIEW path
        // returns a view.
        View result = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.fragment_usrcenter);
        } else if (injectType == InjectType.VIEW) {
            if (isView) {
                // With a parent given, the inflater attaches the layout to source and returns
                // source itself, so result is the parent rather than the layout's own root.
                result = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.fragment_usrcenter, (ViewGroup) source);
            } else {
                // Detached inflation: the returned root has no parent and is the only place the
                // new widgets can be found.
                result = (LayoutInflater.from(((View) source).getContext())).inflate(R.layout.fragment_usrcenter, null);
            }
        }
        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            t.video_high_definition = activity.findViewById(R.id.video_high_definition);
            t.msg_voice_off = activity.findViewById(R.id.msg_voice_off);
            t.rl_content = activity.findViewById(R.id.rl_content);
            t.clear_Cache = activity.findViewById(R.id.clear_Cache);
            t.exit_user = activity.findViewById(R.id.exit_user);
            t.msg_vib_off = activity.findViewById(R.id.msg_vib_off);
            t.password_line = activity.findViewById(R.id.password_line);
            t.user_image = activity.findViewById(R.id.user_image);
            t.user_name = activity.findViewById(R.id.user_name);
            t.modify_password = activity.findViewById(R.id.modify_password);
            t.rl_ocr = activity.findViewById(R.id.rl_ocr);
            t.downLoad_map = activity.findViewById(R.id.downLoad_map);
            t.rl_tiele = activity.findViewById(R.id.rl_tiele);
            t.downLoad_process = activity.findViewById(R.id.downLoad_process);
            t.location_infor_video = activity.findViewById(R.id.location_infor_video);
            t.about_line = activity.findViewById(R.id.about_line);
            t.about_ecs = activity.findViewById(R.id.about_ecs);
            t.tv_ocr_verify = activity.findViewById(R.id.tv_ocr_verify);
        } else if (injectType == InjectType.VIEW) {
            // Both choices reach the same widgets: when attached they sit under source, and when
            // detached they sit under result.
            View sourceView = isView ? (View) source : result;
            t.video_high_definition = sourceView.findViewById(R.id.video_high_definition);
            t.msg_voice_off = sourceView.findViewById(R.id.msg_voice_off);
            t.rl_content = sourceView.findViewById(R.id.rl_content);
            t.clear_Cache = sourceView.findViewById(R.id.clear_Cache);
            t.exit_user = sourceView.findViewById(R.id.exit_user);
            t.msg_vib_off = sourceView.findViewById(R.id.msg_vib_off);
            t.password_line = sourceView.findViewById(R.id.password_line);
            t.user_image = sourceView.findViewById(R.id.user_image);
            t.user_name = sourceView.findViewById(R.id.user_name);
            t.modify_password = sourceView.findViewById(R.id.modify_password);
            t.rl_ocr = sourceView.findViewById(R.id.rl_ocr);
            t.downLoad_map = sourceView.findViewById(R.id.downLoad_map);
            t.rl_tiele = sourceView.findViewById(R.id.rl_tiele);
            t.downLoad_process = sourceView.findViewById(R.id.downLoad_process);
            t.location_infor_video = sourceView.findViewById(R.id.location_infor_video);
            t.about_line = sourceView.findViewById(R.id.about_line);
            t.about_ecs = sourceView.findViewById(R.id.about_ecs);
            t.tv_ocr_verify = sourceView.findViewById(R.id.tv_ocr_verify);
        }
        // Null for ACTIVITY; for VIEW it is the parent when isView is set, and otherwise the
        // detached root.
        return result;
    }
}
