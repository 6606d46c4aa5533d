package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.JoinMeeting;
import com.syrino.ecs.bean.JoinTalking;
import com.syrino.ecs.bean.event.EventPersonAddressBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.InviteJsinTalking;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * Screen for one voice talkback, either started by this user (talkingStatus true, no
 * "chatTalkingMsg" extra) or received as an invitation (talkingStatus false), in which case the
 * user accepts or refuses before joining.
 */
public class VoiceCommandActivity extends ECSBaseActivity {
    /**
     * Milliseconds an incoming invitation keeps ringing before the screen finishes by itself, i.e.
     * 27 seconds.
     */
    private static final int COUNT_DOWN_TIME = 27000; //27秒
    TextView invatalking_text;
    RecyclerView voice_Person;
    TextView text_voice;
    LinearLayout invatalking_preson;
    LinearLayout voice;
    TextureView captureView;
    ImageView invatalking_img;
    LinearLayout talking_silence;
    ImageView img_jinyan;
    ImageView talking_start;
    RelativeLayout talking_stabg;
    TextView talking_time;
    ImageView img_slience;
    ImageView talking_end;
    RelativeLayout talking_endbg;
    LinearLayout talking_jinyan;
    /**
     * 发起语音对讲请求
     */
    private InviteJsinTalking joinTalkback;/**
     * 对讲Id
     */
    private int talkId;

    /**
     * 对讲请求实体
     */
    private ArrayList<CStartTalkbackReq.ToUser> toUsers;
    /**
     * 当前语音对讲状态 true为发起语音对讲
     */
    private boolean talkingStatus;
    /**
     * 对讲域码
     */
    private String talkDomainCode;

    private EXTRecyclerAdapter<EventPersonAddressBean.ResultBean> mAdapter;

    /**
     * 当前语音参与者
     */
    private ArrayList<EventPersonAddressBean.ResultBean> result;
    /**
     * When non-empty on an incoming invitation, the talk is joined at once without showing the
     * ring and accept button.
     */
    private String voiceTalkingPerson;
    /**
     * 语音对讲计时
     */
    private Timer timer = new Timer();
    /**
     * Elapsed talk seconds, increased once per tick by timerTask on the Timer thread and read by
     * handler on the main thread.
     */
    private int count = 0;
    /**
     * 开始语音对讲请求Sdk
     */
    private SdkCaller startTalkingSdkCaller;

    /**
     * 加入语音对讲请求Sdk
     */
    private SdkCaller joinTalkingSdkCaller;

    /**
     * 开启语音对讲发送的通信透传
     */
    private String trunk;

    private LogInResponce.ResultBean lastLoginUserInfo;

    /**
     * Not read or written in this class.
     */
    private ArrayList<String> list;
    private AudioClient mAudioClient;

    private CountDownTimer mCountDownTimer;
    private Vibrator mVibrator;

    /**
     * Cancels the ring timeout when a new intent reaches this instance, so it is not closed by the
     * old invitation's countdown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }

    }

    /**
     * Registers for EventBus before anything else, so onDestroy's unregister always has a matching
     * register.
     */
    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        EventBus.getDefault().register(this);

        joinTalkback = (InviteJsinTalking) intent.getSerializableExtra("chatTalkingMsg");
        voiceTalkingPerson = intent.getStringExtra("voiceTalkingPerson");
        result = (ArrayList<EventPersonAddressBean.ResultBean>) intent.getSerializableExtra("eventPersonMapData");
        taskId = intent.getStringExtra("taskId");
        ex1 = intent.getStringExtra("ex1");

        // Every invitee starts out as "呼叫中" until a peer callback sets its status in
        // updateTalkingStatus.
        if (result != null && result.size() > 0) {
            for (EventPersonAddressBean.ResultBean resultBean : result) {
                resultBean.userStatusText = "呼叫中";
            }

        }
        // The invitation's talk id and domain code are what refueTalking and stopTalking send for
        // an incoming talk.
        if (joinTalkback != null) {
            talkingStatus = false;
            talkId = joinTalkback.nTalkbackID;
            talkDomainCode = joinTalkback.strTalkbackDomainCode;
        } else {
            talkingStatus = true;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Only started for an incoming invitation that waits for the user; onFinish closes the
        // screen without sending a refusal.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        };

        mAudioClient = AudioClient.createInstace(this);

        loadTime();
        loadVoicePerson();

    }

    /**
     * Stops any running capture, builds the timer task and picks the layout for outgoing,
     * auto-joined or ringing mode. On the outgoing path result must be non-null and non-empty,
     * since result.size() is read without a check.
     */
    private void loadTime() {
        HYClient.getHYCapture().stopCapture(null);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the view is updated through handler, not directly.
                Message message = new Message();
                message.what = 1;
                count = count + 1;
                handler.sendMessage(message);
            }
        };
        if (talkingStatus) {
            // A single invitee is shown by name; several are shown in the grid.
            if (result.size() == 1) {
                voice_Person.setVisibility(View.GONE);
                invatalking_preson.setVisibility(View.VISIBLE);
                invatalking_text.setText(result.get(0).execName);
            } else {
                invatalking_preson.setVisibility(View.GONE);
                voice_Person.setVisibility(View.VISIBLE);
            }
            talking_stabg.setVisibility(View.GONE);
            voice.setVisibility(View.GONE);
            startTalking();
        } else {
            if (!TextUtils.isEmpty(voiceTalkingPerson)) {
                talking_stabg.setVisibility(View.GONE);
                invatalking_text.setText(joinTalkback.strFromUserName);
                voice.setVisibility(View.GONE);
                invitationTaking();

            } else {
                // Ringing invitation: vibration and ringtone run until accept, refuse, back or the
                // 27 second timeout.
                startVibrator();
                voice.setVisibility(View.GONE);
                mCountDownTimer.start();
                voice_Person.setVisibility(View.GONE);
                talking_time.setVisibility(View.GONE);
                invatalking_text.setText(joinTalkback.strFromUserName);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Below one hour (3600 s) one formatter is used and from 3600 on another, e.g. count
            // 3599 and 3600 take different branches.
            if (count < 60 * 60) {
                talking_time.setText(TimeUtil.formatForPlayerTime(count));
            } else {
                talking_time.setText(TimeUtil.timeCalculate(count));
            }
        }
    };

    /**
     * Never set to false in this class, so the check in onEventMainThread always passes.
     */
    private boolean invitationStatus = true;

    /**
     * 加入语音对讲
     */
    private void invitationTaking() {
        joinTalkingSdkCaller = HYClient.getModule(ApiTalk.class).joinTalking(SdkParamsCenter.Talk.JoinTalk()
                .setMediaMode(SdkBaseParams.MediaMode.Audio)
                .setCaptureTrunkMessage("AndroidSdk Capture From Talk")
                .setAgreeMode(SdkBaseParams.AgreeMode.Agree)
                .setTalkDomainCode(joinTalkback.strTalkbackDomainCode).setIsAutoStopCapture(!OneKeyCommandActivity.isCapture)
                .setTalkId(joinTalkback.nTalkbackID), new CallbackJoinTalk() {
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
            public void onSuccess(CJoinTalkbackRsp cJoinTalkbackRsp) {
                voice.setVisibility(View.VISIBLE);
                HYClient.getHYAudioMgr().from(VoiceCommandActivity.this).setSpeakerphoneOn(true);
                img_slience.setImageResource(R.drawable.yang_sheng);
                talking_time.setVisibility(View.VISIBLE);
                // The elapsed-time display starts only once the join succeeds.
                startTime();
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
                // Both branches leave the talk; only non -601 errors show a message to the user.
                if (errorInfo.getCode() == -601) {
                    if (joinTalkingSdkCaller != null) {
                        joinTalkingSdkCaller.cancel();
                    }
                    stopTalking();
                } else {
                    showToast(Constants.ErrorCode.getMessage(errorInfo.getCode()));
                    stopTalking();
                }


            }

            @Override
            public void onTalkFinished() {
            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase cNotifyCaptureStatusInfo) {

            }

            @Override
            public void onTalkStatusChanged(CNotifyTalkbackStatusInfo talkbackStatusInfo) {
                if (talkbackStatusInfo.isTalkingStopped()) {
                    stopTalking();
                }
            }


            @Override
            public void onKickedFromTalk(CNotifyKickUserTalkback cNotifyKickUserTalkback) {
                showToast("被踢出对讲");
                stopTalking();
            }
        });
    }

    /**
     * 开启语音对讲
     */
    private void startTalking() {
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        JSONObject object = new JSONObject();
        JSONObject extObj = new JSONObject();
        try {
            toUsers = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                // 跳过当前登录用户自己
                if (!(lastLoginUserInfo.loginName.equals(result.get(i).loginName) && result.get(i).sieDomainCode.equals(lastLoginUserInfo.schedulingServerCode))) {
                    CStartTalkbackReq.ToUser user = new CStartTalkbackReq.ToUser();
                    user.strToUserDomainCode = result.get(i).sieDomainCode;
                    user.strToUserID = String.valueOf(result.get(i).loginName);
                    user.strToUserName = result.get(i).execName;
                    toUsers.add(user);

                }
            }
            // extObj is filled but never added to object, so the trunk only carries "type".
            extObj.put("strToUserDomainCode", lastLoginUserInfo.schedulingServerCode);
            extObj.put("strToUserID", lastLoginUserInfo.loginName);
            extObj.put("strToUserName", lastLoginUserInfo.name);
            extObj.put("userImg", lastLoginUserInfo.imgUrl);
            object.put("type", "general_audio_talk");
            //透传暂时传type为音频对讲
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // trunk is kept because notifyTalkbackStart sends the same string to the server.
        trunk = ECSUtils.getBase64(object.toString());
        startTalkingSdkCaller = HYClient.getModule(ApiTalk.class).startTalking(SdkParamsCenter.Talk.StartTalk()
                .setTrunkMessage(trunk).setTalkDesc(lastLoginUserInfo.name + "发起的对讲").setTalkName(lastLoginUserInfo.name)
                .setCaptureTrunkMessage("AndroidSdk Capture From Talk")

                .setTalkMode(SdkBaseParams.TalkMode.Normal)
                .setInviteMode(SdkBaseParams.InviteMode.Normal).setSelfMediaMode(SdkBaseParams.MediaMode.Audio)
                .setMemberMediaMode(SdkBaseParams.MediaMode.Audio).setOpenRecord(true).setPlayerPreview(captureView).setInviteUserInfo(toUsers), new CallbackStartTalk() {
            @Override
            public void onRefuseTalk(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                updateTalkingStatus(cNotifyTalkbackPeerUserOption, 0);
                // Each refusal, no-answer, offline or quit counts toward talkingCount. When it
                // reaches toUsers.size(), exitTalking ends the talk.
                talkingCount++;
                exitTalking(cNotifyTalkbackPeerUserOption.strToUserName, 1);
            }

            @Override
            public void onAgreeTalk(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                updateTalkingStatus(cNotifyTalkbackPeerUserOption, 1);
                // timeStatus makes only the first agreeing peer start the timer; later agreements
                // only update the list.
                if (timeStatus) {

                    voice.setVisibility(View.VISIBLE);
                    talking_time.setVisibility(View.VISIBLE);
                    startTime();
                    timeStatus = false;
                }

            }

            @Override
            public void onNoResponse(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                updateTalkingStatus(cNotifyTalkbackPeerUserOption, 2);
                talkingCount++;
                exitTalking(cNotifyTalkbackPeerUserOption.strToUserName, 2);
            }

            @Override
            public void onUserOffline(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                updateTalkingStatus(cNotifyTalkbackPeerUserOption, 3);
                talkingCount++;
                exitTalking(cNotifyTalkbackPeerUserOption.strToUserName, 3);
            }

            @Override
            public void onUserQuitTalk(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption) {
                updateTalkingStatus(cNotifyTalkbackPeerUserOption, 4);
                talkingCount++;
                exitTalking(cNotifyTalkbackPeerUserOption.strToUserName, 4);
            }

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
            public void onSuccess(final CStartTalkbackRsp cStartTalkbackRsp) {
                HYClient.getHYAudioMgr().from(VoiceCommandActivity.this).setSpeakerphoneOn(true);
                img_slience.setImageResource(R.drawable.yang_sheng);
                text_voice.setText("扬声器");
                showToast("开启语音对讲成功");
                // The talk id and domain code come from the response, so stopTalking and
                // notifyTalkbackStop only target this talk after this point.
                talkId = cStartTalkbackRsp.nTalkbackID;
                talkDomainCode = cStartTalkbackRsp.strTalkbackDomainCode;
                try {
                    notifyTalkbackStart();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Log.d("Test", "麦克风 : " + HYClient.getHYCapture().isCaptureAudioOn());
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
                if (errorInfo.getCode() == -601) {
                    if (startTalkingSdkCaller != null) {
                        startTalkingSdkCaller.cancel();
                    }
                    stopTalking();
                    finish();
                } else {
                    showToast(errorInfo.getMessage());
                    stopTalking();
                    finish();
                }


            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase cNotifyCaptureStatusInfo) {

            }

            @Override
            public void onTalkStatusChanged(CNotifyTalkbackStatusInfo talkbackStatusInfo) {
                if (talkbackStatusInfo.isTalkingStopped()) {
                    stopTalking();

                }
            }

            @Override
            public void onTalkFinished() {

            }
        });
    }

    /**
     * 通知开始语音对讲
     */
    private void notifyTalkbackStart() throws JSONException {
        Map<String, Object> params = new HashMap<>();
        params.put("talkbackDomainCode", talkDomainCode);
        params.put("talkbackName", lastLoginUserInfo.name + "邀请您参加对讲");
        params.put("talkbackDesc", lastLoginUserInfo.name + "发起的对讲");
        params.put("talkbackTrunkPara", trunk);
        params.put("talkbackMode", "1");
        params.put("talkbackRecord", "1");
        params.put("talkbackInviteStyle", "1");
        params.put("talkbackVoiceIntercom", "1");
        params.put("talkbackNoneDevice", "0");
        params.put("talkbackId", String.valueOf(talkId));
        // Location as "longitude,latitude" from ECSApp's current values.
        params.put("ex1", ""+ECSApp.mLongitude+","+ECSApp.mLatitude);
        params.put("ex2",ECSApp.mPlace);
        if (taskId != null) {
            JSONObject ext = new JSONObject();
            ext.put("taskId", taskId);
            ext.put("ex1", ex1);
            List relateTasks = new ArrayList();
            relateTasks.add(ext);
            // Builds a one-element JSON array by reparsing the list's string form.
            JSONArray jsonArray = new JSONArray(relateTasks.toString());
            params.put("relatedTasks", jsonArray);
        }
        JSONObject jsonObject = new JSONObject(params);
        Log.d("FXT", "通知语音对讲开始json:" + jsonObject.toString());

        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyTalkbackStart)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "通知开始语音对讲成功：" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d("FXT", "通知开始语音对讲失败：" + response.body());
                    }
                });
    }

    /**
     * Tells the backend that talk talkId in talkDomainCode ended. Failures are only logged.
     */
    private void notifyTalkbackStop() {
        Map<String, Object> params = new HashMap<>();
        params.put("talkbackDomainCode", talkDomainCode);
        params.put("talkbackId", String.valueOf(talkId));
        final JSONObject jsonObject = new JSONObject(params);
        Log.d("FXT", "通知语音对讲结束json:" + jsonObject.toString());
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyTalkbackStop)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "通知语音对讲结束成功：" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d("FXT", "通知语音对讲结束失败：" + response.body());
                    }
                });

    }


    /**
     * 对讲时间计时器
     */
    private TimerTask timerTask;
    /**
     * 首次有人接通时才开始计时
     */
    private boolean timeStatus = true;


    /**
     * 更新对讲状态
     *
     * @param cNotifyTalkbackPeerUserOption
     * @param i
     */
    private void updateTalkingStatus(CNotifyTalkbackPeerUserOption cNotifyTalkbackPeerUserOption, int i) {
        if (result != null && result.size() > 0) {
            for (EventPersonAddressBean.ResultBean resultBean : result) {
                if (resultBean.loginName.equals(cNotifyTalkbackPeerUserOption.strToUserID)
                        && resultBean.sieDomainCode.equals(cNotifyTalkbackPeerUserOption.strToUserDomainCode)) {
                    if (i == 0) {
                        resultBean.userStatusText = "已拒绝";
                    } else if (i == 1) {
                        resultBean.userStatusText = "已接通";
                    } else if (i == 2) {
                        resultBean.userStatusText = "无响应";
                    } else if (i == 3) {
                        resultBean.userStatusText = "离线";
                    } else if (i == 4) {
                        resultBean.userStatusText = "已退出";
                    }
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private int talkingCount;

    /**
     * 人员退出对讲
     */
    private void exitTalking(String strToUserName, int i) {
        String operation = "";
        switch (i) {
            case 2:
                operation = "无人接听";
                break;
            case 3:
                operation = "用户不在线";
                break;
            case 4:
                operation = "用户退出对讲";
                break;
            case 1:
                operation = "用户拒绝对讲";
                break;
            default:
                break;
        }

        showToast(strToUserName + operation);
        // Counts can repeat for the same user, so equality is reached by total events, not
        // distinct users.
        if (talkingCount == toUsers.size()) {
            stopTalking();
            finish();
        }

    }

    /**
     * 加载列表
     */
    private void loadVoicePerson() {
        voice_Person.setLayoutManager(new GridLayoutManager(VoiceCommandActivity.this, 3, GridLayoutManager.VERTICAL, false));
        (mAdapter = new EXTRecyclerAdapter<EventPersonAddressBean.ResultBean>(R.layout.activity_groupdetails) {

            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, EventPersonAddressBean.ResultBean item) {
                // Reads from result by position instead of item, so result must be the same list
                // passed to setDatas.
                EventPersonAddressBean.ResultBean resultBean = result.get(position);
                TextView name = (TextView) holder.findViewById(R.id.group_details_name);
                TextView userStatusText = (TextView) holder.findViewById(R.id.user_status_text);
                name.setText(resultBean.execName);
                // Connected members show no status label.
                if (resultBean.userStatusText.equals("已接通")) {
                    userStatusText.setVisibility(View.GONE);
                } else {
                    userStatusText.setVisibility(View.VISIBLE);
                    userStatusText.setText(resultBean.userStatusText);
                }
            }
        }).setDatas(result);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int i) {

            }
        });
        voice_Person.setAdapter(mAdapter);

    }


    @Override
    public void initListener() {
        super.initListener();
        talking_end.setOnClickListener(this);
        talking_silence.setOnClickListener(this);
        talking_jinyan.setOnClickListener(this);
        talking_start.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // An outgoing or already joined talk is quit. A still-ringing invitation
            // (talking_stabg visible) is refused instead.
            case R.id.talking_end:
                if (talkingStatus) {
                    stopTalking();
                } else {
                    if (talking_stabg.getVisibility() == View.GONE) {
                        stopTalking();
                    } else {
                        stopMedia();
                        mAudioClient.stopPlay();
                        mCountDownTimer.cancel();
                        refueTalking();

                    }
                }


                break;
            case R.id.talking_jinyan:
                // Toggles first, then reads the new state to choose the icon.
                HYClient.getHYCapture().toggleCaptureAudio();
                if (HYClient.getHYCapture().isCaptureAudioOn()) {
                    img_jinyan.setImageResource(R.drawable.jin_mai);
                } else {
                    img_jinyan.setImageResource(R.drawable.jin_mai_press);
                }
                break;
            case R.id.talking_silence:
                if (HYClient.getHYAudioMgr().from(this).isSpeakerphoneOn()) {
                    HYClient.getHYAudioMgr().from(this).setSpeakerphoneOn(false);
                    img_slience.setImageResource(R.drawable.yang_sheng_press);
                    text_voice.setText("听筒");
                } else {
                    HYClient.getHYAudioMgr().from(this).setSpeakerphoneOn(true);
                    img_slience.setImageResource(R.drawable.yang_sheng);
                    text_voice.setText("扬声器");
                }
                break;
            // Accepting an invitation stops ring, vibration and timeout before joining, so the
            // countdown cannot finish the joined screen.
            case R.id.talking_start:
                stopMedia();
                mAudioClient.stopPlay();
                mCountDownTimer.cancel();
                talking_stabg.setVisibility(View.GONE);
                voice.setVisibility(View.VISIBLE);
                invitationTaking();
                break;

            default:
                break;

        }
    }


    /**
     * 邀请用户没有对讲时拒绝
     */
    private void refueTalking() {
        HYClient.getModule(ApiTalk.class).joinTalking(SdkParamsCenter.Talk.JoinTalk()

                        .setAgreeMode(SdkBaseParams.AgreeMode.Refuse).setTalkId(talkId).setTalkDomainCode(talkDomainCode)
                , null);
        finish();
    }

    /**
     * 返回键：停止或拒绝对讲
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopMedia();
            mAudioClient.stopPlay();
            mCountDownTimer.cancel();
            if (talkingStatus || talking_stabg.getVisibility() == View.GONE) {

                stopTalking();
            } else {

                refueTalking();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private String ex1;
    private String taskId;
    /**
     * 停止对讲
     */
    private void stopTalking() {
        HYClient.getModule(ApiTalk.class).quitTalking(SdkParamsCenter.Talk.QuitTalk().setTalkId(talkId).setTalkDomainCode(talkDomainCode)
                .setStopCapture(!OneKeyCommandActivity.isCapture), new CallbackQuitTalk() {
            @Override
            public void onSuccess(CQuitTalkbackRsp cQuitTalkbackRsp) {

                Log.e("Test", "onSuccess...");

                finish();

            }

            @Override
            public void onError(SdkCallback.ErrorInfo error) {
                Log.e("Test", "onError...>>> " + error.toString());
                finish();
            }

            @Override
            public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo error) {
                Log.e("Test", "onStopCaptureFail... >>> " + error.toString());

                return true;
            }
        });


    }

    private void startTime() {
        talking_time.setVisibility(View.VISIBLE);

        // A cancelled java.util.Timer cannot schedule again, so it is replaced first.
        if (timer != null) {
            timer.cancel();
            timer = new Timer();
        }

        if (timer != null) {
            // Throws IllegalStateException if timerTask was already scheduled, because a TimerTask
            // can run on only one timer.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * 开启震动
     */
    private void startVibrator() {

        mAudioClient.playFromResources(R.raw.ling);

        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        }
        if (mVibrator.hasVibrator()) {
            // Repeat index 0 makes the 1000 ms off, 1000 ms on pattern loop until cancel.
            mVibrator.vibrate(new long[]{1000, 1000}, 0);
        }

    }

    private void stopMedia() {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        stopMedia();
        mAudioClient.stopPlay();

    }

    /**
     * Reports the stop to the backend when startTalking has run and this talk has stopped.
     * An incoming talk quits only when the id matches its invitation.
     */
    public void onEventMainThread(CNotifyTalkbackStatusInfo cNotifyTalkbackStatusInfo) {
        if (lastLoginUserInfo != null && cNotifyTalkbackStatusInfo != null
                && cNotifyTalkbackStatusInfo.isTalkingStopped() && cNotifyTalkbackStatusInfo.nTalkbackID == talkId) {
            notifyTalkbackStop();
        }
        if (cNotifyTalkbackStatusInfo != null) {
            if (joinTalkback != null && cNotifyTalkbackStatusInfo.nTalkbackID == joinTalkback.nTalkbackID) {
                if (!talkingStatus) {
                    if (invitationStatus) {
                        stopTalking();
                    }
                }
            }
        }

    }


    /**
     * 被踢出语音对讲
     */

    public void onEventMainThread(CNotifyKickUserTalkback cNotifyKickUserTalkback) {
        finish();
    }


    public void onEventMainThread(JoinMeeting event) {
        stopTalking();
    }

    public void onEventMainThread(JoinTalking event) {
        stopTalking();
    }
    public void onEventMainThread(FinishActivity event) {
        stopTalking();
        finish();
    }
}
