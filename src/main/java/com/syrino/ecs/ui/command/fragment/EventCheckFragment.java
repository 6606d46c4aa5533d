/*
 * Sets up a vertical list of VideoDeviceUserinfo rows that use item_event. The list view is
 * assigned by EventCheckFragment$$HSELEMENT and must be set before initData runs, or the first
 * call on it fails.
 */
package com.syrino.ecs.ui.command.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.VideoDeviceUserinfo;
import com.syrino.ecs.common.ECSBaseFragment;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class EventCheckFragment extends ECSBaseFragment {
    /**
     * Package-private so the injector in the same package can assign it.
     */
    RecyclerView event_check_list;

    private EXTRecyclerAdapter<VideoDeviceUserinfo> adapter;

    @Override
    protected void initData() {
        super.initData();
        event_check_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EXTRecyclerAdapter<VideoDeviceUserinfo>(R.layout.item_event) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, VideoDeviceUserinfo videoDeviceUserinfo) {

            }
        };
        // The list starts with no data, and both row binding and item clicks are empty bodies, so
        // rows get no data bound and taps do nothing.
        adapter.setDatas(null);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int adapterPosition) {

            }
        });
        event_check_list.setAdapter(adapter);
    }
}
