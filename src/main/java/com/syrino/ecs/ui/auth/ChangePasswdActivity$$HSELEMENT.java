/*
 * Binds the password-change screen's layout and views to a ChangePasswdActivity instance. For an
 * activity target it sets the layout as the content view and finds the views on the activity. For
 * a view target it inflates the layout with the given view's context, attaching it to that view
 * when isFragment is true, and searches from there. Each view found is stored in the activity's
 * package-visible fields, and the confirm and back views get the activity as their click listener,
 * so both taps reach its onClick.
 */
package com.syrino.ecs.ui.auth;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class ChangePasswdActivity$$HSELEMENT<T extends ChangePasswdActivity> implements AbstractInjector<T> {

    public Object inject(InjectType type, T ecsCollectionActivity, Object obj, boolean isFragment) {
        View rootView = null;
        // The ACTIVITY path returns null, because rootView is only assigned on the VIEW path.
        if (type == InjectType.ACTIVITY) {
            ((Activity) obj).setContentView(R.layout.activity_change_passwd);
        } else if (type == InjectType.VIEW) {
            // With a non-null root, inflate attaches the layout to obj and returns obj. With a
            // null root (not a fragment), the detached inflated view is what inject later returns.
            rootView = LayoutInflater.from(((View) obj).getContext()).inflate(R.layout.activity_change_passwd, isFragment ? (ViewGroup) obj : null);
        }
        if (type == InjectType.ACTIVITY) {
            ecsCollectionActivity.tv_confirm = ((Activity) obj).findViewById(R.id.tv_confirm);
            // The layout must contain tv_confirm and view_back. A missing id yields null here, and
            // setOnClickListener then throws.
            ecsCollectionActivity.tv_confirm.setOnClickListener(ecsCollectionActivity);
            ecsCollectionActivity.edt_new_pwd = ((Activity) obj).findViewById(R.id.edt_new_pwd);
            ecsCollectionActivity.edt_old_pwd = ((Activity) obj).findViewById(R.id.edt_old_pwd);
            ecsCollectionActivity.edt_new_pwd_check = ((Activity) obj).findViewById(R.id.edt_new_pwd_check);
            ecsCollectionActivity.view_back = ((Activity) obj).findViewById(R.id.view_back);
            ecsCollectionActivity.view_back.setOnClickListener(ecsCollectionActivity);
            ecsCollectionActivity.tv_title = ((Activity) obj).findViewById(R.id.tv_title);
        } else if (type == InjectType.VIEW) {
            if (isFragment) {
                // For fragments the search starts from the container, which now holds the inflated
                // layout.
                rootView = (View) obj;
            }
            ecsCollectionActivity.tv_confirm = rootView.findViewById(R.id.tv_confirm);
            ecsCollectionActivity.tv_confirm.setOnClickListener(ecsCollectionActivity);
            ecsCollectionActivity.edt_new_pwd = rootView.findViewById(R.id.edt_new_pwd);
            ecsCollectionActivity.edt_old_pwd = rootView.findViewById(R.id.edt_old_pwd);
            ecsCollectionActivity.edt_new_pwd_check = rootView.findViewById(R.id.edt_new_pwd_check);
            ecsCollectionActivity.view_back = rootView.findViewById(R.id.view_back);
            ecsCollectionActivity.view_back.setOnClickListener(ecsCollectionActivity);
            ecsCollectionActivity.tv_title = rootView.findViewById(R.id.tv_title);
        }
        return rootView;
    }
}
