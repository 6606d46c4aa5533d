/*
 * Plays a shared live video into captureView and lets the user mute it, join a shared meeting, or
 * leave after confirming. getIntentData reads the share, and initListener wires the clicks and
 * starts playback, choosing device, meeting or person playback from resultBean and execType. Each
 * playback path sends its errors and end notices to stopPlay, which stops the player and finishes
 * the screen. A Runnable that reposts itself sends the network speed to mHandler once a second,
 * from initData until onDestroy removes it. The screen is registered on EventBus between initData
 * and onDestroy, so a FinishActivity event also ends playback.
 */
package com.syrino.ecs.ui.message.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.device.DeviceDetailVideoBean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.command.activity.OneKeyCommandActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.Player;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackJoinMeet;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CJoinMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingPushVideo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingRaiseInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyPeerUserMeetingInfo;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyWhiteboardStatus;

import de.greenrobot.event.EventBus;

import lib.hs.com.hsbaselib.HSBaseToolsActivity;

public class GMShareActivity extends ECSBaseActivity {

    /**
     * Widgets assigned by GMShareActivity$$HSELEMENT. They are package-visible so that class can
     * set them, and they stay null until injection runs.
     */
    TextureView captureView;
    LinearLayout stop_voice;
    TextView add_command;
    LinearLayout exit_check;
    ImageView talking_silence;
    TextView shared_video;
    TextView up_network;
    TextView down_network;

    /**
     * Device, channel, stream and domain codes for device playback, taken either from resultBean
     * or from the four dash-separated parts of id.
     */
    private String strDomainCode;
    private String strDeviceCode;
    private String strChannelCode;
    private String strStreamCode;
    /**
     * Domain code and id from the intent. id is a user token for person playback, a numeric
     * meeting id for meeting playback, and a dash-joined device address when there is no
     * resultBean.
     */
    private String domainCode;
    private String id;
    private String userName;
    private boolean voiceStatus;          //判断麦克风状态
    /**
     * Checked in onResume. When true it is cleared before startGM runs, so one set of the flag
     * triggers a single restart.
     */
    private boolean startPlay = false;

    /**
     * Share type: "1" and "4" play a person, "2" a meeting, "3" a device. getIntentData overwrites
     * this default, and getStringExtra gives null when the extra is absent, which startGM reports
     * as unsupported.
     */
    private String execType = "1";

    @Override
    public void initData() {
        super.initData();
        // Registering here pairs with the unregister in onDestroy. While registered,
        // onEventMainThread receives FinishActivity events.
        EventBus.getDefault().register(this);
        // Keeps the display on for the whole playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //显示网速
        mHandler.postDelayed(mRunnable, 0);
    }

    /**
     * Formats the speed strings posted by mRunnable. The string is split at "/" into download,
     * then upload, and the download part is split at "@" with its first piece taken as the number.
     * Example: "35@KB/12KB" gives download "35@KB" and number "35", so the labels read 下行:35KB/s
     * and 上行:12KB/s.
     */
    public HSBaseToolsActivity.HSHandler mHandler = new HSBaseToolsActivity.HSHandler(this) {
        @Override
        public void dealMessage(Message msg) {
            if (msg.what == 1) {
                String speed = (String) msg.obj;
                String[] split = speed.split("/");
                String upload = split[1];

                // The upload label is hidden on every tick, although its text is still refreshed
                // below.
                up_network.setVisibility(View.GONE);

                String download = split[0];
                String down = null;

                if (download.contains("M")) {
                    String[] split1 = download.split("@");
                    down = split1[0];
                    down_network.setText("下行:" + down + "M/s");
                }
                if (download.contains("KB")) {
                    String[] split2 = download.split("@");
                    down = split2[0];
                    down_network.setText("下行:" + down + "KB/s");
                }
                // Colour rule: any megabyte rate uses login_go. A kilobyte rate of 20 or less is
                // red, one above 20 and below 50 is user_msg, and 50 or more is login_go. The
                // example's 35 falls in the user_msg band.
                float speedN = Float.parseFloat(down);
                if (download.contains("M")) {
                    down_network.setTextColor(getResources().getColor(R.color.login_go));
                } else if (speedN <= 20) {
                    down_network.setTextColor(getResources().getColor(R.color.red));
                } else if (20 < speedN && speedN < 50) {
                    down_network.setTextColor(getResources().getColor(R.color.user_msg));
                } else {
                    down_network.setTextColor(getResources().getColor(R.color.login_go));
                }

                up_network.setText("上行:" + upload + "/s");

                Log.d("network", speed);
            }
        }
    };

    /**
     * Reposts itself before reading the speed, so a tick is queued every second from the first
     * post in initData until onDestroy removes the pending callback. The reading goes out as a
     * what=1 message, so the labels are updated in dealMessage through mHandler.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //每隔1s执行
            mHandler.postDelayed(mRunnable, 1000);
            //获取当前网速
            String netSpeed = getNetSpeed();
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = netSpeed;
            mHandler.sendMessage(message);
        }
    };

    private DeviceDetailVideoBean.ResultBean resultBean;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A non-null resultBean means a device was given directly, and initListener then goes
        // straight to device playback whatever execType says.
        resultBean = (DeviceDetailVideoBean.ResultBean) intent.getSerializableExtra("deviceStartPlay");
        id = intent.getStringExtra("id");
        domainCode = intent.getStringExtra("domainCode");
        userName = intent.getStringExtra("userName");
        execType = intent.getStringExtra("execType");
    }

    @Override
    public void initListener() {
        // Playback starts here, so the intent data must already have been read by getIntentData
        // and the injected views set.
        super.initListener();

        stop_voice.setOnClickListener(this);
        exit_check.setOnClickListener(this);
        add_command.setOnClickListener(this);

        if (resultBean != null) {
            startGMDevice();
        } else {
            startGM();
        }

    }

    /**
     * Maps execType to a playback path, with "1" and "4" both playing a person. Any other value,
     * null included, only shows a toast and leaves the screen open without video.
     */
    private void startGM() {
        if ("1".equals(execType)) {
            startGMPeople();
        } else if ("2".equals(execType)) {
            startGMMetting();
        } else if ("3".equals(execType)) {
            startGMDevice();
        } else if ("4".equals(execType)) {
            startGMPeople();
        } else {
            showToast("当前不支持观摩此种类型 execType = " + execType);
        }
    }

    // 观摩设备
    private void startGMDevice() {

        // Device codes come from resultBean when it is present. Otherwise id must have exactly
        // four parts in the order domain, device, channel, stream, so "d-dev-ch-s" gives domain d,
        // device dev, channel ch and stream s. Any other count shows a toast and closes the screen
        // without playing.
        if (resultBean != null) {
            strDeviceCode = resultBean.devCode;
            strChannelCode = resultBean.videoChannelCode;
            strStreamCode = resultBean.videoStreamCode;
            strDomainCode = resultBean.sdomainCode;
        } else {
            String[] split = id.split("-");
            if (split == null || split.length != 4) {
                showToast("播放分享设备实况失败");
                GMShareActivity.this.finish();
                return;
            } else {
                strDeviceCode = split[1];
                strChannelCode = split[2];
                strStreamCode = split[3];
                strDomainCode = split[0];
            }
        }

        // Plays the device's live stream into captureView without transcoding. On success, audio
        // is routed to the speakerphone and the mute icon shows the unmuted state; on error, the
        // screen closes through stopPlay.
        HYClient.getHYPlayer().startPlay(Player.Params.TypeDeviceReal()
                .setOpenTransCode(false)
                .setPreview(captureView)
                .setChannelCode(strChannelCode)
                .setDeviceCode(strDeviceCode)
                .setStreamCode(strStreamCode)
                .setDomainCode(strDomainCode)
                .setMixCallback(new VideoCallbackWrapper() {
                    @Override
                    public void onSuccess(VideoParams p) {
                        HYClient.getHYAudioMgr().from(GMShareActivity.this).setSpeakerphoneOn(true);
                        talking_silence.setImageResource(R.drawable.jinyin_onkey);
                    }

                    @Override
                    public void onError(VideoParams p, SdkCallback.ErrorInfo error) {
                        showToast("观摩失败");
                        stopPlay();
                    }

                }));
    }

    // 观摩会议
    private void startGMMetting() {

        // id is parsed as an integer here, so meeting playback needs a numeric id. Besides success
        // and error, this path also ends the screen when a meeting status notice reports that the
        // meeting has finished.
        HYClient.getHYPlayer().startPlay(Player.Params.TypeMeetReal()
                .setMeetDomainCode(domainCode)
                .setMeetID(Integer.parseInt(id))
                .setPreview(captureView)
                .setMixCallback(new VideoCallbackWrapper() {

                    @Override
                    public void onSuccess(VideoParams p) {
                        HYClient.getHYAudioMgr().from(GMShareActivity.this).setSpeakerphoneOn(true);
                        talking_silence.setImageResource(R.drawable.jinyin_onkey);
                    }

                    @Override
                    public void onObserveStatusSuccess(VideoParams p) {
                    }

                    @Override
                    public void onObserveStatusFail(VideoParams p, SdkCallback.ErrorInfo error) {
                    }

                    @Override
                    public void onError(VideoParams p, SdkCallback.ErrorInfo error) {
                        // The first toast shows at once. The failure toast and stopPlay follow 500
                        // ms later, through a new Handler bound to the calling thread's looper.
                        showToast("视频已结束");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showToast("观摩失败");
                                stopPlay();
                            }
                        }, 500);
                    }

                    @Override
                    public void onMeetStatusChanged(CNotifyMeetingStatusInfo notify) {
                        if (notify.isMeetFinished()) {
                            stopPlay();

                        }
                    }
                }));
    }

    // 观摩人员
    private void startGMPeople() {
        // Person playback addresses the user by domain code and token id.
        HYClient.getHYPlayer().startPlay(Player.Params.TypeUserReal()
                .setUserDomainCode(domainCode)
                .setUserTokenID(id)
                .setPreview(captureView)
                .setMixCallback(new VideoCallbackWrapper() {

                    @Override
                    public void onSuccess(VideoParams p) {
                        HYClient.getHYAudioMgr().from(GMShareActivity.this).setSpeakerphoneOn(true);
                        talking_silence.setImageResource(R.drawable.jinyin_onkey);
                    }

                    @Override
                    public void onVideoStatusChanged(VideoParams p, SdpMessageBase notify) {
                        // -401: play status notification
                        if (notify.GetMessageType() == -401) {
                            if (((SdkMsgNotifyPlayStatus) notify).isStopped()) {
                                // Skips stopPlay when the screen is already finishing, since
                                // stopPlay would stop the player and call finish again.
                                if (!isFinishing()) {
                                    stopPlay();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(VideoParams p, SdkCallback.ErrorInfo error) {
                        showToast("观摩失败");
                        stopPlay();
                    }

                }));
    }

    /**
     * Joins the shared meeting. Only a meeting share (execType "2") has a numeric meeting id; a
     * shared device or person names no meeting, so for those nothing is sent.
     */
    private void joinGMToHy() {
        if (!"2".equals(execType)) {
            return;
        }
        // The meeting is joined with agreement already given and in multiple-screen mode. Whether
        // local capture stops automatically follows the static OneKeyCommandActivity.isCapture, no
        // capture preview is given, and remote video goes to captureView. Every callback is empty,
        // so neither success nor failure changes anything on this screen.
        HYClient.getModule(ApiMeet.class).joinMeeting(SdkParamsCenter.Meet
                .JoinMeet()
                .setAgreeMode(SdkBaseParams.AgreeMode.Agree)
                .setIsAutoStopCapture(OneKeyCommandActivity.isCapture)
                .setMeetID(Integer.parseInt(id))
                .setMeetDomainCode(domainCode)
                .setMeetScreen(SdkBaseParams.MeetScreen.Multiple)
                .setCapturePreview(null)
                .setPlayerPreview(captureView), new CallbackJoinMeet() {
            @Override
            public void onSuccess(CJoinMeetingRsp cJoinMeetingRsp) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onKickedFromMeet(CNotifyKickUserMeeting cNotifyKickUserMeeting) {
            }

            @Override
            public void onMeetFinished() {
            }

            @Override
            public void onAfterSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {
            }

            @Override
            public void onAgreeMeet(CNotifyPeerUserMeetingInfo peerUserMeetingInfo) {
            }

            @Override
            public void onRefuseMeet(CNotifyPeerUserMeetingInfo notifyPeerUserMeetingInfo) {
            }

            @Override
            public void onNoResponse(CNotifyPeerUserMeetingInfo peerUserMeetingInfo) {
            }

            @Override
            public void onUserOffline(CNotifyPeerUserMeetingInfo peerUserMeetingInfo) {
            }

            @Override
            public void onMeetStatusChanged(CNotifyMeetingStatusInfo notifyMeetingStatus) {
            }

            @Override
            public void onRepeatInvitation(CNotifyPeerUserMeetingInfo notifyPeerUserMeetingInfo) {
            }

            @Override
            public void onUserRaiseOfMeet(CNotifyMeetingRaiseInfo cNotifyMeetingRaiseInfo) {
            }

            @Override
            public void onReceiverWhiteboardStatus(CNotifyWhiteboardStatus cNotifyWhiteboardStatus) {
            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase resp) {
            }

            @Override
            public void onVideoLimiteMeet(CNotifyMeetingPushVideo notifyMeetingPushVideo) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.stop_voice:
                // Toggles the audio of the player bound to captureView. jinyin_press marks it
                // muted and jinyin_onkey marks audio on, the same icon the playback success
                // callbacks set.
                if (HYClient.getHYPlayer().isAudioOnEx(captureView)) {
                    HYClient.getHYPlayer().setAudioOnEx(false, captureView);
                    talking_silence.setImageResource(R.drawable.jinyin_press);
                } else {
                    HYClient.getHYPlayer().setAudioOnEx(true, captureView);
                    talking_silence.setImageResource(R.drawable.jinyin_onkey);
                }
                break;
            case R.id.checklist_but:
                setExitVideo();
                break;
            case R.id.add_command:
                joinGMToHy();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it opens the same exit confirmation as the
        // checklist button.
        setExitVideo();
    }

    private void setExitVideo() {
        // The dialog cannot be dismissed by back or by an outside tap. The user must pick confirm,
        // which stops playback and finishes, or cancel, which only closes the dialog.
        commonInviteDialog.setCancelable(false);
        commonInviteDialog.setCanceledOnTouchOutside(false);
        commonInviteDialog.setBtnText("确认", "取消");
        showInviteDialog("确定要退出本次观看吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonInviteDialog.dismiss();
                //停止播放
                stopPlay();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonInviteDialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (startPlay) {
            startPlay = false;
            startGM();
        }
    }

    /**
     * EventBus calls this on the main thread for each FinishActivity event while the screen is
     * registered, letting other parts of the app end playback here.
     */
    public void onEventMainThread(FinishActivity event) {
        stopPlay();
    }

    private void stopPlay() {
        // The stop callbacks are empty and finish runs right after the request, so the screen
        // closes without waiting for the player to confirm the stop.
        HYClient.getHYPlayer().stopPlay(new SdkCallback<VideoParams>() {
            @Override
            public void onSuccess(VideoParams videoParams) {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending speed Runnable, so the once-a-second loop ends with the screen.
        mHandler.removeCallbacks(mRunnable);
        EventBus.getDefault().unregister(this);
    }


}
