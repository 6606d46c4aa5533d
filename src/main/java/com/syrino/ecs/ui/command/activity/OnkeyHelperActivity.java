/*
 * Runs a one-key help call. When the screen opens it fetches the enterprise's help contacts over
 * HTTP, starts an audio-and-video talk through the SDK that invites every contact except the
 * logged-in user, and posts start and stop notices for that talk to the server. talkId and
 * talkDomainCode are filled when the SDK confirms the start and are then shared by the quit calls,
 * the stop notice and the EventBus filters; until then they hold 0 and null. Refusal, no response,
 * going offline, errors, joining another meeting or talk, and the exit dialog all quit the talk
 * and then finish the activity. A handler loop refreshes the upload and download speed labels
 * every second while the activity exists.
 */
package com.syrino.ecs.ui.command.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.JoinMeeting;
import com.syrino.ecs.bean.JoinTalking;
import com.syrino.ecs.bean.event.HelpPeoples;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.config.DeviceFit;
import com.syrino.ecs.dao.UserDao;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackQuitTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartTalk;
import com.syrino.sdk.sdpmsgs.talk.CNotifyKickUserTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackPeerUserOption;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.talk.CQuitTalkbackRsp;
import com.syrino.sdk.sdpmsgs.talk.CStartTalkbackReq;
import com.syrino.sdk.sdpmsgs.talk.CStartTalkbackRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lib.hs.com.hsbaselib.HSBaseToolsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The widget fields are package-private because OnkeyHelperActivity$$HSELEMENT assigns them
 * directly. They must stay non-private and keep the names that injector uses.
 */
public class OnkeyHelperActivity extends ECSBaseActivity {
    TextView text_slience;
    TextureView playView;
    ImageView img_waizhi;
    TextView switch_text;
    LinearLayout talking_silence;
    ImageView qiehuan_img;
    ImageView img_light;
    TextView up_network;
    LinearLayout talking_light;
    ImageView img_switch;
    ImageView img_slience;
    LinearLayout talking_switch;
    LinearLayout talking_waizhi;
    TextView talking_end;
    LinearLayout talking_capture;
    ImageView img_capture;
    TextureView self_view;
    LinearLayout line_button;
    ImageView img_handfree;
    LinearLayout talking_handfree;
    LinearLayout network_data;
    TextView down_network;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Base64 text of the JSON built in requestHelpPeoples. It is sent both as the SDK trunk
     * message and as talkbackTrunkPara in notifyTalkbackStart, and is set before either of those
     * uses.
     */
    private String trunk;
    /**
     * Defaults to true when the launching intent carries no stopCapture extra.
     */
    private boolean stopCapture;

    /**
     * Zero until the start callback copies nTalkbackID. The quit calls and the EventBus filters
     * use whatever value is current, so anything they do before the start succeeds runs with 0 and
     * a null domain code.
     */
    private int talkId;
    private String talkDomainCode;

    /**
     * Turns each speed string posted by mRunnable into label text and a colour. What 1 is the only
     * message code it handles.
     */
    public HSBaseToolsActivity.HSHandler mHandler = new HSBaseToolsActivity.HSHandler(this) {
        @Override
        public void dealMessage(Message msg) {
            if (msg.what == 1) {
                String result = (String) msg.obj;
                // The string is split on "/": part 0 feeds the download label and part 1 the
                // upload label, and in each part the number is the text before "@". For example,
                // "512@KB/3.2@M" gives download "512" in KB/s and upload "3.2" in M/s.
                String[] temp = result.split("/");
                String s1 = null;
                String s0 = null;
                // A part containing "M" is shown in M/s, and one containing "KB" is shown in KB/s.
                // Only these two markers are recognised.
                if (temp[1].contains("M")) {
                    s1 = temp[1].split("@")[0];
                    up_network.setText("上行:" + s1 + "M/s");
                }

                //KB/S
                if (temp[1].contains("KB")) {
                    s1 = temp[1].split("@")[0];
                    up_network.setText("上行:" + s1 + "KB/s");
                }

                if (temp[0].contains("M")) {
                    s0 = temp[0].split("@")[0];
                    down_network.setText("下行:" + s0 + "M/s");
                }

                //KB/S
                if (temp[0].contains("KB")) {
                    s0 = temp[0].split("@")[0];
                    down_network.setText("下行:" + s0 + "KB/s");
                }
                // The colour thresholds compare the bare parsed numbers, whatever their unit.
                float up = Float.parseFloat(s1);
                float down = Float.parseFloat(s0);
                // Up to 20 shows red, above 20 and below 50 shows user_msg, and 50 or more shows
                // login_go. In the example, upload 3.2 is red and download 512 is login_go.
                if (up <= 20) {
                    up_network.setTextColor(getResources().getColor(R.color.red));
                } else if (20 < up && up < 50) {
                    up_network.setTextColor(getResources().getColor(R.color.user_msg));
                } else {
                    up_network.setTextColor(getResources().getColor(R.color.login_go));
                }

                if (down <= 20) {
                    down_network.setTextColor(getResources().getColor(R.color.red));
                } else if (20 < down && down < 50) {
                    down_network.setTextColor(getResources().getColor(R.color.user_msg));
                } else {
                    down_network.setTextColor(getResources().getColor(R.color.login_go));
                }

                Log.d("network", result);
            }
        }
    };


    /**
     * Reposts itself before doing its work, so the one-second loop keeps going until onDestroy
     * removes it. Each run hands getNetSpeed()'s string to mHandler as a what = 1 message.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mRunnable, 1000);
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = getNetSpeed();
            mHandler.sendMessage(message);
        }
    };

    @Override
    public void initData() {
        super.initData();
        // Registration lets the onEventMainThread methods below receive events on the main thread.
        // onDestroy unregisters, keeping the subscription tied to this activity's lifetime.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Falls back to true when the intent has no such extra.
        stopCapture = getIntent().getBooleanExtra("stopCapture", true);

        //初始化网速
        mHandler.postDelayed(mRunnable, 0);
        // Must be loaded before requestHelpPeoples, which dereferences lastLoginUserInfo
        // immediately for logging and the request body.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();

        requestHelpPeoples();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private SdkCaller sdkCaller;

    /**
     * Posts a getUserContacts request for the user's entCode with type "3", builds the invite list
     * from the reply, and starts the talk. An HTTP failure or an empty invite list finishes the
     * screen without ever starting a talk.
     */
    private void requestHelpPeoples() {
        // The extra log line is written only when ECSApp.switchProject is set.
        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name +
                    "发起一键求助  身份证号: " + ECSApp.usPServiceer.getSFZ() + " 用户名: " + lastLoginUserInfo.name);
        }

        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("methodName", "getUserContacts");
        mMap.put("entCode", lastLoginUserInfo.entCode);
        mMap.put("type", "3");//求助
        JSONObject mObject = new JSONObject(mMap);
        PostRequest post = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(mObject);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("eventPerson", response.body());
                // The reply is parsed with Gson into HelpPeoples, and its result list becomes the
                // candidate invitees.
                HelpPeoples helpPeoples = GsonUtils.parseJsonWithGson(response.body(), HelpPeoples.class);
                // A fresh lookup of the logged-in user. It shadows the field for the rest of this
                // callback.
                LogInResponce.ResultBean lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
                HashMap<String, Object> mMap = new HashMap<>();
                mMap.put("entCode", lastLoginUserInfo.entCode);
                mMap.put("execLoginName", lastLoginUserInfo.loginName);
                mMap.put("descLoginName", "");
                // A new random callCode is generated for every help request.
                mMap.put("callCode", UUID.randomUUID().toString());
                JSONObject mJson = new JSONObject(mMap);

                JSONObject mObject = new JSONObject();
                try {
                    // The user and call data are nested under "object". The busiType, type and
                    // callingFunc keys are added beside it further down.
                    mObject.put("object", mJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<CStartTalkbackReq.ToUser> toUserList = new ArrayList<>();
                List<HelpPeoples.ResultBean> list = helpPeoples.getResult();

                for (HelpPeoples.ResultBean resultBean : list) {
                    // A contact is skipped only when loginName, id and entCode all match the
                    // logged-in user. A contact that matches on only some of these is still
                    // invited.
                    if (lastLoginUserInfo.loginName.equals(resultBean.getLoginName())
                            && lastLoginUserInfo.id == resultBean.getId()
                            && lastLoginUserInfo.entCode.equals(resultBean.getEntCode())) {
                        continue;
                    }

                    CStartTalkbackReq.ToUser mUser = new CStartTalkbackReq.ToUser();
                    mUser.strToUserID = resultBean.getLoginName();
                    mUser.strToUserDomainCode = resultBean.getDomainCode();
                    mUser.strToUserName = resultBean.getName();
                    toUserList.add(mUser);
                }

                // Covers both an empty contact list and one that held only the user. Because no
                // talk has started, the screen finishes without calling quitTalking.
                if (toUserList.size() <= 0) {
                    showToast("没有被求助人员");
                    finish();
                    return;
                }

                try {
                    mObject.put("busiType", "startHelpRecord");
                    mObject.put("type", "help");
                    mObject.put("callingFunc", "initPeoplesCallingFunc");
                    mObject.put("calledFunc", "initPeoplesCalledFunc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sets the user's name as the capture's OSD text before capture starts.
                HYClient.getSdkOptions().Capture().setOSDCommandTemplateStr(lastLoginUserInfo.name);

                // Encoded once here and reused by notifyTalkbackStart, so the server notice
                // carries the same trunk as the SDK talk.
                trunk = ECSUtils.getBase64(mObject.toString());

                // sdkCaller is kept so that onError can cancel the pending start.
                // setAutoStopCapture and the quit calls both read
                // !OneKeyCommandActivity.isCapture, so capture is left running when that flag is
                // set.
                sdkCaller = HYClient.getModule(ApiTalk.class).startTalking(
                        SdkParamsCenter.Talk.StartTalk()
                                .setTrunkMessage(trunk)
                                .setTalkDesc(lastLoginUserInfo.name+"发起的求助")
                                .setTalkName(lastLoginUserInfo.name+"发起的求助")
                                .setCaptureTrunkMessage("AndroidSdk Capture From Talk")
                                .setTalkMode(SdkBaseParams.TalkMode.FreeOne)
                                .setInviteMode(SdkBaseParams.InviteMode.Normal)
                                .setSelfMediaMode(SdkBaseParams.MediaMode.AudioAndVideo)
                                .setCapturePreview(self_view)
                                .setPlayerPreview(playView)
                                .setAutoStopCapture(!OneKeyCommandActivity.isCapture)
                                .setPlayerVideoScaleType(SdkBaseParams.VideoScaleType.ASPECT_FIT)
                                .setCameraIndex(ECSApp.hisenseStatus ? HYCapture.Camera.Background : HYCapture.Camera.Foreground)
                                .setCaptureOrientation(ECSApp.hisenseStatus ? HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT : HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT)
                                .setOpenRecord(true)
                                .setInviteUserInfo(toUserList)
                        , new CallbackStartTalk() {
                            @Override
                            public void onUserVideoStatusChanged(UserModel userModel, SdpMessageBase userVideoStatus) {

                            }

                            @Override
                            public void onUserSpeakerStatusChanged(CNotifyUserSpeakSet userSpeakerStatus) {

                            }

                            @Override
                            public void onUserRealPlayError(UserModel userModel, SdkCallback.ErrorInfo error) {

                            }

                            @Override
                            public void onCaptureStatusChanged(SdpMessageBase captureStatus) {

                            }

                            @Override
                            public void onTalkFinished() {

                            }

                            @Override
                            public void onTalkStatusChanged(CNotifyTalkbackStatusInfo statusInfo) {
                                // Finishes only once the SDK reports this talk as stopped. Other
                                // status changes are ignored here.
                                if (statusInfo.isTalkingStopped()) {
                                    finish();
                                }
                            }

                            @Override
                            public void onRefuseTalk(CNotifyTalkbackPeerUserOption peerUser) {
                                // Refusal, no response, the peer going offline and the peer
                                // quitting all end the same way, through stopHelp.
                                showToast("被求助方拒绝求助");
                                stopHelp();
                            }

                            @Override
                            public TextureView onPlayerPreviewNotEnough() {
                                return null;
                            }

                            @Override
                            public void onAgreeTalk(CNotifyTalkbackPeerUserOption peerUser) {
                                // The control row becomes visible only after a peer accepts.
                                line_button.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNoResponse(CNotifyTalkbackPeerUserOption peerUser) {
                                Log.e("Test", "onNoResponse... >>> " + peerUser.strToUserName);
                                stopHelp();
                            }

                            @Override
                            public void onUserOffline(CNotifyTalkbackPeerUserOption peerUser) {
                                showToast("被求助方不在线");
                                stopHelp();
                            }

                            @Override
                            public void onUserQuitTalk(CNotifyTalkbackPeerUserOption peerUser) {
                                showToast("退出求助");
                                stopHelp();
                            }

                            @Override
                            public void onSuccess(CStartTalkbackRsp startTalkInfo) {
                                // Sets the capture orientation and speakerphone and selects the
                                // speaker icon, so the screen starts on the speaker setting that
                                // the talking_silence toggle then flips.
                                HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
                                HYClient.getHYAudioMgr().from(OnkeyHelperActivity.this).setSpeakerphoneOn(true);
                                img_slience.setImageResource(R.drawable.jinyin_onkey);
                                // The waizhi icon is pressed only if the SDK picked the USB
                                // camera.
                                if (HYCapture.Camera.USB == HYClient.getHYCapture().getCurrentCameraIndex()) {
                                    img_waizhi.setImageResource(R.drawable.waizhi_press);
                                }
                                // The ids must be stored before notifyTalkbackStart, because it
                                // reads talkId and talkDomainCode to build its body.
                                talkId = startTalkInfo.nTalkbackID;
                                talkDomainCode = startTalkInfo.strTalkbackDomainCode;
                                notifyTalkbackStart();
                            }

                            @Override
                            public void onError(SdkCallback.ErrorInfo error) {
                                // For code -601 the pending caller is cancelled before quitting.
                                // Every other code first shows the message Constants.ErrorCode
                                // maps it to.
                                if (error.getCode() == -601) {
                                    sdkCaller.cancel();
                                    stopHelp();
                                } else {
                                    showToast(Constants.ErrorCode.getMessage(error.getCode()));
                                    stopHelp();
                                }
                            }
                        }
                );
            }

            @Override
            public void onError(Response<String> response) {
                // A failed contact lookup closes the screen, because nothing can be invited.
                showToast("加载人员失败");
                finish();
            }
        });

    }

    /**
     * Reports the started talk to the server's notifyTalkbackStart endpoint. The result is only
     * logged, so a failure does not affect the call.
     */
    private void notifyTalkbackStart() {
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("talkbackDomainCode", talkDomainCode);
        mMap.put("talkbackName", lastLoginUserInfo.name+"向接警人员发起求助");         //对讲名称
        mMap.put("talkbackDesc", lastLoginUserInfo.name+"发起的求助");          //对讲描述
        mMap.put("talkbackTrunkPara", trunk);      //透传参数
        mMap.put("talkbackMode", "2");            //对讲模式
        mMap.put("talkbackRecord", "1");          //是否录像
        mMap.put("talkbackInviteStyle", "1");     //邀请方式
        mMap.put("talkbackVoiceIntercom", "0");   //语音对讲
        mMap.put("talkbackNoneDevice", "0");      //免设备对讲
        mMap.put("talkbackId", String.valueOf(talkId));  //SDK分配的对讲ID
        // ex1 holds "longitude,latitude" in that order, taken from the values ECSApp holds at this
        // moment.
        mMap.put("ex1", ECSApp.mLongitude + "," + ECSApp.mLatitude);
        mMap.put("ex2", ECSApp.mPlace);
        JSONObject mObject = new JSONObject(mMap);
        Log.d("FXT", "通知对讲开始json:" + mObject.toString());
        PostRequest post = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyTalkbackStart)
                .upJson(mObject);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "通知开始对讲成功：" + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "通知开始对讲失败：" + response.body());
            }
        });
    }

    /**
     * Tells the server the talk ended, identified only by domain code and id. It is called after a
     * successful quit and on a stopped-status event, so one talk can be reported more than once.
     */
    private void notifyTalkbackStop() {
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("talkbackDomainCode", talkDomainCode);
        mMap.put("talkbackId", String.valueOf(talkId));               //SDK分配的对讲ID
        JSONObject mObject = new JSONObject(mMap);
        Log.d("FXT", "通知对讲结束json:" + mObject.toString());
        PostRequest post = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyTalkbackStop)
                .upJson(mObject);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "通知对讲结束成功：" + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "通知对讲结束失败：" + response.body());
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sends the device orientation from ECSUtils to the native capturer on every
        // configuration change.
        JniIntf.SetCapturerProperty(7, ECSUtils.getDeviceOrientation(this), 0);
    }


    /**
     * Adds click listeners for talking_end and talking_switch, which the injector does not
     * register. It sets talking_handfree and talking_silence again, which is harmless.
     */
    @Override
    public void initListener() {
        talking_handfree.setOnClickListener(this);
        talking_silence.setOnClickListener(this);
        talking_end.setOnClickListener(this);
        talking_switch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case toggles SDK state and then reads the state back to pick the icon, so the icons
        // follow the SDK even if a toggle has no effect.
        switch (v.getId()) {
            case R.id.talking_handfree:
                HYClient.getHYCapture().toggleCaptureAudio();
                if (HYClient.getHYCapture().isCaptureAudioOn()) {
                    img_handfree.setImageResource(R.drawable.maikefeng1);
                } else {
                    img_handfree.setImageResource(R.drawable.maikefeng);
                }
                break;
            case R.id.talking_silence:
                // Switches between speakerphone and earpiece based on the current AudioManager
                // state, and updates the icon and label to match.
                if (HYClient.getHYAudioMgr().from(this).isSpeakerphoneOn()) {
                    HYClient.getHYAudioMgr().from(this).setSpeakerphoneOn(false);
                    img_slience.setImageResource(R.drawable.tingtong);
                    text_slience.setText("听筒");
                } else {
                    HYClient.getHYAudioMgr().from(this).setSpeakerphoneOn(true);
                    img_slience.setImageResource(R.drawable.jinyin_onkey);
                    text_slience.setText("扬声器");
                }
                break;
            case R.id.talking_switch:
                if (HYClient.getHYCapture().isCaptureVideoOn()) {
                    HYClient.getHYCapture().setCaptureVideoOn(false);
                    img_switch.setImageResource(R.drawable.switch_video);
                    switch_text.setText("开启视频");
                } else {
                    HYClient.getHYCapture().setCaptureVideoOn(true);
                    img_switch.setImageResource(R.drawable.waizhi);
                    switch_text.setText("关闭视频");
                }
                break;
            case R.id.talking_end:
                showExitDialog();
                break;
            case R.id.talking_capture:
                HYClient.getHYCapture().toggleInnerCamera();
                // After switching, the back camera sets landscape-left orientation. Any other
                // camera shows the front icon, resets the torch icon and sets portrait.
                if (HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.Background) {
                    img_capture.setImageResource(R.drawable.qianhou);
                    DeviceFit.setOrientationLandScapeLeft(android.os.Build.MODEL);
                } else {
                    img_capture.setImageResource(R.drawable.qianhou_press);
                    img_light.setImageResource(R.drawable.shanguang);
                    DeviceFit.setOrientationPortrait(android.os.Build.MODEL);
                }
                // Fades the self preview from alpha 1 to 0 over 500 ms, then back over another 500
                // ms (one reversed repeat).
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(self_view, "alpha", 1.0f, 0.0f);
                objectAnimator.setDuration(500);
                objectAnimator.setRepeatCount(1);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator.start();
                break;
            case R.id.talking_waizhi:
                // When the camera is not USB it requests the USB camera; otherwise it switches
                // back to an inner camera.
                if (HYClient.getHYCapture().getCurrentCameraIndex() != HYCapture.Camera.USB)
                    HYClient.getHYCapture().requestUsbCamera();
                else
                    HYClient.getHYCapture().toggleInnerCamera();
                break;
            case R.id.talking_light:
                // The torch is toggled only with the back camera. USB and front cameras just show
                // a toast.
                if (HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.USB || HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.Foreground) {
                    showToast("只有后置才能开启闪光灯");
                } else if (HYClient.getHYCapture().isTorchOn()) {
                    HYClient.getHYCapture().setTorchOn(false);
                    img_light.setImageResource(R.drawable.shanguang);
                } else {
                    HYClient.getHYCapture().setTorchOn(true);
                    img_light.setImageResource(R.drawable.shanguang_press);
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirmation dialog, so the talk is never left
        // running by pressing back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The confirmed path of this dialog quits the talk like stopHelp, but finishes right away
     * instead of after a one-second delay. On success it sends the stop notice first.
     */
    private void showExitDialog() {
        showDialog("确定退出求助?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonOfflineDialog.dismiss();
                showLoading();
                HYClient.getModule(ApiTalk.class).quitTalking(
                        SdkParamsCenter.Talk.QuitTalk()
                                .setTalkId(talkId)
                                .setTalkDomainCode(talkDomainCode)
                                .setStopCapture(!OneKeyCommandActivity.isCapture),
                        new CallbackQuitTalk() {
                            @Override
                            public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo error) {
                                Log.e("Test", "onStopCaptureFail... >>> " + error.toString());
                                // Returning true lets the quit continue even when stopping capture
                                // fails.
                                return true;
                            }

                            @Override
                            public void onSuccess(CQuitTalkbackRsp quitTalk) {
                                Log.e("Test", "onSuccess...");
                                notifyTalkbackStop();
                                finish();
                            }

                            @Override
                            public void onError(SdkCallback.ErrorInfo error) {
                                Log.e("Test", "onError...>>> " + error.toString());
                                finish();
                            }
                        }
                );
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonOfflineDialog.dismiss();
            }
        });
    }

    /**
     * Joining a meeting or another talk ends this help call first.
     */
    public void onEventMainThread(JoinMeeting joinMeeting) {
        stopHelp();
    }

    public void onEventMainThread(JoinTalking joinMeeting) {
        stopHelp();
    }

    /**
     * The server stop notice is sent only for a stopped status of this talk. Only an event for
     * this talk closes the screen.
     */
    public void onEventMainThread(CNotifyTalkbackStatusInfo notifyTalkbackStop) {
        // Drops notices for any other talk. Note that before the start succeeds, talkId is 0.
        if (notifyTalkbackStop.nTalkbackID != talkId) {
            return;
        }
        if (notifyTalkbackStop.isTalkingStopped()) {
            notifyTalkbackStop();
        }
        // Any status notice for this talk closes the screen, stopped or not. Only the stopped case
        // also posts the server notice.
        finish();
    }

    public void onEventMainThread(CNotifyKickUserTalkback notifyTalkbackStop) {
        if (notifyTalkbackStop.nTalkbackID != talkId) {
            return;
        }
        // Being kicked closes the screen without quitting the talk or posting a stop notice.
        finish();
    }


    /**
     * Quits the talk without asking for confirmation. It waits 1 s after success or error before
     * finishing, and sends the server stop notice after a successful quit. It can run more than once if several end
     * callbacks arrive.
     */
    public void stopHelp() {
        showLoading();
        HYClient.getModule(ApiTalk.class).quitTalking(
                SdkParamsCenter.Talk.QuitTalk()
                        .setTalkId(talkId)
                        .setTalkDomainCode(talkDomainCode)
                        .setStopCapture(!OneKeyCommandActivity.isCapture),
                new CallbackQuitTalk() {
                    @Override
                    public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo error) {
                        Log.e("FXT", "onStopCaptureFail... >>> " + error.toString());
                        return true;
                    }

                    @Override
                    public void onSuccess(CQuitTalkbackRsp quitTalk) {
                        Log.e("FXT", "onSuccess...");
                        notifyTalkbackStop();

                        // new Handler() binds to the calling thread's Looper, so finish runs on
                        // that thread once the second has passed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo error) {
                        Log.e("FXT", "onError...>>> " + error.toString());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                }
        );
    }

    /**
     * Lets other screens close this one by posting a FinishActivity event.
     */
    public void onEventMainThread(FinishActivity finishActivity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Stops the speed loop. Without this, mRunnable would keep reposting itself through
        // mHandler after the activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
