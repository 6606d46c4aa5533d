/*
 * Capture starts from initData. Once the SDK reports success, a self-reposting Runnable counts
 * elapsed seconds on mHandler. The exit dialog, reached from the stop button, the back button or
 * the back key, stops capture and then routes by intent extras; onDestroy stops it if the dialog
 * was bypassed. The static isCapture flag is shared with other screens, so it is set only on an
 * SDK callback and cleared on every stop.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.ResultBean;
import com.syrino.ecs.bean.event.TaskEventOnkey;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

/**
 * 一键指挥: sends the phone's camera live to the command server, which records it, until the
 * user (or the hardware key, through PictureKeyLongCodeReceiver) stops it. Opened for an event
 * or task (eventOnkeySubmit / taskEventOnkey) its submit screen follows; opened from that submit
 * screen (eventSubmitVideo) it returns result code 2 so the screen reloads.
 */
public class OneKeyCommandActivity extends ECSBaseActivity {
    /**
     * True while this screen's capture runs; talk and meeting screens then leave the capture
     * running when they end.
     */
    public static boolean isCapture;

    /**
     * Assigned by OneKeyCommandActivity$$HSELEMENT, so it stays package-private.
     */
    TextureView captureView;
    TextView time_tv;

    /**
     * This counts ticks, not measured time, and is never reset within one screen instance.
     */
    private int second = 0;//已采集秒数
    private ResultBean eventOnkey;
    private TaskEventOnkey.ResultBean taskEventOnkey;
    private String eventSubmitVideo;

    /**
     * Each run reposts itself 1000 ms later, so it keeps running until stopCapter removes it.
     * After three runs second is 3, and the label shows TimeUtil.timeCalculate(3).
     */
    private final Runnable timeTick = new Runnable() {
        @Override
        public void run() {
            second++;
            time_tv.setText(TimeUtil.timeCalculate(second));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra gives null, and the exit dialog checks these nulls to choose where to go
        // next.
        eventOnkey = (ResultBean) intent.getSerializableExtra("eventOnkeySubmit");
        taskEventOnkey = (TaskEventOnkey.ResultBean) intent.getSerializableExtra("taskEventOnkey");
        eventSubmitVideo = intent.getStringExtra("eventSubmitVideo");
    }

    @Override
    public void initData() {
        super.initData();
        // The flag keeps the display awake only while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startCapter();
    }

    private void startCapter() {
        // Online mode with server recording below, so the stream goes to the server instead of
        // being cached locally.
        HYClient.getSdkOptions().Capture().setCaptureOfflineMode(false);
        HYClient.getSdkOptions().Capture().setOSDCommandTemplateStr(UserDao.get().findLastLoginUserInfo().name);
        HYClient.getHYCapture().startCapture(Capture.Params.get()
                .setEnableServerRecord(true)
                .setVideoOn(true).setAudioOn(true)
                .setCameraIndex(HYCapture.Camera.Background)
                .setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO)
                .setPreview(captureView), new Capture.Callback() {
            @Override
            public void onRepeatCapture() {
                // The running capture now shows here.
                isCapture = true;
                showToast("重复启动采集");
            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase messageBase) {
            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp cStartMobileCaptureRsp) {
                isCapture = true;
                // The first tick comes one second after success, so the label reads one second at
                // that moment.
                mHandler.postDelayed(timeTick, 1000);
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
                showToast(errorInfo.getMessage());
            }
        });
    }

    /**
     * 停止采集
     */
    public void stopCapter() {
        // The flag is cleared first, so the onDestroy that follows finish() does not stop capture
        // a second time.
        isCapture = false;
        // Removing the pending tick halts the counter and keeps the Runnable from touching the
        // label after the screen closes.
        mHandler.removeCallbacks(timeTick);
        // No callback is passed, so the outcome of the stop is not observed.
        HYClient.getHYCapture().stopCapture(null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.deng_img://灯
                // Flips the torch from whatever state the SDK reports now.
                HYClient.getHYCapture().setTorchOn(!HYClient.getHYCapture().isTorchOn());
                break;
            case R.id.qiehuan_img://切换摄像头
                HYClient.getHYCapture().toggleInnerCamera();
                break;
            case R.id.waizhi_img://外置
                // The button switches to the USB camera unless it is already in use, in which case
                // it goes back to an inner camera.
                if (HYClient.getHYCapture().getCurrentCameraIndex() != HYCapture.Camera.USB) {
                    HYClient.getHYCapture().requestUsbCamera();
                } else {
                    HYClient.getHYCapture().toggleInnerCamera();
                }
                break;
            case R.id.stop_btn://停止
            // Both buttons fall through to the same confirmation, so the screen never stops
            // capture without asking.
            case R.id.back_btn_layout://返回
                showDialogExit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key closes the screen only through the dialog's confirm
        // button.
        showDialogExit();
    }

    /**
     * The dialog comes from the base class and is reused, so its texts and both listeners are set
     * again on each call.
     */
    private void showDialogExit() {
        commonOfflineDialog.setTitlMsg("一键指挥");
        commonOfflineDialog.setTipMsg("确定停止视频采集?");
        commonOfflineDialog.setBtnText("确定", "取消");
        commonOfflineDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonOfflineDialog.dismiss();
            }
        });
        commonOfflineDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonOfflineDialog.dismiss();
                stopCapter();
                // Branch order matters. A non-empty eventSubmitVideo wins even when event extras
                // are present. Otherwise an event or task opens EventSubmitActivity with both
                // extras (one may be null) plus the onkeyEventdata marker. With none of these, the
                // screen only finishes.
                if (!TextUtils.isEmpty(eventSubmitVideo)) {
                    setResult(2);
                } else if (eventOnkey != null || taskEventOnkey != null) {
                    Intent intent = new Intent(OneKeyCommandActivity.this, EventSubmitActivity.class);
                    intent.putExtra("eventOnkeySubmit", eventOnkey);
                    intent.putExtra("taskEventOnkey", taskEventOnkey);
                    intent.putExtra("onkeyEventdata", "onkeyEventdata");
                    startActivity(intent);
                }
                // finish runs on every branch, after the result or next screen has been set.
                finish();
            }
        });
        commonOfflineDialog.show();
    }

    @Override
    protected void onDestroy() {
        // This covers a destroy without the dialog, such as one caused by the system.
        if (isCapture) {
            stopCapter();
        }
        super.onDestroy();
    }
}
