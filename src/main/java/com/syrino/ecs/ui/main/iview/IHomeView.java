/*
 * Contract the home presenter uses to install the module grid adapter and reach the host Activity.
 */
package com.syrino.ecs.ui.main.iview;

import android.app.Activity;

import com.syrino.ecs.common.views.flowlayout.base.FlowBaseAdapter;

public interface IHomeView {
    void setModulesAdapter(FlowBaseAdapter adapter);
    Activity getActivity();
}
