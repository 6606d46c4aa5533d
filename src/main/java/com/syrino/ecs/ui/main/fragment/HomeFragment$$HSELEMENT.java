/*
 * Binds HomeFragment to the fragment_home layout: inject first either sets the layout as an
 * Activity's content or inflates it from a View's context, then looks up the fragment's eight view
 * fields by id and registers the target as click listener on four of them. The type argument
 * selects the branch in both steps, so the source must be an Activity for ACTIVITY and a View for
 * VIEW. Any other type binds nothing. Only the VIEW path can return a non-null layout.
 */
package com.syrino.ecs.ui.main.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * HsAop - HomeFragment注解处理器，代码生成
 */
public class HomeFragment$$HSELEMENT<T extends com.syrino.ecs.ui.main.fragment.HomeFragment>
        implements
        AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T target, Object source, boolean attachToRoot) {
        // 声明View
        View layout = null;

        if (type == InjectType.ACTIVITY) // Activity
        {
            Activity activity = (Activity) source;
            activity.setContentView(R.layout.fragment_home);
        } else if (type == InjectType.VIEW) // View
        {
            LayoutInflater layoutInflater = LayoutInflater.from(((View) source).getContext());
            // With attachToRoot the source is the parent, and inflate then returns that parent
            // rather than the inflated root; otherwise the layout is inflated detached.
            layout = layoutInflater.inflate(R.layout.fragment_home, (ViewGroup) (attachToRoot ? source : null));
        }
        if (type == InjectType.ACTIVITY) // Activity
        {
            Activity activity = (Activity) source;
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            target.rct_modules = (com.syrino.ecs.common.views.flowlayout.impl.SimpleTagsLabelLayout) activity
                    .findViewById(R.id.rct_modules);
            target.dots_layout = (android.widget.LinearLayout) activity.findViewById(R.id.dots_layout);
            target.btnContinue = activity.findViewById(R.id.btn_continue);
            // Passing target as listener means HomeFragment must implement View.OnClickListener;
            // its onClick dispatches on the view id.
            target.btnContinue.setOnClickListener(target);
            target.home_viewpage_img = activity.findViewById(R.id.home_viewpage_img);
            target.btnPause = activity.findViewById(R.id.btn_pause);
            target.btnPause.setOnClickListener(target);
            target.tv_title = activity.findViewById(R.id.tv_title);
            target.tv_title.setOnClickListener(target);
            target.btnPlay = activity.findViewById(R.id.btn_play);
            target.btnPlay.setOnClickListener(target);
        } else if (type == InjectType.VIEW) // View
        {
            // When attached, inflate already returned the source, so both choices search the same
            // tree; when detached, the fresh layout is searched.
            View activity = attachToRoot ? (View) source : layout;
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            target.rct_modules = (com.syrino.ecs.common.views.flowlayout.impl.SimpleTagsLabelLayout) activity
                    .findViewById(R.id.rct_modules);
            target.dots_layout = (android.widget.LinearLayout) activity.findViewById(R.id.dots_layout);
            target.btnContinue = activity.findViewById(R.id.btn_continue);
            target.btnContinue.setOnClickListener(target);
            target.home_viewpage_img = activity.findViewById(R.id.home_viewpage_img);
            target.btnPause = activity.findViewById(R.id.btn_pause);
            target.btnPause.setOnClickListener(target);
            target.tv_title = activity.findViewById(R.id.tv_title);
            target.tv_title.setOnClickListener(target);
            target.btnPlay = activity.findViewById(R.id.btn_play);
            target.btnPlay.setOnClickListener(target);
        }
        // Null for ACTIVITY; for VIEW it is the inflated root, or the source itself when
        // attachToRoot is set.
        return layout;
    }
}
