/*
 * Plays a live video feed chosen by the intent into captureView and shows the elapsed viewing time
 * and the network speed. When execType is "1" the feed is a single user's stream, and when it is
 * "2" it is a meeting. initListener starts playback through startGM; on success a Timer raises
 * count once a second and handler renders it on the main thread, while mRunnable polls getNetSpeed
 * every second through mHandler. Opening the checklist pauses both loops, and onActivityResult
 * restarts them; when a new target comes back it stops the player and calls startGM with the new
 * fields. The exit button and the back key both open a confirmation dialog that stops playback and
 * finishes.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.utils.TimeUtil;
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

import java.util.Timer;
import java.util.TimerTask;

import lib.hs.com.hsbaselib.HSBaseToolsActivity;

public class OnkeyCheckActivity extends ECSBaseActivity {

    @Override
    public void initData() {
        super.initData();
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Starts the network-speed loop at once; mRunnable then reposts itself every second.
        mHandler.postDelayed(mRunnable, 0);

        // startTime schedules nothing while timerTask is null, so a first task must exist before
        // playback succeeds.
        timerTask = newCountTask();
    }

    /**
     * Target of the viewing: a user token when execType is "1", or a meeting number parsed with
     * Integer.parseInt when it is "2", so it must be numeric in that case.
     */
    private String id;
    private String entCodeCheck;
    private String domainCode;
    private String userName;
    private String loginName;
    private int onKeyCheckItemId;
    private String mapOverlayActivity;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Registered here and unregistered in onDestroy, so FinishActivity events reach
        // onEventMainThread only while this activity lives.
        EventBus.getDefault().register(this);
        id = intent.getStringExtra("id");
        entCodeCheck = intent.getStringExtra("entCodeCheck");
        domainCode = intent.getStringExtra("domainCode");
        userName = intent.getStringExtra("userName");
        execType = intent.getStringExtra("execType");
        loginName = intent.getStringExtra("loginName");
        // Defaults to 0 when the extra is absent; it is passed on unchanged to GMListActivity.
        onKeyCheckItemId = getIntent().getIntExtra("OnKeyCheckItemId",0);
        mapOverlayActivity = intent.getStringExtra("MapOverlayActivity");
        // Any non-null MapOverlayActivity extra hides the checklist entry; this reads check_List,
        // so the views must already be bound when this method runs.
        if(mapOverlayActivity!=null){
            check_List.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        checklist_but.setOnClickListener(this);
        stop_voice.setOnClickListener(this);
        exit_check.setOnClickListener(this);
        add_command.setOnClickListener(this);
        start_talking.setOnClickListener(this);

        // Playback starts only after the listeners are set, and it reads execType, id and
        // domainCode, which getIntentData fills.
        startGM();

    }

    /**
     * Starts as "1", but getIntentData overwrites it with the extra; a missing extra leaves null,
     * which startGM treats as an unsupported type.
     */
    private String execType = "1";

    /**
     * Chooses the play mode from execType: "1" shows the talk controls and plays a user stream,
     * and "2" hides them and plays a meeting. Anything else, null included, only shows a toast and
     * starts nothing.
     */
    private void startGM() {
        if ("1".equals(execType)) {
            video_talking.setVisibility(View.VISIBLE);
            startGMPeople();
        } else if ("2".equals(execType)) {
            video_talking.setVisibility(View.GONE);
            startGMMetting();
        } else {
            showToast("当前不支持观摩此种类型 execType = " + execType);
        }
    }

    private void startGMMetting() {
        // Meeting mode parses id as an int meeting number, so a non-numeric id throws
        // NumberFormatException here.
        HYClient.getHYPlayer().startPlay(Player.Params.TypeMeetReal()
                .setMeetDomainCode(domainCode)
                .setMeetID(Integer.parseInt(id))
                .setPreview(captureView)
                .setMixCallback(new VideoCallbackWrapper() {
                    @Override
                    public void onObserveStatusFail(VideoParams params, SdkCallback.ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onMeetStatusChanged(CNotifyMeetingStatusInfo meetingStatusInfo) {
                        // When the meeting ends, playback stops and this screen finishes.
                        if (meetingStatusInfo.isMeetFinished()) {
                            stopPlay();
                        }
                    }

                    @Override
                    public void onObserveStatusSuccess(VideoParams params) {

                    }

                    @Override
                    public void onError(VideoParams params, SdkCallback.ErrorInfo errorInfo) {
                        // Any play error shows a toast, then stopPlay closes the activity.
                        showToast("观摩失败");
                        stopPlay();
                    }

                    @Override
                    public void onSuccess(VideoParams params) {
                        // The speakerphone is turned on only after playback succeeds, and only
                        // then does the elapsed time start counting.
                        HYClient.getHYAudioMgr().from(OnkeyCheckActivity.this).setSpeakerphoneOn(true);
                        startTime();
                    }
                }));
    }

    /**
     * A Timer cannot be reused after cancel, so a fresh one replaces it. A TimerTask can be
     * scheduled only once, so scheduling the same task again throws IllegalStateException. A new
     * task therefore replaces the current one before each start.
     */
    private void startTime() {
        talking_time.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = new Timer();
        }
        // If timer is null, nothing is scheduled and the counter stays still. This is the case
        // after a checklist click until onActivityResult recreates the timer.
        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timerTask = newCountTask();
            // The first tick comes after one second and then one every second; each tick adds one
            // to count.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /** Counts one second and posts it to handler; a task can be scheduled only once. */
    private TimerTask newCountTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's own thread, so it touches no view; the message moves
                // the text update to handler on the main thread.
                Message message = new Message();
                message.what = 1;
                count++;
                handler.sendMessage(message);
            }
        };
    }

    private void startGMPeople() {
        HYClient.getHYPlayer().startPlay(Player.Params.TypeUserReal()
                .setUserDomainCode(domainCode)
                .setUserTokenID(id)
                .setPreview(captureView)
                .setMixCallback(new VideoCallbackWrapper() {
                    @Override
                    public void onVideoStatusChanged(VideoParams params, SdpMessageBase baseMsg) {
                        // Only messages of type -401 are treated as play-status notices and cast.
                        // A stopped stream finishes the activity unless it is already finishing,
                        // so a stop during exit does not run stopPlay twice.
                        if (baseMsg.GetMessageType() == -401) {
                            SdkMsgNotifyPlayStatus realPlayerStatus = (SdkMsgNotifyPlayStatus) baseMsg;
                            if (realPlayerStatus.isStopped()) {
                                if (!isFinishing()) {
                                    stopPlay();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(VideoParams params, SdkCallback.ErrorInfo errorInfo) {
                        showToast("观摩失败");
                        stopPlay();

                    }

                    @Override
                    public void onSuccess(VideoParams params) {
                        HYClient.getHYAudioMgr().from(OnkeyCheckActivity.this).setSpeakerphoneOn(true);
                        startTime();
                    }
                }));
    }

    private void stopPlay() {
        // Both stop outcomes are ignored, and finish is called without waiting for either of them.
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

    /**
     * Created with the activity. startTime cancels and replaces it, while checklist clicks and
     * onDestroy cancel and clear it.
     */
    private Timer timer = new Timer();
    /**
     * Seconds of viewing. It is raised on the timer thread, read by handler, and reset to 0 only
     * when a new target is chosen.
     */
    private int count = 0;
    private TimerTask timerTask;
    /**
     * Created on the main thread during construction, so this no-argument Handler is bound to the
     * main looper and may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Below 3600 ticks, which is one hour at one tick per second, the player format is
            // used; from then on timeCalculate formats the count.
            if (count < 3600) {
                talking_time.setText(TimeUtil.formatForPlayerTime(count));
            } else {
                talking_time.setText(TimeUtil.timeCalculate(count));
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.checklist_but:
                // Opening the checklist pauses the speed poll and the counter; timer and task are
                // cleared so that onActivityResult knows to recreate them.
                mHandler.removeCallbacks(mRunnable);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }

                Intent intent1 = new Intent(OnkeyCheckActivity.this, GMListActivity.class);
                intent1.putExtra("OnKeyCheckItemId",onKeyCheckItemId);
                intent1.putExtra("entCodeCheck",entCodeCheck);
                // Request code 2 is the only code onActivityResult treats as a change of target.
                startActivityForResult(intent1, 2);
                break;
            case R.id.stop_voice:
                // voiceStatus follows this toggle and starts false: true shows the pressed mute
                // icon, false the normal one.
                HYClient.getHYPlayer().toggleAudioOnEx(captureView);
                if (voiceStatus) {
                    talking_silence.setImageResource(R.drawable.jinyin_onkey);
                    voiceStatus = false;
                } else {
                    talking_silence.setImageResource(R.drawable.jinyin_press);
                    voiceStatus = true;
                }
                break;
            case R.id.exit_check:
                setExitVideo();

                break;
            case R.id.add_command:
                joinGMToHy();
                break;
            case R.id.start_talking:
                //开启对讲,切换到点对点的对讲页面
                if ("1".equals(execType)) {
                    PersonDetailMsg.ResultBean bean = new PersonDetailMsg.ResultBean();
                    bean.domainCode = domainCode;
                    bean.loginName = loginName;
                    bean.name = userName;

                    Intent intent = new Intent(OnkeyCheckActivity.this, TalkingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("personDetail", bean);
                    intent.putExtras(bundle);
                    showActivity(OnkeyCheckActivity.this, intent);
                } else if ("2".equals(execType)) {
                    showToast("观摩会议不能开启对讲");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, so returning from the checklist always restarts the speed poll
        // and recreates the timer and task that the click cleared.
        mHandler.postDelayed(mRunnable, 0);
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = newCountTask();
        }

        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                // If muted, the audio toggle is undone and the icon reset, so voiceStatus is false
                // before the next stream starts.
                if (voiceStatus == true) {
                    HYClient.getHYPlayer().toggleAudioOnEx(captureView);
                    talking_silence.setImageResource(R.drawable.jinyin_onkey);
                    voiceStatus = false;
                }
                isSwitch = true;
                HYClient.getHYPlayer().stopPlay(new SdkCallback<VideoParams>() {
                    @Override
                    public void onSuccess(VideoParams videoParams) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
                Log.e("GM", "id = " + id + " domainCode = " + domainCode + " userName = " + userName);
                // The picked item's extras replace the current target. count is reset so the new
                // stream counts from zero, and startGM starts it; its success then calls
                // startTime.
                id = data.getStringExtra("id");
                domainCode = data.getStringExtra("domainCode");
                userName = data.getStringExtra("userName");
                execType = data.getStringExtra("execType");
                loginName = data.getStringExtra("loginName");
                Log.e("GM", "id = " + id + " domainCode = " + domainCode + " userName = " + userName);
                count = 0;
                startGM();
            }
        } else {
            // Any other outcome, such as a cancelled checklist, resumes counting from the previous
            // value on the current stream.
            startTime();
        }


    }

    private void joinGMToHy() {
        // Only meeting mode can be joined. The meeting joined is the one being viewed, with
        // agreement and with captureView as the player preview.
        if (!"2".equals(execType)) {
            showToast("当前观摩不是会议,无法加入");
            return;
        }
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

    private boolean voiceStatus;
    /**
     * Set by a FinishActivity event and consumed in onResume, so playback restarts once.
     */
    private boolean startPlay = false;

    @Override
    public void onBackPressed() {
        setExitVideo();
    }

    private AlertDialog dialog;

    /**
     * A new dialog is built on each call, and the dialog field holds the latest one so that the
     * button listeners dismiss it.
     */
    private void setExitVideo() {
        View view1 = View.inflate(this, R.layout.dialog_command, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view1);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setAttributes(params);
        TextView title_text = view1.findViewById(R.id.title_text);
        TextView continue_video = view1.findViewById(R.id.continue_video);
        TextView exit_video = view1.findViewById(R.id.exit_video);
        title_text.setText("确认退出执行观摩?");
        continue_video.setText("继续观摩");
        exit_video.setText("退出观摩");
        continue_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exit_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HYClient.getHYPlayer().stopPlay(new SdkCallback<VideoParams>() {
                    @Override
                    public void onSuccess(VideoParams videoParams) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dialog.dismiss();
                        finish();
                    }
                });
                // The screen closes right away, without waiting for the stop result; the stop
                // callbacks then call dismiss and finish again.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only after a FinishActivity event, and the flag is cleared first so
        // that one event restarts it just once.
        if (startPlay) {
            isSwitch = false;
            startPlay = false;
            startGM();
        }
    }

    public void onEventMainThread(FinishActivity finishActivity) {
        startPlay = true;
        isSwitch = true;
    }

    private boolean isSwitch = false;

    public HSBaseToolsActivity.HSHandler mHandler = new HSBaseToolsActivity.HSHandler(this) {
        @Override
        public void dealMessage(Message msg) {
            if (msg.what == 1) {
                // Expects msg.obj as "down/up", with the number in down placed before "@". For
                // example, "12.3@KB/4KB" gives down "12.3@KB", s "12.3" and the text
                // "下行:12.3KB/s". It is coloured red because 12.3 is at most 20, and the up text
                // reads "上行:4KB/s".
                String Speed = (String) msg.obj;
                String[] Speeds = Speed.split("/");
                up_network.setVisibility(View.GONE);
                String up = Speeds[1];
                String down = Speeds[0];
                String s = null;
                if (down.contains("M")) {
                    s = down.split("@")[0];
                    down_network.setText("下行:" + s + "M/s");
                }
                if (down.contains("KB")) {
                    s = down.split("@")[0];
                    down_network.setText("下行:" + s + "KB/s");
                }
                float downSpeed = Float.parseFloat(s);

                // Thresholds are up to 20 for red, above 20 and below 50 for user_msg, and 50 or
                // more for login_go. The number is compared the same way whether the unit was M or
                // KB.
                if (downSpeed <= 20) {
                    down_network.setTextColor(getResources().getColor(R.color.red));
                } else if (20 < downSpeed && downSpeed < 50) {
                    down_network.setTextColor(getResources().getColor(R.color.user_msg));
                } else {
                    down_network.setTextColor(getResources().getColor(R.color.login_go));
                }
                up_network.setText("上行:" + up + "/s");
                Log.d("network", Speed);
            }
        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before sending, so the poll repeats every second until
            // removeCallbacks runs on a checklist click or in onDestroy.
            mHandler.postDelayed(mRunnable, 1000);
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = getNetSpeed();
            mHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both loops so that neither posts to views after destruction, then unregisters from
        // EventBus to match getIntentData.
        mHandler.removeCallbacks(mRunnable);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Package-private so that the injector in the same package can assign these views by id.
     */
    ImageView talking_silence;
    TextView up_network;
    TextView talking_time;
    LinearLayout stop_voice;
    LinearLayout check_List;
    TextView exit_check;
    TextView checklist_but;
    LinearLayout video_talking;
    TextView add_command;
    TextureView captureView;
    TextView down_network;
    LinearLayout start_talking;

}
