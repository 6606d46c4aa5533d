/*
 * Flow-layout adapter over a list of ModuleView objects that are themselves the item views, so
 * getView returns the stored view unchanged. The list is set fluently through setDatas; until then
 * getCount reports zero.
 */
package com.syrino.ecs.ui.main.adapter;

import android.view.View;

import com.syrino.ecs.common.views.flowlayout.base.FlowBaseAdapter;
import com.syrino.ecs.ui.main.view.ModuleView;

import java.util.List;

public class ModulesAdapter extends FlowBaseAdapter {

    List<ModuleView> views;

    public ModulesAdapter setDatas(List<ModuleView> views) {
        this.views = views;
        return this;
    }

    /**
     * Unlike getCount, there is no null check here, so call only after setDatas.
     */
    public ModuleView getItem(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        if (views != null){
            return views.size();
        }

        return 0;
    }

    @Override
    public View getView(int position) {
        return views.get(position);
    }
}
