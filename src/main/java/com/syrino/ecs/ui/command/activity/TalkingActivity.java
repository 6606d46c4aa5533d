/*
 * Runs a one-to-one audio and video talkback screen, in one of two roles. When the intent carries
 * a person detail, it places the call to that person; when it carries only an invitation, it
 * answers that invitation. getIntentData reads the extras and registers for EventBus, and initData
 * sets up the views and then starts either startTalking or invitationTaking through the SDK's
 * ApiTalk module. SDK callbacks, EventBus events, the back key and the end buttons all lead to
 * stopTalking, which quits the talk with the shared talkId and talkDomainCode and finishes the
 * screen from its callback. A Timer feeds the elapsed-time label through handler once the talk
 * connects, while a self-reposting runnable refreshes the network speed labels through mHandler
 * every second.
 */
package com.syrino.ecs.ui.command.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.JoinMeeting;
import com.syrino.ecs.bean.JoinTalking;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.InviteJsinTalking;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.config.DeviceFit;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackJoinTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackQuitTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackStartTalk;
import com.syrino.sdk.sdpmsgs.talk.CJoinTalkbackRsp;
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lib.hs.com.hsbaselib.HSBaseToolsActivity;
import lib.hs.com.hsbaselib.activitystack.ActivityStack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkingActivity extends ECSBaseActivity {

    /**
     * These view fields are assigned by the injector class from activity_talking. They are null
     * until injection runs, and initListener and initData use them without checks.
     */
    TextView text_slience;
    RelativeLayout rl_hujiao;
    ImageView img_light;
    ImageView img_switch;
    ImageView img_slience;
    TextView up_network;
    TextView down_network;

    RelativeLayout rl_option;

    TextView tv_name;//对方呼叫用户

    ImageView img_capture;
    ImageView img_handfree;
    TextView tv_username;//发起呼叫用户

    /**
     * Passed to the SDK as the player preview for the remote party, while selfView is the local
     * capture preview. viewExchange swaps their sizes.
     */
    TextureView playView;


    ImageView img_waizhi;
    TextView switch_text;


    LinearLayout talking_silence;
    ImageView qiehuan_img;
    ImageView iv_head;

    LinearLayout talking_light;
    TextView talking_time;
    TextView tv_description;
    LinearLayout talking_switch;
    LinearLayout talking_waizhi;
    TextView talking_end;
    LinearLayout talking_capture;
    TextureView selfView;
    RelativeLayout gl_layout;
    TextView talking_end2;
    LinearLayout talking_handfree;

    /**
     * Zero until it is filled from the invitation in getIntentData or from the start response.
     * stopTalking and the backend notices send whatever value it holds at the time.
     */
    private int  talkId = 0; // 会话服务返回的对讲id
    /**
     * Built in initData and scheduled only by startTime. Each run adds one to count and posts
     * what=1 to handler.
     */
    private TimerTask timerTask;
    /**
     * startTime replaces it with a fresh Timer, and onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Elapsed seconds since the timer started. It is written on the Timer thread and read by
     * handler on the main thread.
     */
    private int count = 0;
    private boolean stopCapture = true;
    private ContactUserBean data;
    /**
     * A non-null value marks the caller role. initData, onTouchEvent and onEventMainThread branch
     * on it.
     */
    private PersonDetailMsg.ResultBean personMsg;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * The invitation being answered. It is non-null only in the invitee role.
     */
    private InviteJsinTalking joinTalkback;

    /**
     * Base64 of the JSON user list built in startTalking. It goes to the SDK as the trunk message
     * and is sent again to the backend in notifyTalkbackStart.
     */
    private String trunk;
    /**
     * Starts true. invitationTaking sets it to false before it joins, and the invitee branch of
     * onEventMainThread tests it.
     */
    private boolean talkingStatus = true;
    /**
     * Tracks the local camera orientation toggle in onClick. True pairs with the qianhou icon and
     * portrait, false with qianhou_press and landscape-left.
     */
    private boolean caremStatus = true;
    /**
     * Set from the invitation or the start response, in the same places as talkId.
     */
    private String talkDomainCode;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Registering here is balanced by the unregister at the start of onDestroy.
        EventBus.getDefault().register(this);
        // The intent must carry extras. getExtras returns null without them, and reading
        // personDetail would then throw.
        Bundle extras = intent.getExtras();
        stopCapture = !OneKeyCommandActivity.isCapture;
        personMsg = (PersonDetailMsg.ResultBean) extras.getSerializable("personDetail");
        joinTalkback = (InviteJsinTalking) intent.getSerializableExtra("chatTalkingMsg");
        // The invitee gets its talk id and domain before joining, so a quit issued before the join
        // succeeds still names the right talk.
        if (null != joinTalkback) {
            talkId = joinTalkback.nTalkbackID;
            talkDomainCode = joinTalkback.strTalkbackDomainCode;
        }
    }

    /**
     * Adds click handling for talking_waizhi, self_view and talking_switch, which the injector
     * leaves without a listener. The other three calls set again listeners the injector already
     * set, with the same activity as the listener.
     */
    @Override
    public void initListener() {
        super.initListener();
        talking_waizhi.setOnClickListener(this);
        talking_silence.setOnClickListener(this);
        talking_handfree.setOnClickListener(this);
        talking_light.setOnClickListener(this);
        talking_capture.setOnClickListener(this);

        selfView.setOnClickListener(this);
        talking_switch.setOnClickListener(this);


    }

    /**
     * In the invitee role, each finger-down that reaches the activity toggles the option bar and
     * both speed labels together. In the caller role nothing changes. The event is always passed
     * to super afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (personMsg == null) {
                    if (rl_option.getVisibility() == View.VISIBLE) {
                        rl_option.setVisibility(View.GONE);
                        up_network.setVisibility(View.GONE);
                        down_network.setVisibility(View.GONE);
                    } else {
                        rl_option.setVisibility(View.VISIBLE);
                        up_network.setVisibility(View.VISIBLE);
                        down_network.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Order of setup: speed polling is queued first, the screen is kept on, the base setup runs,
     * and the login user is loaded. Then the audio route receiver is registered and the timer task
     * is created, before the role branch starts or answers the talk.
     */
    @Override
    public void initData() {
        // A zero delay queues the first run of mRunnable on the message loop instead of running it
        // inline. After that it reposts itself every second.
        mHandler.postDelayed(mRunnable, 0);


        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.initData();

        // Must not be null: the OSD call below and startTalking both read its name without a
        // check.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();

        registerHeadsetPlugReceiver();

        // Only created here. The task starts counting in startTime, once the talk is connected.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                count++;
                handler.sendMessage(message);
            }
        };

        // The OSD template for the captured video is set to the logged-in user's name before any
        // capture starts.
        HYClient.getSdkOptions().Capture().setOSDCommandTemplateStr(lastLoginUserInfo.name);

        //关闭后台视频
        HYClient.getHYCapture().stopCapture(null);

        //  判断发起界面  传输过来的联系人人是否为有效人
        if (null != personMsg) {
            // In the caller role the calling panel shows and the option bar and end button stay
            // hidden. onAgreeTalk reveals them once the peer accepts.
            gl_layout.setVisibility(View.GONE);
            rl_hujiao.setVisibility(View.VISIBLE); // 正在呼叫...
            selfView.setVisibility(View.VISIBLE);
            rl_option.setVisibility(View.GONE);
            talking_end.setVisibility(View.GONE);

            tv_name.setText(personMsg.name);

            tv_description.setText("正在连接...");

            // The avatar URL is the in-network prefix, or the out-of-network prefix when that one
            // is empty, followed by the person's imgUrl. For example, prefix P and path a.png give
            // Pa.png.
            String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
            if (TextUtils.isEmpty(inNetworkImageOrFile)) {
                inNetworkImageOrFile = AppApi.getSettingSp().getString("outNetworkImageOrFile");
            }
            String imgUrl = inNetworkImageOrFile + personMsg.imgUrl;
            // The avatar is cached on disk, center-cropped to an x100 by x100 pixel square, and
            // shows ic_user while loading or on failure.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .override(getResources().getDimensionPixelOffset(R.dimen.x100), getResources().getDimensionPixelOffset(R.dimen.x100))
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user);

            // Loading with the application context ties the request to the application lifecycle
            // rather than to this activity.
            Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .apply(options)
                    .into(iv_head);


            startTalking(); //开始主动呼叫对方
        } else {
            // In the invitee role the talk controls show at once, because joining does not wait
            // for a peer to accept.
            gl_layout.setVisibility(View.VISIBLE);
            rl_hujiao.setVisibility(View.GONE); // 正在呼叫...不可见
            selfView.setVisibility(View.VISIBLE);
            rl_option.setVisibility(View.VISIBLE);
            talking_end.setVisibility(View.VISIBLE);


            invitationTaking();//被邀请对讲接听
        }
    }


    /**
     * The handle returned by joinTalking, kept so an error with code -601 can cancel the pending
     * join.
     */
    private SdkCaller joinTalkingSdkCaller;

    /**
     * Answers the invitation in joinTalkback with audio and video and automatic agree, in the
     * talkback's domain.
     */
    private void invitationTaking() {
        // Set before the join is sent, so the invitee branch of onEventMainThread sees false from
        // then on.
        talkingStatus = false;
        // The local preview goes to selfView and the remote video to playView. The back camera is
        // used when an ECSApp flag is set, otherwise the front camera. Capture is stopped on quit
        // unless OneKeyCommandActivity.isCapture is set.
        joinTalkingSdkCaller = HYClient.getModule(ApiTalk.class).joinTalking(
                SdkParamsCenter.Talk.JoinTalk()
                        .setCapturePreview(selfView)
                        .setPlayerPreview(playView)
                        .setMediaMode(SdkBaseParams.MediaMode.AudioAndVideo)
                        .setCaptureTrunkMessage("AndroidSdk Capture From Talk")
                        .setAgreeMode(SdkBaseParams.AgreeMode.Agree)
                        .setTalkDomainCode(joinTalkback.strTalkbackDomainCode)
                        .setIsAutoStopCapture(!OneKeyCommandActivity.isCapture)
                        .setPlayerVideoScaleType(SdkBaseParams.VideoScaleType.ASPECT_FIT)//视频拉伸方式
                        .setCameraIndex(ECSApp.hisenseStatus ? HYCapture.Camera.Background : HYCapture.Camera.Foreground)
                        .setCaptureOrientation(ECSUtils.isLandscapeDevice() ?//采集数据的摄像头方向
                                HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT :
                                HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT)
                        .setTalkId(joinTalkback.nTalkbackID),
                new CallbackJoinTalk() {

                    // Returning null supplies no extra player view.
                    @Override
                    public TextureView onPlayerPreviewNotEnough() {
                        return null;
                    }

                    @Override
                    public void onUserVideoStatusChanged(UserModel userModel, SdpMessageBase sdpMessageBase) {

                    }

                    @Override
                    public void onUserSpeakerStatusChanged(CNotifyUserSpeakSet cNotifyUserSpeakSet) {

                    }

                    @Override
                    public void onUserRealPlayError(UserModel userModel, SdkCallback.ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onTalkStatusChanged(CNotifyTalkbackStatusInfo cNotifyTalkbackStatusInfo) {
                        // A stop notice finishes the screen directly, without sending a quit.
                        if (cNotifyTalkbackStatusInfo.isTalkingStopped()) {
                            finish();
                        }
                    }

                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase sdpMessageBase) {

                    }

                    // stopTalking finishes the screen from both its success and its error
                    // callbacks, so the kicked user always leaves.
                    @Override
                    public void onKickedFromTalk(CNotifyKickUserTalkback cNotifyKickUserTalkback) {
                        showToast("被踢出对讲");

                        //手动停止对讲
                        stopTalking();
                    }

                    @Override
                    public void onTalkFinished() {
                        stopTalking();
                    }


                    @Override
                    public void onSuccess(CJoinTalkbackRsp cJoinTalkbackRsp) {

                        // NotCheck makes the capture orientation stop following the screen, so the
                        // orientation chosen at join time is kept.
                        HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);

                        // 设置当前的通话音频输出到扬声器上
                        HYClient.getHYAudioMgr().from(TalkingActivity.this).setSpeakerphoneOn(true);
                        // The speaker icon matches the speakerphone being turned on just above.
                        img_slience.setImageResource(R.drawable.jinyin_onkey);
                        // When the SDK is already using a USB camera, the external-camera button
                        // shows as pressed.
                        if (HYCapture.Camera.USB == HYClient.getHYCapture().getCurrentCameraIndex()) {
                            img_waizhi.setImageResource(R.drawable.waizhi_press);
                        }
                        // The elapsed-time counter starts only after the join succeeds.
                        startTime();

                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {

                        // Code -601 first cancels the pending join and shows no message. Every
                        // other code shows the mapped error text. Both paths quit and close the
                        // screen.
                        if (errorInfo.getCode() == -601) {
                            if (joinTalkingSdkCaller != null) {
                                joinTalkingSdkCaller.cancel();
                            }
                            //手动停止对讲
                            stopTalking();
                            finish();
                        } else {
                            showToast(Constants.ErrorCode.getMessage(errorInfo.getCode()));
                            stopTalking();
                            finish();
                        }

                    }
                }
        );
    }


    /**
     * Listens for wired headset plugs that carry a state extra and for Bluetooth headset
     * connection changes. Any other action returns early.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            String action = intent.getAction();

            boolean audioRouteChanged = false;
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter.getDefaultAdapter();
                audioRouteChanged = true;
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                audioRouteChanged = true;
            }
            if (!audioRouteChanged) {
                return;
            }
            // 延迟刷新扬声器/听筒状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HYClient.getHYAudioMgr().from(TalkingActivity.current).isSpeakerphoneOn()) {
                        img_slience.setImageResource(R.drawable.jinyin_onkey);
                        text_slience.setText("扬声器");
                    } else {
                        img_slience.setImageResource(R.drawable.tingtong);
                        text_slience.setText("听筒");
                    }
                }
            }, 1000);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called on each configuration change. It forwards the device orientation from ECSUtils to
        // the native capturer.
        super.onConfigurationChanged(newConfig);

        // 通知采集端当前设备方向
        JniIntf.SetCapturerProperty(7, ECSUtils.getDeviceOrientation(this), 0);

    }

    /**
     * Caller role: builds the trunk message and the single invitee, then starts a recorded audio
     * and video talk. The talk id arrives in onSuccess, and the elapsed time starts only in
     * onAgreeTalk.
     */
    private void startTalking() {
        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name + " " + "给" + " " + personMsg.name + "发起对讲 " + " " + "身份证号: " + ECSApp.usPServiceer.getSFZ() + " 用户名: " + lastLoginUserInfo.name);
        }

        // This local copy hides the field for the rest of the method. notifyTalkbackStart still
        // reads the field that initData loaded.
        LogInResponce.ResultBean lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();

        // Resulting shape: {"type":"general","userList":[callee, self]}. Each entry holds a domain
        // code, user ID, name and image. The self entry takes its domain code from
        // schedulingServerCode.
        JSONObject root = new JSONObject();
        JSONObject userTo = new JSONObject();
        JSONObject userSelf = new JSONObject();
        JSONArray users = new JSONArray();
        try {
            userTo.put("strToUserDomainCode", personMsg.domainCode);
            userTo.put("strToUserID", personMsg.loginName);
            userTo.put("strToUserName", personMsg.name);
            userTo.put("userImg", personMsg.imgUrl);
            userSelf.put("strToUserDomainCode", lastLoginUserInfo.schedulingServerCode);
            userSelf.put("strToUserID", lastLoginUserInfo.loginName);
            userSelf.put("strToUserName", lastLoginUserInfo.name);
            userSelf.put("userImg", lastLoginUserInfo.imgUrl);
            users.put(userTo);
            users.put(userSelf);
            root.put("type", "general");
            root.put("userList", users);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // trunk is set before the SDK call because the same string goes into the start request
        // and, later, into notifyTalkbackStart.
        trunk = ECSUtils.getBase64(root.toString());

        CStartTalkbackReq.ToUser talkUser = new CStartTalkbackReq.ToUser();
        talkUser.strToUserDomainCode = personMsg.domainCode;
        // Appending "" turns loginName into a String whatever its declared type. A null loginName
        // becomes the text null.
        talkUser.strToUserID = personMsg.loginName + "";
        talkUser.strToUserName = personMsg.name;
        ArrayList<CStartTalkbackReq.ToUser> toUsers = new ArrayList<>();
        toUsers.add(talkUser);

        /**
         * 开始对讲
         */
        startTalkingSdkCaller = HYClient.getModule(ApiTalk.class).startTalking(
                SdkParamsCenter.Talk.StartTalk().setTrunkMessage(trunk)
                        .setTalkDesc(lastLoginUserInfo.name + "发起的对讲")
                        .setTalkName(lastLoginUserInfo.name)
                        .setCaptureTrunkMessage("AndroidSdk Capture From Talk")
                        .setTalkMode(SdkBaseParams.TalkMode.Normal)
                        .setInviteMode(SdkBaseParams.InviteMode.Normal)
                        .setSelfMediaMode(SdkBaseParams.MediaMode.AudioAndVideo)
                        .setCapturePreview(selfView)
                        .setAutoStopCapture(!OneKeyCommandActivity.isCapture)
                        .setPlayerPreview(playView)
                        .setPlayerVideoScaleType(SdkBaseParams.VideoScaleType.ASPECT_FIT)//视频拉伸方式
                        .setCameraIndex(ECSApp.hisenseStatus ? HYCapture.Camera.Background : HYCapture.Camera.Foreground)
                        .setCaptureOrientation(ECSUtils.isLandscapeDevice() ?//采集数据的摄像头方向
                                HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT :
                                HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT)
                        .setOpenRecord(true)
                        .setInviteUserInfo(toUsers),//添加受邀用户
                new CallbackStartTalk() {

                    @Override
                    public TextureView onPlayerPreviewNotEnough() {
                        return null;
                    }

                    @Override
                    public void onUserVideoStatusChanged(UserModel userModel, SdpMessageBase sdpMessageBase) {

                    }

                    @Override
                    public void onUserSpeakerStatusChanged(CNotifyUserSpeakSet cNotifyUserSpeakSet) {

                    }

                    @Override
                    public void onUserRealPlayError(UserModel userModel, SdkCallback.ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onTalkStatusChanged(CNotifyTalkbackStatusInfo cNotifyTalkbackStatusInfo) {
                        // As on the invitee side, a stop notice only finishes the screen.
                        if (cNotifyTalkbackStatusInfo.isTalkingStopped()) {
                            finish();
                        }
                    }

                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase sdpMessageBase) {

                    }

                    // A refusal shows a message, quits and closes the screen.
                    @Override
                    public void onRefuseTalk(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                        showToast("对方拒绝对讲");
                        stopTalking();
                        finish();
                    }


                    // Empty in the caller role. Closing instead comes from the status, refusal,
                    // offline, quit and no-response callbacks or from the EventBus handlers.
                    @Override
                    public void onTalkFinished() {

                    }


                    @Override
                    public void onAgreeTalk(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                        // Time is counted from the peer's acceptance, not from the start request.
                        startTime();
                        img_slience.setImageResource(R.drawable.jinyin_onkey);
                        if (HYClient.getHYCapture() != null
                                && HYCapture.Camera.USB == HYClient.getHYCapture().getCurrentCameraIndex()) {
                            img_waizhi.setImageResource(R.drawable.waizhi_press);
                        }
                        // Same visibility as the invitee layout in initData: calling panel hidden,
                        // talk controls shown.
                        gl_layout.setVisibility(View.VISIBLE);
                        rl_hujiao.setVisibility(View.GONE);
                        rl_option.setVisibility(View.VISIBLE);
                        talking_end.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNoResponse(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                        // No response only logs the peer name before quitting, with no message to
                        // the user.
                        Log.e("Test", "onNoResponse... >>> " + cNotifyTalkbackPeerUserOption.strToUserName);
                        stopTalking();
                        finish();
                    }

                    @Override
                    public void onUserOffline(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                        showToast("用户不在线");
                        stopTalking();
                        finish();
                    }

                    @Override
                    public void onUserQuitTalk(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                        showToast("退出对讲");
                        stopTalking();
                        finish();
                    }

                    // This response gives the talk id and domain that stopTalking,
                    // notifyTalkbackStart and onEventMainThread depend on.
                    @Override
                    public void onSuccess(CStartTalkbackRsp cStartTalkbackRsp) {
                        HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
                        // 设置当前的通话音频输出到扬声器上
                        HYClient.getHYAudioMgr().from(TalkingActivity.this).setSpeakerphoneOn(true);
                        talkId = cStartTalkbackRsp.nTalkbackID;
                        talkDomainCode = cStartTalkbackRsp.strTalkbackDomainCode;
                        selfView.setVisibility(View.VISIBLE);
                        // Must come after talkId and talkDomainCode are set, because
                        // notifyTalkbackStart reads both.
                        notifyTalkbackStart();//通知服务端对讲开始
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        // Same split as the join error: -601 cancels the pending start without a
                        // message, and other codes show the mapped error text.
                        if (errorInfo.getCode() == -601) {
                            if (startTalkingSdkCaller != null) {
                                startTalkingSdkCaller.cancel();
                            }
                            //手动停止对讲
                            stopTalking();
                            finish();
                        } else {
                            showToast(Constants.ErrorCode.getMessage(errorInfo.getCode()));
                            stopTalking();
                            finish();
                        }
                    }
                });
    }

    /**
     * The handle returned by startTalking, cancelled on error code -601.
     */
    private SdkCaller startTalkingSdkCaller;

    /**
     * 通知服务端对讲开始
     */
    private void notifyTalkbackStart() {
        // The URL is three Constants parts joined. The POST result is only logged, so a failed
        // notice does not affect the talk itself.
        String url = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyTalkbackStart;

        Map<String, String> params = new HashMap<>();
        params.put("talkbackDomainCode", talkDomainCode);
        // The name reads as the caller inviting the callee, and the description as a talk started
        // by the caller.
        params.put("talkbackName", lastLoginUserInfo.name + "邀请" + personMsg.name + "参加对讲");
        params.put("talkbackDesc", lastLoginUserInfo.name + "发起的对讲");
        params.put("talkbackTrunkPara", trunk);
        // Mode, record and invite style are fixed to "1", and voice intercom and no-device to "0".
        params.put("talkbackMode", "1");
        params.put("talkbackRecord", "1");
        params.put("talkbackInviteStyle", "1");
        params.put("talkbackVoiceIntercom", "0");
        params.put("talkbackNoneDevice", "0");
        params.put("talkbackId", String.valueOf(talkId));
        // ex1 holds longitude then latitude, joined by a comma; for example 120.1 and 30.2 give
        // "120.1,30.2".
        params.put("ex1", ECSApp.mLongitude + "," + ECSApp.mLatitude);//经度,纬度
        params.put("ex2", ECSApp.mPlace);//地址
        JSONObject jsonObject = new JSONObject(params);
        Log.d("FXT", "通知对讲开始json:" + jsonObject.toString());
        PostRequest request = OkGo.post(url);
        request.upJson(jsonObject).execute(new StringCallback() {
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
     * 一键对讲接口 退出对讲
     */
    private void notifyTalkbackStop() {
        // Reports the end of a talk with only its domain code and id. onEventMainThread calls it
        // in the caller role when a stop notice for the current talkId arrives.
        String url = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyTalkbackStop;


        Map<String, String> params = new HashMap<>();
        params.put("talkbackDomainCode", talkDomainCode);
        params.put("talkbackId", String.valueOf(talkId));
        JSONObject jsonObject = new JSONObject(params);
        Log.d("FXT", "通知对讲结束json:" + jsonObject.toString());
        PostRequest request = OkGo.post(url);
        request.upJson(jsonObject).execute(new StringCallback() {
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

    /**
     * Cancels any earlier Timer, creates a new one, and schedules timerTask with a one-second
     * delay and one-second period, so the label first updates after one second. java.util.Timer
     * throws IllegalStateException for a task that was already scheduled, so timerTask can be
     * scheduled once only.
     */
    private void startTime() {
        talking_time.setVisibility(View.VISIBLE);
        if (null != timer) {
            timer.cancel();
            timer = new Timer();
        }
        // After onDestroy sets timer to null, this check keeps a late callback from scheduling
        // anything.
        if (null != timer) {
            timer.schedule(timerTask, 1000, 1000);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.talking_waizhi:
                // Asks the SDK for the USB camera if another camera is active, otherwise goes back
                // to an inner camera. The icon follows the chosen camera.
                if (HYClient.getHYCapture().getCurrentCameraIndex() != HYCapture.Camera.USB) {
                    HYClient.getHYCapture().requestUsbCamera();
                    img_waizhi.setImageResource(R.drawable.waizhi_press);
                } else {
                    HYClient.getHYCapture().toggleInnerCamera();
                    img_waizhi.setImageResource(R.drawable.waizhi);
                }
                break;
            case R.id.talking_silence:
                // Switches audio between the speakerphone and the earpiece, and the label shows
                // speaker or earpiece to match.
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
            case R.id.talking_handfree:
                // The icon is chosen from isCaptureAudioOn after the toggle, not from the value
                // the toggle returns.
                boolean isBenjiShengyin = HYClient.getHYCapture().toggleCaptureAudio();
                Log.d("Test", " toggleCaptureAudio " + isBenjiShengyin);
                Log.d("Test", " isCaptureAudioOn " + HYClient.getHYCapture().isCaptureAudioOn());
                if (HYClient.getHYCapture().isCaptureAudioOn()) {
                    img_handfree.setImageResource(R.drawable.maikefeng1);
                } else {
                    img_handfree.setImageResource(R.drawable.maikefeng);
                }
                break;
            case R.id.talking_light:
                // The torch can be switched only with video on and the back camera in use. The
                // front camera and a USB camera each get their own message.
                if (HYClient.getHYCapture().isCaptureVideoOn()) {
                    if (HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.Foreground) {
                        showToast("当前为前置摄像头，无法开启闪关灯");
                    } else if (HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.USB) {
                        showToast("当前为外置摄像头，无法开启闪关灯");
                    } else {
                        if (HYClient.getHYCapture().isTorchOn()) {
                            HYClient.getHYCapture().setTorchOn(false);
                            img_light.setImageResource(R.drawable.shanguang);
                        } else {
                            HYClient.getHYCapture().setTorchOn(true);
                            img_light.setImageResource(R.drawable.shanguang_press);
                        }
                    }
                } else {
                    showToast("视频已关闭，无法开启闪关灯");
                }

                break;
            case R.id.talking_switch:
                if (HYClient.getHYCapture().isCaptureVideoOn()) {
                    // Turning video off also turns the torch off and resets its icon. The torch
                    // then cannot be turned on again until video is back on.
                    HYClient.getHYCapture().setCaptureVideoOn(false);
                    img_switch.setImageResource(R.drawable.switch_video);
                    switch_text.setText("开启视频");
                    if (HYClient.getHYCapture().isTorchOn()) {
                        HYClient.getHYCapture().setTorchOn(false);
                        img_light.setImageResource(R.drawable.shanguang);
                    }
                } else {
                    HYClient.getHYCapture().setCaptureVideoOn(true);
                    img_switch.setImageResource(R.drawable.waizhi);
                    switch_text.setText("关闭视频");
                }
                break;
            case R.id.self_view:
                // Fast repeated taps are ignored, so one tap swaps the views once.
                if (!ECSUtils.isFastDoubleClick()) {
                    viewExchange();
                }
                break;

            case R.id.talking_end:
            case R.id.talking_end2:
                // Closing happens in stopTalking's callbacks, not here.
                stopTalking();
                break;
            case R.id.talking_capture:
                if (HYClient.getHYCapture().isCaptureVideoOn()) {
                    // With video on and an inner camera in use, the orientation for this device
                    // model flips between landscape-left and portrait. The local preview then
                    // fades from 1 to 0 and back: 500 ms out and 500 ms in, since one REVERSE
                    // repeat plays the animation twice. On a USB camera only the external icon is
                    // reset.
                    if (HYClient.getHYCapture().getCurrentCameraIndex() != HYCapture.Camera.USB) {
                        if (caremStatus) {
                            img_capture.setImageResource(R.drawable.qianhou_press);
                            caremStatus = false;
                            DeviceFit.setOrientationLandScapeLeft(Build.MODEL);
                        } else {
                            caremStatus = true;
                            img_capture.setImageResource(R.drawable.qianhou);
                            DeviceFit.setOrientationPortrait(Build.MODEL);
                        }
                        ObjectAnimator oa = ObjectAnimator.ofFloat(selfView, "alpha", 1f, 0);
                        oa.setDuration(500);
                        oa.setRepeatCount(1);
                        oa.setRepeatMode(ValueAnimator.REVERSE);
                        oa.start();
                    } else {
                        img_waizhi.setImageResource(R.drawable.waizhi);
                    }
                    // Runs on both the inner-camera and the USB path whenever video is on.
                    HYClient.getHYCapture().toggleInnerCamera();
                } else {
                    showToast("视频已关闭，无法切换摄像头");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Quits the current talk with talkId and talkDomainCode. Capture is stopped during the quit
     * unless OneKeyCommandActivity.isCapture is set. Both callbacks finish the screen, so every
     * path through here closes it.
     */
    private void stopTalking() {
        HYClient.getModule(ApiTalk.class).quitTalking(
                SdkParamsCenter.Talk.QuitTalk().setTalkId(talkId)
                        .setTalkDomainCode(talkDomainCode)
                        .setStopCapture(!OneKeyCommandActivity.isCapture),
                new CallbackQuitTalk() {

                    @Override
                    public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo errorInfo) {
                        Log.e("Test", "onStopCaptureFail... >>> " + errorInfo.toString());
                        // Returning true lets the quit go on even when stopping capture fails.
                        return true;
                    }

                    @Override
                    public void onSuccess(CQuitTalkbackRsp cQuitTalkbackRsp) {
                        Log.e("Test", "onSuccess...");
                        Activity meeting = ActivityStack.getInstance().findActivity(OneKeyCommandActivity.class);
                        Activity help = ActivityStack.getInstance().findActivity(OnkeyHelperActivity.class);
                        Activity emergency = ActivityStack.getInstance().findActivity(EmergencyCommandActivity.class);
                        // Capture and playback are stopped only when none of the three command
                        // screens is in the activity stack. If one is present, its media is left
                        // running.
                        if (null == meeting && null == help && null == emergency) {
                            HYClient.getHYCapture().stopCapture(null);
                            HYClient.getHYPlayer().stopPlay(null);
                        }
                        finish();
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        Log.e("Test", "onError...>>> " + errorInfo.toString());
                        // After a failed quit, capture and playback are always stopped, whatever
                        // other screens are open.
                        HYClient.getHYCapture().stopCapture(null);
                        HYClient.getHYPlayer().stopPlay(null);
                        finish();//无论怎么退出都 关闭界面
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Consuming the back key keeps the activity open until stopTalking's callback finishes
            // it.
            stopTalking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 交换本地采集画面与对方播放画面的位置
    private void viewExchange() {

        // Swapping the two layout params exchanges the full-size and the small view. If selfView
        // had MATCH_PARENT width, it is now small and is brought to front so it overlays playView;
        // otherwise playView is the small one. gl_layout and rl_option are then raised so the
        // controls stay above both videos. The parent must be a RelativeLayout, or the cast
        // throws.
        ViewGroup.LayoutParams layoutParams1 = selfView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = playView.getLayoutParams();

        RelativeLayout relativeLayout = null;
        relativeLayout = (RelativeLayout) selfView.getParent();

        selfView.setLayoutParams(layoutParams2);
        playView.setLayoutParams(layoutParams1);

        if (layoutParams1.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            relativeLayout.bringChildToFront(selfView);
        } else {
            relativeLayout.bringChildToFront(playView);
        }
        relativeLayout.bringChildToFront(gl_layout);
        relativeLayout.bringChildToFront(rl_option);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.d("FXT", "onPause");

        // Capture is told it is in the background while the screen is paused, and onResume brings
        // it back to the front.
        HYClient.getHYCapture().onCaptureBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("FXT", "onResume");

        HYClient.getHYCapture().onCaptureFront();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("FXT", "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("FXT", "onRestart");
    }

    @Override
    protected void onDestroy() {
        // One unregisterReceiver call removes both filters registered for headsetPlugReceiver.
        // Removing mRunnable stops the speed polling that initData started.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        mHandler.removeCallbacks(mRunnable);

        unregisterReceiver(headsetPlugReceiver);
        // Re-enables the keyguard if InvitationTalkingActivity left a lock disabled, and clears it
        // so that lock is released only once.
        if (InvitationTalkingActivity.keyguardLock != null) {
            InvitationTalkingActivity.keyguardLock.reenableKeyguard();
            InvitationTalkingActivity.keyguardLock = null;
        }

        timerTask = null;
        super.onDestroy();
    }

    /**
     * The caller side reports the stop to the backend only for a stop notice of its own talk. On
     * the invitee side quit happens only while talkingStatus is set. The
     * domain codes are compared with == on references, so the second test matches only the same
     * String instance.
     */
    public void onEventMainThread(CNotifyTalkbackStatusInfo cNotifyTalkbackStatusInfo) {
        //通知服务端一键发起对讲结束 退出对讲
        if (null != personMsg && cNotifyTalkbackStatusInfo.isTalkingStopped()
                && cNotifyTalkbackStatusInfo.nTalkbackID == talkId) {
            // Only reports the end to the backend. This branch neither quits nor closes the
            // screen.
            notifyTalkbackStop();
        }

        if (joinTalkback != null && (cNotifyTalkbackStatusInfo.nTalkbackID == joinTalkback.nTalkbackID ||
                cNotifyTalkbackStatusInfo.strTalkbackDomainCode == joinTalkback.strTalkbackDomainCode)) {
            if (null == personMsg && talkingStatus) {//被邀请方的退出对讲
                stopTalking();
            }
        }
    }

    /**
     * A kick notice closes the screen without sending a quit.
     */
    public void onEventMainThread(CNotifyKickUserTalkback cNotifyTalkbackStatusInfo) {
        finish();
    }

    /**
     * 收到加入会议事件时退出当前对讲
     */
    public void onEventMainThread(JoinMeeting JoinMeeting) {
        // Joining a meeting leaves this talk first, and stopTalking's callback closes the screen.
        stopTalking();
    }

    public void onEventMainThread(JoinTalking joinMeeting) {
        // Joining another talk ends this one the same way.
        stopTalking();
    }

    /**
     * 收到结束界面事件时终止对讲
     */
    public void onEventMainThread(FinishActivity finishActivity) {
        // finish is called right away, without waiting for the quit callback, which calls finish
        // again when it arrives.
        stopTalking();
        finish();
    }

    private void registerHeadsetPlugReceiver() {
        // The same receiver is registered twice, once per filter, and the single unregister in
        // onDestroy covers both.
        IntentFilter autoFilter = new IntentFilter();
        autoFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, autoFilter);
        autoFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, autoFilter);
    }

    /**
     * Created on the main thread, so it updates talking_time there. Below 3600 seconds it uses
     * formatForPlayerTime; for example, count 75 goes to formatForPlayerTime(75). From one hour on
     * it uses timeCalculate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count < 3600) {
                talking_time.setText(TimeUtil.formatForPlayerTime(count));
            } else {
                talking_time.setText(TimeUtil.timeCalculate(count));
            }

        }
    };


    public HSBaseToolsActivity.HSHandler mHandler = new HSBaseToolsActivity.HSHandler(this) {
        @Override
        public void dealMessage(Message msg) {
            // Only what=1, as posted by mRunnable, is handled.
            if (msg.what == 1) {
                String netSpeed = (String) msg.obj;
                // The speed text is split on "/": element 0 is download and element 1 is upload.
                // In each element the text before "@" is the figure, and "M" or "KB" in it chooses
                // the unit. For example, "500@KB/2@M" gives download 500 KB/s and upload 2 M/s.
                String[] split = netSpeed.split("/");

                //上行
                String up_speed = split[1];
                //下行
                String down_speed = split[0];
                //上行速度
                String up = null;
                if (up_speed.contains("M")) {
                    String[] split1 = up_speed.split("@");
                    up = split1[0];
                    up_network.setText("上行:" + up + "M/s");
                }
                if (up_speed.contains("KB")) {
                    String[] split1 = up_speed.split("@");
                    up = split1[0];
                    up_network.setText("上行:" + up + "KB/s");
                }


                //下行速度
                String down = null;
                if (down_speed.contains("M")) {
                    String[] split1 = down_speed.split("@");
                    down = split1[0];
                    down_network.setText("下行:" + down + "M/s");
                }
                if (down_speed.contains("KB")) {
                    String[] split1 = down_speed.split("@");
                    down = split1[0];
                    down_network.setText("下行:" + down + "KB/s");
                }

                // Each figure must parse as a float.
                float parseFloat_up = Float.parseFloat(up);
                float parseFloat_down = Float.parseFloat(down);

                // The figure is compared without its unit: up to 20 is red, above 20 and below 50
                // is user_msg, and 50 or more is login_go. In the example, upload 2 is red and
                // download 500 is login_go.
                if (parseFloat_up <= 20) {
                    up_network.setTextColor(getResources().getColor(R.color.red));
                } else if (20 < parseFloat_up && parseFloat_up < 50) {
                    up_network.setTextColor(getResources().getColor(R.color.user_msg));
                } else {
                    up_network.setTextColor(getResources().getColor(R.color.login_go));
                }

                if (parseFloat_down <= 20) {
                    down_network.setTextColor(getResources().getColor(R.color.red));
                } else if (20 < parseFloat_down && parseFloat_down < 50) {
                    down_network.setTextColor(getResources().getColor(R.color.user_msg));
                } else {
                    down_network.setTextColor(getResources().getColor(R.color.login_go));
                }


                Log.d("network", netSpeed);
            }
        }
    };
    /**
     * Each run reposts itself one second ahead before doing its work, so polling continues until
     * onDestroy removes it. The text from getNetSpeed is sent to mHandler as what=1.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mRunnable, 1 * 1000);
            Message msg = mHandler.obtainMessage();
            msg.what = 1; // 消息(一个整型值)
            msg.obj = getNetSpeed();

            mHandler.sendMessage(msg);
        }
    };
}
