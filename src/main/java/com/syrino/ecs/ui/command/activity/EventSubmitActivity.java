/*
 * Shows, and optionally edits and submits, the execution record of an event or task: a note,
 * images, voice clips and videos. The intent extras pick which source object is present, and an
 * empty onkeyEventdata selects read-only detail mode. loadSubmitData builds the three media lists
 * and their adapters, then loadEventDetail fetches the stored record and loadUi merges it into
 * those lists. Submitting runs upLoadImgVoice, which uploads new local files and hands the
 * server's result list to saveEventRelation. After a successful save, the user either ends the
 * event through updateEventStatus or leaves. localMedias, voiceDatas and localVideos are shared by
 * the adapters, the server callbacks and activity results.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.bean.event.EventDetailImgVideo;
import com.syrino.ecs.bean.event.EventRemarksData;
import com.syrino.ecs.bean.event.EventUploadImgVoice;
import com.syrino.ecs.bean.event.EventVoiceData;
import com.syrino.ecs.bean.event.OnkeyCommandEvent;
import com.syrino.ecs.bean.event.ResultBean;
import com.syrino.ecs.bean.event.SubmitImage;
import com.syrino.ecs.bean.event.TaskEventOnkey;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.ecs.common.utils.MediaPlayUtil;
import com.syrino.ecs.common.utils.StringUtil;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.adapter.VideoItemRecordAdapter;
import com.syrino.ecs.ui.command.adapter.VoiceItemImageAdapter;
import com.syrino.ecs.ui.command.adapter.VoiceItemRecordAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * @说明：事件提交(点评)
 */
public class EventSubmitActivity extends ECSBaseActivity implements VoiceItemRecordAdapter.onClickVoiceRecordLisener
        , VoiceItemImageAdapter.OnclickImageLisenter, VideoItemRecordAdapter.DeleteVideoLisenter {
    /**
     * This field and the other view fields down to add_Video are assigned by the generated
     * injector in the same package, which is why they are package-private rather than private.
     */
    TextView tv_title;//标题
    TextView voice_title;//语音标题
    TextView video_title;//视频标题
    TextView image_title;//图片标题
    TextView m_right_text_btn;//提交按钮
    LinearLayout m_right_text_btn_layout;//提交按钮layout
    EditText edt_content;//备注内容
    RelativeLayout case_event;//案件信息
    RelativeLayout event_choose;//模板选择
    TextView event_name;//事件名称
    TextView case_name;//案件名称
    RelativeLayout event_detail_msg;//详情信息
    TextView exce_time;//执行时间
    TextView excu_name;//执行人
    TextView event_detail;//备注详情
    RecyclerView ll_vicoes_records;//展示语音list
    RecyclerView ll_video_records;//展示视频list
    Button tv_press_audio;//录音按钮
    TextView voice_text;//录音提示
    RelativeLayout iv_cancel_record;//取消录音提示
    RecyclerView ll_img_records;//展示照片list
    ImageView voice_gif_img;//底部显示语音图标
    LinearLayout back_btn_layout;//返回按钮
    RelativeLayout submit_event;//事件执行提交
    TextView add_Video;//添加视频
    /**
     * Adapter for the two-row photo source menu shown in imageDialog; built in setChooseImage.
     */
    private EXTRecyclerAdapter imageEventAdapter;
    private RecyclerView image_text_recycle;
    /**
     * Bottom dialog that hosts imageView; created on first use by showImageDialog and reused
     * afterwards.
     */
    private Dialog imageDialog;
    private View imageView;
    /**
     * Menu labels. The click handler compares the tapped row's text with the same literals, so a
     * label changed here must also be changed there.
     */
    private ArrayList<String> imageChoose;
    /**
     * Remark list from the getEventRemarksList request. It stays null until that response arrives,
     * and the keyword adapter reads it by position.
     */
    private List<EventRemarksData.ResultBean> eventRemarksResult;
    private RecyclerView event_text_recycle;
    private EXTRecyclerAdapter eventAdapter;
    /**
     * Keyword dialog content built in setRecycleView and attached to dialog each time
     * showBottomDialog runs.
     */
    private View view;
    private Dialog dialog;
    private VoiceItemRecordAdapter recordAdapter;
    /**
     * Voice entries, both recorded here (localServer true) and loaded from the server (localServer
     * false). recordAdapter holds this same list, so changes only need a notify call.
     */
    public ArrayList<EventVoiceData> voiceDatas;
    private MediaPlayUtil mMediaPlayUtil;
    /**
     * Decides what finger-up does: true keeps the recording and stops it normally, false cancels
     * it. ACTION_DOWN sets it to true, and ACTION_MOVE sets it to false while the finger is
     * outside the button.
     */
    private boolean cancleVoiceRecord;
    private AudioClient mAudioClient;
    private VoiceItemImageAdapter imageAdapter;
    private TaskEventOnkey.ResultBean taskEventBean;//全局点评使用 接收数据
    private ResultBean eventonkey;//一键处置使用接收数据
    /**
     * Presence selects the editable mode; its text is not read anywhere else.
     */
    private String onkeyEventdata;
    /**
     * Prompt text for the end-or-keep dialog shown after a successful save.
     */
    private String taskName;
    /**
     * Server entries queued for removal. saveEventRelation sends each with extendCol1 "1" and its
     * id, and result code 2 in onActivityResult clears them.
     */
    ArrayList<SubmitImage> deleteServerImage;
    ArrayList<EventVoiceData> deleteServerVoice;
    ArrayList<OnkeyLocalVideo> deleteServerVideo;
    /**
     * Images shown in the grid. isChecked true marks a local file picked or shot here, which is
     * uploaded on submit; false marks an image already on the server, built from the prefix and
     * callingUrl.
     */
    private ArrayList<SubmitImage> localMedias;
    /**
     * Absolute path of the photo the camera app is asked to write. It is saved in the instance
     * state because the activity can be recreated while the camera is open.
     */
    private String cameraPath;
    /**
     * Passed to createCameraFile as the output location; nothing here assigns it, so the picture
     * library chooses the location.
     */
    private String outputCameraPath;
    private VideoItemRecordAdapter videoRecordAdapter;
    /**
     * Videos loaded from the server record; nothing here uploads them, and removing one triggers a
     * server delete.
     */
    private ArrayList<OnkeyLocalVideo> localVideos;
    private OnkeyCommandEvent onkeyCommandEvent;
    /**
     * Read from the intent with a default of true. When it is false, eventonkey is dereferenced in
     * loadSubmitData, so such callers must also pass eventOnkeySubmit.
     */
    private boolean onkeyCommandEventdata;
    private boolean redmiDeviceStatus;
    private ResultBean taskSearch;
    private boolean notmiStatus;
    AudioClient.AudioRecordListener mAudioListener;
    /**
     * Upload batch, rebuilt on every submit from local voice files and checked images.
     */
    private ArrayList<File> files;
    private AlertDialog uploadDialog;
    /**
     * Event name from the last successful detail response.
     */
    private String defaultName;
    private EventDetailImgVideo eventDetailImgVideo;
    /**
     * Cached by saveEventRelation on first use. Other requests look the user up again each time.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;

    /**
     * loadSubmitData must run first because it reads the intent and creates the adapters that
     * later callbacks notify.
     */
    @Override
    public void initData() {
        super.initData();
        loadSubmitData();
        loadImageGif();

    }

    /**
     * Loads the voice_img drawable into the bottom voice icon through Glide, using the same
     * drawable as placeholder and error image so the slot is never blank.
     */
    private void loadImageGif() {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.voice_img)
                .error(R.drawable.voice_img);
        Glide.with(getApplicationContext()).load(R.drawable.voice_img).apply(options).into(voice_gif_img);

    }

    /**
     * Reads the intent, decides between read-only detail and editable submission, and wires the
     * lists and dialogs.
     */
    private void loadSubmitData() {
        tv_title.setVisibility(View.VISIBLE);
        // Any or none of these four source objects may be present. Each request later picks the
        // first non-null one in its own fixed order.
        taskSearch = (ResultBean) getIntent().getSerializableExtra("taskSearchEvent");
        taskEventBean = (TaskEventOnkey.ResultBean) getIntent().getSerializableExtra("taskEventOnkey");
        eventonkey = (ResultBean) getIntent().getSerializableExtra("eventOnkeySubmit");
        onkeyCommandEvent = (OnkeyCommandEvent) getIntent().getSerializableExtra("onkeyCommandEvent");
        onkeyEventdata = getIntent().getStringExtra("onkeyEventdata");  //为空时只查看详情,否则可编辑提交
        // Defaults to true when the extra is missing.
        onkeyCommandEventdata = getIntent().getBooleanExtra("onkeyCommandEventdata", true);
        // Created in both modes because playback of stored voice clips also goes through this
        // client, not only recording.
        mAudioClient = AudioClient.createInstace(getApplication());
        // Read-only branch: editing controls are hidden, and the lists are built with false so
        // their adapters show items without edit actions.
        if (TextUtils.isEmpty(onkeyEventdata)) {
            if (taskSearch != null) {
                tv_title.setText("详细信息");
            } else {
                tv_title.setText("详细信息");
            }
            //事件详情信息
            m_right_text_btn_layout.setVisibility(View.GONE);
            tv_press_audio.setVisibility(View.GONE);
            voice_title.setVisibility(View.VISIBLE);
            submit_event.setVisibility(View.GONE);
            event_detail_msg.setVisibility(View.VISIBLE);
            edt_content.setVisibility(View.GONE);
            add_Video.setVisibility(View.GONE);
            event_detail.setVisibility(View.VISIBLE);
            event_name.setVisibility(View.VISIBLE);
            // This overrides the VISIBLE set a few lines up, so the voice title starts hidden;
            // loadUi shows it again when the record contains a voice entry.
            voice_title.setVisibility(View.GONE);
            video_title.setVisibility(View.GONE);
            image_title.setVisibility(View.GONE);
            // The detail request is asynchronous, so the adapters created on the next lines
            // already exist when its callback calls loadUi.
            loadEventDetail();
            loadImageData(false);
            loadVoiceData(false);
            loadVideoData(false);
        } else {
            // Editable branch: the record is fetched as well, so existing media can be kept or
            // deleted while new ones are added.
            if (onkeyCommandEventdata) {
                event_name.setVisibility(View.VISIBLE);
            } else {
                // Both dataSrc cases apply the same visibility and text, so the value of dataSrc
                // does not change the header.
                if ("0".equals(eventonkey.dataSrc)) {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(eventonkey.eventName);
                } else {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(eventonkey.eventName);
                }
            }
            // Shows the submit button in the title bar; its click goes to onkeySubmit through
            // onClick.
            m_right_text_btn_layout.setVisibility(View.VISIBLE);
            if (taskEventBean != null) {
                tv_title.setText("详细信息");
            } else {
                tv_title.setText("详细信息");
            }
            image_title.setVisibility(View.VISIBLE);
            video_title.setVisibility(View.VISIBLE);
            add_Video.setVisibility(View.VISIBLE);
            m_right_text_btn.setText("提交");
            //录音完成监听
            mAudioListener = new AudioClient.AudioRecordListener() {
                // Receives a finished recording from AudioClient. mAudioListener is set only in
                // this editable branch; in read-only mode it stays null, but the record button is
                // hidden there.
                @Override
                public void onSuccess(AudioClient.RecordAudioEntity entity) {
                    // Clips of 1 second or less are refused with a toast and not added; for
                    // example 1 is rejected and 2 is kept.
                    if (entity.mTimeSeconds <= 1) {
                        showToast("录音时间过短,请重新录制");
                    } else {
                        voice_title.setVisibility(View.VISIBLE);
                        EventVoiceData eventVoiceData = new EventVoiceData();
                        eventVoiceData.mRecordFilePath = entity.mRecordFilePath;
                        eventVoiceData.mSdfDate = entity.mSdfDate;
                        eventVoiceData.mTimeSeconds = entity.mTimeSeconds;
                        // localServer true is what makes upLoadImgVoice upload this file and makes
                        // deleteVoice delete it from disk instead of calling the server.
                        eventVoiceData.localServer = true;
                        voiceDatas.add(eventVoiceData);
                        recordAdapter.setData(voiceDatas);
                    }
                }

                // Fires when the 60-second limit stops the recording by itself. The clip is still
                // kept, and hiding the cancel overlay makes the later ACTION_UP skip
                // stopMp3Record, because that call is guarded by the overlay being visible.
                @Override
                public void onTimeLong(AudioClient.RecordAudioEntity entity) {
                    showToast("录音不能超过60秒");
                    iv_cancel_record.setVisibility(View.GONE);
                    ECSApp.chat_vioce = false;
                    voice_title.setVisibility(View.VISIBLE);
                    EventVoiceData eventVoiceData = new EventVoiceData();
                    eventVoiceData.mRecordFilePath = entity.mRecordFilePath;
                    eventVoiceData.mSdfDate = entity.mSdfDate;
                    eventVoiceData.mTimeSeconds = entity.mTimeSeconds;
                    eventVoiceData.localServer = true;
                    voiceDatas.add(eventVoiceData);
                    recordAdapter.setData(voiceDatas);
                }

                // A cancelled recording leaves nothing behind: its partial file is deleted when a
                // path was assigned.
                @Override
                public void onCancel(AudioClient.RecordAudioEntity entity) {
                    super.onCancel(entity);
                    if (!TextUtils.isEmpty(entity.mRecordFilePath)) {
                        ECSUtils.deleteFolderFile(entity.mRecordFilePath, true);
                    }
                }
            };

            // true makes the adapters show edit controls. The lists are created empty, and loadUi
            // fills them from the response.
            loadImageData(true);
            loadVoiceData(true);
            loadVideoData(true);
            // The detail and the remark keywords are requested separately; their responses may
            // arrive in either order.
            loadEventDetail();
            loadEventRemarks();
        }
        // The hardware volume keys now adjust the voice-call stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        // Both dialogs are built once here and only shown later; setChooseImage appends its
        // labels, so it relies on running once per activity.
        setRecycleView();
        setChooseImage();
    }

    /**
     * Creates the list and adapter only once, so the edit flag passed on a later call does not
     * reach an existing adapter; the layout manager and listener are re-applied every time.
     */
    private void loadVideoData(boolean audioOroneKey) {
        ll_video_records.setLayoutManager(new LinearLayoutManager(this));
        if (localVideos == null) {
            localVideos = new ArrayList<>();
        }
        if (videoRecordAdapter == null) {
            videoRecordAdapter = new VideoItemRecordAdapter(this, localVideos, audioOroneKey);
        }
        videoRecordAdapter.setVideoLisenter(this);
        ll_video_records.setAdapter(videoRecordAdapter);
    }

    /**
     * 请求事件/任务的执行详情
     */
    private void loadEventDetail() {
        // Builds the request body from the first present source: eventonkey, then taskEventBean,
        // then taskSearch, then onkeyCommandEvent. Event sources use getEventExceInfo and task
        // sources getTaskExceInfo. The user info is dereferenced directly, so a stored login is
        // required.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        LogInResponce.ResultBean resultBean = UserDao.get().findLastLoginUserInfo();
        if (!TextUtils.isEmpty(resultBean.loginName)) {
            map.put("loginName", resultBean.loginName);
        } else {
            // The key is always present; an empty login name is sent as "".
            map.put("loginName", "");
        }
        if (eventonkey != null) {
            map.put("methodName", "getEventExceInfo");
            map.put("eventId", String.valueOf(eventonkey.id));//事件id
        } else if (taskEventBean != null) {
            map.put("methodName", "getTaskExceInfo");
            map.put("eventId", String.valueOf(taskEventBean.id));//事件id
            if (!TextUtils.isEmpty(taskEventBean.caseName)) {
                // Task sources also fill the case header, which is hidden when the case name is
                // empty.
                case_event.setVisibility(View.VISIBLE);
                case_name.setText("案件名称:" + taskEventBean.caseName);
            } else {
                case_event.setVisibility(View.GONE);
            }
        } else if (taskSearch != null) {
            map.put("methodName", "getTaskExceInfo");
            map.put("eventId", String.valueOf(taskSearch.id));//事件id
            if (!TextUtils.isEmpty(taskSearch.caseName)) {
                case_event.setVisibility(View.VISIBLE);
                case_name.setText("案件名称:" + taskSearch.caseName);
            } else {
                case_event.setVisibility(View.GONE);
            }
        } else if (onkeyCommandEvent != null) {
            map.put("methodName", "getEventExceInfo");
            map.put("eventId", String.valueOf(onkeyCommandEvent.result.id));//事件id
        }
        // If none of the four sources was present, the body carries only loginName.
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(jsonObject).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("est", response.body());
                eventDetailImgVideo = GsonUtils.parseJsonWithGson(response.body(), EventDetailImgVideo.class);
                // Code 0 fills the screen from the stored record. Any other code shows the
                // server's desc and falls back to the header fields carried in the intent objects.
                if (eventDetailImgVideo.code == 0) {
                    loadUi(eventDetailImgVideo);
                } else {
                    showToast(eventDetailImgVideo.desc);
                    addOnkeyMessage();
                }
                // The loading dialog is closed on both the success and failure paths of a
                // response; onError closes it as well.
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                showToast("获取详情信息失败");
                dismissLoading();
            }
        });
    }

    /**
     * Fills the header from the intent objects when the server returned no record, using the same
     * source order as loadEventDetail. For onkeyCommandEvent the executor is the logged-in user
     * and the time is the event's createTime.
     */
    private void addOnkeyMessage() {
        String execName = null;
        String execTime = null;
        String eventName = null;
        if (eventonkey != null) {
            execName = eventonkey.execName;
            execTime = eventonkey.lastExecTime;
            eventName = eventonkey.eventName;
        } else if (taskEventBean != null) {
            execName = taskEventBean.execName;
            execTime = taskEventBean.lastExecTime;
            eventName = taskEventBean.eventName;
            event_name.setVisibility(View.VISIBLE);
            event_name.setText(eventName);
        } else if (taskSearch != null) {
            execName = taskSearch.execName;
            execTime = taskSearch.lastExecTime;
            eventName = taskSearch.eventName;
            event_name.setVisibility(View.VISIBLE);
            event_name.setText(eventName);
        } else if (onkeyCommandEvent != null) {
            execName = UserDao.get().findLastLoginUserInfo().name;
            eventName = onkeyCommandEvent.result.eventName;
        }
        // An empty executor is shown as "暂无", as loadUi does.
        if (TextUtils.isEmpty(execName)) {
            execName = "暂无";
        }
        excu_name.setText("单兵: " + execName);
        // Written even when null, so the header is cleared rather than left stale.
        event_name.setText(eventName);
        if (onkeyCommandEvent != null) {
            exce_time.setText("时间: " + onkeyCommandEvent.result.createTime);
        } else {
            exce_time.setText("时间: " + execTime);
        }
    }

    /**
     * Copies the response into the header and note fields, then sorts each detail entry into the
     * image, voice or video list by contentType.
     */
    private void loadUi(EventDetailImgVideo eventDetailImgVideo) {
        EventDetailImgVideo.ResultBean data = eventDetailImgVideo.result;
        defaultName = data.eventName;
        // Every branch writes eventName and execNote in the same way; they differ only in the
        // starting image_title visibility, which the loop below turns on again whenever an image
        // entry exists.
        if (onkeyCommandEventdata) {
            if (taskEventBean != null) {
                image_title.setVisibility(View.VISIBLE);
                event_name.setVisibility(View.VISIBLE);
                event_name.setText(data.eventName);
                edt_content.setText(data.execNote);
            } else if (taskSearch != null) {
                image_title.setVisibility(View.GONE);
                event_name.setVisibility(View.VISIBLE);
                event_name.setText(data.eventName);
                edt_content.setText(data.execNote);
            } else if (eventonkey != null) {
                image_title.setVisibility(View.VISIBLE);
                if ("0".equals(eventonkey.dataSrc)) {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                } else if ("1".equals(eventonkey.dataSrc)) {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                } else {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                }
            } else {
                image_title.setVisibility(View.GONE);
                if (onkeyCommandEventdata) {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                } else {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                }

            }
        } else {
            // With the flag false and no eventonkey, none of these fields is set here.
            if (eventonkey != null) {
                image_title.setVisibility(View.GONE);
                if (TextUtils.isEmpty(eventonkey.dataSrc)) {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                } else if ("0".equals(eventonkey.dataSrc)) {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                } else if ("1".equals(eventonkey.dataSrc)) {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                } else {
                    event_name.setVisibility(View.VISIBLE);
                    event_name.setText(data.eventName);
                    edt_content.setText(data.execNote);
                }
            }

        }

        //执行人为空时显示"暂无"
        if (TextUtils.isEmpty(data.execName)) {
            // Writes the placeholder into the response object itself, so later readers of
            // eventDetailImgVideo see "暂无" too.
            data.execName = "暂无";
        }
        excu_name.setText("单兵: " + data.execName);
        exce_time.setText("时间: " + data.execTime);
        // The note is shown with two leading spaces, and an empty note shows a placeholder
        // instead.
        if (TextUtils.isEmpty(data.execNote)) {
            event_detail.setText("  暂无备注");
        } else {
            event_detail.setText("  " + data.execNote);
        }
        // The intranet prefix wins, and the external one is used only when the intranet setting is
        // empty.
        String urlPrefix = AppApi.getSettingSp().getString("inNetworkImageOrFile");//图片网络前缀
        if (TextUtils.isEmpty(urlPrefix)) {
            urlPrefix = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        }
        // The loop dereferences this list directly, so a successful response must carry a
        // detailList, even an empty one.
        List<EventDetailImgVideo.ResultBean.DetailListBean> detailList = data.detailList;
        //先隐藏标题,有对应内容时再显示
        video_title.setVisibility(View.GONE);
        voice_title.setVisibility(View.GONE);
        // Entries of type "3" become images, "4" voice clips and "5" videos; any other type is
        // skipped. Each list only grows here, so a repeated load appends duplicates unless the
        // lists were cleared first, as onActivityResult does for result code 2.
        for (EventDetailImgVideo.ResultBean.DetailListBean bean : detailList) {
            if (bean.contentType.equals("3")) {
                image_title.setVisibility(View.VISIBLE);
                SubmitImage submitImage = new SubmitImage();
                // isChecked false marks this as a server image: it is not uploaded again, and
                // deleting it sends a server delete with this id.
                submitImage.id = String.valueOf(bean.id);
                submitImage.isChecked = false;
                // Images get the full prefixed address for display; for example prefix P and
                // callingUrl a/b.jpg give Pa/b.jpg.
                submitImage.path = urlPrefix + bean.callingUrl;
                localMedias.add(submitImage);
            } else if (bean.contentType.equals("4")) {
                voice_title.setVisibility(View.VISIBLE);
                EventVoiceData eventVoiceData = new EventVoiceData();
                eventVoiceData.mRecordFilePath = urlPrefix + bean.callingUrl;
                // uploadStatus true tells startVoice to download the clip before playing it.
                eventVoiceData.uploadStatus = true;
                // The last path segment's first 13 characters are parsed as epoch milliseconds;
                // for content "dir/1234567890123x.mp3" the value 1234567890123 is formatted. A
                // segment shorter than 13 characters or not numeric throws here.
                String[] split = bean.content.split("/");
                //文件名前13位为毫秒时间戳
                String timeM = split[split.length - 1].substring(0, 13);
                eventVoiceData.mSdfDate = TimeUtil.getDate(Long.parseLong(timeM));
                eventVoiceData.id = String.valueOf(bean.id);
                eventVoiceData.callingUrl = bean.callingUrl;
                eventVoiceData.contentType = bean.contentType;
                //获取音频时长
                if (!TextUtils.isEmpty(bean.extendCol2)) {
                    // extendCol2 holds the duration in seconds, the same key saveEventRelation
                    // writes for new clips.
                    eventVoiceData.mTimeSeconds = Integer.parseInt(bean.extendCol2);
                }
                // Not local, so upLoadImgVoice skips it and deleteVoice asks the server to remove
                // it.
                eventVoiceData.localServer = false;
                voiceDatas.add(eventVoiceData);
            } else if (bean.contentType.equals("5")) {
                video_title.setVisibility(View.VISIBLE);
                OnkeyLocalVideo onkeyLocalVideo = new OnkeyLocalVideo();
                // Unlike images and voices, the video path keeps the raw callingUrl without the
                // network prefix.
                onkeyLocalVideo.path = bean.callingUrl;
                onkeyLocalVideo.time = bean.createTime;
                // userId holds the detail entry id, which deleteVideo sends as the id to delete.
                onkeyLocalVideo.userId = bean.id;
                onkeyLocalVideo.domainCode = bean.domainCode;
                onkeyLocalVideo.recordId = bean.recordId;
                onkeyLocalVideo.callingUrl = bean.callingUrl;
                onkeyLocalVideo.contentType = bean.contentType;
                localVideos.add(onkeyLocalVideo);
            }
        }
        // All three adapters share the lists filled above, so one notify each shows the merged
        // data.
        imageAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
        videoRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Images are shown in a 4-column grid. The list and adapter are created once and reused, and
     * the edit flag only matters on first creation.
     */
    private void loadImageData(boolean audioOroneKey) {
        ll_img_records.setLayoutManager(new GridLayoutManager(this, 4));
        if (localMedias == null) {
            localMedias = new ArrayList<>();
        }
        if (imageAdapter == null) {
            imageAdapter = new VoiceItemImageAdapter(this, localMedias, audioOroneKey);
        }
        imageAdapter.setImageLisenter(this);
        ll_img_records.setAdapter(imageAdapter);
    }

    /**
     * The player singleton is handed to the adapter so that onPause, onDestroy and back press stop
     * the same player that the list items use.
     */
    private void loadVoiceData(boolean onKeyOrHistory) {
        mMediaPlayUtil = MediaPlayUtil.getInstance();
        ll_vicoes_records.setLayoutManager(new LinearLayoutManager(this));
        if (voiceDatas == null) {
            voiceDatas = new ArrayList<>();
        }
        if (recordAdapter == null) {
            recordAdapter = new VoiceItemRecordAdapter(this, voiceDatas, onKeyOrHistory, mMediaPlayUtil);
        }
        recordAdapter.setRecordLisener(this);
        ll_vicoes_records.setAdapter(recordAdapter);
    }

    /**
     * Registers clicks and the press-to-record gesture; the keyboard watcher is added only in
     * editable mode.
     */
    @Override
    public void initListener() {
        super.initListener();
        event_choose.setOnClickListener(this);
        // Press and hold records: down starts, moving outside the button arms cancel, up either
        // finishes or cancels, and a system cancel always discards.
        tv_press_audio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // flag is a debounce: after a start, further presses are ignored for 500
                        // ms until the delayed runnable sets it back to true.
                        if (flag) {
                            //录音的时候停止语音播放
                            if (recordAdapter != null) {
                                // Any clip that is playing is stopped so playback is not mixed
                                // into the recording.
                                recordAdapter.stopMedia();
                            }
                            iv_cancel_record.setVisibility(View.VISIBLE);
                            ECSApp.chat_vioce = true;
                            cancleVoiceRecord = true;
                            voice_text.setText("正在录音");
                            // The clip is named from the current time, and the finished or
                            // cancelled result arrives in mAudioListener.
                            mAudioClient.startMp3Record("Audios", System.currentTimeMillis(), mAudioListener);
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
                        // Leaving the button's vertical bounds arms cancel; for a 120 px button, y
                        // = -5 or 130 arms it, while y = 60 keeps recording.
                        if (event.getY() < 0 || event.getY() > tv_press_audio.getHeight()) {
                            cancleVoiceRecord = false;
                            voice_text.setText("松开取消");
                        } else {
                            voice_text.setText("正在录音");
                            cancleVoiceRecord = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A normal release stops only when the overlay is still visible; after
                        // onTimeLong has hidden it, nothing is stopped twice.
                        if (cancleVoiceRecord) {
                            if (iv_cancel_record.getVisibility() == View.VISIBLE) {
                                iv_cancel_record.setVisibility(View.GONE);
                                ECSApp.chat_vioce = false;
                                mAudioClient.stopMp3Record(true);
                            }
                        } else {
                            iv_cancel_record.setVisibility(View.GONE);
                            ECSApp.chat_vioce = false;
                            mAudioClient.cancelMp3Record();
                        }
                        break;
                    // A system-cancelled gesture always discards the recording, whatever
                    // cancleVoiceRecord says.
                    case MotionEvent.ACTION_CANCEL:
                        iv_cancel_record.setVisibility(View.GONE);
                        ECSApp.chat_vioce = false;
                        mAudioClient.cancelMp3Record();
                        break;
                }
                // Returning false leaves the touch for the button's own handling.
                return false;
            }
        });
        // Runs on every layout pass of the window, since the keyboard has no direct show or hide
        // callback.
        if (!TextUtils.isEmpty(onkeyEventdata)) {     //可编辑时根据软键盘显隐切换录音按钮
            edt_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 获取当前根视图在屏幕上显示的大小
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                    // Root height minus the visible frame's bottom estimates the keyboard height;
                    // for example 2000 - 1200 = 800 hides the button, while 2000 - 1950 = 50 shows
                    // it again after 200 ms.
                    int heightDifference = screenHeight - r.bottom;
                    if (heightDifference > 150) {
                        // 软键盘弹出,隐藏录音按钮
                        tv_press_audio.setVisibility(View.GONE);
                    } else {
                        // 软键盘收起,延迟显示录音按钮
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_press_audio.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                }
            });
        }
        // These four views route to onClick below; event_choose was registered above.
        m_right_text_btn.setOnClickListener(this);
        back_btn_layout.setOnClickListener(this);
        add_Video.setOnClickListener(this);
        iv_cancel_record.setOnClickListener(this);
    }


    /**
     * Dispatches title-bar, back, keyword and video clicks after the base class has handled the
     * click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A JSONException while building the upload or save body ends in a toast rather than a
            // crash.
            case R.id.m_right_text_btn://提交
                try {
                    onkeySubmit();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("json异常了");
                }
                break;
            // Back button and system back share showDeleteEvent, which asks for confirmation only
            // when unsaved input is likely.
            case R.id.back_btn_layout:
                showDeleteEvent();
                break;
            case R.id.event_choose://事件关键词选择
                showBottomDialog();
                break;
            // Warns the user before leaving for video capture. The first listener opens
            // OneKeyCommandActivity, and the second only closes the dialog.
            case R.id.add_Video://添加视频
                commonInviteDialog.setCancelable(false);
                commonInviteDialog.setCanceledOnTouchOutside(false);
                commonInviteDialog.setBtnText("直接采集", "确认");
                showInviteDialog("请先提交编辑内容,防止丢失", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonInviteDialog.dismiss();
                        redmiDeviceStatus = true;
                        // Each present source is forwarded, and the eventSubmitVideo extra marks
                        // the capture as launched from this screen.
                        Intent intent = new Intent(EventSubmitActivity.this, OneKeyCommandActivity.class);
                        if (eventonkey != null) {
                            intent.putExtra("eventOnkeySubmit", eventonkey);
                        }
                        if (taskEventBean != null) {
                            intent.putExtra("taskEventOnkey", taskEventBean);
                        }
                        if (onkeyCommandEvent != null) {
                            // The command event is forwarded under a different key from the one
                            // this screen reads it by.
                            intent.putExtra("addonkeyCommandEvent", onkeyCommandEvent);
                        }
                        intent.putExtra("eventSubmitVideo", "eventSubmitVideo");
                        // The result comes back through onActivityResult, where result code 2
                        // clears every list and reloads the record.
                        startActivityForResult(intent, 0);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonInviteDialog.dismiss();
                    }
                });
                break;

        }
    }

    /**
     * Confirms before leaving only when the flag is true and a task or event source is present; in
     * every other case it finishes at once.
     */
    private void showDeleteEvent() {
        if (onkeyCommandEventdata) {
            if (taskEventBean != null || eventonkey != null) {
                showsubmitDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Confirmation dialog that can be dismissed only through its buttons: the first finishes the
     * activity, the second keeps editing.
     */
    private void showsubmitDialog() {
        commonInviteDialog.setCancelable(false);
        commonInviteDialog.setCanceledOnTouchOutside(false);
        commonInviteDialog.setBtnText("确定", "取消");
        showInviteDialog("确定放弃提交吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonInviteDialog.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonInviteDialog.dismiss();
            }
        });
    }

    /**
     * 删除临时事件接口
     */
    private void deleteEvent() {
        // Only a command event has a temporary record to delete. For other sources only finish
        // runs.
        if (onkeyCommandEvent != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("methodName", "deleteTempEvent");
            LogInResponce.ResultBean lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
            hashMap.put("loginName", lastLoginUserInfo.loginName);
            hashMap.put("eventId", String.valueOf(onkeyCommandEvent.result.id));
            JSONObject jsonObject = new JSONObject(hashMap);
            // The response is only logged; any failure is toasted after the screen has already
            // started closing.
            OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.CommonPerson)
                    .upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.d("deleteEvent", response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String code = jsonObject.getString("code");
                        String desc = jsonObject.getString("desc");
                        if ("0".equals(code)) {
                            Log.d("deleteEvent", desc);
                        } else {
                            Log.d("deleteEvent", desc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    showToast("删除临时事件失败");
                }
            });
        }
        // Runs right after the request is queued, without waiting for the server's answer.
        finish();
    }

    /**
     * Fetches the keyword list for the remark dialog and swaps it into eventAdapter when it
     * arrives.
     */
    private void loadEventRemarks() {
        HashMap<String, String> map = new HashMap<>();
        map.put("methodName", "getEventRemarksList");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("eventRemarks", response.body());
                // The parsed result replaces eventRemarksResult, which the keyword adapter reads
                // by position.
                EventRemarksData eventRemarksData = GsonUtils.parseJsonWithGson(response.body(), EventRemarksData.class);
                eventRemarksResult = eventRemarksData.result;
                eventAdapter.setDatas(eventRemarksResult);
                eventAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("eventRemarks", "请求备注数据失败");
            }
        });
    }


    /**
     * Every branch calls upLoadImgVoice, so the flag and the source present do not change how
     * submission runs.
     */
    private void onkeySubmit() throws JSONException {
        if (onkeyCommandEventdata) {
            if (taskEventBean != null) {
                upLoadImgVoice();
            } else if (eventonkey != null) {
                upLoadImgVoice();
            } else {
                upLoadImgVoice();
            }
        } else {
            upLoadImgVoice();
        }
    }

    /**
     * Sends the execution record: name, note, time and a detail list combining newly uploaded
     * files with queued server deletions. A JSONException from building the body propagates to the
     * caller.
     */
    private void saveEventRelation(List<EventUploadImgVoice.ResultBean> results) throws JSONException {
        showLoading();
        if (lastLoginUserInfo == null) {
            lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        }
        // When switchProject is set, the submission is also written to the app log with the user's
        // name and ID number.
        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name + "提交了执行信息  身份证号: " + ECSApp.usPServiceer.getSFZ() +
                    " 用户名: " + lastLoginUserInfo.name);
        }
        // Every branch reads the name from event_name. The flag false case with no eventonkey,
        // taskEventBean or taskSearch leaves it empty, and the save is then refused below.
        String eventName = "";
        if (onkeyCommandEventdata) {
            if (taskEventBean != null) {
                eventName = event_name.getText().toString();
            } else if (eventonkey != null) {
                if ("0".equals(eventonkey.dataSrc)) {
                    eventName = event_name.getText().toString();
                } else if ("1".equals(eventonkey.dataSrc)) {
                    eventName = event_name.getText().toString();
                } else {
                    eventName = event_name.getText().toString();
                }
            } else {
                eventName = event_name.getText().toString();
            }
        } else {
            if (eventonkey != null) {
                if (TextUtils.isEmpty(event_name.getText().toString())) {
                    eventName = event_name.getText().toString();
                } else {
                    eventName = event_name.getText().toString();
                }
            } else if (taskEventBean != null) {
                eventName = event_name.getText().toString();
            } else if (taskSearch != null) {
                eventName = event_name.getText().toString();
            }
        }
        // An empty name stops here, after the files have already been uploaded.
        if (TextUtils.isEmpty(eventName)) {
            dismissLoading();
            showToast("请输入事件名称");
            return;
        }
        // Entries are sent in order: new uploads first, then voice, image and video deletions.
        JSONArray jsonArray = new JSONArray();
        if (results != null && results.size() > 0) {
            for (EventUploadImgVoice.ResultBean result : results) {
                JSONObject jsonObject = new JSONObject();
                // A new voice clip is matched to its local recording by file name without
                // extension, so the server copy keeps the local base name and gains the duration.
                if (result.contentType.equals("4")) {
                    //按文件名(不含扩展名)匹配本地录音,带上录音时长
                    if (voiceDatas != null && voiceDatas.size() > 0) {
                        for (EventVoiceData data : voiceDatas) {
                            String[] split = data.mRecordFilePath.split("/");
                            String filePath = split[split.length - 1];
                            int index = 0;
                            char[] chars = filePath.toCharArray();
                            // Finds the last '.', so "/x/Audios/123.mp3" gives "123". A name
                            // without a dot leaves index 0 and reduces to an empty string.
                            for (int i = 0; i < chars.length; i++) {//最后一个'.'的位置
                                if (chars[i] == '.') {
                                    index = i;
                                }
                            }
                            filePath = filePath.substring(0, index);
                            String[] split1 = result.content.split("/");
                            String fileName = split1[split1.length - 1];
                            char[] chars1 = fileName.toCharArray();
                            int index1 = 0;
                            for (int i = 0; i < chars1.length; i++) {//最后一个'.'的位置
                                if (chars1[i] == '.') {
                                    index1 = i;
                                }
                            }
                            fileName = fileName.substring(0, index1);
                            // On a base-name match the duration is added as extendCol2; if several
                            // clips match, the last one wins.
                            if (filePath.equals(fileName)) {
                                jsonObject.put("extendCol2", data.mTimeSeconds);
                            }
                        }
                    }
                }
                // New entries carry extendCol1 0 and id "0", whereas deletion entries below carry
                // "1" and the existing detail id.
                jsonObject.put("src", lastLoginUserInfo.loginName);
                jsonObject.put("contentType", result.contentType);
                jsonObject.put("callingUrl", result.callingUrl);
                jsonObject.put("content", result.content);
                jsonObject.put("extendCol1", 0);
                jsonObject.put("id", "0");
                jsonArray.put(jsonObject);
            }
        }

        // Deletions reuse callingUrl as content and pass the stored detail id.
        if (deleteServerVoice != null && deleteServerVoice.size() > 0) {
            for (EventVoiceData data : deleteServerVoice) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("src", lastLoginUserInfo.loginName);
                jsonObject.put("contentType", data.contentType);
                jsonObject.put("callingUrl", data.callingUrl);
                jsonObject.put("content", data.callingUrl);
                jsonObject.put("id", data.id);
                jsonObject.put("extendCol1", "1");
                jsonArray.put(jsonObject);
            }
        }
        if (deleteServerImage != null && deleteServerImage.size() > 0) {
            for (SubmitImage image : deleteServerImage) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("src", lastLoginUserInfo.loginName);
                jsonObject.put("contentType", image.contentType);
                jsonObject.put("callingUrl", image.callingUrl);
                jsonObject.put("id", image.id);
                jsonObject.put("content", image.callingUrl);
                jsonObject.put("extendCol1", "1");
                jsonArray.put(jsonObject);
            }
        }
        //删除视频
        if (deleteServerVideo != null && deleteServerVideo.size() > 0) {
            for (OnkeyLocalVideo localVideo : deleteServerVideo) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("src", lastLoginUserInfo.loginName);
                jsonObject.put("contentType", localVideo.contentType);
                jsonObject.put("callingUrl", localVideo.callingUrl);
                jsonObject.put("id", localVideo.userId);
                jsonObject.put("content", localVideo.callingUrl);
                jsonObject.put("extendCol1", "1");
                jsonArray.put(jsonObject);
            }
        }
        JSONObject jsonBody = new JSONObject();
        // Only a taskEventBean source saves as a task; taskSearch and event sources use
        // saveEventExecDtl.
        if (taskEventBean != null) {
            jsonBody.put("methodName", "saveTaskExecDtl");
        } else {
            jsonBody.put("methodName", "saveEventExecDtl");
        }
        jsonBody.put("entCode", lastLoginUserInfo.entCode);
        // The source order matches loadEventDetail, except that a command event takes priority
        // here.
        if (onkeyCommandEvent == null) {
            if (eventonkey != null) {
                jsonBody.put("eventId", String.valueOf(eventonkey.id));//事件id
            } else if (taskEventBean != null) {
                jsonBody.put("eventId", String.valueOf(taskEventBean.id));//事件id
            } else if (taskSearch != null) {
                jsonBody.put("eventId", String.valueOf(taskSearch.id));//事件id
            }
        } else {
            // The id is put without String.valueOf here, unlike the other branches.
            jsonBody.put("eventId", onkeyCommandEvent.result.id);
        }
        jsonBody.put("execName", lastLoginUserInfo.name);//用户昵称
        jsonBody.put("eventName", eventName);
        jsonBody.put("loginName", lastLoginUserInfo.loginName);
        // The execution time is the device's current time, not the time held in the record.
        jsonBody.put("execTime", TimeUtil.getCurYMDTime());
        jsonBody.put("execNote", edt_content.getText().toString());
        jsonBody.put("detailList", jsonArray);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.CommonPerson)
                .upJson(jsonBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    String desc = (String) jsonObject.get("desc");
                    // After a successful save the user chooses: the first button ends the event
                    // through updateEventStatus, the second leaves it open and closes the screen.
                    if ("0".equals(code)) {
                        if (taskEventBean != null) {
                            taskName = "确认是否结束?";
                        } else {
                            taskName = "确认是否结束?";
                        }
                        commonInviteDialog.setCancelable(false);
                        commonInviteDialog.setCanceledOnTouchOutside(false);
                        commonInviteDialog.setBtnText("结束", "暂存");
                        showInviteDialog(taskName, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonInviteDialog.dismiss();
                                updateEventStatus();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonInviteDialog.dismiss();
                                finish();
                            }
                        });
                    } else {
                        showToast(desc);
                    }
                    Log.d("saveEvent", response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                showToast("事件提交接口失败");
                dismissLoading();
            }
        });
    }

    /**
     * 修改事件状态为结束/接口
     */
    private void updateEventStatus() {
        // Marks the event or task as ended by sending execStatus "2"; a command event takes
        // priority, then eventonkey, taskEventBean and taskSearch.
        HashMap<String, String> map = new HashMap<>();
        map.put("methodName", "updateEventExecStatus");
        if (onkeyCommandEvent == null) {
            if (eventonkey != null) {
                map.put("eventId", String.valueOf(eventonkey.id));//事件id
                map.put("entCode", eventonkey.entCode);
            } else if (taskEventBean != null) {
                map.put("eventId", String.valueOf(taskEventBean.id));//事件id
                map.put("entCode", taskEventBean.entCode);
            } else if (taskSearch != null) {
                map.put("eventId", String.valueOf(taskSearch.id));//事件id
                map.put("entCode", taskSearch.entCode);
            }
        } else {
            map.put("eventId", String.valueOf(onkeyCommandEvent.result.id));//事件id
            map.put("entCode", onkeyCommandEvent.result.entCode);
        }
        map.put("loginName", UserDao.get().findLastLoginUserInfo().loginName);
        map.put("execStatus", "2");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.CommonPerson)
                .upJson(jsonObject).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String desc = jsonObject.getString("desc");
                    String code = jsonObject.getString("code");
                    // Code 0 gets a toast naming a task only for a taskEventBean source; any other
                    // code shows the server's desc.
                    if (code.equals("0")) {
                        if (eventonkey != null) {
                            showToast("事件已结束");
                        } else if (taskEventBean != null) {
                            showToast("任务已结束");
                        } else {
                            showToast("事件已结束");
                        }
                    } else {
                        showToast(desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Whatever the outcome, exitBtnDialog is dismissed and the screen closes.
                exitBtnDialog.dismiss();
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                showToast("结束事件失败");
                exitBtnDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Builds and shows the non-cancelable progress dialog for an upload and assigns the views that
     * uploadProgress updates.
     */
    public void upLoadDialog() {
        View inflate = View.inflate(EventSubmitActivity.this, R.layout.dialog_upload, null);
        uploadDialog = new AlertDialog.Builder(this).create();
        uploadDialog.setCancelable(false);
        uploadDialog.setView(inflate);
        WindowManager.LayoutParams lp = uploadDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        uploadDialog.getWindow().setAttributes(lp);
        pb_bar = (ProgressBar) inflate.findViewById(R.id.pb_bar);
        exit_video = (TextView) inflate.findViewById(R.id.exit_video);
        tv_progress_percent = (TextView) inflate.findViewById(R.id.tv_progress_percent);
        exit_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();
                // Requests tagged with this activity are cancelled. Only the file upload is
                // tagged, so the save and status requests are not affected.
                OkGo.getInstance().cancelTag(EventSubmitActivity.this);
            }
        });
        uploadDialog.show();
    }

    /**
     * 上传图片和语音
     */
    private void upLoadImgVoice() throws JSONException {
        // Collects the files to upload, sends them as one multipart request and continues to
        // saveEventRelation with the server's result. With nothing to upload it goes straight to
        // saveEventRelation with null.
        if (files == null) {
            files = new ArrayList<>();
        } else {
            files.clear();
        }
        // Only voice clips recorded on this device are sent; clips loaded from the server are
        // skipped.
        if (voiceDatas != null && voiceDatas.size() > 0) {
            for (EventVoiceData voiceData : voiceDatas) {
                //只上传本地录音
                if (voiceData.localServer) {
                    File file = new File(voiceData.mRecordFilePath);
                    files.add(file);
                }
            }
        }
        if (localMedias != null && localMedias.size() > 0) {
            for (SubmitImage localMedia : localMedias) {
                // Only images picked or shot here (isChecked true) are sent; server images stay as
                // they are.
                if (localMedia.isChecked) {
                    File file = new File(localMedia.path);
                    files.add(file);
                }
            }
        }

        if (files.size() > 0) {
            upLoadDialog();
            String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");//图片网络前缀
            if (TextUtils.isEmpty(inNetworkImageOrFile)) {
                inNetworkImageOrFile = AppApi.getSettingSp().getString("outNetworkImageOrFile");
            }
            // The files travel under the ecsFiles field, along with the same network prefix that
            // loadUi uses for display.
            OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.uploadFile)
                    .tag(this)
                    .addFileParams("ecsFiles", files)
                    .params("target", inNetworkImageOrFile)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            uploadDialog.dismiss();
                            // After a response the tag is cleared, so a later exit_video tap
                            // cannot cancel anything else.
                            OkGo.getInstance().cancelTag(EventSubmitActivity.this);
                            EventUploadImgVoice uploadImgVoice = GsonUtils.parseJsonWithGson(response.body(), EventUploadImgVoice.class);
                            // Code 0 carries one result per stored file; saveEventRelation pairs
                            // each voice result with its local clip by file name.
                            if (uploadImgVoice.code == 0) {
                                try {
                                    saveEventRelation(uploadImgVoice.result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(uploadImgVoice.desc);
                            }
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            //这里回调上传进度(该回调在主线程,可以直接更新ui)
                            float progressProgress = progress.fraction;
                            // The fraction from 0 to 1 becomes a whole percent; for example 0.437
                            // shows 43%.
                            final int intprogress = (int) (progressProgress * 100);
                            pb_bar.setProgress(intprogress);
                            tv_progress_percent.setText(intprogress + "%");
                        }

                        @Override
                        public void onError(Response<String> response) {
                            showToast("上传失败");
                            uploadDialog.dismiss();
                            OkGo.getInstance().cancelTag(EventSubmitActivity.this);
                        }
                    });
        } else {
            // With no new files the detail list contains only the queued deletions.
            saveEventRelation(null);
        }
    }


    /**
     * 关键词
     */
    private void showBottomDialog() {
        // The dialog is created once, and view is re-attached on each show.
        if (dialog == null) {
            dialog = new Dialog(this);
        }
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * 关键词对话框
     */
    private void setRecycleView() {
        // Builds the keyword dialog content. The adapter reads eventRemarksResult, which stays
        // null until loadEventRemarks answers.
        view = View.inflate(this, R.layout.item_event_dialog, null);
        event_text_recycle = (RecyclerView) view.findViewById(R.id.event_text_recycle);
        view.findViewById(R.id.text_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        event_text_recycle.setLayoutManager(new LinearLayoutManager(this));
        eventAdapter = new EXTRecyclerAdapter<EventRemarksData.ResultBean>(R.layout.item_dialog_text) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, EventRemarksData.ResultBean item) {
                // Text comes from eventRemarksResult by position rather than from the bound item,
                // so that list must stay in step with the adapter data.
                holder.setText(R.id.text_dialog, eventRemarksResult.get(position).dataName);
                // The divider is hidden under the last row only.
                if (position == eventRemarksResult.size() - 1) {
                    holder.setVisibility(R.id.line_dialog, View.GONE);
                }
            }
        };
        eventAdapter.setDatas(eventRemarksResult);
        eventAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The chosen keyword is appended to the trimmed note; for example "road " plus
                // "fire" gives "roadfire".
                edt_content.setText(edt_content.getText().toString().trim() + eventRemarksResult.get(position).dataName);
                dialog.dismiss();
            }
        });
        event_text_recycle.setAdapter(eventAdapter);
    }

    /**
     * Same bottom-sheet setup as showBottomDialog, applied to the photo source menu.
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
     * Builds the photo source menu once; a second call would append the two labels again.
     */
    private void setChooseImage() {
        if (imageChoose == null) {
            imageChoose = new ArrayList<>();
        }
        imageChoose.add("拍照");
        imageChoose.add("从相册中选择");
        imageView = View.inflate(this, R.layout.item_event_dialog, null);
        image_text_recycle = (RecyclerView) imageView.findViewById(R.id.event_text_recycle);
        View textDialog = imageView.findViewById(R.id.text_dialog);
        // Reuses the keyword dialog layout with its title hidden.
        imageView.findViewById(R.id.image_name).setVisibility(View.GONE);
        image_text_recycle.setBackgroundResource(R.drawable.dialog_show);
        textDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });
        image_text_recycle.setLayoutManager(new LinearLayoutManager(this));
        imageEventAdapter = new EXTRecyclerAdapter<String>(R.layout.item_dialog_text) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, String item) {
                holder.setText(R.id.text_dialog, imageChoose.get(position));
                if (position == imageChoose.size() - 1) {
                    holder.setVisibility(R.id.line_dialog, View.GONE);
                }
            }
        };
        imageEventAdapter.setDatas(imageChoose);
        imageEventAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                imageDialog.dismiss();
                // On Redmi devices the current image list is copied to ECSApp.localimage before
                // leaving, and onActivityResult restores it from there.
                if (ECSUtils.getDevicesRedmi()) {
                    if (localMedias != null) {
                        ECSApp.localimage.clear();
                        ECSApp.localimage.addAll(localMedias);
                    }
                }
                if (imageChoose.get(position).equals("拍照")) {
                    // A fast second tap is ignored so that two camera launches are not started.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // 进入相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is opened only when some app can take the capture intent;
                        // otherwise the tap does nothing.
                        if (intent.resolveActivity(EventSubmitActivity.this.getPackageManager()) != null) {
                            // The path is kept so the result handler for request 909 can add the
                            // photo.
                            File cameraFile = PictureFileUtils.createCameraFile(EventSubmitActivity.this, 1, outputCameraPath);
                            cameraPath = cameraFile.getAbsolutePath();
                            Uri imageUri = parUri(cameraFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, 909);
                        }
                    }
                } else if (imageChoose.get(position).equals("从相册中选择")) {
                    // The album picker returns through result code 3 with the picked items under
                    // the same EventSubmitAddImage key.
                    Intent intent = new Intent(EventSubmitActivity.this, LocalVideoImgAvtivity.class);
                    intent.putExtra("EventSubmitAddImage", "EventSubmitAddImage");
                    startActivityForResult(intent, 0);
                }
            }
        });
        image_text_recycle.setAdapter(imageEventAdapter);
    }

    /**
     * Gives the camera app a URI for the output file. From Android M it uses a FileProvider with
     * authority package name plus ".provider", which must be declared in the manifest; before M it
     * uses a plain file URI.
     */
    private Uri parUri(File cameraFile) {
        String authority = getPackageName() + ".provider";
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    /**
     * Debounce flag for the record button: cleared when a recording starts and restored 500 ms
     * later.
     */
    boolean flag = true;

    private synchronized void setFlag() {
        flag = false;
    }

    /**
     * Playback stops whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
    }

    /**
     * On teardown playback stops, the list animation is cleared and any tagged upload is
     * cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
        if (recordAdapter != null) {
            recordAdapter.clearAnim();
        }
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * System back first stops playback, then follows the same leave-or-confirm rule as the back
     * button.
     */
    @Override
    public void onBackPressed() {
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
        showDeleteEvent();
    }

    /**
     * A local clip is removed from disk; a server clip gets a delete request by its detail id and
     * is not added to deleteServerVoice.
     */
    @Override
    public void deleteVoice(EventVoiceData data) {
        if (data.localServer) {
            StringUtil.deleteFile(data.mRecordFilePath);
        } else {
            deleteDetailVideoImagVoice(data.id);
        }
        voiceDatas.remove(data);
        // The voice header disappears once the last clip is removed.
        if (voiceDatas.size() <= 0) {
            voice_title.setVisibility(View.GONE);
        }
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * 播放历史语音
     */
    @Override
    public void startVoice(EventVoiceData data) {
        // A server clip is first downloaded to the app's Audios folder under a name built from the
        // current millis, then played from disk.
        if (data.uploadStatus) {
            OkGo.<File>get(data.mRecordFilePath)//
                    .execute(new FileCallback(getExternalFilesDir("Audios").getPath(), "/" + System.currentTimeMillis() + ".mp3") {  //文件下载时需要指定下载的文件目录和文件名
                        @Override
                        public void onSuccess(Response<File> response) {
                            //文件下载成功
                            File file = response.body();
                            // The entry now points at the downloaded copy, so later plays skip the
                            // download. localServer stays false, so it is still not uploaded.
                            data.mRecordFilePath = file.getPath();
                            data.uploadStatus = false;
                            playVoice(data);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            showToast("下载失败");
                        }
                    });
        } else {
            playVoice(data);
        }
    }

    /**
     * Sets the music stream to its maximum volume, then plays the file from disk.
     */
    private void playVoice(EventVoiceData data) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        AudioClient.Status status = mAudioClient.playFromDisk(data.mRecordFilePath);
        if (status != AudioClient.Status.Success) {
            // A failed play is retried once, except for the path that last played successfully;
            // that path gets the toast at once.
            if (data.mRecordFilePath.equals(LastFilePath)) {
                showToast(status.message);
            } else {
                AudioClient.Status status2 = mAudioClient.playFromDisk(data.mRecordFilePath);
                if (status2 != AudioClient.Status.Success) {
                    showToast(status2.message);
                } else {
                    LastFilePath = data.mRecordFilePath;
                }
            }
        } else {
            LastFilePath = data.mRecordFilePath;
        }
    }

    /**
     * Static, so the last played path is shared by every instance of this screen.
     */
    static String LastFilePath;

    /**
     * Converts the grid items to the picture library's LocalMedia by path only and opens the
     * previewer at the tapped position.
     */
    @Override
    public void onImageClick(ArrayList<SubmitImage> localMediaList, int position) {
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        for (SubmitImage s : localMediaList) {
            LocalMedia l = new LocalMedia();
            l.setPath(s.path);
            localMedia.add(l);
        }
        // The voice list's playing animation is cleared before leaving for the preview.
        if (recordAdapter != null) {
            recordAdapter.clearAnim();
        }
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra("EventSubmitCheackImage", localMedia);
        intent.putExtra("LocadImagePosition", position);
        startActivity(intent);
    }

    /**
     * Removes the image from the grid. Only server images (isChecked false) also get a server
     * delete request; local picks are simply dropped.
     */
    @Override
    public void deleteImage(SubmitImage data) {
        if (localMedias != null) {
            if (!data.isChecked) {
                deleteDetailVideoImagVoice(data.id);
            }
            localMedias.remove(data);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the voice animation, then opens the photo source menu.
     */
    @Override
    public void addImage() {
        //取消录音Ui
        if (recordAdapter != null) {
            recordAdapter.clearAnim();
        }
        showImageDialog();
    }

    /**
     * cameraPath is kept so that a photo taken after recreation can still be found.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPath = savedInstanceState.getString("cameraPath");
    }

    /**
     * Handles the album pick (result code 3), a reset after video capture (result code 2) and the
     * camera shot (RESULT_OK with request 909). Codes 2 and 3 are matched without checking the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked images are appended as local items to be uploaded.
        if (resultCode == 3) {      //从相册选择图片返回
            if (data != null) {
                // On Redmi the list is first restored from the snapshot taken before the picker
                // opened.
                if (ECSUtils.getDevicesRedmi()) {
                    if (localMedias != null && ECSApp.localimage != null) {
                        localMedias.clear();
                        localMedias.addAll(ECSApp.localimage);
                    }
                }
                // The picker is expected to return a non-null list under this key; each item
                // becomes a new local image.
                ArrayList<LocalMedia> pickedMedias = (ArrayList<LocalMedia>) data.getSerializableExtra("EventSubmitAddImage");
                for (LocalMedia localMedia : pickedMedias) {
                    SubmitImage submitImage = new SubmitImage();
                    submitImage.isChecked = true;
                    submitImage.path = localMedia.getPath();
                    this.localMedias.add(submitImage);
                }
                imageAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 2) {
            // The lists are cleared so that loadEventDetail can refill them without duplicates.
            if (localMedias != null) {
                localMedias.clear();
            }
            if (localVideos != null) {
                localVideos.clear();
            }
            if (voiceDatas != null) {
                voiceDatas.clear();
            }
            if (deleteServerVoice != null) {
                deleteServerVoice.clear();
            }
            if (deleteServerImage != null) {
                deleteServerImage.clear();
            }
            if (deleteServerVideo != null) {
                deleteServerVideo.clear();
            }
            // On Redmi the lists are left empty here and the record is not reloaded.
            if (!ECSUtils.getDevicesRedmi()) {
                loadEventDetail();
            }
        }

        //拍照返回
        if (resultCode == -1 && requestCode == 909) {
            // Camera success: the snapshot is restored on Redmi, then the saved cameraPath is
            // added as a local image.
            if (ECSUtils.getDevicesRedmi()) {
                if (localMedias != null && ECSApp.localimage != null) {
                    localMedias.clear();
                    localMedias.addAll(ECSApp.localimage);
                }
            }
            //通知媒体库扫描新照片
            File file = new File(cameraPath);
            // The media scanner is asked to index the new photo so it appears in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            SubmitImage submitImage = new SubmitImage();
            submitImage.isChecked = true;
            submitImage.path = file.getAbsolutePath();
            localMedias.add(submitImage);
            imageAdapter.notifyDataSetChanged();
        }
        // The base class gets the result last, after the lists have been updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除视频
     */
    @Override
    public void deleteVideo(OnkeyLocalVideo localVideo) {
        // Every video here came from the server, so its detail id is always sent for deletion
        // before it leaves the list.
        if (localVideos != null) {
            deleteDetailVideoImagVoice(String.valueOf(localVideo.userId));
            localVideos.remove(localVideo);
            videoRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes one detail entry of any media type through deleteExecDtlVideo. The source order here
     * is command event first, then eventonkey, taskEventBean and taskSearch.
     */
    private void deleteDetailVideoImagVoice(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("methodName", "deleteExecDtlVideo");
        if (onkeyCommandEvent == null) {
            if (eventonkey != null) {
                hashMap.put("eventId", String.valueOf(eventonkey.id));//事件id
            } else if (taskEventBean != null) {
                hashMap.put("eventId", String.valueOf(taskEventBean.id));//事件id
            } else if (taskSearch != null) {
                hashMap.put("eventId", String.valueOf(taskSearch.id));//事件id
            }
        } else {
            hashMap.put("eventId", String.valueOf(onkeyCommandEvent.result.id));//事件id
        }
        // The detail id; for videos this is the value stored in userId.
        hashMap.put("id", id);     //明细id
        JSONObject jsonObject = new JSONObject(hashMap);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.CommonPerson)
                .upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    String desc = jsonObject.getString("desc");
                    // Either way the server's desc is only logged, and the item has already left
                    // the list.
                    if ("0".equals(code)) {
                        Log.d("deleteVideo", desc);
                    } else {
                        Log.d("deleteVideo", desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("deleteVideo", String.valueOf(response.body()));
            }
        });
    }
}
