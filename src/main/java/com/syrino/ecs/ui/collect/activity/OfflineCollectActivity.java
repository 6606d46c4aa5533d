/*
 * Records video and audio from the rear camera to a local file without a server connection, while
 * a timer shows the elapsed time once per second. initData builds the tick task and a handler that
 * updates the text, then calls startConference. startConference stores a record of the output
 * file, starts the storage watch, switches SDK capture into offline mode and records into the file
 * with the TextureView as preview. Taps toggle the torch, switch cameras or ask to exit, and the
 * exit dialog's OK stops capture and finishes. Rotation moves the two control bars, swapping one
 * bar's size.
 */
package com.syrino.ecs.ui.collect.activity;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.bean.OnkeyLocalVideoDao;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.media.capture.msg.SdkMsgNotifyMemory;
import com.syrino.sdk.media.memory.MemoryChecker;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 离线采集
 */
public class OfflineCollectActivity extends ECSBaseActivity {
    TextureView captureView;
    TextView time_tv;
    /**
     * Replaced in startConference, then cancelled and set to null in onDestroy.
     */
    private Timer myTimer = new Timer();//定时器
    /**
     * Incremented on the timer thread and read by the handler to format the display.
     */
    private int second = 0;//已采集秒数

    private TimerTask timerTask;//定时触发器

    private OnkeyLocalVideo localVideo;

    @Override
    public void initData() {
        super.initData();
        //Handler  更新TextView
        Handler timehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String timecount = TimeUtil.timeCalculate(second);
                time_tv.setText(timecount);
            }
        };
        //创建一个定时触发器
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //发送一个Message
                Message message = new Message();
                message.what = 1;
                // second is raised before the message is posted, so the first tick, one second
                // after start, shows the formatted value of 1.
                second++;
                timehandler.sendMessage(message);
            }
        };
        // Must follow the timerTask assignment, because startConference schedules that task.
        startConference();
    }

    private void startConference() {
        // Each session gets a new .dat file in the app's external localvideo directory, named
        // after the current millisecond. getExternalFilesDir returns null when shared storage is
        // unavailable, and getPath then throws.
        String path = getExternalFilesDir("localvideo").getPath() + File.separator + System.currentTimeMillis() + ".dat";
        localVideo = new OnkeyLocalVideo();
        localVideo.path = path;
        localVideo.userId = -1;
        localVideo.time = TimeUtil.getCurYMDTime();
        localVideo.dataTime = TimeUtil.getYMDString();
        // The record is saved with userId -1 before capture starts, so it exists even if
        // startCapture later reports an error.
        OnkeyLocalVideoDao.getInstance().saveLocalVideo(localVideo);
        checkSDcardMenmory();
        // Offline mode and a single-space OSD template are set on the SDK options before
        // startCapture is called.
        HYClient.getSdkOptions().Capture().setCaptureOfflineMode(true);
        HYClient.getSdkOptions().Capture().setOSDCommandTemplateStr(" ");
        // Uses the rear camera with auto orientation, audio and video, records to path and
        // previews in captureView. The callback only logs or shows toasts.
        HYClient.getHYCapture().startCapture(Capture.Params.get()
                .setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO)
                .setRecordPath(path)
                .setVideoOn(true).setAudioOn(true)
                .setCameraIndex(HYCapture.Camera.Background)
                .setPreview(captureView), new Capture.Callback() {
            @Override
            public void onRepeatCapture() {
                showToast("重复启动采集");
            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase messageBase) {

            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp cStartCaptureRsp) {
                Log.d("onekey", "采集成功");
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
                Log.d("onekey", errorInfo.getMessage());
            }
        });
        // A cancelled Timer cannot schedule again, so a fresh one replaces it. The TimerTask
        // itself can be scheduled only once, so a second call with the same task would throw
        // IllegalStateException.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = new Timer();
        }
        // First tick after 1000 ms, then one every 1000 ms.
        myTimer.schedule(timerTask, 1000, 1000);
    }

    private void checkSDcardMenmory() {
        HYClient.getMemoryChecker().start(new MemoryChecker.Callback() {
            @Override
            public void onMemoryEnough(SdkMsgNotifyMemory cSdkMsgNotifyMemory) {
            }

            @Override
            public void onLowMemory(SdkMsgNotifyMemory cSdkMsgNotifyMemory) {
                // The toast is the only reaction in this callback; capture is not stopped here.
                showToast("本地空间不足,终止本地采集");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks, so second stops growing once the activity is
        // destroyed.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.deng_img://灯
                // Flips the torch based on the SDK's current torch state.
                if (HYClient.getHYCapture().isTorchOn()) {
                    HYClient.getHYCapture().setTorchOn(false);
                } else {
                    HYClient.getHYCapture().setTorchOn(true);
                }
                break;
            case R.id.qiehuan_img://切换摄像头
                HYClient.getHYCapture().toggleInnerCamera();
                //动画使用前置和后置分别闪烁一次
                ObjectAnimator alpha = ObjectAnimator.ofFloat(captureView, "alpha", 1.0f, 0.0f);
                alpha.setDuration(500);
                alpha.setRepeatCount(1);
                alpha.setRepeatMode(ObjectAnimator.REVERSE);
                alpha.start();
                break;
            case R.id.waizhi_img://外置
                // From an inner camera this asks for the USB camera; from USB it goes back to an
                // inner camera.
                if (HYClient.getHYCapture().getCurrentCameraIndex() != HYCapture.Camera.USB) {
                    HYClient.getHYCapture().requestUsbCamera();
                } else {
                    HYClient.getHYCapture().toggleInnerCamera();
                }
                break;
            // Stop and back both only open the confirmation dialog.
            case R.id.stop_btn://停止
            case R.id.back_btn_layout://返回
                showDialogExit();
                break;
        }
    }

    void openLight() {
    }

    private void showDialogExit() {
        // The inherited dialog is reused, so it is dismissed if open and its texts and listeners
        // are set again on each call. It is not cancelable, so only its buttons close it.
        if (commonOfflineDialog.isShowing()) {
            commonOfflineDialog.dismiss();
        }
        commonOfflineDialog.setCancelable(false);
        commonOfflineDialog.setTitlMsg("退出");
        commonOfflineDialog.setTipMsg("确定退出视频采集?");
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
                // stopCapture is asynchronous with empty callbacks, and finish runs without
                // waiting for it.
                commonOfflineDialog.dismiss();
                stopCapture();
                finish();
            }
        });
        commonOfflineDialog.show();
    }

    private void stopCapture() {
        HYClient.getHYCapture().stopCapture(new SdkCallback<CStopMobileCaptureRsp>() {
            @Override
            public void onSuccess(CStopMobileCaptureRsp cSdkStopCaptureRsp) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenSwichLandScapeOrPortrait(newConfig.orientation);
    }

    void onScreenSwichLandScapeOrPortrait(int orientation) {
        //旋转布局
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.ll_operations).getLayoutParams();
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) findViewById(R.id.ll_stop_start).getLayoutParams();
        // New params carrying only the rules added below replace the old ones, dropping any other
        // rules or margins from the layout file.
        RelativeLayout.LayoutParams nlp = new RelativeLayout.LayoutParams(0, 0);
        RelativeLayout.LayoutParams nlps = new RelativeLayout.LayoutParams(0, 0);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            nlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            nlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nlp.width = lp.width;
            nlp.height = lp.height;
            nlps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Example: turning to portrait with the stop bar at width 80 and height MATCH_PARENT
            // swaps the values to width MATCH_PARENT and height 80, so the bar spans the bottom
            // edge.
            if (lps.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
                nlps.width = lps.width;
                nlps.height = lps.height;
            } else {
                nlps.width = lps.height;
                nlps.height = lps.width;
            }
        } else {
            //横向
            nlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            nlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            nlp.width = lp.width;
            nlp.height = lp.height;
            nlps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The reverse case: a portrait bar of width MATCH_PARENT and height 80 becomes width
            // 80 and height MATCH_PARENT along the right edge.
            if (lps.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
                nlps.height = lps.width;
                nlps.width = lps.height;
            } else {
                nlps.width = lps.width;
                nlps.height = lps.height;
            }
        }
        findViewById(R.id.ll_operations).setLayoutParams(nlp);
        findViewById(R.id.ll_stop_start).setLayoutParams(nlps);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        showDialogExit();
    }

}
