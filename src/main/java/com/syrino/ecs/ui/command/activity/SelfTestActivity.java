/*
 * Guides the user through a three-step audio and video self test: the front camera preview, then a
 * ring tone through the speaker, then speaking into the microphone. Each step is answered yes or
 * no, and resultList doubles as the step counter: its size says which step is current, and each
 * answer appends one SelfTestBean. A fourth answer adds nothing but reveals the result list.
 * Capture and playback are started and stopped through the SDK client and AudioClient as the steps
 * move on.
 */
package com.syrino.ecs.ui.command.activity;

import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.ecs.ui.command.adapter.SlefTestAdapter;
import com.syrino.ecs.ui.command.bean.SelfTestBean;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

import java.util.ArrayList;

public class SelfTestActivity extends ECSBaseActivity {
    ImageView ivVoice;
    TextureView captureView;
    Button btnYes;
    TextView tv_title;
    Button btnNo;
    RecyclerView recyclerResult;
    LinearLayout back_btn_layout;
    TextView tvHint;
    AudioClient mAudioClient;
    /**
     * Shared with mAdapter, which renders these entries; sizes 0, 1, 2 and 3 mean camera, speaker,
     * microphone and finished.
     */
    ArrayList<SelfTestBean> resultList = new ArrayList<>();
    SlefTestAdapter mAdapter;
    @Override
    public void initData() {
        super.initData();
        tv_title.setText("音视频测试");
        mAudioClient = AudioClient.createInstace(this);
        recyclerResult.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SlefTestAdapter(this, resultList);
        recyclerResult.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The camera step starts at once, before any answer.
        testCamera();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.btn_no:
                toNext(false);
                break;
            case R.id.btn_yes:
                toNext(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving during the camera or speaker step releases what that step holds.
        if (resultList.size() == 0) {
            stopCapture();
        } else if (resultList.size() == 1) {
            mAudioClient.stopPlay();
        }
        super.onDestroy();
    }

    /**
     * isPass is the user's yes or no for the step being left, and testName names that step. For
     * example, with one entry stored, pressing yes stops the ring, stores the speaker result as
     * passed and prompts for the microphone.
     */
    private void toNext(boolean isPass) {
        SelfTestBean bean=new SelfTestBean();
        bean.isPass=isPass;
        bean.isChecked = true;
        switch (resultList.size()){
            case 0:
                // Capture stops before the speaker step, and the preview is hidden while keeping
                // its layout space.
                stopCapture();
                captureView.setVisibility(View.INVISIBLE);
                bean.testName = "摄像头是否正常";
                tvHint.setText("能否听到铃声");
                resultList.add(bean);
                testSpeaker();
                break;
            case 1:
                mAudioClient.stopPlay();
                bean.testName = "扬声器是否正常";
                tvHint.setText("请对着麦克风说一些话");
                resultList.add(bean);
                break;
            case 2:
                bean.testName = "麦克风是否正常";
                resultList.add(bean);
                break;
            case 3:
                // Answers at size 3 store nothing; the results appear only from here.
                recyclerResult.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void  testCamera( ){
        // Capture options are set on the SDK before starting, with offline mode on.
        HYClient.getSdkOptions().Capture().setCaptureOfflineMode(true);
        HYClient.getSdkOptions().Capture().setOSDCommandTemplateStr(" ");
        // Starts front-camera capture with video and audio, an aspect-fit preview into captureView
        // and no recording path; the callbacks only log and show toasts.
        HYClient.getHYCapture().startCapture(Capture.Params.get()
                        .setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO)
                        .setRecordPath(null)
                        .setVideoOn(true).setAudioOn(true)
                        .setCameraIndex(HYCapture.Camera.Foreground)
                        .setCaptureVideoScaleType(SdkBaseParams.VideoScaleType.ASPECT_FIT)
                        .setPreview(captureView)
                , new Capture.Callback() {
                    @Override
                    public void onSuccess(CStartMobileCaptureRsp cStartMobileCaptureRsp) {
                        Log.d("FXT","采集成功");
                        showToast("已开启摄像头");

                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        Log.d("FXT",errorInfo.getMessage());
                        showToast("开启摄像头错误");
                    }

                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase sdpMessageBase) {

                    }

                    @Override
                    public void onRepeatCapture() {
                        showToast("重复启动采集");
                    }
                }
        );
    }


    private void stopCapture(){
        // Both results are ignored, so the outcome of the stop is not reported here.
        HYClient.getHYCapture().stopCapture(new SdkCallback<CStopMobileCaptureRsp>() {

            @Override
            public void onSuccess(CStopMobileCaptureRsp cStopMobileCaptureRsp) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }

    private void testSpeaker(){
        // Playback keeps running until the next answer or onDestroy stops it.
        mAudioClient.playFromResources(R.raw.ling);
    }

    private void testMicrophone(){

    }

}
