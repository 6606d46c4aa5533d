/*
 * Drives one joined video meeting from entry to exit. initData reads the meeting parameters from
 * the launching intent, builds the toolbar and chat panels, starts network-speed polling and joins
 * through the HYClient meeting module; the join success callback starts the call timer and looks
 * up a trial ID, and that lookup in turn loads the chat history. Chat sends pass through
 * upLoadImage (pictures and files) and getMeetingPerson, which fetches the member list, hands the
 * message to the presenter, sends it to each chosen member over the SDK and records it on the HTTP
 * backend with upLoadText and upLoadFile. The fields meetingId, domanCode, trialId and
 * lastLoginUserInfo are shared by almost every request, while chatMessage, command_image and
 * command_text back the RecyclerViews; the EventBus handlers registered in initData react to
 * incoming calls, meeting status, chat, mute and audio-broadcast events.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codekidlabs.storagechooser.StorageChooser;
import com.google.gson.Gson;
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.VoiceBroadcastTextDialog;
import com.syrino.ecs.bean.CheckHistoryChatBean;
import com.syrino.ecs.bean.CommandText;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.JoinMeeting;
import com.syrino.ecs.bean.JoinTalking;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.bean.event.EventCheckPerson;
import com.syrino.ecs.bean.event.EventUploadImgVoice;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ForbidCourtMessage;
import com.syrino.ecs.bean.message.PlayCourtMessage;
import com.syrino.ecs.bean.message.UploadImage;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.PlayCourtService;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.config.DeviceFit;
import com.syrino.ecs.common.utils.CollectSpaceChecker;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.common.views.CommonTip2BtnDialog;
import com.syrino.ecs.common.views.SpinnerPopupWindow;
import com.syrino.ecs.common.views.signature.SignatureView;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.dao.VideoLocalCachedDao;
import com.syrino.ecs.ui.command.adapter.EmergencyCommandAdapter;
import com.syrino.ecs.ui.command.adapter.SpinnerAdapter;
import com.syrino.ecs.ui.command.bean.TrialIdBean;
import com.syrino.ecs.ui.command.present.EmergencyCommandActivitypresent;
import com.syrino.ecs.ui.command.view.EmergencyCommandLisenter;
import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.message.adapter.ChatMessageAdapter;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.exts.GesturedTextureLayer;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackJoinMeet;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackQuitMeet;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CInviteUserMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CJoinMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPicZoomRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingPushVideo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingRaiseInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyPeerUserMeetingInfo;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyWhiteboardStatus;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lib.hs.com.hsbaselib.HSBaseToolsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * 应急指挥
 */

public class EmergencyCommandActivity extends ECSBaseActivity implements ChatMessageAdapter.OnItemImageClickLisenter, EmergencyCommandLisenter {

    //LinearLayout下层聊天
    RecyclerView message_list;
    EditText chat_input_box;
    LinearLayout back_btn_layout;
    TextView title_text, down_network, up_network;
    RelativeLayout hold_to_talk, msg_show;
    Button btn_send;
    ImageView img_voice, img_one, img_two;
    private InputMethodManager imm;

    /**
     * Binds command_text to command_but; each row's icon is read from command_image at the same
     * position, so the two lists must stay the same length and order.
     */
    private EXTRecyclerAdapter<CommandText> dowunAdapter;
    RecyclerView command_but;
    public EmergencyCommandAdapter mAdapter;

    //默认textview显示
    TextView onkey_end, talking_time;

    RelativeLayout ll_stop_start;

    //扬声器,后置灯,麦克风、摄像头、消息、前后摄像头切换
    private int mhIndex;
    /**
     * mhIndex and mhove drive the horizontal toolbar in the same way that mIndex and move drive
     * the chat list: moveToHPosition stores the target and sets mhove when the target is off
     * screen, and the command_but scroll listener finishes the alignment on the next scroll
     * callback.
     */
    private boolean mhove;
    /**
     * In this declaration only fristinStatus starts true; the other five flags default to false.
     * caremStatus tracks which camera icon shows at toolbar index 0, voiceStatus tracks the
     * microphone icon at index 4, msgStatus tracks whether the chat panel is open, and
     * fristinStatus makes the first toolbar drag only reveal img_one.
     */
    private boolean isOnekeyHelp, caremStatus, lightStatus, voiceStatus, msgStatus, imageStatus, fristinStatus = true;
    Button btn_signature;//签名

    //视频尺寸调整
    GesturedTextureLayer view_gesture;
    TextureView captureView, help_view;
    /**
     * Drawable IDs for the toolbar, indexed in step with command_text; icon swaps remove and
     * re-insert at the same index, so positions stay aligned with the labels and with the click
     * switch.
     */
    ArrayList<Integer> command_image = new ArrayList<>();
    private ArrayList<CommandText> command_text = new ArrayList<>();

    /**
     * Replaced in startTime and cancelled and nulled in onDestroy; it runs timerTask once a
     * second.
     */
    private Timer timer = new Timer();
    /**
     * Seconds elapsed since the join succeeded. timerTask increments it on the Timer's thread, and
     * handler reads it on the main thread.
     */
    private int count = 0;
    private boolean stopCapture = true;
    /**
     * Formats count for talking_time on the main thread. Below 3600 seconds it uses
     * formatForPlayerTime; from 3600 on it switches to timeCalculate, so the tick at 3599 and the
     * tick at 3600 use different formatters.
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
    /**
     * A TimerTask can be scheduled only once, so startTime may run only once per activity
     * instance; onDestroy cancels and clears it.
     */
    private TimerTask timerTask;
    //聊天部分新增、语音、图片采集
    ArrayList<String> downData;
    RecyclerView chat_camer;
    /**
     * Adapter for the three-item attachment grid in chat_camer, built in setDownData.
     */
    private EXTRecyclerAdapter<String> adapter;

    // 底部消息
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Taken from the meetType intent extra, with a default of 1. A value of 0 marks the user who
     * started the meeting: only then does the join callback notify the backend, and only then does
     * showExitDialog offer to dissolve the meeting instead of just leaving it.
     */
    public int inviteYorB = 1;
    /**
     * Backing list of messageAdapter. History records, incoming messages, presenter-added messages
     * and failed local sends are all appended here, and moveToPosition targets its last index.
     */
    private ArrayList<ChatMessageData> chatMessage;
    private ChatMessageAdapter messageAdapter;
    private AlertDialog dialog;
    private LinearLayoutManager layoutManager;

    //会议id
    private int meetingId;
    /**
     * Handle returned by joinMeeting; it is cancelled only in the error -601 branch.
     */
    private SdkCaller sdkCaller;
    private int nPicMode;
    private EmergencyCommandActivitypresent present;
    private String domanCode;
    private String meetingUrl;
    /**
     * Null until getTrialIdByMeetingId succeeds. checkHistoryChat is skipped while it is empty,
     * and sends made before then pass a null receptionId.
     */
    private String trialId;

    //刷选群成员
    private CNotifyInviteUserJoinMeeting meetingInvite;
    /**
     * Its text is also the recipient selector: getMeetingPerson compares it with the all-members
     * label and with each member's display name, and the spinner popup writes the picked name into
     * it.
     */
    TextView choose_people;
    private SpinnerAdapter spinnerAdapter;
    private SpinnerPopupWindow spinnerPopupWindow;
    /**
     * Spinner entries, rebuilt on each choose_people click: the all-members label first, then
     * every other member whose nDevType is not 3.
     */
    private List<String> name_list = new ArrayList<>();
    /**
     * Describes a local video cache record; while it is non-null, handleDefMessage and onDestroy
     * stamp its end time.
     */
    VideoLocalCachedDao.VideoCachePathBuilder videoCachedPathbuilder;
    private EventCheckPerson eventCheckPerson;
    public static int beiyaoqing = 1, yaoqing = 0;
    /**
     * Last x position seen during a toolbar drag. eventX1 is updated only on ACTION_MOVE, so the
     * first move of a new drag is compared against the previous drag's final x.
     */
    private int eventX1, eventX2;
    public float downY;
    private String mainUserId, mainUserDomainCode;
    /**
     * Set on the first initPlay broadcast event; pause and continue events are ignored until then.
     */
    private boolean isStartAudio;
    private boolean isInPushMode;
    VoiceBroadcastTextDialog voiceBroadcastTextDialog;

    @Override
    public void initData() {
        super.initData();
        Log.d("FXT", "群组会议");
        title_text.setText("举证");
        // Registers the onEventMainThread handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // Starts the once-a-second network speed loop in mRunnable, which keeps reposting itself
        // until onDestroy removes it.
        mNetworlHandler.postDelayed(mRunnable, 0);
        domanCode = getIntent().getStringExtra("domanCode");
        // Becomes -1 when the extra is missing; every SDK and HTTP request below sends this value
        // unchanged.
        meetingId = getIntent().getIntExtra("meetingId", -1);
        nPicMode = getIntent().getIntExtra("picMode", 0);
        inviteYorB = getIntent().getIntExtra("meetType", 1);
        // The invite JSON must be present: its trunk parameter, name, description, start time and
        // invite style feed isOnekeyHelp and notifyMeetingStart.
        meetingInvite = new Gson().fromJson(getIntent().getStringExtra("meetingInvite"), CNotifyInviteUserJoinMeeting.class);
        Log.d("FXT", "邀请信息：" + meetingInvite.toString());
        // The trunk parameter is Base64 text; finding the oneKeyHelp marker in the decoded text
        // switches the screen between its help wording and its trial wording. It has to be set
        // before loadUI, which picks the label of toolbar item 7 from it.
        isOnekeyHelp = ECSUtils.getFromBase64(meetingInvite.strTrunkPara).contains("oneKeyHelp");
        stopCapture = !OneKeyCommandActivity.isCapture;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Consumes every touch on the chat panel, so taps there do not fall through to the video
        // layer or to the activity's onTouchEvent, which would toggle the overlay controls.
        msg_show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        eventCheckPerson = (EventCheckPerson) getIntent().getSerializableExtra("personListMeeting");
        loadUI();
        // The space checker runs only when local video saving is enabled; its low-space callback
        // posts what 0 to mHandler, which handleDefMessage handles.
        boolean bool = AppApi.getSettingSp().getBoolean(
                "videoLocationSave", false);
        if (bool) {
            CollectSpaceChecker.get().onCreate(new CollectSpaceChecker.Callback() {

                @Override
                public void onSpaceNotEnough() {
                    mHandler.sendEmptyMessage(0);
                }
            }).start();
        }
        // The join comes after loadUI so the toolbar already exists. History loading depends on
        // the join success callback, which starts getTrialIdByMeetingId.
        joinMeeting();
        setDownData();
        localInitData();

        // At first only img_two, which scrolls the toolbar to its last item, is shown; img_one,
        // which scrolls back to item 0, appears once the toolbar moves.
        img_one.setVisibility(View.GONE);
        img_two.setVisibility(View.VISIBLE);
        // The task only increments count and posts an empty message; the handler does the view
        // update because TimerTask runs on the Timer's own thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                count = count + 1;
                handler.sendMessage(msg);
            }
        };
        // The recipient popup shares name_list with spinnerAdapter, so refilling the list and
        // notifying the adapter is enough to update it.
        spinnerPopupWindow = new SpinnerPopupWindow(this);
        spinnerAdapter = new SpinnerAdapter(this, name_list);
        spinnerPopupWindow.setAdapter(spinnerAdapter);
        spinnerPopupWindow.setItemListener(onItemClickListener);
        // The broadcast text dialog is created once here and reused by every PlayCourtMessage
        // event; PlayCourtService is started next and stopped in onDestroy.
        voiceBroadcastTextDialog = new VoiceBroadcastTextDialog(this);
        //开启音频广播
        startService(new Intent(this, PlayCourtService.class));
    }

    /**
     * Creates the chat list state. The null checks keep an existing message list and presenter if
     * this runs again, but each call builds a new adapter around the current chatMessage list.
     */
    public void localInitData() {
        if (chatMessage == null) {
            chatMessage = new ArrayList<>();
        }
        if (present == null) {
            present = new EmergencyCommandActivitypresent(this, this);
        }
        //保持屏幕高亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // message_list must use a LinearLayoutManager, because moveToPosition and the scroll
        // listener cast its layout manager to that class.
        message_list.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new ChatMessageAdapter(this, chatMessage);
        messageAdapter.setOnItemImageClickLisenter(this);
        message_list.setAdapter(messageAdapter);

        // With an empty list this targets index -1.
        setrecycleViewLastPosition();
    }

    //查询历史聊天记录
    private void checkHistoryChat() {
        // Needs the trial ID. getTrialIdByMeetingId calls this only after setting it, so a failed
        // lookup leaves the chat without history.
        if (!TextUtils.isEmpty(trialId)) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("src", lastLoginUserInfo.loginName);
                jsonObject1.put("meetingId", meetingId);
                jsonObject1.put("receptionId", trialId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request keys are the sender's login name, the meeting ID and the trial ID as
            // receptionId; the context field of each reply record holds the message as a JSON
            // string.
            OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.checkHistoryChat).upJson(jsonObject1).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.d("FXT", "EmergencyCommandActivity 查询历史聊天纪录成功=" + response.body());
                    CheckHistoryChatBean checkHistoryChatBean = GsonUtils.parseJsonWithGson(response.body(), CheckHistoryChatBean.class);
                    // Records are used only when the body parses and its code is 0; any other
                    // reply is dropped without a message.
                    if (checkHistoryChatBean != null && checkHistoryChatBean.getCode() == 0) {
                        if (checkHistoryChatBean.getResult().size() > 0) {
                            for (CheckHistoryChatBean.ResultBean bean : checkHistoryChatBean.getResult()) {
                                try {
                                    // A record whose context is not valid JSON, or lacks a key
                                    // read below, throws JSONException; that record is skipped and
                                    // the rest are still loaded.
                                    JSONObject jsonObject = new JSONObject(bean.getContext());
                                    ChatMessageData chatMessageData = new ChatMessageData();
                                    int contentType = 0;
                                    // Maps the stored contentType word to the adapter's numeric
                                    // type: text 0, img 1, voice 2, file 3. An unknown word keeps
                                    // 0 and is shown as text.
                                    if ("text".equals(jsonObject.getString("contentType"))) {
                                        contentType = 0;
                                    } else if ("img".equals(jsonObject.getString("contentType"))) {
                                        contentType = 1;
                                    } else if ("voice".equals(jsonObject.getString("contentType"))) {
                                        contentType = 2;
                                    } else if ("file".equals(jsonObject.getString("contentType"))) {
                                        contentType = 3;
                                    }
                                    // A record whose src equals the logged-in login name is drawn
                                    // as an own message (msgType 0) with the user's own avatar and
                                    // name. Any other record uses msgType 1, no avatar, and the
                                    // sender's srcName.
                                    if (bean.getSrc().equals(lastLoginUserInfo.loginName)) {
                                        chatMessageData.type = 1;
                                        chatMessageData.contentType = contentType;
                                        chatMessageData.msgType = 0;
                                        if (contentType == 3) {
                                            // For an own file the body is built from savePath, and
                                            // the file name is the text after the last slash, so a
                                            // savePath of /a/b/report.pdf gives report.pdf.
                                            chatMessageData.msgContent = ECSUtils.getBase64(jsonObject.getString("savePath"));
                                            chatMessageData.fileName = jsonObject.getString("savePath").substring(jsonObject.getString("savePath").lastIndexOf("/") + 1);
                                        } else {
                                            // Message bodies pass through ECSUtils.getBase64
                                            // before being stored in msgContent, in both branches.
                                            chatMessageData.msgContent = ECSUtils.getBase64(jsonObject.getString("content"));
                                        }
                                        chatMessageData.msgTime = bean.getCreateTime();
                                        chatMessageData.userImg = lastLoginUserInfo.imgUrl;
                                        chatMessageData.msgGroupType = 0;
                                        chatMessageData.sendType = jsonObject.getString("sendType");
                                        chatMessageData.destName = jsonObject.getString("destName");
                                        chatMessageData.name = lastLoginUserInfo.name;
                                    } else {
                                        chatMessageData.type = 1;
                                        chatMessageData.contentType = contentType;
                                        chatMessageData.msgType = 1;
                                        chatMessageData.msgContent = ECSUtils.getBase64(jsonObject.getString("content"));
                                        chatMessageData.msgTime = bean.getCreateTime();
                                        chatMessageData.selfName = jsonObject.getString("srcName");
                                        chatMessageData.userImg = "";
                                        chatMessageData.msgGroupType = 0;
                                        if (contentType == 3) {
                                            // Incoming file records carry their own fileName field
                                            // instead of a savePath.
                                            chatMessageData.fileName = jsonObject.getString("fileName");
                                        }
                                        chatMessageData.sendType = jsonObject.getString("sendType");
                                    }
                                    chatMessage.add(chatMessageData);
                                    // The adapter is refreshed and scrolled after every record, so
                                    // a long history redraws once per entry.
                                    messageAdapter.notifyDataSetChanged();
                                    setrecycleViewLastPosition();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    Log.d("FXT", "EmergencyCommandActivity 查询历史聊天纪录失败=" + response.body());
                }
            });
        }
    }

    //获取所有会议中的人
    private void getMeetingPerson(String body, int msgkind, String savePath, String trialId) {
        // Fetches the current member list first because recipients are decided from it at send
        // time. body is the text or the uploaded URL; msgkind is 0 text, 1 image, 2 voice or 3
        // file; savePath is the local file path, or empty for text.
        HYClient.getModule(ApiMeet.class).requestMeetDetail(SdkParamsCenter.Meet.RequestMeetDetail()
                .setMeetDomainCode(domanCode)
                .setMeetID(meetingId), new SdkCallback<CGetMeetingInfoRsp>() {
            @Override
            public void onSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {
                // The input box is cleared again here; for attachments this is the first clear.
                chat_input_box.setText("");
                // With a single member in the meeting, the message only goes to
                // present.updateChatmeeting; nothing is sent over the SDK or recorded on the
                // backend.
                if (cGetMeetingInfoRsp.listUser.size() == 1) {
                    present.updateChatmeeting(body, msgkind, lastLoginUserInfo, savePath, "all", "", meetingId);
                } else {
                    // Collects one backend record per recipient; upLoadText fills it and it is
                    // posted once after the loop.
                    JSONArray result = new JSONArray();
                    if (choose_people.getText().toString().equals("所有人")) {
                        // updateChatmeeting is called once, before the per-member loop, with send
                        // type all, whatever the member count.
                        present.updateChatmeeting(body, msgkind, lastLoginUserInfo, savePath, "all", "", meetingId);
                        for (CGetMeetingInfoRsp.UserInfo userInfo : cGetMeetingInfoRsp.listUser) {
                            // Skips the sender and any member whose nDevType is 3. Each remaining
                            // member gets an SDK message and a backend record.
                            if (!userInfo.strUserID.equals(lastLoginUserInfo.loginName) && userInfo.nDevType != 3) {
                                upLoadText(msgkind, body, savePath, trialId, userInfo.strUserID, userInfo.strUserName, result, "all");
                                present.sendTextmsg(
                                        body,
                                        msgkind,
                                        userInfo.strUserDomainCode,
                                        userInfo.strUserID,
                                        EmergencyCommandActivity.this.meetingId,
                                        domanCode,
                                        savePath,
                                        "all",
                                        userInfo.strUserName);
                            }
                        }
                        // Images and files are registered with the file endpoint once per send,
                        // not once per recipient.
                        if (msgkind == 1 || msgkind == 3) {
                            upLoadFile(trialId, body, savePath);
                        }
                    } else {
                        for (CGetMeetingInfoRsp.UserInfo userInfo : cGetMeetingInfoRsp.listUser) {
                            if (!userInfo.strUserID.equals(lastLoginUserInfo.loginName) && userInfo.nDevType != 3) {
                                // A named recipient is matched by display name. If two members
                                // share that name, both receive the message, and the file is
                                // registered once for each.
                                if (choose_people.getText().toString().equals(userInfo.strUserName)) {
                                    upLoadText(msgkind, body, savePath, trialId, userInfo.strUserID, userInfo.strUserName, result, "one");
                                    if (msgkind == 1 || msgkind == 3) {
                                        upLoadFile(trialId, body, savePath);
                                    }
                                    // In the named branch, updateChatmeeting runs inside the loop
                                    // with send type one and the recipient's name.
                                    present.updateChatmeeting(body, msgkind, lastLoginUserInfo, savePath, "one", userInfo.strUserName, meetingId);
                                    present.sendTextmsg(
                                            body,
                                            msgkind,
                                            userInfo.strUserDomainCode,
                                            userInfo.strUserID,
                                            EmergencyCommandActivity.this.meetingId,
                                            domanCode,
                                            savePath,
                                            "one",
                                            userInfo.strUserName);
                                }
                            }
                        }
                    }
                    // All records are posted in one JSON array; when the named branch finds no
                    // match, the array posted is empty.
                    OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.unloadText).upJson(result).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.d("FXT", "EmergencyCommandActivity 会议上传消息成功=" + response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            Log.d("FXT", "EmergencyCommandActivity 会议上传消息失败=" + response.body());
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }

    //组装一条待上传的聊天记录
    private void upLoadText(int msgkind, String body, String savePath, String trialId, String userId, String userName, JSONArray result, String sendType) {
        // Builds one backend chat record and appends it to result. The inner context object is
        // serialised to a string and stored under context, the same shape checkHistoryChat parses
        // back. A JSONException leaves result unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject contextObj = new JSONObject();
            contextObj.put("type", "meetingChat");
            // msgkind 0 to 3 become text, img, voice and file; any other value leaves contentType
            // out of the context.
            if (msgkind == 0) {
                contextObj.put("contentType", "text");
            } else if (msgkind == 1) {
                contextObj.put("contentType", "img");
            } else if (msgkind == 2) {
                contextObj.put("contentType", "voice");
            } else if (msgkind == 3) {
                contextObj.put("contentType", "file");
            }
            contextObj.put("content", body);
            // Text messages pass an empty savePath and get an empty fileName; /x/y/1.JPEG gives
            // 1.JPEG.
            contextObj.put("fileName", savePath.equals("") ? "" : savePath.substring(savePath.lastIndexOf("/") + 1));
            contextObj.put("sendType", sendType);
            //主动发起
            contextObj.put("src", lastLoginUserInfo.loginName);
            contextObj.put("srcEntCode", lastLoginUserInfo.entCode);
            contextObj.put("srcName", lastLoginUserInfo.name);
            contextObj.put("srcId", String.valueOf(lastLoginUserInfo.id));
            contextObj.put("srcImg", lastLoginUserInfo.imgUrl);
            contextObj.put("groupEntCode", "");
            contextObj.put("domainCode", domanCode);
            contextObj.put("destName", userName);
            contextObj.put("meetingId", String.valueOf(meetingId));
            contextObj.put("savePath", savePath);
            String context = contextObj.toString();
            // The outer fields address the record: sender, trial ID as receptionId, recipient
            // login ID, meeting and numeric messageType. destEntCode and status are fixed values.
            jsonObject.put("src", lastLoginUserInfo.loginName);
            jsonObject.put("entCode", lastLoginUserInfo.entCode);
            jsonObject.put("receptionId", trialId);
            jsonObject.put("dest", userId);
            jsonObject.put("destEntCode", 10000);
            jsonObject.put("meetingId", meetingId);
            jsonObject.put("messageType", msgkind);
            jsonObject.put("context", context);
            jsonObject.put("status", 0);
            result.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据会议id查询庭审id
    private void getTrialIdByMeetingId() {
        // Looks up the trial linked to this meeting and domain. It runs from the join success
        // callback and is the only caller of checkHistoryChat.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingId", meetingId);
            jsonObject.put("domainCode", domanCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.getTrialIdByMeetingId).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "查询庭审ID：" + response.body());
                TrialIdBean trialIdBean = GsonUtils.parseJsonWithGson(response.body(), TrialIdBean.class);
                try {
                    // A null parse result or an empty result list throws inside the try and is
                    // only printed, leaving trialId unset. On code 0 the first entry's trialId is
                    // used.
                    if (trialIdBean.code == 0) {
                        trialId = trialIdBean.result.get(0).trialId;
                        checkHistoryChat();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "查询庭审ID失败" + response.body());
            }
        });
    }

    //更新消息文件
    private void upLoadFile(String receptionId, String fileUrl, String fliePath) {
        // Registers an uploaded file with the trial: receptionId is the trial ID and fileUrl is
        // the server URL returned by the upload, while fliePath only supplies the name and the
        // suffix.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receptionId", receptionId);
            jsonObject.put("fileGroup", 1);
            jsonObject.put("fileUrl", fileUrl);
            // The name is the text after the last slash. A path with no slash is used whole,
            // because lastIndexOf returns -1 and substring then starts at 0.
            jsonObject.put("fileName", fliePath.substring(fliePath.lastIndexOf("/") + 1));
            // The image match ignores case, so a ".JPEG" path produced by the image resize step
            // is registered as type 1; the other suffixes are matched case sensitively.
            if (fliePath.toLowerCase(Locale.ROOT).endsWith("jpg") || fliePath.toLowerCase(Locale.ROOT).endsWith("jpeg") || fliePath.toLowerCase(Locale.ROOT).endsWith("png") || fliePath.toLowerCase(Locale.ROOT).endsWith("gif")) {
                jsonObject.put("fileType", 1);
            } else if (fliePath.endsWith("mp3") || fliePath.endsWith("wav")) {
                jsonObject.put("fileType", 3);
            } else if (fliePath.endsWith("mp4")) {
                jsonObject.put("fileType", 4);
            } else {
                jsonObject.put("fileType", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.unloadGroupFile).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "EmergencyCommandActivity 会议上传文件成功=" + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "EmergencyCommandActivity 会议上传文件失败=" + response.body());
            }
        });
    }

    //设置消息移动到最后一位
    private void setrecycleViewLastPosition() {
        //获取最后一行完整可见
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) message_list.getLayoutManager();
        //获取最后一位
        moveToPosition(chatMessage.size() - 1);
    }

    /**
     * Target index and pending flag for aligning an item in message_list once a scroll has laid it
     * out.
     */
    private int mIndex;
    private boolean move;

    /**
     * Brings item n into view in one of three ways, depending on where it sits relative to the
     * visible range.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        layoutManager = (LinearLayoutManager) message_list.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // At or above the first visible item, scrollToPosition alone places it at the top. An
        // empty list gives an n of -1 and a first visible position of -1, so it also lands here.
        if (n <= firstItem) {
            message_list.scrollToPosition(n);
        } else if (n <= lastItem) {
            // Already on screen: the list scrolls by the child's top offset so the item moves to
            // the top. With first visible 3, last visible 8 and n 5, child index 2 is used.
            int top = message_list.getChildAt(n - firstItem).getTop();
            message_list.scrollBy(0, top);
        } else {
            // Below the visible range, scrollToPosition only brings the item to the bottom edge,
            // so move tells the scroll listener to lift it to the top once it is laid out. For n
            // 10 with items 3 to 8 visible, this branch runs.
            message_list.scrollToPosition(n);
            move = true;
        }
    }

    private LocalMedia media;
    /**
     * Absolute path of the file handed to the camera app; it is read back when request code 909
     * returns.
     */
    private String cameraPath;
    private String outputCameraPath;

    /**
     * Joins meetingId in domanCode with auto-agree and the multi-picture layout, rendering remote
     * video into captureView with no capture preview; the callback then drives the rest of the
     * session.
     */
    private void joinMeeting() {
        // Any running capture is stopped before the join.
        HYClient.getHYCapture().stopCapture(null);
        // Loaded here on the first call; the other methods rely on this record being non-null.
        if (lastLoginUserInfo == null) {
            lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        }
        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name + "发起视频会议  " + "身份证号: " + ECSApp.usPServiceer.getSFZ() + " 用户名: " + lastLoginUserInfo.name);
        }
        // Sets the capture watermark: a drawtext filter using the cached DroidSans font, white
        // text of size 22 at 10,10, reading the TimeUtil.getYMDString value, the saved seats_info
        // setting and the user's name.
        HYClient.getSdkOptions().Capture().setOSDCustomCommand("drawtext=fontfile=" + HYClient.getContext().getCacheDir().getPath() + "/jnittfs/DroidSans.ttf:fontcolor=white:fontsize=22:x=10:y=10:text='" + TimeUtil.getYMDString() + " " + AppApi.getSettingSp().getString("seats_info") + "-" + lastLoginUserInfo.name + "'");//水印
        // setIsAutoStopCapture takes the inverse of OneKeyCommandActivity.isCapture, the same
        // value passed as stopCapture when quitting.
        sdkCaller = HYClient.getModule(ApiMeet.class)
                .joinMeeting(SdkParamsCenter.Meet.JoinMeet()
                        .setAgreeMode(SdkBaseParams.AgreeMode.Agree)
                        .setIsAutoStopCapture(!OneKeyCommandActivity.isCapture)
                        .setMeetID(meetingId)
                        .setMeetDomainCode(domanCode)
                        .setMeetScreen(SdkBaseParams.MeetScreen.Multiple)
                        .setCapturePreview(null)
                        .setCameraIndex(HYCapture.Camera.Foreground)
                        .setCaptureOrientation(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO)
                        .setPlayerPreview(captureView), new CallbackJoinMeet() {
                    @Override
                    public void onVideoLimiteMeet(CNotifyMeetingPushVideo cNotifyMeetingPushVideo) {
                    }

                    @Override
                    public void onSuccess(CJoinMeetingRsp cJoinMeetingRsp) {
                        // Capture orientation is set not to follow the screen;
                        // onConfigurationChanged pushes the orientation to the native layer
                        // instead.
                        HYClient.getHYCapture()
                                .setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
                        // Only the meeting starter (inviteYorB 0) shows the start toast and
                        // reports the meeting to the backend. A JSONException from
                        // notifyMeetingStart also skips notifacationWebServer.
                        if (inviteYorB == 0) {
                            showToast(isOnekeyHelp ? "发起求助成功" : "发起指挥会议成功");
                            try {
                                notifyMeetingStart();
                                notifacationWebServer();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Speakerphone is turned on after each successful join.
                        HYClient.getHYAudioMgr().from(TalkingActivity.current).setSpeakerphoneOn(true, true);
                        // The call timer starts at join success, so talking_time measures time in
                        // the meeting rather than time on the screen.
                        startTime();
                        // Starts the trial ID lookup, which loads the chat history when it
                        // returns.
                        getTrialIdByMeetingId();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        Log.d("FXT", "errorInfo:" + errorInfo.toString());
                        // Error -601 only cancels the pending call and closes the screen; every
                        // other code first shows its message from Constants.ErrorCode.
                        if (errorInfo.getCode() == -601) {
                            if (sdkCaller != null) {
                                sdkCaller.cancel();
                            }
                            EmergencyCommandActivity.this.finish();
                        } else {
                            showToast(Constants.ErrorCode.getMessage(errorInfo.getCode()));
                            EmergencyCommandActivity.this.finish();
                        }
                    }

                    @Override
                    public void onMeetStatusChanged(CNotifyMeetingStatusInfo cNotifyMeetingStatusInfo) {
                        // When the meeting ends, the toast is shown and the activity finishes
                        // after a 1000 ms delay.
                        if (cNotifyMeetingStatusInfo.isMeetFinished()) {
                            showToast(isOnekeyHelp ? "当前求助已经结束" : "当前庭审已经结束");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onReceiverWhiteboardStatus(CNotifyWhiteboardStatus cNotifyWhiteboardStatus) {

                    }

                    @Override
                    public void onRepeatInvitation(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                    }

                    @Override
                    public void onUserOffline(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {
                    }

                    @Override
                    public void onRefuseMeet(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {
                        showToast(cNotifyPeerUserMeetingInfo.strToUserName + (isOnekeyHelp ? "拒绝参加求助" : "拒绝参加庭审"));
                    }

                    @Override
                    public void onNoResponse(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                    }

                    @Override
                    public void onAgreeMeet(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                    }

                    // A kick finishes the activity directly, without sending a quit request.
                    @Override
                    public void onKickedFromMeet(CNotifyKickUserMeeting cNotifyKickUserMeeting) {
                        showToast(isOnekeyHelp ? "被踢出求助" : "被踢出庭审");
                        finish();
                    }

                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase sdpMessageBase) {

                    }

                    @Override
                    public void onAfterSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {

                    }

                    @Override
                    public void onUserRaiseOfMeet(CNotifyMeetingRaiseInfo cNotifyMeetingRaiseInfo) {

                    }

                    @Override
                    public void onMeetFinished() {

                    }

                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the new device orientation to the native capturer and player through JniIntf on
        // every configuration change; the landscape and portrait branches below only log.
        JniIntf.SetCapturerProperty(7, ECSUtils.getDeviceOrientation(this), 0);
        JniIntf.SetPlayerProperty(3, ECSUtils.getDeviceOrientation(this), 0, 0);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("FXT", "横屏");
        } else {
            Log.d("FXT", "竖屏");
        }
    }

    /**
     * Reports the meeting ID to the backend for the event stored under onKeyCheckItemId, through
     * the updateMeetingId method of the CommonPerson endpoint. Both reply branches only log desc;
     * a missing code or desc key throws JSONException, which is printed.
     */
    private void notifacationWebServer() {
        String eventId = AppApi.getSettingSp().getString("onKeyCheckItemId");
        String entCodeCheck = AppApi.getSettingSp().getString("entCodeCheck");
        Map<String, String> map = new HashMap<>();
        map.put("methodName", "updateMeetingId");
        map.put("eventId", eventId);
        map.put("loginName", UserDao.get().findLastLoginUserInfo().loginName);
        map.put("entCode", entCodeCheck);
        map.put("code", String.valueOf(meetingId));
        JSONObject forUpdatePerson = new JSONObject(map);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.CommonPerson)
                .upJson(forUpdatePerson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.getString("code");
                            String desc = jsonObject.getString("desc");
                            if (code.equals("0")) {
                                Log.d("webServer", desc);
                            } else {
                                Log.d("webServer", desc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d("webServer", response.body());
                    }
                });
    }

    //通知会议开始
    private void notifyMeetingStart() throws JSONException {
        // A one-shot meetingText setting overrides the invite's trunk parameter and is cleared
        // after use.
        String meetingText = AppApi.getSettingSp().getString("meetingText");

        // The values have mixed types: most are strings, and relatedTasks is a JSONArray.
        Map<String, Object> map = new HashMap<>();
        map.put("meetingLoginName", UserDao.get().findLastLoginUserInfo().loginName);
        map.put("meetingUserEntCode", AppApi.getSettingSp().getString("entCodeCheck"));
        map.put("meetingDomainCode", domanCode);
        map.put("meetingName", meetingInvite.strMeetingName);
        map.put("meetingDesc", meetingInvite.strMeetingDesc);
        if (TextUtils.isEmpty(meetingText)) {
            map.put("meetingTrunkPara", meetingInvite.strTrunkPara);
        } else {
            map.put("meetingTrunkPara", meetingText);
            AppApi.getSettingSp().putString("meetingText", "");
        }
        // meetingType is 1 for a one-key help session and 0 otherwise; notifyMeetingStop sends the
        // same value.
        map.put("meetingType", isOnekeyHelp ? "1" : "0");
        map.put("meetingMode", "1");
        map.put("meetingRecord", "1");
        map.put("meetingInviteStyle", String.valueOf(meetingInvite.nInviteStyle));
        map.put("meetingVoiceIntercom", "0");
        map.put("meetingId", String.valueOf(meetingId));
        map.put("meetingStartTime", meetingInvite.strMeetingStartTime);
        // A pending taskId and its ex1 value are attached once as a single-element relatedTasks
        // array, and then both settings are cleared, so the next meeting does not pick them up.
        if (!TextUtils.isEmpty(AppApi.getSettingSp().getString("taskId", ""))) {
            JSONObject taskIdObj = new JSONObject();
            taskIdObj.put("taskId", AppApi.getSettingSp().getString("taskId", ""));
            taskIdObj.put("ex1", AppApi.getSettingSp().getString("ex1", ""));
            List<JSONObject> jsonList = new ArrayList<>();
            jsonList.add(taskIdObj);
            // The list becomes a JSONArray by printing it as JSON text and parsing that text back.
            JSONArray relatedTasksJSON = new JSONArray(jsonList.toString());
            map.put("relatedTasks", relatedTasksJSON);
            AppApi.getSettingSp().putString("taskId", "");
            AppApi.getSettingSp().putString("ex1", "");
        }

        JSONObject forUpdatePerson = new JSONObject(map);
        Log.d("FXT", "通知会议开始json:" + forUpdatePerson.toString());
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyMeetingStart)
                .upJson(forUpdatePerson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "通知开始会议成功：" + response.body() + " message:" + response.message());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d("FXT", "通知开始会议失败：" + response.body() + " message:" + response.message());
                    }
                });
    }

    //通知会议结束
    private void notifyMeetingStop() {
        // Tells the backend that the meeting identified by domain and ID has stopped; it is sent
        // only from the dissolve branch of showExitDialog.
        Map<String, String> map = new HashMap<>();
        map.put("meetingDomainCode", domanCode);
        map.put("meetingId", String.valueOf(meetingId));
        map.put("meetingType", isOnekeyHelp ? "1" : "0");

        JSONObject forUpdatePerson = new JSONObject(map);
        Log.d("FXT", "通知会议结束json:" + forUpdatePerson.toString());
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.notifyMeetingStop)
                .upJson(forUpdatePerson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "通知会议结束成功：" + response.body() + " message:" + response.message());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d("FXT", "通知会议结束失败：" + response.body() + " message:" + response.message());
                    }
                });
    }

    /**
     * Reused upload list; uploadSignatureImg clears it so each upload carries exactly one file.
     */
    private ArrayList<File> files = new ArrayList<>();

    //上传签名图片
    private void uploadSignatureImg(File file) {
        files.clear();
        files.add(file);
        // Upload target: the inner-network setting when present, otherwise the outer-network one.
        String inNetwork = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        if (TextUtils.isEmpty(inNetwork)) {
            inNetwork = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        }
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.uploadFile)
                .tag(this)//
                .addFileParams("ecsFiles", files)//多文件上传
                .params("target", inNetwork)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "上传图片结果：" + response.body());
                        OkGo.getInstance().cancelTag(this);
                        EventUploadImgVoice eventUploadImgVoice = GsonUtils.parseJsonWithGson(response.body(), EventUploadImgVoice.class);
                        // On code 0 the returned URL is linked to the meeting and the local PNG is
                        // deleted; a null parse result shows nothing at all.
                        if (eventUploadImgVoice != null) {
                            if (eventUploadImgVoice.code == 0) {
                                saveSinatureRelation(eventUploadImgVoice.result);
                                ECSUtils.deleteFolderFile(files.get(0).getPath(), true); //要删除的文件路径
                            } else {
                                showToast(eventUploadImgVoice.desc);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("上传失败");
                        OkGo.getInstance().cancelTag(this);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                    }
                });
    }

    /**
     * Links the first uploaded file's callingUrl to this meeting and user, so result must hold at
     * least one entry. The reply's desc is shown as a toast whatever its code.
     */
    private void saveSinatureRelation(List<EventUploadImgVoice.ResultBean> result) {
        Log.d("FXT", "meetingId:" + meetingId + " userId:" + lastLoginUserInfo.id + " imgUrl:" + result.get(0).callingUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingId", meetingId);
            jsonObject.put("domainCode", domanCode);
            jsonObject.put("userId", lastLoginUserInfo.id);
            jsonObject.put("imgUrl", result.get(0).callingUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.uploadSignatureImg).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "关联结果：" + response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    String desc = jsonObject.getString("desc");
                    if (code != null && code.equals("0")) {
                        showToast(desc);
                    } else {
                        showToast(desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "上传错误：" + response.body());
                showToast("上传失败");
            }

            @Override
            public void uploadProgress(Progress progress) {
            }
        });
    }

    @Override
    public void handleDefMessage(Message msg) {
        if (msg.what == 0) {
            // Message what 0 comes from the storage space checker. Any open cache record is closed
            // first by writing the current time as its end, keyed by its start millis, and the
            // builder is then dropped.
            if (videoCachedPathbuilder != null) {
                VideoLocalCachedDao.get().updateCachedVideoInfo("where millions = " + videoCachedPathbuilder.getStartMillions(), "set endMillions = " + System.currentTimeMillis());
                videoCachedPathbuilder = null;
            }
            final CommonTip2BtnDialog dialog = new CommonTip2BtnDialog(this);
            dialog.setTitlMsg("采集");
            dialog.setTipMsg("  存储空间不足，是否停止采集?");
            // Confirming stops collection by finishing the activity; cancelling keeps the meeting
            // and only clears the cache builder.
            dialog.setOkBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("停止本地缓存...");
                    videoCachedPathbuilder = null;
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        // Every message, including what 0, is also passed to the base handler.
        super.handleDefMessage(msg);
    }

    @Override
    public void initListener() {
        // Wires the touch, scroll, text and gesture listeners; clicks on the views registered with
        // this go to onClick.
        super.initListener();
        onkey_end.setOnClickListener(this);
        // Second step of moveToPosition: after the scroll that brought item mIndex to the bottom,
        // its child offset is recomputed from the first attached child, and the list scrolls it to
        // the top. For mIndex 10 with child 0 at adapter position 6, child 4 is aligned.
        message_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (move) {
                    move = false;
                    int n = mIndex - message_list.getChildAdapterPosition(message_list.getChildAt(0));
                    if (0 <= n && n < message_list.getChildCount()) {
                        int top = message_list.getChildAt(n).getTop();
                        message_list.scrollBy(0, top);
                    }
                }
            }
        });
        // A touch-down on the message list closes the voice panel if it is open, otherwise hides
        // the keyboard, and is consumed; every later event in the gesture returns false.
        message_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (hold_to_talk.getVisibility() == View.VISIBLE) {
                        hold_to_talk.setVisibility(View.GONE);
                    } else {
                        imm.hideSoftInputFromWindow(chat_input_box.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        img_voice.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        chat_input_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the box holds any text. Whitespace counts
                // as text, which is why onClick trims and checks again.
                if (TextUtils.isEmpty(chat_input_box.getText().toString())) {
                    btn_send.setEnabled(false);
                    btn_send.setBackground(getResources().getDrawable(R.drawable.btn_shape_enable_corners));
                } else {
                    btn_send.setEnabled(true);
                    btn_send.setBackground(getResources().getDrawable(R.drawable.btn_shape_corners));
                }
            }
        });
        // Detects the soft keyboard by comparing the window's visible bottom with the root height.
        // A gap over 150 px counts as shown and scrolls the chat to the last message; with a 1920
        // px root and a visible bottom of 1100, the gap of 820 triggers it.
        chat_input_box.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当键盘弹出隐藏的时候会 调用此方法。
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                final int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                final int heightDifference = screenHeight - rect.bottom;
                boolean visible = heightDifference > 150;
                if (visible) {
                    setrecycleViewLastPosition();
                }
            }
        });
        img_one.setOnClickListener(this);
        img_two.setOnClickListener(this);
        // Same deferred alignment as message_list, applied to the horizontal toolbar with mhIndex
        // and mhove.
        command_but.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mhove) {
                    mhove = false;
                    int n = mhIndex - command_but.getChildAdapterPosition(command_but.getChildAt(0));
                    if (0 <= n && n < command_but.getChildCount()) {
                        int top = command_but.getChildAt(n).getTop();
                        command_but.scrollBy(0, top);
                    }
                }
            }
        });
        // Focusing the input box closes the voice panel and scrolls to the last message.
        chat_input_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (hold_to_talk.getVisibility() == View.VISIBLE) {
                        hold_to_talk.setVisibility(View.GONE);
                        setrecycleViewLastPosition();
                    }
                }
            }
        });
        // Tracks drag direction on the toolbar to swap the arrow buttons, and returns false so the
        // RecyclerView still scrolls.
        command_but.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        eventX2 = (int) event.getX();
                        // diff is the x change since the last move event: a positive value (finger
                        // moving right) shows img_two, and zero or negative shows img_one.
                        int diff = (int) (eventX2 - eventX1);
                        // The very first move after the screen opens only reveals img_one and does
                        // not update eventX1.
                        if (fristinStatus) {
                            fristinStatus = false;
                            img_one.setVisibility(View.VISIBLE);
                            img_two.setVisibility(View.GONE);
                        } else {
                            if (diff > 0) {
                                img_one.setVisibility(View.GONE);
                                img_two.setVisibility(View.VISIBLE);
                            } else {
                                img_one.setVisibility(View.VISIBLE);
                                img_two.setVisibility(View.GONE);
                            }
                            Log.d("MotionEvent", eventX2 + "2");
                            eventX1 = eventX2;
                            Log.d("MotionEvent", eventX1 + "1");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        // Gestures on the video layer: a double tap zooms the meeting picture, and a single tap
        // toggles the overlay.
        view_gesture.setEventCallback(new GesturedTextureLayer.Callback() {
            @Override
            public void onDoubleTap(int x, int y) {
                // Gestures that need the player first check that a meeting player is attached to
                // captureView.
                if (HYClient.getHYPlayer().Meet(captureView) == null)
                    return;
                Point pointShow = new Point();
                pointShow.x = x;
                pointShow.y = y;
                // The zoom request goes to the SDK with the raw tap point; both replies are
                // ignored.
                HYClient.getHYPlayer().Meet(captureView).zoom(pointShow, new SdkCallback<CMeetingPicZoomRsp>() {
                    @Override
                    public void onSuccess(CMeetingPicZoomRsp cPictureZoomRsp) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
            }

            @Override
            public void onSingleTap(int x, int y) {
                // The five overlay views are hidden or shown together, depending on onkey_end's
                // current visibility.
                if (onkey_end.getVisibility() == View.VISIBLE) {
                    onkey_end.setVisibility(View.GONE);
                    ll_stop_start.setVisibility(View.GONE);
                    talking_time.setVisibility(View.GONE);
                    up_network.setVisibility(View.GONE);
                    down_network.setVisibility(View.GONE);
                } else {
                    onkey_end.setVisibility(View.VISIBLE);
                    ll_stop_start.setVisibility(View.VISIBLE);
                    talking_time.setVisibility(View.VISIBLE);
                    up_network.setVisibility(View.VISIBLE);
                    down_network.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPointError() {
                if (HYClient.getHYPlayer().Meet(captureView) == null)
                    return;
                if (!isInPushMode) {
                }
            }

            @Override
            public void onScroll(int x1, int y1, int x2, int y2) {

            }

        });

    }

    //底部消息模式
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child consumes toggle only the end button and the control bar;
        // onSingleTap on the video layer also toggles the timer and speed labels.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onkey_end.getVisibility() == View.VISIBLE) {
                    onkey_end.setVisibility(View.GONE);
                    ll_stop_start.setVisibility(View.GONE);
                } else {
                    onkey_end.setVisibility(View.VISIBLE);
                    ll_stop_start.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closing the chat panel restores the signature button and speed labels and clears the
            // unread dot on toolbar item 3; onBackPressed repeats these steps.
            case R.id.back_btn_layout:
                btn_signature.setVisibility(View.VISIBLE);
                msg_show.setVisibility(View.GONE);
                up_network.setVisibility(View.VISIBLE);
                down_network.setVisibility(View.VISIBLE);
                msgStatus = false;
                command_text.get(3).msgStatus = false;
                dowunAdapter.notifyDataSetChanged();
                if (spinnerPopupWindow.isShowing()) {
                    spinnerPopupWindow.dismiss();
                }
                break;
            case R.id.btn_send:
                //获取聊天内容
                String body = chat_input_box.getText().toString().trim();
                // Whitespace-only input enables the send button but trims to an empty string, so
                // typing three spaces and pressing send shows the empty-message toast.
                if (TextUtils.isEmpty(body)) {
                    showToast("消息内容不能为空");
                } else {
                    // Text goes straight to getMeetingPerson with msgkind 0 and an empty savePath;
                    // no upload step is needed.
                    chat_input_box.setText("");
                    //获取所有的会议人员
                    getMeetingPerson(body, 0, "", trialId);
                }
                break;
            case R.id.btn_signature:
                showSignatureDialog();
                break;
            case R.id.img_voice:
                // Toggles between the voice panel and the keyboard; opening the panel first drops
                // focus and hides the keyboard.
                if (hold_to_talk.getVisibility() == View.VISIBLE) {
                    hold_to_talk.setVisibility(View.GONE);
                    chat_input_box.requestFocus();
                } else {
                    chat_input_box.clearFocus();
                    imm.hideSoftInputFromWindow(chat_input_box.getWindowToken(), 0);
                    hold_to_talk.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.choose_people:
                // The list is reset to the all-members label before the member request, so a
                // failed request leaves only that entry.
                name_list.clear();
                name_list.add("所有人");
                spinnerAdapter.notifyDataSetChanged();
                HYClient.getModule(ApiMeet.class).requestMeetDetail(SdkParamsCenter.Meet.RequestMeetDetail().setMeetDomainCode(domanCode).setMeetID(meetingId), new SdkCallback<CGetMeetingInfoRsp>() {
                    @Override
                    public void onSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {
                        // With only one member, the popup is not shown at all.
                        if (cGetMeetingInfoRsp.listUser.size() == 1) {
                            return;
                        } else {
                            for (CGetMeetingInfoRsp.UserInfo userInfo : cGetMeetingInfoRsp.listUser) {
                                if (!userInfo.strUserID.equals(lastLoginUserInfo.loginName)) {
                                    if (userInfo.nDevType != 3) {
                                        name_list.add(userInfo.strUserName);
                                        spinnerAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // A click while the popup is open closes it; otherwise the popup opens
                            // below choose_people at the same width.
                            if (spinnerPopupWindow.isShowing()) {
                                spinnerPopupWindow.dismiss();
                            } else {
                                spinnerPopupWindow.setWidth(choose_people.getWidth());
                                spinnerPopupWindow.setHeight(spinnerPopupWindow.getListViewHeight());
                                spinnerPopupWindow.showAsDropDown(choose_people);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
                break;
            case R.id.img_one:
                setrecycleViewHLastPosition(0);
                img_two.setVisibility(View.VISIBLE);
                img_one.setVisibility(View.GONE);
                break;
            case R.id.img_two:
                // The scroll hint toast appears only on the first img_two click, and then the
                // setting is cleared.
                if (AppApi.getSettingSp().getBoolean("buttonScrollCommStatus", true)) {
                    showToast("底部按钮可滑动哦!");
                    AppApi.getSettingSp().putBoolean("buttonScrollCommStatus", false);
                }
                setrecycleViewHLastPosition(command_text.size() - 1);
                img_one.setVisibility(View.VISIBLE);
                img_two.setVisibility(View.GONE);
                break;

            case R.id.onkey_end:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the signature pad. show is called before setContentView, so the custom layout replaces
     * the window content that the dialog installs when shown.
     */
    private void showSignatureDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final LinearLayout addEventLayout = (LinearLayout) factory.inflate(
                R.layout.signature_dialog, null);
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(addEventLayout);
        dialog.setCancelable(true);
        TextView tv_head = (TextView) addEventLayout.findViewById(R.id.tv_head);
        tv_head.setText(lastLoginUserInfo.name + "请签名，请工整书写");
        SignatureView mSignView = (SignatureView) addEventLayout.findViewById(R.id.id_sign);
        mSignView.setSignatureCallBack(new SignatureView.ISignatureCallBack() {
            @Override
            public void onSignCompeleted(View view, Bitmap bitmap) {
                // The signature is saved as a PNG named by elapsed realtime in the signature cache
                // folder, which mkdir creates when missing, and is then uploaded. A failed save is
                // only printed, and the upload still uses the same path.
                String path83 = getExternalCacheDir() + "signature/";
                String path = path83 + SystemClock.elapsedRealtime() + ".png";
                File fileDir = new File(path83);
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                try {
                    mSignView.save(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("FXT", "签名路径：" + path);
                uploadSignatureImg(new File(path));
            }
        });
        TextView tv_ok = (TextView) addEventLayout.findViewById(R.id.tv_ok);
        // OK tells the pad to finish and closes the dialog; the upload runs from the pad's
        // completion callback.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignView.finish();
                dialog.dismiss();
            }
        });
        TextView tv_cancel = (TextView) addEventLayout.findViewById(R.id.tv_cancel);
        // Cancel clears the drawing but keeps the dialog open.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignView.reset();
            }
        });
    }


    /**
     * Horizontal counterpart of setrecycleViewLastPosition; the work is done by moveToHPosition on
     * command_but.
     */
    private void setrecycleViewHLastPosition(int n) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) message_list.getLayoutManager();
        moveToHPosition(n);
    }


    /**
     * Same three cases as moveToPosition, applied to the toolbar; it also overwrites the shared
     * layoutManager field.
     */
    private void moveToHPosition(int n) {
        mhIndex = n;
        layoutManager = (LinearLayoutManager) command_but.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            command_but.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = command_but.getChildAt(n - firstItem).getTop();
            command_but.scrollBy(0, top);
        } else {
            command_but.scrollToPosition(n);
            mhove = true;
        }
    }

    //底部功能按钮
    private void loadUI() {

        // Eight toolbar entries. Positions in command_image, command_text and the click switch
        // below must agree; index 3 is the chat entry whose unread dot other methods set.
        command_image.add(R.drawable.qianhou);
        command_image.add(R.drawable.bilu);
        command_image.add(R.drawable.zhengju);
        command_image.add(R.drawable.xiaoxi);
        command_image.add(R.drawable.maikefeng1);
        command_image.add(R.drawable.jinyin_onkey);
        command_image.add(R.drawable.group_add);
        command_image.add(R.drawable.group_detail);
        command_text.add(new CommandText("前后"));
        command_text.add(new CommandText("庭审笔录"));
        command_text.add(new CommandText("庭审证据"));
        command_text.add(new CommandText("举证"));
        command_text.add(new CommandText("麦克风"));
        command_text.add(new CommandText("扬声器"));
        command_text.add(new CommandText("邀请"));
        // The last label depends on isOnekeyHelp, which initData sets before this runs.
        command_text.add(new CommandText(isOnekeyHelp ? "人员列表" : "庭审人员"));
        command_but.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dowunAdapter = new EXTRecyclerAdapter<CommandText>(R.layout.item_command) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, CommandText model) {
                holder.setImageResouce(R.id.command_img, command_image.get(position));
                holder.setText(R.id.command_text, model.text);
                // The unread dot follows each entry's msgStatus; in this class only entry 3 has it
                // set.
                if (model.msgStatus) {
                    holder.setVisibility(R.id.msg_unread, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.msg_unread, View.GONE);
                }
            }
        };
        dowunAdapter.setDatas(command_text);
        dowunAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int pos) {
                switch (pos) {
                    //切换摄像头
                    case 0:
                        // The camera can be swapped only while video capture is on. caremStatus
                        // true means the pressed icon is showing; each swap flips it and also sets
                        // the device-specific orientation through DeviceFit.
                        if (HYClient.getHYCapture().isCaptureVideoOn()) {
                            HYClient.getHYCapture().toggleInnerCamera();
                            // Removing and re-inserting at index 0 keeps the other icons in place.
                            command_image.remove(0);
                            if (caremStatus) {
                                command_image.add(0, R.drawable.qianhou);
                                caremStatus = false;
                                DeviceFit.setOrientationLandScapeLeft(Build.MODEL);
                            } else {
                                command_image.add(0, R.drawable.qianhou_press);
                                lightStatus = false;
                                caremStatus = true;
                                DeviceFit.setOrientationPortrait(Build.MODEL);
                            }
                            dowunAdapter.notifyDataSetChanged();
                        } else {
                            showToast("视频已关闭，无法切换摄像头");
                        }

                        break;
                    //庭审笔录
                    case 1:
                        // Both trial screens receive the trial ID as a string; before the lookup
                        // finishes, String.valueOf turns a null trialId into the text null.
                        Intent intent = new Intent(EmergencyCommandActivity.this, CourtNoteActivity.class);
                        intent.putExtra("trialId", String.valueOf(trialId));
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(EmergencyCommandActivity.this, CourtEvidenceActivity.class);
                        intent1.putExtra("trialId", String.valueOf(trialId));
                        startActivity(intent1);
                        break;
                    case 3:
                        // Entry 3 toggles the chat panel. Opening it hides the speed labels and
                        // the signature button; closing it also clears the entry's unread flag.
                        if (msgStatus) {
                            msg_show.setVisibility(View.GONE);
                            up_network.setVisibility(View.VISIBLE);
                            down_network.setVisibility(View.VISIBLE);
                            command_text.get(3).msgStatus = false;
                            msgStatus = false;
                            btn_signature.setVisibility(View.VISIBLE);
                        } else {
                            msg_show.setVisibility(View.VISIBLE);
                            up_network.setVisibility(View.GONE);
                            down_network.setVisibility(View.GONE);
                            msgStatus = true;
                            btn_signature.setVisibility(View.GONE);
                        }
                        dowunAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        //开关音频采集
                        HYClient.getHYCapture().toggleCaptureAudio();
                        // Audio capture is toggled first, and icon 4 is then swapped according to
                        // voiceStatus; this branch does not read the capture state, while
                        // changeIcon does on resume.
                        command_image.remove(4);
                        if (voiceStatus) {
                            voiceStatus = false;
                            command_image.add(4, R.drawable.maikefeng1);
                        } else {
                            voiceStatus = true;
                            command_image.add(4, R.drawable.maikefeng);
                        }
                        dowunAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        //开关扬声器
                        command_image.remove(5);
                        // Entry 5 changes both its icon and its label, so both lists are edited at
                        // index 5; the branch follows the audio manager's current speakerphone
                        // state.
                        command_text.remove(5);
                        if (HYClient.getHYAudioMgr().from(EmergencyCommandActivity.this).isSpeakerphoneOn()) {
                            HYClient.getHYAudioMgr().from(EmergencyCommandActivity.this).setSpeakerphoneOn(false);
                            command_image.add(5, R.drawable.tingtong);
                            command_text.add(5, new CommandText("听筒"));
                        } else {
                            HYClient.getHYAudioMgr().from(EmergencyCommandActivity.this).setSpeakerphoneOn(true);
                            command_image.add(5, R.drawable.jinyin_onkey);
                            command_text.add(5, new CommandText("扬声器"));
                        }
                        dowunAdapter.notifyDataSetChanged();
                        break;
                    case 6:
                        Intent intent2 = new Intent(EmergencyCommandActivity.this, InvitationMeetingPersonActivity.class);
                        intent2.putExtra("groupOrMeetingType", true);
                        // Request code 1 is handled in onActivityResult, which invites the people
                        // picked into ECSApp.selectorMeeting.
                        startActivityForResult(intent2, 1);
                        break;
                    case 7:
                        Intent intent3 = new Intent(EmergencyCommandActivity.this, KickoutMeetingPersonActivity.class);
                        intent3.putExtra("title", isOnekeyHelp ? "人员列表" : "庭审人员");
                        intent3.putExtra("meetingId", meetingId);
                        intent3.putExtra("strDomainCode", domanCode);
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
            }
        });
        command_but.setAdapter(dowunAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Invite result: an empty selection does nothing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (ECSApp.selectorMeeting.size() == 0)
                return;
            ArrayList<CStartMeetingReq.UserInfo> inviteData = new ArrayList<>();
            for (ICompanyView iCompanyView : ECSApp.selectorMeeting) {
                CStartMeetingReq.UserInfo userInfo = new CStartMeetingReq.UserInfo();
                // Every invitee is sent as device type 1. An entry of neither contact class is
                // still added, with empty name and IDs.
                userInfo.nDevType = 1;
                if (iCompanyView instanceof ContactsPersonData.ResultBean) {
                    userInfo.strUserDomainCode = ((ContactsPersonData.ResultBean) iCompanyView).domainCode;
                    userInfo.strUserID = ((ContactsPersonData.ResultBean) iCompanyView).loginName;
                    userInfo.strUserName = ((ContactsPersonData.ResultBean) iCompanyView).name;
                }
                if (iCompanyView instanceof CommonContactsPersonBean) {
                    userInfo.strUserDomainCode = ((CommonContactsPersonBean) iCompanyView).domainCode;
                    userInfo.strUserID = ((CommonContactsPersonBean) iCompanyView).loginName;
                    userInfo.strUserName = ((CommonContactsPersonBean) iCompanyView).name;
                }
                inviteData.add(userInfo);
            }
            HYClient.getModule(ApiMeet.class).inviteUser(SdkParamsCenter.Meet.InviteMeet().setUsers(inviteData).setMeetID(meetingId).setMeetDomainCode(domanCode), new SdkCallback<CInviteUserMeetingRsp>() {
                @Override
                public void onSuccess(CInviteUserMeetingRsp inviteUserMeetingRsp) {
                    showToast("邀请已发送");
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                }
            });
        }
        // Picked media arrive with result code 3 and the EventSubmitAddImage extra; the request
        // code is not checked here.
        if (resultCode == 3 && data != null) {
            ArrayList<LocalMedia> eventSubmitAddImage = (ArrayList<LocalMedia>) data.getSerializableExtra("EventSubmitAddImage");
            if (eventSubmitAddImage != null && eventSubmitAddImage.size() > 0) {
                for (LocalMedia media : eventSubmitAddImage) {
                    String path = media.getPath();
                    // The extension is the text after the last dot of the file name. Without a
                    // dot, index stays 0 and the first character is cut, so photo gives hoto and
                    // is compressed like any non-GIF file.
                    String[] split = path.split("/");
                    String s = split[split.length - 1];
                    char[] chars = s.toCharArray();
                    int index = 0;
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '.') {
                            index = i;
                        }
                    }
                    String slice = s.substring(index + 1, chars.length);
                    // GIFs are uploaded untouched; every other file is scaled by getSmallBitmap
                    // with bounds 800 and 480 into a new millis-named .JPEG in the app's image
                    // folder.
                    if (slice.equals("gif")) {
                        upLoadImage(media.getPath(), media.getPath(), 1);
                    } else {
                        String savePath = this.getExternalFilesDir("image").getPath() + File.separator + System.currentTimeMillis() + ".JPEG";
                        ECSUtils.getSmallBitmap(media.getPath(), savePath, 800, 480);
                        upLoadImage(savePath, media.getPath(), 1);
                    }
                }
            }
        }
        // Camera result: -1 equals RESULT_OK, and 909 is the request code set in setDownData.
        if (resultCode == -1 && requestCode == 909) {
            //拿到拍照的图片路径进行展示
            File fileCarema = new File(cameraPath);
            // The media scanner broadcast adds the new photo to the device's media store.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileCarema)));
            PictureMimeType.fileToType(fileCarema);
            //解决调正照片角度问题
            int degree = PictureFileUtils.readPictureDegree(fileCarema.getAbsolutePath());
            // Rotation is corrected in the original file before compression; the compressed copy
            // is uploaded, and the original path is passed along for the failure message.
            rotateImage(degree, fileCarema);
            media = new LocalMedia();
            media.setPath(fileCarema.getAbsolutePath());
            String savePath = this.getExternalFilesDir("image").getPath() + File.separator + System.currentTimeMillis() + ".JPEG";
            ECSUtils.getSmallBitmap(media.getPath(), savePath, 800, 480);
            upLoadImage(savePath, fileCarema.getAbsolutePath(), 1);
        }
    }

    private void showExitDialog() {
        // The starter gets a dissolve option: the backend is told that the event and the meeting
        // ended, and then the meeting is finished for all. Everyone else only leaves.
        if (inviteYorB == 0) {
            commonOfflineDialog.setBtnText(isOnekeyHelp ? "退出" : "解散", "取消");
            commonOfflineDialog.setCancelable(true);
            commonOfflineDialog.setCanceledOnTouchOutside(true);
            showDialog(isOnekeyHelp ? "是否退出求助" : "选择解散会议还是退出会议", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both HTTP notices are sent before the quit request, and none of them waits
                    // for the others.
                    overMeetingWebServer();
                    notifyMeetingStop();
                    commonOfflineDialog.dismiss();
                    finishMeeting();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonOfflineDialog.dismiss();
                }
            });
        } else {
            commonOfflineDialog.setBtnText("退出", "取消");
            commonOfflineDialog.setCancelable(true);
            commonOfflineDialog.setCanceledOnTouchOutside(true);
            showDialog(isOnekeyHelp ? "确认退出求助" : "确认退出庭审", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonOfflineDialog.dismiss();
                    // exitSelfMeeting finishes the activity whether the quit succeeds or fails.
                    exitSelfMeeting();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonOfflineDialog.dismiss();
                }
            });
        }
    }

    /**
     * Leaves the meeting without ending it, stopping capture unless
     * OneKeyCommandActivity.isCapture is set.
     */
    private void exitSelfMeeting() {
        HYClient.getModule(ApiMeet.class).quitMeeting(SdkParamsCenter.Meet.QuitMeet()
                .setMeetDomainCode(domanCode)
                .setMeetID(meetingId)
                .setQuitMeetType(SdkBaseParams.QuitMeetType.Quit)
                .setStopCapture(!OneKeyCommandActivity.isCapture), new CallbackQuitMeet() {
            @Override
            public void onSuccess(Object o) {
                finish();
            }

            // Returning true answers the SDK's stop-capture-error query with continue.
            @Override
            public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo info) {
                return true;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                finish();
            }
        });
    }

    /**
     * Same as exitSelfMeeting but with QuitMeetType.Finish; only the starter's dissolve button
     * calls it.
     */
    private void finishMeeting() {
        HYClient.getModule(ApiMeet.class).quitMeeting(SdkParamsCenter.Meet.QuitMeet()
                .setMeetDomainCode(domanCode)
                .setMeetID(meetingId)
                .setQuitMeetType(SdkBaseParams.QuitMeetType.Finish)
                .setStopCapture(!OneKeyCommandActivity.isCapture), new CallbackQuitMeet() {
            @Override
            public void onSuccess(Object o) {
                finish();
            }

            @Override
            public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo info) {
                return true;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                finish();
            }
        });
    }


    /**
     * Same request as exitSelfMeeting; called when a status event reports that this meeting has
     * ended.
     */
    private void quitMeeting() {
        HYClient.getModule(ApiMeet.class).quitMeeting(SdkParamsCenter.Meet.QuitMeet()
                .setMeetDomainCode(domanCode)
                .setMeetID(meetingId)
                .setQuitMeetType(SdkBaseParams.QuitMeetType.Quit)
                .setStopCapture(!OneKeyCommandActivity.isCapture), new CallbackQuitMeet() {
            @Override
            public void onSuccess(Object o) {
                finish();
            }

            @Override
            public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo info) {
                return true;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                finish();
            }
        });
    }


    /**
     * 结束会议
     */
    private void overMeetingWebServer() {
        // Marks the event stored under onKeyCheckItemId with execStatus 2 through
        // updateEventMeetingStatus; request errors are ignored and replies are only logged.
        String eventId = AppApi.getSettingSp().getString("onKeyCheckItemId");
        String entCodeCheck = AppApi.getSettingSp().getString("entCodeCheck");
        Map<String, String> overEventMap = new HashMap<>();
        overEventMap.put("methodName", "updateEventMeetingStatus");
        overEventMap.put("eventId", eventId);
        overEventMap.put("loginName", UserDao.get().findLastLoginUserInfo().loginName);
        overEventMap.put("execStatus", "2");
        overEventMap.put("execId", "");
        overEventMap.put("entCode", entCodeCheck);
        JSONObject jsonObject = new JSONObject(overEventMap);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.CommonPerson).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    String desc = jsonObject.getString("desc");
                    if (code.equals("0")) {
                        Log.d("webServer", "" + desc);
                    } else {
                        Log.d("webServer", "" + desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first, in this order: the exit dialog, then the voice
        // panel, then the chat panel. Only when all are closed does it open the exit dialog.
        if (commonOfflineDialog != null && commonOfflineDialog.isShowing()) {
            commonOfflineDialog.dismiss();
        } else {
            if (hold_to_talk.getVisibility() == View.VISIBLE) {
                hold_to_talk.setVisibility(View.GONE);
            } else {
                if (msg_show.getVisibility() == View.VISIBLE) {
                    btn_signature.setVisibility(View.VISIBLE);
                    msg_show.setVisibility(View.GONE);
                    up_network.setVisibility(View.VISIBLE);
                    down_network.setVisibility(View.VISIBLE);
                    msgStatus = false;
                    command_text.get(3).msgStatus = false;
                    dowunAdapter.notifyDataSetChanged();
                    if (spinnerPopupWindow.isShowing()) {
                        spinnerPopupWindow.dismiss();
                    }
                } else {
                    showExitDialog();
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d("FXT", "EmergencyCommandActivity onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("FXT", "EmergencyCommandActivity onResume");
        // The icons are brought back in line with the capture state on each resume, after the user
        // returns from another screen.
        changeIcon();
        // Capture is told the app is in the foreground; onPause reports the background.
        HYClient.getHYCapture().onCaptureFront();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("FXT", "EmergencyCommandActivity onPause");
        HYClient.getHYCapture().onCaptureBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("FXT", "EmergencyCommandActivity onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("FXT", "EmergencyCommandActivity onRestart");
        // Video capture is switched off and on again when the activity returns from the stopped
        // state.
        HYClient.getHYCapture().setCaptureVideoOn(false);
        HYClient.getHYCapture().setCaptureVideoOn(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("FXT", "EmergencyCommandActivity onDestroy");
        // Stops the broadcast service started in initData.
        stopService(new Intent(this, PlayCourtService.class));
        handler.removeMessages(1);
        // Pending timer ticks are dropped; removeCallbacksAndMessages(null) also covers what 1.
        handler.removeCallbacksAndMessages(null);
        // The task is cancelled before the timer, and both are nulled, so a later startTime would
        // find timer null.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stops the speed loop; removing mRunnable stops it from reposting itself.
        mNetworlHandler.removeMessages(2);
        mNetworlHandler.removeCallbacks(mRunnable);
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        CollectSpaceChecker.get().onDestroy();
        // Closes any open cache record with the current time as its end.
        if (videoCachedPathbuilder != null) {
            VideoLocalCachedDao.get().updateCachedVideoInfo("where millions = " + videoCachedPathbuilder.getStartMillions(), "set endMillions = " + System.currentTimeMillis());
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
    }

    //窗口角度
    void onScreenSwichLandScapeOrPortrait(int nAngle) {
        // Resizes ll_stop_start for rotation. nAngle 1 keeps a MATCH_PARENT width as it is and
        // swaps width and height otherwise, and any other angle does the reverse; for nAngle 1
        // with width 600 and height 120, the bar becomes 120 wide and 600 high.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.ll_stop_start).getLayoutParams();
        RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(0, 0);
        RelativeLayout.LayoutParams params_down = new RelativeLayout.LayoutParams(0, 0);
        if (1 == nAngle) {
            RLParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            RLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            params_down.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (params.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
                params_down.width = params.width;
                params_down.height = params.height;
            } else {
                params_down.height = params.width;
                params_down.width = params.height;
            }
        } else {
            RLParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            RLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            params_down.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (params.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
                params_down.width = params.height;
                params_down.height = params.width;
            } else {
                params_down.width = params.width;
                params_down.height = params.height;
            }
        }
        findViewById(R.id.ll_stop_start).setLayoutParams(params_down);
    }


    //接收会议呼入消息
    public void onEventMainThread(JoinMeeting message) {
        // An incoming meeting call makes this screen leave its meeting and finish on either reply;
        // unlike exitSelfMeeting, it does not set stopCapture.
        HYClient.getModule(ApiMeet.class).quitMeeting(SdkParamsCenter.Meet.QuitMeet()
                .setMeetDomainCode(domanCode)
                .setMeetID(meetingId)
                .setQuitMeetType(SdkBaseParams.QuitMeetType.Quit), new CallbackQuitMeet() {
            @Override
            public void onSuccess(Object o) {
                finish();
            }

            @Override
            public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo info) {
                return true;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                finish();
            }
        });
    }

    //接收通话呼入消息
    public void onEventMainThread(JoinTalking message) {
        // An incoming talk call is handled the same way: quit without the stopCapture flag, then
        // finish.
        HYClient.getModule(ApiMeet.class).quitMeeting(SdkParamsCenter.Meet.QuitMeet()
                .setMeetDomainCode(domanCode)
                .setMeetID(meetingId)
                .setQuitMeetType(SdkBaseParams.QuitMeetType.Quit), new CallbackQuitMeet() {
            @Override
            public void onSuccess(Object o) {
                finish();
            }

            @Override
            public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo info) {
                return true;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                finish();
            }
        });
    }

    /**
     * Starts the quit and finishes at once without waiting for the reply; the quit callback's own
     * finish then has no further effect.
     */
    public void onEventMainThread(FinishActivity message) {
        exitSelfMeeting();
        finish();
    }

    /**
     * Empty handler; kicks are handled in the join callback.
     */
    public void onEventMainThread(CNotifyKickUserMeeting message) {

    }

    /**
     * Brings toolbar icons 0 and 4 in line with the SDK capture state; it returns early when
     * nothing is capturing.
     */
    private void changeIcon() {
        if (!HYClient.getHYCapture().isCapturing()) {
            return;
        }

        boolean needRefresh = false;
        // The back camera means the plain icon and the front camera the pressed one; caremStatus
        // is updated so that the next toolbar click toggles from the right state.
        if (HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.Background) {
            if (caremStatus) {
                command_image.remove(0);
                command_image.add(0, R.drawable.qianhou);
                caremStatus = false;
                needRefresh = true;
            }
        } else {
            if (!caremStatus) {
                command_image.remove(0);
                command_image.add(0, R.drawable.qianhou_press);
                lightStatus = false;
                caremStatus = true;
                needRefresh = true;
            }
        }

        // A torch that is on, or a set lightStatus, only resets lightStatus and forces a refresh;
        // no icon changes for it.
        if (HYClient.getHYCapture().isTorchOn() || lightStatus) {
            lightStatus = false;
            needRefresh = true;
        }

        // Muted audio shows jinyin_press and sets voiceStatus; live audio shows jinyin_onkey and
        // clears it.
        if (!HYClient.getHYCapture().isCaptureAudioOn()) {
            if (!voiceStatus) {
                voiceStatus = true;
                command_image.remove(4);
                command_image.add(4, R.drawable.jinyin_press);
                needRefresh = true;
            }
        } else {
            if (voiceStatus) {
                voiceStatus = false;
                command_image.remove(4);
                command_image.add(4, R.drawable.jinyin_onkey);
                needRefresh = true;
            }
        }

        // The adapter is refreshed only when something changed.
        if (needRefresh)
            dowunAdapter.notifyDataSetChanged();
    }


    public void onEventMainThread(ChatMessageData message) {
        Log.d("FXT", "会议消息来了：" + message.toString());
        // Accepts a chat event only when msgStatus is 4, its selfID differs from the user's id and
        // its domainCode differs from the user's schedulingServerCode; an accepted message is
        // appended and marks toolbar entry 3 as unread.
        if (message.msgStatus == 4) {
            if (message.selfID != lastLoginUserInfo.id) {
                if (message.domainCode != lastLoginUserInfo.schedulingServerCode) {
                    chatMessage.add(message);
                    messageAdapter.notifyDataSetChanged();
                    // The unread dot is set even when the chat panel is already open.
                    command_text.get(3).msgStatus = true;
                    dowunAdapter.setDatas(command_text);
                    dowunAdapter.notifyDataSetChanged();
                    setrecycleViewLastPosition();
                }
            }
        }
    }

    public void onEventMainThread(CNotifyMeetingStatusInfo cNotifyMeetingStatusInfo) {
        // Status events for other meetings are ignored. When this meeting finishes, the quit is
        // sent and the activity finishes without waiting for the reply.
        if (cNotifyMeetingStatusInfo.nMeetingID == meetingId) {
            if (cNotifyMeetingStatusInfo.isMeetFinished()) {
                quitMeeting();
                showToast(isOnekeyHelp ? "当前求助已结束" : "当前庭审已经结束");
                finish();
            }
        }
    }

    public void onEventMainThread(ForbidCourtMessage courtMessage) {
        Log.d("FXT", "收到禁听消息：" + courtMessage.isForbid);
        // Toggles remote audio playback and replies to the sender with noListerTypeBack or
        // listerTypeBack to report the new state.
        if (courtMessage.isForbid) {
            HYClient.getHYPlayer().setAudioOn(false);
            sendBackMessage(courtMessage, "noListerTypeBack");
            showToast("您已被禁听，请等待");
        } else {
            HYClient.getHYPlayer().setAudioOn(true);
            sendBackMessage(courtMessage, "listerTypeBack");
            showToast("禁听解除");
        }
    }

    //发送back消息
    private void sendBackMessage(ForbidCourtMessage courtMessage, String noListerTypeBack) {
        // Builds the reply from the original event's content and this user's identity,
        // Base64-encodes it, and sends it as a non-important SDK message to the event's src at its
        // domainCode. A JSONException leaves a partly filled object, which is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", noListerTypeBack);
            jsonObject.put("contentType", courtMessage.contentType);
            jsonObject.put("content", courtMessage.content);
            jsonObject.put("src", lastLoginUserInfo.loginName);
            jsonObject.put("srcEntCode", lastLoginUserInfo.entCode);
            jsonObject.put("srcId", lastLoginUserInfo.id);
            jsonObject.put("srcImg", lastLoginUserInfo.imgUrl);
            jsonObject.put("srcName", lastLoginUserInfo.name);
            jsonObject.put("domainCode", lastLoginUserInfo.schedulingServerCode);
            jsonObject.put("meetingId", courtMessage.meetingId);
            jsonObject.put("strMeetingDomainCode", courtMessage.strMeetingDomainCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String context = jsonObject.toString();
        Log.d("FXT", "back消息:" + context);
        Log.d("FXT", "ReceiverUserId:" + courtMessage.srcId + "  ReceiverUserDomainCode:" + courtMessage.domainCode);
        HYClient.getModule(ApiSocial.class).sendMessage(SdkParamsCenter.Social.SendMessage()
                .setIsImportant(false)
                .setMessage(ECSUtils.getBase64(context))
                .setReceiverUserId(courtMessage.src)
                .setReceiverUserDomainCode(courtMessage.domainCode), new SdkCallback<CSendMsgToUserRsp>() {
            @Override
            public void onSuccess(CSendMsgToUserRsp cSendMsgToUserRsp) {
                Log.d("FXT", "back消息发送成功");

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.d("FXT", "back消息发送失败");
            }
        });
    }

    /**
     * Writes the chosen name into choose_people, which getMeetingPerson reads to pick recipients.
     */
    private SpinnerPopupWindow.IOnItemClickListener onItemClickListener = new SpinnerPopupWindow.IOnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            choose_people.setText(name_list.get(pos));
        }
    };

    //网络速度
    public HSBaseToolsActivity.HSHandler mNetworlHandler = new HSBaseToolsActivity.HSHandler(this) {

        @Override
        public void dealMessage(Message msg) {
            // msg.obj is the string from getNetSpeed, split on a slash: the second part feeds the
            // up_network label and the first part feeds the down_network label.
            if (msg.what == 2) {
                String speed = (String) msg.obj;
                String[] speeds = speed.split("/");
                String downSpeed = speeds[1];
                String upSpeed = speeds[0];
                String tempUp = null, tempDown = null;
                // Each part must contain M or KB. The number is the text before its first @, and
                // the unit comes from the marker that matched; if neither marker is present, the
                // temp value stays null and parseFloat throws.
                if (downSpeed.contains("M")) {
                    tempUp = downSpeed.split("@")[0];
                    up_network.setText("上行:" + tempUp + "M/s");
                }
                if (downSpeed.contains("KB")) {
                    tempUp = downSpeed.split("@")[0];
                    up_network.setText("上行:" + tempUp + "KB/s");
                }
                if (upSpeed.contains("M")) {
                    tempDown = upSpeed.split("@")[0];
                    down_network.setText("下行:" + tempDown + "M/s");
                }
                if (upSpeed.contains("KB")) {
                    tempDown = upSpeed.split("@")[0];
                    down_network.setText("下行:" + tempDown + "KB/s");
                }
                float up = Float.parseFloat(tempUp);
                float down = Float.parseFloat(tempDown);
                // The colour thresholds apply to the raw number whatever the unit: 20 or less is
                // red, above 20 and below 50 uses user_msg, and 50 or more uses login_go. A
                // reading of 35 is shown in user_msg.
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
                Log.d("network", speed);
            }
        }
    };
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself before sampling, so a sample arrives about once a second until
            // onDestroy removes the callback.
            mNetworlHandler.postDelayed(this, 1000);
            Message msg = mNetworlHandler.obtainMessage();
            msg.what = 2;
            msg.obj = getNetSpeed();
            mNetworlHandler.sendMessage(msg);
        }
    };


    /**
     * Builds the three-item attachment grid of album, camera and file. Results come back through
     * onActivityResult or the chooser callback, and all of them go to upLoadImage.
     */
    private void setDownData() {
        // The labels are created once; repeated calls reuse them.
        if (downData == null) {
            downData = new ArrayList<String>();
            downData.add("相册");
            downData.add("拍照");
            downData.add("文件");
        }
        chat_camer.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new EXTRecyclerAdapter<String>(R.layout.item_chat_down) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, String model) {

                holder.setText(R.id.chat_text, downData.get(position));
                // The icon is chosen by position, and any position past 1 gets the file icon.
                if (position == 0) {
                    holder.setImageResouce(R.id.chat_img, R.drawable.new_pictures);
                } else if (position == 1) {
                    holder.setImageResouce(R.id.chat_img, R.drawable.new_photo);
                } else {
                    holder.setImageResouce(R.id.chat_img, R.drawable.new_file);

                }
            }
        };
        adapter.setDatas(downData);

        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int pos) {
                if (pos == 0) {
                    if (!ECSUtils.isFastDoubleClick()) {
                        // Limits the album picker to one picture and launches it with request code
                        // 0.
                        AppApi.getSettingSp().putInteger("chatPictureCount", 1);
                        Intent intent = new Intent(EmergencyCommandActivity.this, LocalVideoImgAvtivity.class);
                        intent.putExtra("chatChoosePicture", "chatChoosePicture");
                        startActivityForResult(intent, 0);
                    }
                } else if (pos == 1) {
                    // The camera starts only when some app can handle the capture intent;
                    // cameraPath is stored before launch and read when request 909 returns.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        //跳转相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            File cameraFile;
                            // 1 为图片类型
                            cameraFile = PictureFileUtils.createCameraFile(EmergencyCommandActivity.this, 1, outputCameraPath);
                            cameraPath = cameraFile.getAbsolutePath();
                            // The output file is passed to the camera as a URI built by parUri.
                            Uri imageUri = parUri(cameraFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, 909);
                        }
                    }
                } else if (pos == 2) {
                    StorageChooser chooser = new StorageChooser.Builder()
                            .withActivity(EmergencyCommandActivity.this)
                            .withFragmentManager(getFragmentManager())
                            .withMemoryBar(true)
                            .allowCustomPath(true)
                            .setType("file")
                            .build();
                    // The select listener is attached after show; the chosen path is uploaded as
                    // type 3, with the same value for both path arguments.
                    chooser.show();
                    // Get the path that the user has chosen
                    chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
                        @Override
                        public void onSelect(String path) {
                            Log.d("FXT", "选中的文件路径=" + path);
                            upLoadImage(path, path, 3);
                        }
                    });
                }
            }
        });
        chat_camer.setAdapter(adapter);
    }

    /**
     * From Android M on, the file goes through the FileProvider with the authority package name
     * plus .provider; older versions pass a plain file URI.
     */
    private Uri parUri(File cameraFile) {
        Uri imageUri;
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    /**
     * Uploads one local file as the multipart field upfile and, on success, sends the returned URL
     * as a chat message of kind type through getMeetingPerson. savePath is the file actually
     * uploaded, and path is the original, shown on failure.
     */
    private void upLoadImage(final String savePath, final String path, final int type) {
        // Files (type 3) must end with one of the suffixes in Constants.supportFileArray; images
        // are not checked.
        if (type == 3) {
            boolean isMatched = false;
            String[] supportFiles = Constants.supportFileArray;
            for (String supportFile : supportFiles) {
                if (path.endsWith(supportFile)) {
                    isMatched = true;
                }
            }
            if (!isMatched) {
                showToast("只能上传txt、pdf、doc、mp3、wav、mp4格式的文件");
                return;
            }
        }
        Log.d("FXT", "EmergencyCommandActivity savePath=" + savePath + ",path=" + path);
        File file = new File(savePath);
        String inNetwork = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        String outNetwork;
        String urlUpload;
        // Same inner-then-outer network choice as the signature upload, with the uploadImage path
        // appended.
        if (!TextUtils.isEmpty(inNetwork)) {
            urlUpload = inNetwork + Constants.Connect.uploadImage;
        } else {
            outNetwork = AppApi.getSettingSp().getString("outNetworkImageOrFile");
            urlUpload = outNetwork + Constants.Connect.uploadImage;
        }
        OkGo.<String>post(urlUpload)//
                .params("upfile", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "uploadImage=" + response.body());
                        UploadImage uploadMessage = GsonUtils.parseJsonWithGson(response.body(), UploadImage.class);
                        if (uploadMessage != null) {
                            if (uploadMessage.code == 0) {
                                // The first result entry is taken as the file URL; the voice panel
                                // is closed and the input box re-enabled.
                                getMeetingPerson(uploadMessage.result.get(0), type, savePath, trialId);
                                hold_to_talk.setVisibility(View.GONE);
                                chat_input_box.setEnabled(true);
                            } else {
                                showToast(uploadMessage.desc);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d("FXT", "发送文件失败");
                        String sysTimeMin = TimeUtil.getCurYMDTime();
                        // A failed upload builds a local message marked fail, with the original
                        // path as content, an MD5 of the time string as mdTime, and msgStatus 1.
                        ChatMessageData sendMessage = new ChatMessageData();
                        sendMessage.type = 1;
                        sendMessage.contentType = type;
                        sendMessage.msgType = 0;
                        sendMessage.msgContent = path;
                        sendMessage.success = 1;
                        sendMessage.msgTime = sysTimeMin;
                        sendMessage.sendType = "fail";
                        sendMessage.fileName = savePath.substring(savePath.lastIndexOf("/") + 1);
                        sendMessage.destName = "";
                        try {
                            sendMessage.mdTime = ECSUtils.getMD5(sysTimeMin);   //获取当前时间的MD5值
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        sendMessage.name = lastLoginUserInfo.name;
                        sendMessage.msgStatus = 1;

                        // Only failed images are added to the chat list; a failed file only gets a
                        // toast naming the file.
                        if (type == 1) {
                            //图片
                            chatMessage.add(sendMessage);
                            messageAdapter.notifyDataSetChanged();
                            setrecycleViewLastPosition();
                        }
                        if (type == 1) {
                            showToast("发送图片失败");
                        } else if (type == 3) {
                            showToast("发送" + savePath.substring(savePath.lastIndexOf("/") + 1) + "失败");
                        }
                    }
                });
    }

    //解决部分机型拍照后图片旋转90*问题
    protected void rotateImage(int angle, File file) {
        // Does nothing for angle 0. Otherwise it decodes at half width and height (inSampleSize
        // 2), rotates, and overwrites the original, so a 4000 by 3000 photo is saved back as 2000
        // by 1500 before compression; any failure is only printed.
        if (angle > 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap resizedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                Bitmap bitmap = PictureFileUtils.rotaingImageView(angle, resizedBitmap);
                PictureFileUtils.saveBitmapFile(bitmap, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //点击展示图片
    @Override
    public void imageItemClick(int position) {
        // Opens the picture viewer over all image messages in chat order. The start index is the
        // last image whose msgContent equals the clicked message's, so a duplicated image opens at
        // the later copy, and no match starts at 0.
        ChatMessageData videoChoose = chatMessage.get(position);
        ArrayList<ChatMessageData> picture = new ArrayList<>();
        for (ChatMessageData data : chatMessage) {
            if (data.contentType == 1) {
                picture.add(data);
            }
        }
        int index = 0;
        for (int j = 0; j < picture.size(); j++) {
            if (picture.get(j).msgContent.equals(videoChoose.msgContent)) {
                index = j;
            }
        }
        Intent playBack = new Intent(this, PictureChatImageActivity.class);
        playBack.putExtra("chatImageCheck", picture);
        playBack.putExtra("LocadImagePosition", index);
        startActivity(playBack);
        overridePendingTransition(R.anim.a5, 0);
    }

    //增加消息
    @Override
    public void addMsgContent(ChatMessageData data) {
        // Presenter callback that appends a message to the shared list and scrolls to it.
        chatMessage.add(data);
        messageAdapter.notifyDataSetChanged();
        setrecycleViewLastPosition();
    }

    /**
     * Shows the timer label and replaces the Timer, because a cancelled Timer cannot schedule
     * again.
     */
    private void startTime() {
        talking_time.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = new Timer();
        }
        // Ticks begin after one second and repeat every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    //接收音频播放消息
    public void onEventMainThread(PlayCourtMessage playCourtMessage) {
        // Maps the broadcast type to a status; unknown types stay at -1 and match no case below.
        int status = -1;
        switch (playCourtMessage.type) {
            case "initPlay":
                status = 0;
                break;
            case "pausePlay":
                status = 1;
                break;
            case "continuePlay":
                status = 2;
                break;
            case "endPlay":
                status = 3;
                break;
        }
        switch (status) {
            case 0:         //开始播放
                // Every initPlay replaces the text and shows the dialog.
                voiceBroadcastTextDialog.setText(playCourtMessage.textContent);
                voiceBroadcastTextDialog.show();
                isStartAudio = true;
                break;
            case 1:     //暂停播放
                if (isStartAudio) {
                    if (voiceBroadcastTextDialog.isShowing()) {
                        voiceBroadcastTextDialog.dismiss();
                    }
                }
                break;
            case 2:     //继续播放
                // continuePlay refreshes the text only when the dialog is hidden, and then shows
                // it.
                if (isStartAudio) {
                    if (!voiceBroadcastTextDialog.isShowing()) {
                        voiceBroadcastTextDialog.setText(playCourtMessage.textContent);
                    }
                    voiceBroadcastTextDialog.show();
                }
                break;
            case 3:     //结束播放
                // endPlay closes the dialog even if no initPlay was ever received.
                if (voiceBroadcastTextDialog.isShowing()) {
                    voiceBroadcastTextDialog.dismiss();
                }
                break;
        }
    }
}
