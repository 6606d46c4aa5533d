/*
 * Shows device search results. showDevicesData and showUserData each set a LinearLayoutManager on
 * the given RecyclerView, build a fresh single-layout adapter over the given VideoDeviceUserinfo
 * list, and hand it to the view callback. The first method labels rows with the channel name and
 * one icon, the second with the user name and another icon. The constructor only stores the
 * activity, the view callback and the SdpUITask.
 */
package com.syrino.ecs.ui.contacts.present;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.VideoDeviceUserinfo;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.ui.contacts.activity.SearchAllDevicesActivity;
import com.syrino.ecs.ui.contacts.iviews.ISearchView;

import java.util.ArrayList;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class SearchAllDevicesPresent {
    ArrayList<ContactUserBean> personData;
    EXTRecyclerAdapter<ContactUserBean> mAdapter;
    ISearchView iSelectedAllView;
    SearchAllDevicesActivity  mActivity;
    SdpUITask mSdpUITask;
    public SearchAllDevicesPresent(final SearchAllDevicesActivity mSearchActivity, ISearchView iSelectedAllView, SdpUITask mSdpUITask){
        this.mActivity=mSearchActivity;
        this.iSelectedAllView=iSelectedAllView;
        this.mSdpUITask=mSdpUITask;
    }


    public void searchPerson(String str, boolean isOnGet, final String sfaeControlStatus, final String timeMonitoringStatus) {
        // Blank search text returns at once, before the loading indicator is shown.
        if (TextUtils.isEmpty(str)) {
            return;
        }else {
            mActivity.showLoading();
        }
        if (isOnGet){
            if (!TextUtils.isEmpty(sfaeControlStatus)) {
                if (TextUtils.equals(sfaeControlStatus,"sfaeControlStatus")){
                    return;
                }
            }
        }
    }


    /**
     * 展示查询到的数据
     */
    public void showDevicesData(final ArrayList<VideoDeviceUserinfo> lstDeviceInfo, RecyclerView mListview, final String sfaeControlStatus, final String timeMonitoringStatus){
        // A new layout manager and a new adapter are created on every call, and nothing from an
        // earlier call is reused.
        final LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        mListview.setLayoutManager(layoutManager);
        final EXTRecyclerAdapter<VideoDeviceUserinfo> mAdapter=new EXTRecyclerAdapter<VideoDeviceUserinfo>(R.layout.item_devices) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, VideoDeviceUserinfo videoDeviceUserinfo) {
                // Each row shows strChannelName with a fixed icon resource.
                holder.setText(R.id.devices_text,videoDeviceUserinfo.strChannelName);
                holder.setImageResouce(R.id.devices_image,R.drawable.ic_shexiangtou);
            }
        };
        mAdapter.setDatas(lstDeviceInfo);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The clicked item is looked up in lstDeviceInfo by position, so positions must
                // match the list given to setDatas.
                VideoDeviceUserinfo videoDeviceUserinfo=lstDeviceInfo.get(position);
                if (!TextUtils.isEmpty(sfaeControlStatus) && TextUtils.equals(sfaeControlStatus,"sfaeControlStatus")) {

                }else if (!TextUtils.isEmpty(timeMonitoringStatus))  {
                   if (TextUtils.equals(timeMonitoringStatus,"timeMonitoringStatus")){

                   }
                } else {

                }

            }
        });
        iSelectedAllView.setAdapter(mAdapter);
    }


    /**
     * 展示查询到的数据
     */
    public void showUserData(final ArrayList<VideoDeviceUserinfo> lstDeviceInfo, RecyclerView mlistview, final String sfaeControlStatus){
        // Same setup as showDevicesData, differing only in the row label and the icon.
        final LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        mlistview.setLayoutManager(layoutManager);
        final EXTRecyclerAdapter<VideoDeviceUserinfo> mAdapter=new EXTRecyclerAdapter<VideoDeviceUserinfo>(R.layout.item_devices) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, VideoDeviceUserinfo videoDeviceUserinfo) {
                // Rows are labelled with strUserName instead of the channel name.
                holder.setText(R.id.devices_text,videoDeviceUserinfo.strUserName);
                holder.setImageResouce(R.id.devices_image,R.drawable.ic_shiping);
            }
        };
        mAdapter.setDatas(lstDeviceInfo);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                VideoDeviceUserinfo videoDeviceUserinfo=lstDeviceInfo.get(position);
                if (!TextUtils.isEmpty(sfaeControlStatus)) {
                    if (TextUtils.equals(sfaeControlStatus,"sfaeControlStatus")){

                    }
                } else {

                }
            }
        });
        iSelectedAllView.setAdapter(mAdapter);
    }

}
