/*
 * Runs one chat conversation screen: one-to-one (personMsg from the intent), a group
 * (groupPersonData), or the read-only system message view (sysMsgChat). initData reads the intent
 * and loads the newest 20 stored messages from ChatMessageDataDao into chatMessage. For groups it
 * first asks the server for the enterprise setting that picks between local and source group ids,
 * and only then fetches group details and members. Outgoing text goes straight to
 * ChatActivityPresent, while images and voice clips are first uploaded by upLoadImageVoice and
 * then sent with the returned file reference. Incoming messages and group changes arrive as
 * EventBus events between registration in onGetIntent and unregistration in onDestroy.
 * ECSApp.chat_vioce is a shared recording flag that blocks navigation and the other buttons while
 * a voice clip is being recorded.
 */
package com.syrino.ecs.ui.message.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonGroupDetails;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.event.EventPersonAddressBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.bean.message.ChatMessageReceiver;
import com.syrino.ecs.bean.message.DeleteGroup;
import com.syrino.ecs.bean.message.GroupDetailList;
import com.syrino.ecs.bean.message.GroupLocalInfo;
import com.syrino.ecs.bean.message.GroupRefresh;
import com.syrino.ecs.bean.message.UploadImage;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.MyIntent;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.GroupPersonActivity;
import com.syrino.ecs.ui.command.activity.LocalVideoImgAvtivity;
import com.syrino.ecs.ui.command.activity.PictureChatImageActivity;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.command.activity.ViewDocumentActivity;
import com.syrino.ecs.ui.command.activity.VoiceCommandActivity;
import com.syrino.ecs.ui.message.adapter.ChatMessageAdapter;
import com.syrino.ecs.ui.message.present.ChatActivityPresent;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingRsp;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * Implements the adapter's image click callback, so tapping a picture in the list opens the
 * gallery view through imageItemClick.
 */
public class ChatActivity extends ECSBaseActivity implements ChatMessageAdapter.OnItemImageClickLisenter {

    /**
     * Set just before the camera starts and read back when request code 909 returns in
     * onActivityResult.
     */
    private String cameraPath;//用于获取拍照和视频后图片的路径
    TextView title_text, group_name;
    Button talking_button, send_btn;
    public String msg;
    View sendMsgView, back_view, hold_to_talk;//用于获取发送信息的布局views,返回按钮点击监听事件
    /**
     * Set to true by addFristItemCountStatus once the first row's top edge is at or below the
     * list's top padding; nothing in this class sets it back to false. It gates the pull-down page
     * load.
     */
    private boolean sclloViewStatus;
    private LinearLayoutManager layoutManager;
    private boolean move;//判断是否还原移动
    /**
     * Target adapter position for moveToPosition, kept so onScrolled can finish the scroll after
     * scrollToPosition has laid the row out.
     */
    private int mIndex;
    private InputMethodManager imm;
    EditText mEditText;//编辑聊天文本框获取焦点判断
    private String sysMsgChat;//消息列表中系统消息跳转
    private PersonDetailMsg.ResultBean personMsg;//个人的信息用于聊天记录的查询entCode
    private CommonGroupPersonData groupPersonData;//群信息
    ImageView m_right_image_btn, loading_data_view;
    LinearLayout m_right_image_btn_layout;
    private String msgGroupGo;
    private CommonGroupDetails commonGroupDetails;
    private ArrayList<CommonGroupDetailsBean> groupDetails;
    /**
     * groupUserId comes from the intent or from getGroupDetail and stays 0 until one of them
     * supplies it, which keeps the group details button from opening. groupId is the id used for
     * every group query and is chosen in initData.
     */
    private int groupUserId, groupId;
    public boolean groupChatStatus;//标志位判断是否是群聊
    /**
     * Only set true, in getGroupPersonData, when the member list contains the logged-in user with
     * the same id and entCode. sendImageTextVoiceChat refuses group sends until then.
     */
    private boolean groupPersonMsgStatus;//获取群组人信息失败判断群发短息标志位,发送群短信
    /**
     * Updated on every scroll callback; the pull-to-load gesture only fires while it is 0.
     */
    private int firstVisibleItemPosition;
    private View imageView;//对对讲会议的弹出框
    private Dialog imageDialog;
    private RecyclerView image_text_recycle;
    private EXTRecyclerAdapter<String> imageEventAdapter;
    private ArrayList<String> imageChoose;//选择视频对讲或者是语音对讲
    private LogInResponce.ResultBean lastLoginUserInfo;//当前登录用户信息
    ImageView voice_gif_img;//播放语音的图片动画
    private EXTRecyclerAdapter<String> adapter;
    ArrayList<String> downData;
    RecyclerView chat_camer;
    /**
     * downY is taken on touch down, and movelenth is the latest move offset from it in pixels;
     * positive values mean the finger moved down.
     */
    private int downY, moveY, movelenth;
    ImageView voice_image, img_voice;//声音和键盘切换图片
    private AudioClient mAudioClient;//音频播放
    RelativeLayout iv_cancel_record;
    TextView voice_text;
    /**
     * True while the finger stays within the record button's height, so releasing sends the clip;
     * false after it leaves, so releasing discards it.
     */
    private boolean cancleVoiceRecord;
    //录音按钮防抖动标志位
    boolean flag = true;
    /**
     * Reused participant list for VoiceCommandActivity; each caller clears it before filling it.
     */
    private ArrayList<EventPersonAddressBean.ResultBean> result = new ArrayList<>();
    AudioClient.AudioRecordListener mAudioListener;
    private String outputCameraPath;
    private LocalMedia media;
    /**
     * Decides which id key the group requests send. It starts true and is replaced by
     * getEncodeInfo's answer.
     */
    private boolean isLocal = true;
    /**
     * Stays false until getEncodeInfo has answered or failed, which keeps onResume from issuing
     * group requests before the id key is known.
     */
    private boolean encodeInfoLoaded;
    /**
     * Backing list of the message adapter. Older pages are inserted at the front and new messages
     * appended at the end, each change followed by notifyDataSetChanged.
     */
    private ArrayList<ChatMessageData> chatMessage = new ArrayList<>();
    private ChatMessageAdapter messageAdapter;
    RecyclerView message_list;//recycleView的使用
    /**
     * Number of rows requested so far. Each page load passes it as the start and raises it by 20;
     * for example, the first load passes 0 and 20 and the next passes 20 and 40.
     */
    private int chatIndex;
    private ChatActivityPresent present;

    @Override
    public void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Registering here lets the onEventMainThread methods below receive chat and group events;
        // onDestroy unregisters the same instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        personMsg = (PersonDetailMsg.ResultBean) getIntent().getSerializableExtra("personSelfDetail");
        sysMsgChat = getIntent().getStringExtra("sysMsgChat");
        groupPersonData = (CommonGroupPersonData) getIntent().getSerializableExtra("groupPersonData");
        // A zero userId is treated as unknown and left for getGroupDetail to fill in.
        if (groupPersonData != null && groupPersonData.userId != 0) {
            groupUserId = groupPersonData.userId;
        }
        msgGroupGo = getIntent().getStringExtra("msgGroupGo");
        if (personMsg != null) {
            AppApi.getSettingSp().putInteger("chatSelefID", personMsg.id);//用于获取个人信息时候，单人视频对讲断线重连
        } else {
            if (groupPersonData != null) {
                // groupId prefers sourceGroupId and falls back to the group's own id when
                // sourceGroupId is 0. For example, id 12 with sourceGroupId 0 gives 12, while
                // sourceGroupId 7 gives 7.
                if (groupPersonData.sourceGroupId == 0) {
                    groupId = groupPersonData.id;
                } else {
                    groupId = groupPersonData.sourceGroupId;
                }
                //用于获取群组人信息时候，群组视频对讲断线重连是否合并人员的标志位
                AppApi.getSettingSp().putInteger("groupChatId", groupId);
                AppApi.getSettingSp().putString("groupChatEntCode", groupPersonData.entCode);
            }
            // When msgGroupGo is absent, posts a GroupRefresh with updateGroupReadeStatus set,
            // carrying the group's own id and entCode rather than groupId.
            if (TextUtils.isEmpty(msgGroupGo)) {
                GroupRefresh groupRefresh = new GroupRefresh();
                groupRefresh.updateGroupReadeStatus = true;
                groupRefresh.groupId = groupPersonData.id;
                groupRefresh.groupEntCode = groupPersonData.entCode;
                EventBus.getDefault().post(groupRefresh);
            }
        }
        // The logged-in user is read once here and used throughout for ownership checks and
        // outgoing sender details.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        mAudioClient = AudioClient.createInstace(getApplication());
        if (groupPersonData != null) {
            // Starts the async request that sets isLocal. The group requests in onResume wait
            // until it answers, then go out with the answered or default isLocal.
            getEncodeInfo();
        }
        //设置语音图片动画
        loadImageGif();
        // localInitData needs the audio client and login user set above: it hands mAudioClient to
        // the adapter and compares message owners with lastLoginUserInfo.
        localInitData();
        // setChooseImage builds the one-to-one talk dialog content, and setDownData builds the
        // attachment grid, whose entries depend on personMsg.
        setChooseImage();
        setDownData();
    }

    /**
     * Shows the voice animation in voice_gif_img with Glide, using the same drawable as
     * placeholder and error image. It also creates mAudioListener, which handles the end of each
     * recording started from the talk button.
     */
    private void loadImageGif() {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.voice_img)
                .error(R.drawable.voice_img);
        Glide.with(getApplicationContext())
                .load(R.drawable.voice_img)
                .apply(options)
                .into(voice_gif_img);
        mAudioListener = new AudioClient.AudioRecordListener() {
            @Override
            public void onSuccess(final AudioClient.RecordAudioEntity entity) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clips of 1 second or less only get a toast and are not uploaded.
                        if (entity.mTimeSeconds <= 1) {
                            showToast("录音时间过短,请重新录制");
                        } else {
                            // Longer clips are uploaded 300 ms later as voice (last argument
                            // true). The recorded file serves as both the upload file and the
                            // local path, and the whole seconds serve as the duration.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    upLoadImageVoice(entity.mRecordFilePath, entity.mRecordFilePath, String.valueOf(entity.mTimeSeconds), true);
                                }
                            }, 300);
                        }
                    }
                });
            }

            @Override
            public void onTimeLong(final AudioClient.RecordAudioEntity entity) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("录音不能超过60秒");
                        iv_cancel_record.setVisibility(View.GONE);
                        ECSApp.chat_vioce = false;
                        //超时后仍正常发送录音
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                upLoadImageVoice(entity.mRecordFilePath, entity.mRecordFilePath, String.valueOf(entity.mTimeSeconds), true);
                            }
                        }, 300);
                    }
                });
            }

            @Override
            public void onCancel(AudioClient.RecordAudioEntity entity) {
                super.onCancel(entity);
                // A cancelled clip has its file deleted when a path was recorded.
                if (!TextUtils.isEmpty(entity.mRecordFilePath)) {
                    ECSUtils.deleteFolderFile(entity.mRecordFilePath, true);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before encodeInfoLoaded is set, the first group requests come from onEncodeInfoLoaded;
        // after that, every resume refetches details and members.
        if (groupPersonData != null && encodeInfoLoaded) {
            getGroupDetail();
            getGroupPersonData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice message playback when the screen leaves the foreground.
        if (mAudioClient.isPlaying) {
            mAudioClient.stopPlay();
        }
    }

    /**
     * Builds the attachment panel: three fixed entries, then the meeting and multi-party entries
     * in group chats or the video talk entry in one-to-one chats. Each extra entry is added only
     * when its Constants.Connect value equals the number compared. The grid has three columns, so
     * a group panel with a fourth entry gets the taller y432 height for a second row; otherwise
     * the height is y216. For example, a group with both values matching gets 5 entries and the
     * taller panel.
     */
    private void setDownData() {
        // The list is built only once, but the layout manager and adapter are recreated on every
        // call.
        if (downData == null) {
            downData = new ArrayList<>();
            downData.add("相册");
            downData.add("拍照");
            downData.add("文件");
            if (personMsg == null) {
                if (Constants.Connect.talking_meeting == 45) {
                    downData.add("群组会议");
                }
                if (Constants.Connect.talking_voice == 43) {
                    downData.add("多人对讲");
                }
                if (downData.size() > 3) {
                    hold_to_talk.setLayoutParams
                            (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.y432)));
                } else {
                    hold_to_talk.setLayoutParams
                            (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.y216)));
                }

            } else {
                if (Constants.Connect.talking_video == 44) {
                    downData.add("视频对讲");
                }
                hold_to_talk.setLayoutParams
                        (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.y216)));
            }


        }
        chat_camer.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new EXTRecyclerAdapter<String>(R.layout.item_chat_down) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, String item) {
                // Icons are chosen by position and so depend on the entry order built above.
                // Position 0 gets picture_news and positions 1 and 2 share photo_news. Position 3
                // gets qunzu_news only when its label is the group meeting, and any later entry
                // gets video_news.
                holder.setText(R.id.chat_text, downData.get(position));
                if (position == 0) {
                    holder.setImageResouce(R.id.chat_img, R.drawable.picture_news);
                } else if (position == 1) {
                    holder.setImageResouce(R.id.chat_img, R.drawable.photo_news);
                } else if (position == 2) {
                    holder.setImageResouce(R.id.chat_img, R.drawable.photo_news);
                } else if (position == 3) {
                    if (downData.get(position).equals("群组会议")) {
                        holder.setImageResouce(R.id.chat_img, R.drawable.qunzu_news);
                    } else {
                        holder.setImageResouce(R.id.chat_img, R.drawable.video_news);
                    }
                } else {
                    holder.setImageResouce(R.id.chat_img, R.drawable.video_news);
                }
            }
        };
        adapter.setDatas(downData);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Click handling is also by position. Position 3 means the meeting in a group chat
                // when that entry is present and video talk in a one-to-one chat, and any other
                // later entry is multi-party voice talk.
                if (position == 0) {
                    // The settings values chatPictureCount 1 and offlineVideoImage false are
                    // written before the local picker starts with request code 0; its answer comes
                    // back through onActivityResult.
                    AppApi.getSettingSp().putInteger("chatPictureCount", 1);
                    Intent intent = new Intent(ChatActivity.this, LocalVideoImgAvtivity.class);
                    AppApi.getSettingSp().putBoolean("offlineVideoImage", false);
                    intent.putExtra("chatChoosePicture", "chatChoosePicture");
                    startActivityForResult(intent, 0);
                } else if (position == 1) {
                    //拍照，结果在onActivityResult中处理
                    if (!DoubleUtils.isFastDoubleClick()) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            // The destination file is created first and its path kept in
                            // cameraPath. The camera writes to EXTRA_OUTPUT, and the 909 result
                            // has only this path to find the photo.
                            File cameraFile = PictureFileUtils.createCameraFile(ChatActivity.this,
                                    1, outputCameraPath);
                            cameraPath = cameraFile.getAbsolutePath();
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, parUri(cameraFile));
                            startActivityForResult(cameraIntent, 909);
                        }
                    }
                } else if (position == 2) {
                    /*直接采用intent意图跳转*/
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Any MIME type is allowed. The chosen document comes back under request code
                    // 4 and is opened for viewing, not sent.
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 4);
                } else if (position == 3 && (personMsg != null || downData.get(position).equals("群组会议"))) {
                    if (personMsg == null) {
                        startMeeting();
                    } else {
                        showImageDialog();
                    }
                } else {
                    // Builds the VoiceCommandActivity participant list from the loaded group
                    // members. It leaves out the member whose loginName and domainCode match the
                    // logged-in user's loginName and scheduling server code. With no members
                    // loaded, the list is sent empty.
                    result.clear();
                    Intent intent = new Intent(ChatActivity.this, VoiceCommandActivity.class);
                    if (groupDetails != null && groupDetails.size() > 0) {
                        for (CommonGroupDetailsBean groupDetailsBean : groupDetails) {
                            if (!(groupDetailsBean.loginName.equals(lastLoginUserInfo.loginName) && groupDetailsBean.domainCode.equals(lastLoginUserInfo.schedulingServerCode))) {
                                EventPersonAddressBean.ResultBean resultBean = new EventPersonAddressBean.ResultBean();
                                resultBean.sieDomainCode = groupDetailsBean.domainCode;
                                resultBean.loginName = groupDetailsBean.loginName;
                                resultBean.execName = groupDetailsBean.name;
                                resultBean.imageUrl = groupDetailsBean.imgUrl;
                                result.add(resultBean);
                            }
                        }
                    }
                    intent.putExtra("eventPersonMapData", result);
                    startActivity(intent);
                }
            }
        });
        chat_camer.setAdapter(adapter);
    }

    /**
     * Prepares the dialog content shown by showImageDialog in one-to-one chats: a list with video
     * talk and voice talk. The image_name view is hidden, and tapping the text_dialog view
     * dismisses the dialog.
     */
    private void setChooseImage() {
        if (imageChoose == null) {
            imageChoose = new ArrayList<>();
        }
        imageChoose.add("视频对讲");
        imageChoose.add("语音对讲");
        imageView = View.inflate(this, R.layout.item_event_dialog, null);
        image_text_recycle = (RecyclerView) imageView.findViewById(R.id.event_text_recycle);
        View dialogView = imageView.findViewById(R.id.text_dialog);
        View textName = imageView.findViewById(R.id.image_name);
        textName.setVisibility(View.GONE);
        image_text_recycle.setBackgroundResource(R.drawable.dialog_show);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDialog.dismiss();
            }
        });
        image_text_recycle.setLayoutManager(new LinearLayoutManager(this));
        imageEventAdapter = new EXTRecyclerAdapter<String>(R.layout.item_dialog_text) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, String item) {
                holder.setText(R.id.text_dialog, imageChoose.get(position));
                // The divider is hidden on the last row only.
                if (position == (imageChoose.size() - 1)) {
                    holder.setVisibility(R.id.line_dialog, View.GONE);
                }
            }
        };
        imageEventAdapter.setDatas(imageChoose);
        imageEventAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                imageDialog.dismiss();
                // Selection compares the label, not the position. Video talk opens TalkingActivity
                // with the chat partner; anything else opens VoiceCommandActivity with the partner
                // as the single participant.
                if (imageChoose.get(position).equals("视频对讲")) {
                    Intent intent = new Intent(ChatActivity.this, TalkingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("personDetail", personMsg);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    result.clear();
                    Intent intent = new Intent(ChatActivity.this, VoiceCommandActivity.class);
                    EventPersonAddressBean.ResultBean resultBean = new EventPersonAddressBean.ResultBean();
                    if (personMsg != null) {
                        resultBean.sieDomainCode = personMsg.domainCode;
                        resultBean.loginName = personMsg.loginName;
                        resultBean.execName = personMsg.name;
                        resultBean.imageUrl = personMsg.imgUrl;
                        result.add(resultBean);
                    }
                    intent.putExtra("eventPersonMapData", result);
                    startActivity(intent);
                }
            }
        });
        image_text_recycle.setAdapter(imageEventAdapter);
    }

    /**
     * The Dialog is created once and reused. Each call sets the same content view again, stretches
     * it to full width, anchors it to the bottom and gives it an empty ColorDrawable background
     * before showing it.
     */
    private void showImageDialog() {
        if (imageDialog == null) {
            imageDialog = new Dialog(this);
        }
        imageDialog.setContentView(imageView);
        WindowManager.LayoutParams params = imageDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        imageDialog.getWindow().setGravity(Gravity.BOTTOM);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        imageDialog.getWindow().setAttributes(params);
        imageDialog.show();
    }

    /**
     * Starts a hosted, recorded meeting through the HYClient meeting module, inviting every loaded
     * group member as device type 1; the logged-in user is not filtered out. The trunk message is
     * the Base64 of a JSON object carrying the caller's loginName and scheduling server code. Both
     * result callbacks are empty, so the outcome of the request changes nothing on this screen.
     * With no member list loaded, only a toast is shown.
     */
    private void startMeeting() {
        JSONObject jsonObject = new JSONObject();
        ArrayList<CStartMeetingReq.UserInfo> users = new ArrayList<>();
        if (groupDetails != null) {
            try {
                for (CommonGroupDetailsBean item : groupDetails) {
                    CStartMeetingReq.UserInfo userInfo = new CStartMeetingReq.UserInfo();
                    userInfo.nDevType = 1;
                    userInfo.strUserDomainCode = item.domainCode;
                    userInfo.strUserID = item.loginName;
                    userInfo.strUserName = item.name;
                    users.add(userInfo);
                }
                jsonObject.put("strUserId", lastLoginUserInfo.loginName);
                jsonObject.put("strMeetingDomainCode", lastLoginUserInfo.schedulingServerCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HYClient.getModule(ApiMeet.class).createMeeting(
                    SdkParamsCenter.Meet.CreateMeet()
                            .setUsers(users)
                            .setMeetTrunkMessage(ECSUtils.getBase64(jsonObject.toString()))
                            .setOpenRecord(true)
                            .setMeetName(lastLoginUserInfo.name + "发起的会议")
                            .setMeetDesc(lastLoginUserInfo.name + "发起的会议")
                            .setMeetMode(SdkBaseParams.MeetMode.Host)
                            .setInviteMode(SdkBaseParams.InviteMode.Normal)
                    , new SdkCallback<CStartMeetingRsp>() {
                        @Override
                        public void onSuccess(CStartMeetingRsp cStartMeetingRsp) {

                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {

                        }
                    });
        } else {
            showToast("人员类表为空");
        }
    }

    /**
     * 搞个FileProvider适配拍照图片获取的图片路径 path
     *
     * @param file
     * @return
     */
    private Uri parUri(File file) {
        // From API 23 the file is exposed through FileProvider with the authority packageName +
        // ".provider", which must match a provider declared for the app or getUriForFile throws.
        // Older versions get a plain file URI.
        String authority = getPackageName() + ".provider";
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * Sets up the header for one of three modes, loads the newest page of stored messages, aligns
     * stored avatar URLs and attaches the adapter. sysMsgChat takes precedence over
     * groupPersonData, and the one-to-one branch dereferences personMsg. The keep-screen-on flag
     * holds while this window is shown.
     */
    public void localInitData() {
        if (present == null) {
            present = new ChatActivityPresent(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!TextUtils.isEmpty(sysMsgChat)) {
            group_name.setVisibility(View.GONE);
            title_text.setText("系统消息");
            sendMsgView.setVisibility(View.GONE);
            groupChatStatus = false;
        } else if (groupPersonData != null) {
            group_name.setText(groupPersonData.groupName);
            m_right_image_btn_layout.setVisibility(View.VISIBLE);
            m_right_image_btn.setImageResource(R.drawable.group_detail);
            // groupChatStatus selects the group path in sendImageTextVoiceChat.
            groupChatStatus = true;
        } else {
            group_name.setVisibility(View.GONE);
            title_text.setText(personMsg.name);
            groupChatStatus = false;
        }
        message_list.setLayoutManager(new LinearLayoutManager(this));
        if (groupPersonData != null) {
            getChatGroupMessage();
            //判断最后一条信息是否是自己,给对她们的信息赋最新的url图片地址
            if (chatMessage != null) {
                // Own entries (userID equal to the login id, msgType 0) whose avatar differs from
                // the current profile image are updated in memory and then in the database, using
                // the clause built by userImgClause.
                for (ChatMessageData chatMessageData : chatMessage) {
                    if (chatMessageData.userID == lastLoginUserInfo.id) {
                        if (chatMessageData.msgType == 0) {
                            if (chatMessageData.userImg != null && !chatMessageData.userImg.equals(lastLoginUserInfo.imgUrl)) {
                                chatMessageData.userImg = lastLoginUserInfo.imgUrl;
                                ChatMessageDataDao.getInstance().updateChatMsgUserImg(
                                        1,
                                        0, lastLoginUserInfo.id,
                                        userImgClause(chatMessageData.userImg));
                            }
                        }
                    }
                }
            }
        } else {
            getChatMessage();
            //判断最后一条信息是否是自己,给对她们的信息赋最新的url图片地址
            if (chatMessage != null && chatMessage.size() > 0) {
                // In one-to-one chats, the last message's avatar is taken as the current one and
                // copied onto every msgType 1 entry that has a different non-null avatar.
                ChatMessageData otherChatMessageData = chatMessage.get(chatMessage.size() - 1);
                for (ChatMessageData chatMessageData : chatMessage) {
                    if (chatMessageData.userID == lastLoginUserInfo.id) {
                        if (chatMessageData.msgType == 0) {
                            if (chatMessageData.userImg != null && !chatMessageData.userImg.equals(lastLoginUserInfo.imgUrl)) {
                                chatMessageData.userImg = lastLoginUserInfo.imgUrl;
                                ChatMessageDataDao.getInstance().updateChatMsgUserImg(
                                        1,
                                        0, lastLoginUserInfo.id,
                                        userImgClause(chatMessageData.userImg));
                            }
                        }
                    }
                    if (chatMessageData.msgType == 1) {
                        if (chatMessageData.userImg != null && otherChatMessageData.userImg != null && !otherChatMessageData.userImg.equals(chatMessageData.userImg)) {
                            chatMessageData.userImg = otherChatMessageData.userImg;
                            ChatMessageDataDao.getInstance().updateChatMsgUserImg(
                                    1,
                                    0, lastLoginUserInfo.id,
                                    userImgClause(chatMessageData.userImg));
                        }
                    }
                }
            }
            //移除msgType为3的消息
            for (int i = chatMessage.size() - 1; i >= 0; i--) {
                // Iterating from the end means a removal only shifts entries already visited. For
                // example, types [0,3,3,1] keep index 3, drop 2 and then 1, and leave [0,1]. Only
                // one-to-one history is filtered this way.
                ChatMessageData chatMessageData = chatMessage.get(i);
                if (chatMessageData.msgType == 3) {
                    chatMessage.remove(i);
                }
            }
        }
        // The adapter gets the audio client, so voice rows play through the same mAudioClient that
        // this screen stops in onPause and onDestroy.
        messageAdapter = new ChatMessageAdapter(this, chatMessage);
        messageAdapter.setVoiceSeetingClass(mAudioClient);
        messageAdapter.setOnItemImageClickLisenter(this);
        message_list.setAdapter(messageAdapter);
        // Scrolls to the newest message once the first page is attached.
        setrecycleViewLastPosition();
    }

    /**
     * Loads the next page of group history. Java evaluates arguments left to right, so the call
     * receives the current chatIndex and then chatIndex + 20 while the field advances. The
     * returned rows are reversed and inserted ahead of what is already shown. The adapter is only
     * notified once it exists, because the first load runs before localInitData creates it. The
     * loading indicator is hidden whether or not rows came back.
     */
    private void getChatGroupMessage() {
        ArrayList<ChatMessageData> messageData = ChatMessageDataDao.getInstance().findGroupChatMessage(
                1,
                1, groupId, groupPersonData.entCode, lastLoginUserInfo.id, chatIndex, chatIndex += 20);
        if (messageData != null && messageData.size() > 0) {
            Collections.reverse(messageData);
            chatMessage.addAll(0, messageData);
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
        }
        loading_data_view.setVisibility(View.GONE);
    }

    /**
     * Same paging as getChatGroupMessage, but for one-to-one history keyed by the partner's id and
     * entCode.
     */
    private void getChatMessage() {
        ArrayList<ChatMessageData> messageData = ChatMessageDataDao.getInstance().findChatMessage(
                1,
                0, personMsg.id, personMsg.entCode, lastLoginUserInfo.id, chatIndex, chatIndex += 20);
        if (messageData != null && messageData.size() > 0) {
            Collections.reverse(messageData);
            chatMessage.addAll(0, messageData);
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
        }
        loading_data_view.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Send, back, panel toggle, group button and voice toggle all go to onClick below, which
        // tells them apart by view id.
        send_btn.setOnClickListener(this);
        back_view.setOnClickListener(this);
        img_voice.setOnClickListener(this);
        m_right_image_btn_layout.setOnClickListener(this);
        voice_image.setOnClickListener(this);
        // Touches on the message list close the attachment panel, or otherwise the keyboard, on
        // down. A downward drag released at the top of the list loads another page.
        message_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) motionEvent.getY();
                        if (hold_to_talk.getVisibility() == View.VISIBLE) {
                            hold_to_talk.setVisibility(View.GONE);
                        } else {
                            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        moveY = (int) motionEvent.getY();
                        movelenth = moveY - downY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The next page loads only when the drag went more than 5 pixels down, at
                        // least 20 messages are loaded, the first row is position 0 and
                        // sclloViewStatus is set. loading_data_view is shown and message 0x6e is
                        // sent through mHandler after 200 ms. For example, down at y=300 and the
                        // last move at y=420 give movelenth 120, which qualifies.
                        if (movelenth > 5) {
                            if (chatMessage.size() >= 20) {
                                if (firstVisibleItemPosition == 0) {
                                    if (sclloViewStatus) {
                                        loading_data_view.setVisibility(View.VISIBLE);
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mHandler.sendEmptyMessage(0x6e);
                                            }
                                        }, 200);
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture is treated like a release, with the same conditions.
                        if (movelenth > 5) {
                            if (chatMessage.size() >= 20) {
                                if (firstVisibleItemPosition == 0) {
                                    if (sclloViewStatus) {
                                        loading_data_view.setVisibility(View.VISIBLE);
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mHandler.sendEmptyMessage(0x6e);
                                            }
                                        }, 200);
                                    }
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only for non-empty text. The background drawable is the same in
                // both states, so only the enabled flag changes.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    send_btn.setEnabled(false);
                    send_btn.setBackground(getResources().getDrawable(R.drawable.btn_shape_corners));
                } else {
                    send_btn.setEnabled(true);
                    send_btn.setBackground(getResources().getDrawable(R.drawable.btn_shape_corners));
                }
            }
        });

        message_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Second half of moveToPosition. Once scrollToPosition has brought mIndex on
                // screen, its child index is its distance from the first laid-out row, and
                // scrolling by that child's top lifts it to the top. For example, mIndex 30 with
                // child 0 at position 25 gives n = 5. move is cleared first so this runs once.
                if (move) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置,mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - message_list.getChildAdapterPosition(message_list.getChildAt(0));
                    if (n >= 0 && n < message_list.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = message_list.getChildAt(n).getTop();
                        //最后的移动
                        message_list.scrollBy(0, top);
                    }
                }
                // Every scroll and state change refreshes the first visible position and the top
                // check used by the pull-to-load gesture.
                addFristItemCountStatus(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                addFristItemCountStatus(recyclerView);
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean keyboardIsShown) {
                //获取焦点键盘弹起,点击其他区域键盘消失
                if (keyboardIsShown) {
                    if (hold_to_talk.getVisibility() == View.VISIBLE) {
                        hold_to_talk.setVisibility(View.GONE);
                    }
                }
                // Runs on both focus gain and loss, so the newest message is brought back into
                // view either way.
                setrecycleViewLastPosition();
            }
        });
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取根布局的可视区域
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        // 获取 root 在窗体的不可视区域高度(被其他 View 遮挡了的高度)
                        int rootInvisibleHeight = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                        // 若不可视区域高度大于150，则键盘显示
                        if (rootInvisibleHeight > 150) {
                            // For example, a 2000 px root whose visible frame ends at 1200 has 800
                            // hidden pixels, so the list jumps to the last message. This listener
                            // runs on every layout pass, so the jump repeats while the keyboard
                            // stays open.
                            setrecycleViewLastPosition();
                        }
                    }
                });
        // Press and hold to record. ACTION_DOWN stops any playing voice message and starts an MP3
        // recording with the chatAudios name and the current time. Moving above or below the
        // button arms cancellation; releasing either cancels or stops the clip, and a system
        // cancel always discards it. The listener returns false, so the button's own touch
        // handling still runs.
        talking_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (flag) {
                            if (messageAdapter != null) {
                                messageAdapter.stopMedia();
                            }
                            iv_cancel_record.setVisibility(View.VISIBLE);
                            ECSApp.chat_vioce = true;
                            cancleVoiceRecord = true;
                            voice_text.setText("正在录音");
                            mAudioClient.startMp3Record("chatAudios", System.currentTimeMillis(), mAudioListener);
                            setFlag();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    flag = true;
                                }
                            }, 500);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if ((event.getY() < 0) || (event.getY() > talking_button.getHeight())) {
                            cancleVoiceRecord = false;
                            voice_text.setText("松开取消");
                        } else {
                            cancleVoiceRecord = true;
                            voice_text.setText("正在录音");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!cancleVoiceRecord) {
                            iv_cancel_record.setVisibility(View.GONE);
                            ECSApp.chat_vioce = false;
                            mAudioClient.cancelMp3Record();
                        } else {
                            if (iv_cancel_record.getVisibility() == View.VISIBLE) {
                                iv_cancel_record.setVisibility(View.GONE);
                                ECSApp.chat_vioce = false;
                                // Stops only while the overlay is still visible, so a clip already
                                // ended by onTimeLong is not stopped a second time.
                                mAudioClient.stopMp3Record(true);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        iv_cancel_record.setVisibility(View.GONE);
                        ECSApp.chat_vioce = false;
                        mAudioClient.cancelMp3Record();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void handleDefMessage(Message msg) {
        super.handleDefMessage(msg);
        switch (msg.what) {
            // 0x6e is the request the message list's touch listener sends through mHandler; it
            // loads the next page of history for the current chat type.
            case 0x6e:
                refreshChatMessage();
                break;
        }
    }

    private void refreshChatMessage() {
        if (groupPersonData != null) {
            getChatGroupMessage();
        } else {
            getChatMessage();
        }
    }

    /**
     * 获取第一个显示在荧幕上的列表项
     *
     * @param recyclerView
     */
    private void addFristItemCountStatus(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        Log.d("firstVisiblePosition", "" + firstVisibleItemPosition);
        View firstVisibleItemView = recyclerView.getChildAt(0);
        if (firstVisibleItemView != null) {
            // sclloViewStatus turns true once the first child's top is not above the top padding,
            // meaning the top row is fully in view.
            if (firstVisibleItemView.getTop() >= recyclerView.getPaddingTop()) {
                sclloViewStatus = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 3 carries the picker's selection under EventSubmitAddImage, and each selected
        // item is uploaded and sent separately.
        if (resultCode == 3) {
            if (data != null) {
                ArrayList<LocalMedia> imageData = (ArrayList<LocalMedia>) data.getSerializableExtra("EventSubmitAddImage");
                if (imageData != null && imageData.size() > 0) {
                    for (LocalMedia localMedia : imageData) {
                        // The extension is the text after the last dot of the file name. For
                        // example, /sdcard/a.b/pic.gif gives fileName pic.gif, lastForm 3 and form
                        // gif.
                        String[] file = localMedia.getPath().split("/");
                        String fileName = file[file.length - 1];
                        char[] fileType = fileName.toCharArray();
                        int lastForm = 0;
                        for (int j = 0; j < fileType.length; j++) {
                            if (fileType[j] == '.') {
                                lastForm = j;
                            }
                        }
                        String form = fileName.substring(lastForm + 1, fileType.length);
                        // GIFs are uploaded unchanged, since re-encoding them as JPEG would drop
                        // the animation.
                        if (form.equals("gif")) {
                            //上传gif图片
                            upLoadImageVoice(localMedia.getPath(), localMedia.getPath(), "", false);
                        } else {
                            // Other images are scaled down into a new JPEG in the app's external
                            // image folder, named by the current millisecond time. The small file
                            // is uploaded, and the original path is passed along as the local
                            // path.
                            String savePath = this.getExternalFilesDir("image").getPath() + File.separator +
                                    System.currentTimeMillis() + ".JPEG";
                            //保存、上传经过压缩后的缩略图
                            ECSUtils.getSmallBitmap(localMedia.getPath(), savePath, 800, 480);
                            upLoadImageVoice(savePath, localMedia.getPath(), "", false);
                        }
                    }
                }
            }
        }
        // Camera result: the photo is announced to the media scanner and turned upright by the
        // angle readPictureDegree reports. It is then shrunk and uploaded like a picked image,
        // with the full-size file as the local path.
        if (resultCode == RESULT_OK && requestCode == 909) {
            File file = new File(cameraPath);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            PictureMimeType.fileToType(file);
            rotateImage(PictureFileUtils.readPictureDegree(file.getAbsolutePath()), file);
            media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            //保存，上传经过压缩后的缩略图
            //保存一个地址
            String savePath = this.getExternalFilesDir("image").getPath() + File.separator +
                    System.currentTimeMillis() + ".JPEG";
            ECSUtils.getSmallBitmap(media.getPath(), savePath, 800, 480);
            upLoadImageVoice(savePath, file.getAbsolutePath(), "", false);
        }
        // -1 is RESULT_OK. Content URIs whose path starts with /external are resolved to a file
        // path through the MediaStore DATA column; other URIs use their path as is.
        if (resultCode == -1 && requestCode == 4) {
            Intent intents;
            String filePaths;
            Log.d("FXT", "data.getData()=" + data.getData().getPath());
            if (data.getData().getPath().startsWith("/external")) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = managedQuery(data.getData(), proj, null, null, null);
                //获得用户选择的图片的索引值
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                //将光标移至开头 ，这个很重要，不小心很容易引起越界
                actualimagecursor.moveToFirst();
                //最后根据索引值获取图片路径
                String img_path = actualimagecursor.getString(actual_image_column_index);
                File file = new File(img_path);
                filePaths = file.toString();
            } else {
                filePaths = data.getData().getPath();
            }
            Log.d("FXT", "处理完的地址=" + filePaths);
            // mp3 and mp4 files open in the audio and video intents from MyIntent; everything else
            // goes to ViewDocumentActivity with the path.
            if (filePaths.endsWith("mp3")) {//加载音频
                intents = MyIntent.getAudioFileIntent(this, filePaths);
                startActivity(intents);
            } else if (filePaths.endsWith("mp4")) {//加载视频
                intents = MyIntent.getVideoFileIntent(this, filePaths);
                startActivity(intents);
            } else {
                Intent intent = new Intent(this, ViewDocumentActivity.class);
                intent.putExtra("path", filePaths);
                startActivity(intent);
            }
        }
    }

    //用于封装上传照片的方法
    private synchronized void upLoadImageVoice(final String savepath, final String path, final String voiceTime, final boolean voiceOrImage) {
        File file = new File(savepath);
        final String uploadUrl;
        String inNetworkUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        // The in-network base address from settings wins whenever it is set; otherwise the
        // out-network one is used, and uploadImage is appended to either.
        if (!TextUtils.isEmpty(inNetworkUrl)) {
            uploadUrl = inNetworkUrl + Constants.Connect.uploadImage;
        } else {
            uploadUrl = AppApi.getSettingSp().getString("outNetworkImageOrFile") + Constants.Connect.uploadImage;
        }
        Log.d("FXT", "ChatActivity 上传图片的url=" + uploadUrl);
        OkGo.<String>post(uploadUrl).params("upfile", file).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("uploadImage", response.body());
                final UploadImage uploadImage = GsonUtils.parseJsonWithGson(response.body(), UploadImage.class);
                if (uploadImage.code == 0) {
                    sendImageTextVoiceChat(uploadImage, voiceOrImage, path, voiceTime);
                } else {
                    // On a server-side rejection the panel closes and the editor is re-enabled,
                    // but nothing is added to the list.
                    showToast(uploadImage.desc);
                    hold_to_talk.setVisibility(View.GONE);
                    mEditText.setEnabled(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "发送失败：" + response.body());
                // A failed image upload in a one-to-one chat still adds a local entry (content
                // type 1, Base64 of the local path, msgStatus 1) so the picture appears in the
                // list. Group chats only get the toast.
                if (!voiceOrImage) {
                    if (personMsg != null) {
                        final String curMSGTimes = TimeUtil.getCurYMDMSTime();
                        ChatMessageData chatMessageData = new ChatMessageData();
                        chatMessageData.contentType = 1;
                        chatMessageData.type = 1;
                        chatMessageData.msgType = 0;
                        chatMessageData.msgContent = ECSUtils.getBase64(path);
                        chatMessageData.success = 1;
                        chatMessageData.msgTime = curMSGTimes;
                        chatMessageData.selfID = personMsg.id;
                        try {
                            // mdTime is the MD5 of the timestamp string. If MD5 is unavailable it
                            // stays unset and the entry is still added.
                            chatMessageData.mdTime = ECSUtils.getMD5(curMSGTimes);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        chatMessageData.name = UserDao.get().findLastLoginUserInfo().name;
                        chatMessageData.selfName = personMsg.name;
                        chatMessageData.msgStatus = 1;
                        chatMessage.add(chatMessageData);
                        messageAdapter.notifyDataSetChanged();
                        setrecycleViewLastPosition();
                    }
                    hold_to_talk.setVisibility(View.GONE);
                    mEditText.setEnabled(true);
                    showToast("发送图片失败");
                } else {
                    // A failed voice clip is deleted from disk, and the toast only appears when
                    // there was a path to delete.
                    if (!TextUtils.isEmpty(savepath)) {
                        ECSUtils.deleteFolderFile(savepath, true);
                        showToast("发送语音失败");
                    }
                }

            }
        });
    }

    //发送文本、图片或语音消息
    private void sendImageTextVoiceChat(UploadImage uploadImage, boolean voiceOrImage, String path, String voiceTime) {
        try {
            if (groupChatStatus) {
                if (groupPersonMsgStatus) {
                    if (groupDetails != null && groupDetails.size() > 0) {
                        ArrayList<JSONObject> arrayData = new ArrayList<>();
                        for (CommonGroupDetailsBean groupDetailsBean : groupDetails) {
                            // The sender is excluded by matching both id and contactEntCode, so a
                            // member with the same id in another enterprise still receives the
                            // message. The recipients travel as ArrayList.toString of the JSON
                            // objects, for example
                            // [{"dest":"u1","destEntcode":"e1","destDomainCode":"d1"}].
                            if (!(groupDetailsBean.id == lastLoginUserInfo.id
                                    && groupDetailsBean.contactEntCode.equals(lastLoginUserInfo.entCode))) {
                                JSONObject groupPersonData = new JSONObject();
                                groupPersonData.put("dest", groupDetailsBean.loginName);
                                groupPersonData.put("destEntcode", groupDetailsBean.contactEntCode);
                                groupPersonData.put("destDomainCode", groupDetailsBean.domainCode);
                                arrayData.add(groupPersonData);
                            }
                        }
                        if (uploadImage != null) {
                            if (voiceOrImage) {//发送语音
                                present.sendTextGroupMessage(uploadImage.result.get(0), groupDetails.get(0),
                                        2, groupPersonData, true, path, voiceTime, arrayData.toString());
                            } else {//发送图片
                                present.sendTextGroupMessage(uploadImage.result.get(0), groupDetails.get(0),
                                        1, groupPersonData, true, "", "", arrayData.toString());
                            }
                        } else {//普通的发送文本
                            present.sendTextGroupMessage(msg, groupDetails.get(0),
                                    0,
                                    groupPersonData, true, "", "", arrayData.toString());
                        }
                    } else {
                        showToast("发送失败");
                    }
                } else {
                    showToast("您已不在该群组");
                }
            } else {
                if (uploadImage != null) {
                    if (voiceOrImage) {//发送语音
                        present.sendTextMessage(uploadImage.result.get(0), personMsg,
                                2, path, voiceTime);
                    } else {//发送图片
                        present.sendTextMessage(uploadImage.result.get(0), personMsg,
                                1, "", "");
                    }
                } else {
                    present.sendTextMessage(msg, personMsg,
                            0, "", "");
                }
            }
            if (uploadImage != null) {
                if (!voiceOrImage) {//发送图片
                    hold_to_talk.setVisibility(View.GONE);
                    mEditText.setEnabled(true);
                }
            } else {
                mEditText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据图片的旋转角度转换角度
     *
     * @param degree
     * @param file
     */
    protected void rotateImage(int degree, File file) {
        // Only positive angles trigger work. The file is decoded at half width and height
        // (inSampleSize 2, so 4000×3000 becomes 2000×1500), rotated and written back over the same
        // file, so the saved photo also gets smaller. Any exception is printed.
        if (degree > 0) {
            try {
                // 旋转图片 动作
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                PictureFileUtils.saveBitmapFile(PictureFileUtils.rotaingImageView(degree, bitmap), file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                // Back and most other buttons are ignored while ECSApp.chat_vioce marks a
                // recording in progress. Back first closes an open attachment panel and only
                // finishes on the next press.
                if (!ECSApp.chat_vioce) {
                    if (hold_to_talk.getVisibility() == View.VISIBLE) {
                        hold_to_talk.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.btn_send:
                if (!ECSApp.chat_vioce) {
                    // The text is trimmed into the msg field, which sendImageTextVoiceChat reads
                    // for text sends; whitespace-only input counts as empty.
                    msg = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(msg)) {
                        sendImageTextVoiceChat(null, false, "", "");
                    } else {
                        showToast("消息内容不能为空");
                    }
                }
                break;
            case R.id.chat_input_box:
                if (hold_to_talk.getVisibility() == View.VISIBLE) {
                    hold_to_talk.setVisibility(View.GONE);
                }
                break;
            case R.id.img_voice:
                if (!ECSApp.chat_vioce) {
                    // Closing the attachment panel brings the editor focus and keyboard back with
                    // the voice icon. Opening it hides the keyboard and the talk button and shows
                    // the editor.
                    if (hold_to_talk.getVisibility() == View.VISIBLE) {
                        hold_to_talk.setVisibility(View.GONE);
                        mEditText.requestFocus();//获取焦点方便输入
                        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);//弹起键盘
                        voice_image.setImageResource(R.drawable.ic_yuyin);
                    } else {
                        mEditText.clearFocus();
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                        hold_to_talk.setVisibility(View.VISIBLE);
                        talking_button.setVisibility(View.GONE);
                        mEditText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.m_right_image_btn_layout:
                if (!ECSApp.chat_vioce) {
                    if (mAudioClient.isPlaying) {
                        messageAdapter.stopMedia();
                    }
                    // Group details open only after groupUserId is known, and that id is copied
                    // into groupPersonData before it is passed on. Otherwise the details are
                    // requested again so a later tap can succeed.
                    if (groupUserId != 0) {
                        groupPersonData.userId = groupUserId;
                        Intent intent = new Intent(ChatActivity.this, GroupPersonActivity.class);
                        intent.putExtra("groupPersonData", groupPersonData);
                        startActivity(intent);
                    } else {
                        showToast("获取群详情失败");
                        getGroupDetail();
                    }
                }
                break;
            case R.id.voice_image:
                if (!ECSApp.chat_vioce) {
                    // Switches between text mode (editor shown, keyboard raised, voice icon) and
                    // voice mode (talk button shown, editor and panel hidden, keyboard lowered,
                    // keyboard icon).
                    if (talking_button.getVisibility() == View.VISIBLE) {
                        talking_button.setVisibility(View.GONE);
                        mEditText.setVisibility(View.VISIBLE);
                        mEditText.requestFocus();//获取焦点方便输入
                        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);//弹起键盘
                        voice_image.setImageResource(R.drawable.ic_yuyin);
                    } else {
                        talking_button.setVisibility(View.VISIBLE);
                        hold_to_talk.setVisibility(View.GONE);
                        mEditText.setVisibility(View.GONE);
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
                        voice_image.setImageResource(R.drawable.ic_jianpan);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in onGetIntent, then stops any voice playback still
        // running.
        EventBus.getDefault().unregister(this);
        if (mAudioClient.isPlaying) {
            mAudioClient.stopPlay();
        }
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: ignored while recording, closes the panel first, and otherwise
        // finishes; the super method is never called.
        if (!ECSApp.chat_vioce) {
            if (hold_to_talk.getVisibility() == View.VISIBLE) {
                hold_to_talk.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }

    /**
     * Brings adapter position n to the top of the list. If n is at or above the first visible row,
     * scrollToPosition is enough; if it is visible, the list scrolls by that child's top. If it is
     * below the last visible row, scrollToPosition only brings it to the bottom edge, so move is
     * set for onScrolled to finish the job. For example, first 10, last 18 and n 15 scroll by the
     * top of child 5.
     */
    private void moveToPosition(int n) {
        mIndex = n;

        //获取第一个可见view的位置
        layoutManager = (LinearLayoutManager) message_list.getLayoutManager();

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItem = layoutManager.findLastVisibleItemPosition();

        //然后区分情况
        if (n <= firstItem) {

            //当要置顶的项在当前显示的第一个项的前面时
            message_list.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = message_list.getChildAt(n - firstItem).getTop();
            message_list.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            message_list.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * 用于设置recycleView的位置
     */
    private void setrecycleViewLastPosition() {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) message_list.getLayoutManager();
        // Targets the last entry of chatMessage, where new messages are appended.
        moveToPosition(chatMessage.size() - 1);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Entries
     * with msgStatus 1 are appended without checks. Entries with msgStatus 0 are appended only
     * when they belong to this conversation: in one-to-one chats the sender selfID must equal the
     * partner id, and in groups both msgGroupId and entCode must match.
     */
    public void onEventMainThread(ChatMessageData chatMessageData) {
        LogInResponce.ResultBean lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        if (chatMessageData.msgGroupType == 0) {
            if (chatMessageData.msgStatus == 1) {
                chatMessage.add(chatMessageData);
                messageAdapter.notifyDataSetChanged();
                setrecycleViewLastPosition();
            } else if (chatMessageData.msgStatus == 0) {
                if (personMsg != null && personMsg.id == chatMessageData.selfID) {
                    if (chatMessage != null && chatMessage.size() > 0) {
                        ChatMessageData otherChatMessageData = chatMessage.get(chatMessage.size() - 1);
                        // If the incoming avatar differs from the last shown message's avatar,
                        // every earlier msgType 1 entry from the same sender takes the new avatar
                        // in memory and in the database.
                        if (otherChatMessageData.userImg != null && !otherChatMessageData.userImg.equals(chatMessageData.userImg)) {
                            for (ChatMessageData otherChatData : chatMessage) {
                                if (otherChatData.msgType == 1) {
                                    if (otherChatData.selfID == chatMessageData.selfID) {
                                        otherChatData.userImg = chatMessageData.userImg;
                                        ChatMessageDataDao.getInstance().updateChatMsgImg(
                                                1,
                                                0,
                                                1,
                                                otherChatData.selfID,
                                                otherChatData.entCode,
                                                lastLoginUserInfo.id,
                                                userImgClause(chatMessageData.userImg)
                                        );
                                    }
                                }
                            }
                        }
                    }
                    chatMessage.add(chatMessageData);
                    messageAdapter.notifyDataSetChanged();
                    setrecycleViewLastPosition();
                }
            }
        } else {
            if (chatMessageData.msgStatus == 1) {
                chatMessage.add(chatMessageData);
                messageAdapter.notifyDataSetChanged();
                setrecycleViewLastPosition();
            } else {
                // Group version of the avatar update; it skips the comparison with the last
                // message and updates matching entries whenever the message belongs to this group.
                if (chatMessageData.msgGroupId == groupId && chatMessageData.entCode.equals(groupPersonData.entCode)) {
                    if (chatMessage != null && chatMessage.size() > 0) {
                        for (ChatMessageData otherChatData : chatMessage) {
                            if (otherChatData.msgType == 1) {
                                if (otherChatData.selfID == chatMessageData.selfID) {
                                    otherChatData.userImg = chatMessageData.userImg;
                                    ChatMessageDataDao.getInstance().updateGroupChatMsgImg(
                                            1,
                                            1,
                                            1,
                                            otherChatData.selfID,
                                            otherChatData.entCode,
                                            userImgClause(chatMessageData.userImg)
                                    );
                                }
                            }
                        }
                    }
                    chatMessage.add(chatMessageData);
                    messageAdapter.notifyDataSetChanged();
                    setrecycleViewLastPosition();
                }
            }

        }
    }

    public void onEventMainThread(GroupRefresh groupRefresh) {
        if (groupPersonData != null) {
            // Only a refresh for this group's sourceGroupId triggers the refetch of members and
            // details.
            if (groupPersonData.sourceGroupId == groupRefresh.groupId) {
                getGroupPersonData();
                getGroupDetail();
            }
        }
    }

    public void onEventMainThread(ChatMessageReceiver receiver) {
        // A receiver event for this group, with ids compared as text, refetches the group details.
        if (receiver.extraInfo.groupId.equals(String.valueOf(groupId))) {
            getGroupDetail();
        }
    }

    public void onEventMainThread(DeleteGroup deleteGroup) {
        // Closes the screen when the deleted group's id, compared as text, is this groupId.
        if (deleteGroup.groupId.equals(String.valueOf(groupId))) {
            finish();
        }
    }

    /**
     * Opens the picture viewer at the tapped position. It passes the keys this screen queries
     * history with: the group or one-to-one flag, the ids and entCode, and chatIndex, the number
     * of rows requested so far.
     */
    @Override
    public void imageItemClick(int position) {
        Intent intent = new Intent(ChatActivity.this, PictureChatImageActivity.class);
        intent.putExtra("LocadChatImagePosition", position);
        if (groupPersonData != null) {
            intent.putExtra("chatImageCheckNumber", true);
        } else {
            intent.putExtra("chatImageCheckNumber", false);
        }
        intent.putExtra("groupChatId", groupId);
        intent.putExtra("searchChatDataCount", chatIndex);
        intent.putExtra("groupPersonData", groupPersonData);
        if (personMsg != null) {
            intent.putExtra("personDetail", personMsg.id);
            intent.putExtra("personEntCode", personMsg.entCode);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.a5, 0);
    }

    /**
     * Fetches the member list, keyed by groupId when isLocal is true and by sourceGroupId
     * otherwise. Code 0 stores the members and sets groupPersonMsgStatus when the login user is
     * among them. Code 1 means the group was dissolved and closes the screen; other codes are only
     * logged. A JSON syntax error is printed and leaves the earlier state.
     */
    private void getGroupPersonData() {//获取群组成员信息
        HashMap<String, String> params = new HashMap<>();
        if (isLocal) {
            params.put("groupId", String.valueOf(groupId));
        } else {
            params.put("sourceGroupId", String.valueOf(groupId));
        }

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.getGroupPerson).upJson(jsonObject).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("FXT", "获取群成员信息:" + response.body());
                        try {
                            commonGroupDetails = GsonUtils.parseJsonWithGson(response.body(), CommonGroupDetails.class);
                            if (commonGroupDetails.code == 0) {
                                groupDetails = (ArrayList<CommonGroupDetailsBean>) commonGroupDetails.result;
                                if (groupDetails != null && groupDetails.size() > 0) {
                                    for (CommonGroupDetailsBean commonPersonData : groupDetails) {
                                        if (commonPersonData.id == lastLoginUserInfo.id && commonPersonData.contactEntCode.equals(lastLoginUserInfo.entCode)) {
                                            groupPersonMsgStatus = true;
                                        }
                                    }
                                }
                                // isSelfInGroup matches on id alone, while the loop above also
                                // requires the entCode to match.
                                if (!isSelfInGroup()) {
                                    showToast("您已不在该群组中");
                                    finish();
                                }
                            } else if (commonGroupDetails.code == 1) {
                                showToast("该群组已解散");
                                finish();
                            } else {
                                Log.d("Test", commonGroupDetails.desc);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Returns false when no member list is loaded; otherwise returns whether any member's id
     * equals the login user's id.
     */
    private boolean isSelfInGroup() {
        if (groupDetails == null) {
            return false;
        }
        for (CommonGroupDetailsBean item : groupDetails) {
            if (item.id == lastLoginUserInfo.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the server for the enterprise configuration of the group's entCode. Success and error
     * both call onEncodeInfoLoaded, so the group requests follow either way.
     */
    private void getEncodeInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("entCode", groupPersonData.entCode);
        JSONObject jsonObject = new JSONObject(params);
        Log.d("FXT", "请求参数：" + jsonObject.toString());
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + "/sysconfent/list.action").upJson(jsonObject).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "获取entcode信息:" + response.body());
                        GroupLocalInfo localInfo = GsonUtils.parseJsonWithGson(response.body(), GroupLocalInfo.class);
                        if (localInfo.code == 0) {
                            // extendIndexa "0" in the first result keeps isLocal true and any
                            // other value makes it false; a non-zero code shows the server's desc
                            // and keeps the current isLocal.
                            if (localInfo.result.get(0).extendIndexa.equals("0")) {
                                isLocal = true;
                            } else {
                                isLocal = false;
                            }
                        } else {
                            showToast(localInfo.desc);
                        }
                        onEncodeInfoLoaded();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        onEncodeInfoLoaded();
                    }
                });
    }

    /**
     * Marks the configuration as known so later resumes refresh, then issues the first detail and
     * member requests with the isLocal now in effect.
     */
    private void onEncodeInfoLoaded() {
        encodeInfoLoaded = true;
        getGroupDetail();
        getGroupPersonData();
    }

    /**
     * Fetches group details: local groups are looked up by id and entCode, others by
     * sourceGroupId. On success the first result updates the in-memory group id, sourceGroupId,
     * groupUserId and the shown name. An empty result means the user is no longer in the group and
     * closes the screen, and other codes show the server's desc.
     */
    private void getGroupDetail() {
        HashMap<String, String> params = new HashMap<>();
        if (isLocal) {
            params.put("id", String.valueOf(groupId));
            params.put("entCode", groupPersonData.entCode);
        } else {
            params.put("sourceGroupId", String.valueOf(groupId));
        }
        JSONObject jsonObject = new JSONObject(params);
        Log.d("FXT", "请求参数：" + jsonObject.toString());
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.getGroupDetail).upJson(jsonObject).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "获取群信息:" + response.body());
                        GroupDetailList groupDetailList = GsonUtils.parseJsonWithGson(response.body(), GroupDetailList.class);
                        if (groupDetailList.code == 0) {
                            if (groupDetailList.result != null && groupDetailList.result.size() > 0) {
                                GroupDetailList.ResultBean resultBean = groupDetailList.result.get(0);
                                groupPersonData.id = resultBean.id;
                                // sourceGroupId arrives as text and is parsed only when non-empty,
                                // so an empty value keeps the previous number.
                                if (!TextUtils.isEmpty(resultBean.sourceGroupId)) {
                                    groupPersonData.sourceGroupId = Integer.parseInt(resultBean.sourceGroupId);
                                }
                                groupUserId = resultBean.userId;
                                // The header text changes only when the server name differs from
                                // the stored one.
                                if (!groupPersonData.groupName.equals(resultBean.groupName)) {
                                    groupPersonData.groupName = resultBean.groupName;
                                    group_name.setText(resultBean.groupName);
                                }
                            } else {
                                showToast("您已不在该群组中");
                                finish();
                            }
                        } else {
                            showToast(groupDetailList.desc);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Clears the record debounce flag; the talk button listener sets it back to true 500 ms later.
     */
    private synchronized void setFlag() {
        flag = false;
    }

    /**
     * Builds the SQL fragment that the DAO avatar updates receive, quoting the value with
     * sqlEscapeString. For example, a'b.png gives userImg = 'a''b.png', and a null avatar becomes
     * the text 'null' through String.valueOf.
     */
    private static String userImgClause(String userImg) {
        return "userImg = " + DatabaseUtils.sqlEscapeString(String.valueOf(userImg));
    }


}
