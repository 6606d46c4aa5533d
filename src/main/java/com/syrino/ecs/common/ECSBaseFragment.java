/*
 * Base fragment that gives each subclass an SdpUITask listening for SDP messages. initData creates
 * the task and registers this fragment as its listener. onSdpMessage dismisses MainActivity's
 * loading view when one exists and shows a toast for timeouts. onDestroy exits the task before the
 * parent teardown runs.
 */
package com.syrino.ecs.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.ecs.ui.main.activity.MainActivity;

import lib.hs.com.hsbaselib.HSBaseFragment;

public abstract class ECSBaseFragment extends HSBaseFragment implements SdpUITask.SdpUIListener {

    public SdpUITask mSdpUITask;
    /**
     * Never assigned in this class; while it stays null, onSdpMessage skips dismissing the loading
     * view.
     */
    public MainActivity mMainActivity;

    @Override
    protected final View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
    }

    @Override
    public void onSdpMessage(SdpMessageBase sdpMessage, int result) {
        if (mMainActivity != null) {
            if (mMainActivity.getLoadView() != null) {
                mMainActivity.dismissLoading();
            }
        }
        // 31: SDK timeout message type
        if (sdpMessage.m_nMessageType == 31) {
            showToast("超时了");
        }
    }

    @Override
    public void onDestroy() {
        if (mSdpUITask != null) {
            mSdpUITask.exit();
        }
        super.onDestroy();
    }
}
