/*
 * Lets the user pick one event task from a server list and attach pending media to it. initData
 * loads the list through loadEventOnkey and binds a single-choice adapter, and pull-to-refresh
 * reloads the list. The confirm button needs a chosen row. Images from the intent go up first
 * through uploadFile, then videos go up one at a time through uploadVideo. upload() drives the
 * chain: while videos remain it starts the next one, and once none remain it posts
 * saveEventExecDtl and opens EventSubmitActivity. One shared dialog shows progress, and its cancel
 * button sets isCancelUpload, which stops the chain at the next upload() call.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.cmf.sdp.SdpMsgUploadRecordReq;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.bean.event.EventOnkeyData;
import com.syrino.ecs.bean.event.EventUploadImgVoice;
import com.syrino.ecs.bean.event.ResultBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.bean.UploadFileBean;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiIO;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.io.FileTupple;
import com.syrino.sdk.sdkabi.abilities.io.callback.CallbackUploadVideo;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
	任务关联
 */

public class EventRelationActivity extends ECSBaseActivity {
    /**
     * These seven view fields are package-private so that EventRelationActivity$$HSELEMENT, in the
     * same package, can assign them. They stay null until that injection runs.
     */
    RecyclerView event_relation;
    TextView title_text;
    ImageView tv_empty;
    MiniRefreshLayout mini_refresh;
    LinearLayout back_btn_layout;
    LinearLayout m_right_text_btn_layout;
    TextView m_right_text_btn;

    /**
     * Rows shown by the adapter. The list is cleared and refilled in place on each successful
     * load, and choosePosition indexes into it.
     */
    private ArrayList<ResultBean> eventData = new ArrayList<>();
    private EXTRecyclerAdapter<ResultBean> adapter;
    /**
     * Index into eventData of the chosen row, or -1 when no row is chosen. It is reset when that
     * row is toggled off.
     */
    private int choosePosition = -1;
    private UploadFileBean uploadFileBean;
    /**
     * Built from localMedias in uploadFile and sent as the "ecsFiles" multipart field. It is
     * created once and refilled on each call.
     */
    private ArrayList<File> files; //图片或者是语音
    /**
     * Images taken from the "imageUpload" extra. When the list is non-empty, the confirm button
     * uploads them before anything else.
     */
    private ArrayList<LocalMedia> localMedias;
    /**
     * Set from the image-upload reply and read by upload() to build detailList. It stays null if
     * no image upload has succeeded.
     */
    private List<EventUploadImgVoice.ResultBean> imageFiles; //照片地址
    /**
     * Created by showUpLoadDialog. uploadVideo reuses it when it already exists instead of
     * building a new one.
     */
    private AlertDialog uploadDialog;
    private TextView title_text1;
    /**
     * Progress values after scaling in onProgressChanged; see the example there.
     */
    private int totalsize;
    private int currentSize;
    /**
     * Session of the running video upload, from the SDK's onTaskSession. The dialog's cancel
     * button uses it to stop the upload.
     */
    private long uploadKey;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Video whose upload is running. On success, every queued entry with the same path is removed.
     */
    private OnkeyLocalVideo mOnkeyLocalVideo;

    /**
     * Queue of videos from the "videoUpload" extra. Its head is always the next one uploaded, and
     * it shrinks only on a successful upload.
     */
    private ArrayList<OnkeyLocalVideo> localVideos;
    /**
     * Set by the dialog's cancel button. upload() checks it, returns once and clears it, so the
     * next confirm tap starts the chain again.
     */
    private boolean isCancelUpload;
    /**
     * On cancel, if this list is non-empty, it replaces localVideos.
     */
    private ArrayList<OnkeyLocalVideo> localVideoData = new ArrayList<>(); //暂存上传的视频
    private String strIP;
    private int nPort;

    @Override
    public void getIntentData(Intent intent) {
        // Each extra may be absent, in which case the field is null. Every later use checks for
        // null first.
        localMedias = (ArrayList<LocalMedia>) intent.getSerializableExtra("imageUpload");
        localVideos = (ArrayList<OnkeyLocalVideo>) intent.getSerializableExtra("videoUpload");
    }

    public void initData() {
        super.initData();
        title_text.setText("任务关联");
        m_right_text_btn_layout.setVisibility(View.VISIBLE);
        // Loaded here because upload() and uploadVideo read the login and entCode fields from it.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        // The request runs asynchronously. Its callback calls notifyDataSetchanged, which uses
        // adapter, and adapter is assigned later in this method.
        loadEventOnkey();
        event_relation.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EXTRecyclerAdapter<ResultBean>(R.layout.item_event_onkey_check) {

            @Override
            public void onBindViewHolder(EXTViewHolder holder, final int position1, ResultBean checkData) {
                holder.setText(R.id.event_name, checkData.eventName);
                if (!TextUtils.isEmpty(checkData.caseName)) {
                    holder.setVisibility(R.id.person_case, View.VISIBLE);
                    holder.setText(R.id.event_case, checkData.caseName);
                } else {
                    holder.setVisibility(R.id.person_case, View.GONE);
                }
                if (TextUtils.isEmpty(checkData.execName)) {
                    holder.setText(R.id.event_descrip, "暂无");
                } else {
                    holder.setText(R.id.event_descrip, checkData.execName);
                }
                if (TextUtils.isEmpty(checkData.lastExecTime)) {
                    holder.setText(R.id.event_time, "暂无");
                } else {
                    holder.setText(R.id.event_time, checkData.lastExecTime);
                }
                if (checkData.chooseStatus) {
                    holder.setImageResouce(R.id.but_event, R.drawable.but_xuanze_press);
                } else {
                    holder.setImageResouce(R.id.but_event, R.drawable.bt_xuanze);
                }
                holder.findViewById(R.id.but_event).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }.setDatas(eventData);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                ResultBean checkData = eventData.get(position);
                if (choosePosition == position) {
                    if (checkData.chooseStatus) {
                        checkData.chooseStatus = false;
                        choosePosition = -1;
                    } else {
                        checkData.chooseStatus = true;
                    }
                } else {
                    checkData.chooseStatus = true;
                    if (choosePosition != -1) {
                        ResultBean resultBean = eventData.get(choosePosition);
                        resultBean.chooseStatus = false;
                    }
                    choosePosition = position;
                }
                // A full refresh is needed because up to two rows change their icon.
                adapter.notifyDataSetChanged();
            }
        });
        event_relation.setAdapter(adapter);
    }


    @Override
    public void initListener() {
        m_right_text_btn.setOnClickListener(this);
        back_btn_layout.setOnClickListener(this);
        // Only pull-to-refresh is enabled, which is why onLoadMore does nothing.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                // loadEventOnkey also calls showLoading; its onSuccess and onError dismiss twice,
                // which covers both calls.
                EventRelationActivity.this.showLoading();
                loadEventOnkey();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onOffsetYChanged(float offsetY, float refreshOffset, PullState pullState) {

            }
        });
    }

    /**
     * 请求一键联动事件类型
     */
    private void loadEventOnkey() {
        // Sends {"methodName":"queryEventTaskList","entCode":…,"userId":…,"loginName":…} as a JSON
        // body. The user is read fresh from UserDao on each call.
        showLoading();
        LogInResponce.ResultBean userInfo = UserDao.get().findLastLoginUserInfo();
        HashMap<String, Object> mParamsMap = new HashMap<>();
        mParamsMap.put("methodName", "queryEventTaskList");
        mParamsMap.put("entCode", userInfo.entCode);
        mParamsMap.put("userId", String.valueOf(userInfo.id));
        mParamsMap.put("loginName", String.valueOf(userInfo.loginName));
        JSONObject jsonObject = new JSONObject(mParamsMap);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)     // 请求方式和请求url
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        EventOnkeyData parseJsonWithGson = GsonUtils.parseJsonWithGson(response.body(), EventOnkeyData.class);
                        // Code 0 means success. Any other code shows desc and leaves the previous
                        // rows in place.
                        if (parseJsonWithGson.code == 0) {
                            if (eventData != null) {
                                eventData.clear();
                            }
                            // The list is replaced, so an old index would point at a different
                            // row. Clearing the index forces the user to choose again.
                            choosePosition = -1;
                            List<ResultBean> result = parseJsonWithGson.result;
                            for (ResultBean resultBean : result) {
                                // Rows with eventState "2" or dataSrc "0" are dropped. For
                                // example, (eventState "1", dataSrc "1") is kept, ("2", "1") is
                                // dropped and ("1", "0") is dropped.
                                if (!TextUtils.equals(resultBean.eventState, "2")) {
                                    if (!resultBean.dataSrc.equals("0")) {
                                        eventData.add(resultBean);
                                    }
                                }
                            }
                        } else {
                            showToast(parseJsonWithGson.desc);
                        }
                        // Runs on both success and error codes, so the empty-state image always
                        // matches the current list.
                        notifyDataSetchanged();
                        mini_refresh.finishAll();
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissLoading();
                        mini_refresh.finishAll();
                        dismissLoading();
                    }
                });

    }

    /**
     * 更新适配
     */
    private void notifyDataSetchanged() {
        if (eventData != null) {
            // An empty list shows the tv_empty image and hides the RecyclerView. setDatas is given
            // the same list object the adapter already holds.
            if (eventData.size() <= 0) {
                tv_empty.setVisibility(View.VISIBLE);
                event_relation.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.GONE);
                event_relation.setVisibility(View.VISIBLE);
                adapter.setDatas(eventData);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.m_right_text_btn:
                // With no row chosen the user only gets a toast. Nothing uploads until a row is
                // picked.
                if (choosePosition == -1) {
                    showToast(getResources().getString(R.string.event_relation_string));
                } else {
                    // With images present, the image upload runs first, and both its success and
                    // error paths continue into upload(). Otherwise upload() starts with videos,
                    // or goes straight to submitting the event.
                    if (localMedias != null && localMedias.size() > 0) {
                        showUpLoadDialog("图片");
                        uploadFile(localMedias);
                    } else {
                        upload();
                    }

                }
                break;
            case R.id.back_btn_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * step1 先上传图片,在上传事件
     *
     * @param localMedias
     */
    private void uploadFile(ArrayList<LocalMedia> localMedias) {
        // The list is created once and cleared each call, so a retry does not send duplicate
        // files.
        if (files == null) {
            files = new ArrayList<>();
        }
        files.clear();
        for (LocalMedia localMedia : localMedias) {
            File file = new File(localMedia.getPath());
            files.add(file);
        }
        String inNetwork = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        // The "inNetworkImageOrFile" setting wins. When it is empty, "outNetworkImageOrFile" is
        // used. The chosen value goes in the "target" form field.
        String runNetworkState = TextUtils.isEmpty(inNetwork) ? AppApi.getSettingSp().getString("outNetworkImageOrFile") : inNetwork;
        Log.d("owen", "uploadFile pic = " + files.size());
        // Tagging with this activity lets cancelTag(this) abort the request from onSuccess, from
        // the dialog's cancel button and from onDestroy.
        PostRequest<String> request = (PostRequest<String>) ((PostRequest) ((PostRequest) OkGo
                .post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.uploadFile).tag(this))
                .addFileParams("ecsFiles", files))
                .params("target", runNetworkState);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                uploadDialog.dismiss();
                OkGo.getInstance().cancelTag(EventRelationActivity.this);
                Log.d("owen", response.body());
                EventUploadImgVoice eventUpload = GsonUtils.parseJsonWithGson(response.body(), EventUploadImgVoice.class);
                showToast(eventUpload.desc);
                // These results become the detailList entries that upload() sends with the event.
                imageFiles = eventUpload.result;
                //上传事件
                upload();
            }

            @Override
            public void uploadProgress(Progress progress) {
                // fraction runs from 0 to 1, so a fraction of 0.437 shows as 43%.
                int value = (int) (progress.fraction * 100);
                tv_progress_percent.setText(value + "%");
                pb_bar.setProgress(value);

            }

            @Override
            public void onError(Response<String> response) {
                uploadDialog.dismiss();
                showToast("上传失败");
                // The chain continues without new images. imageFiles keeps its previous value,
                // which is null if no image upload has succeeded.
                upload();
            }

        });
    }

    /**
     * step2  上传一键联动上传任务信息(pic voice)
     */
    public void upload() {
        //判断视频和语音是否全部上传完毕
        if ((localVideos != null && !isCancelUpload) && localVideos.size() > 0) {
            if (localVideoData.size() < 0) {
                localVideoData = localVideos;
            }
            // Only the head is uploaded here. Its onSuccess removes it and calls back into
            // upload(), so three queued videos mean three passes through this branch, then a
            // fourth pass that submits the event.
            uploadVideo(localVideos.get(0));
            return;
        }
        // Only reached after a cancel. The flag is cleared so that a later confirm tap resumes the
        // queue.
        if (isCancelUpload) {
            isCancelUpload = false;
            return;
        }
        showLoading();
        // This relies on choosePosition still being a valid index; onClick checks that it is not
        // -1 before starting the chain.
        ResultBean event = eventData.get(choosePosition);
        if (event != null) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            //图片
            if (imageFiles != null && imageFiles.size() > 0) {
                // Each uploaded image becomes one detail entry holding the uploader's login name,
                // the server's contentType and callingUrl, extendCol1 0 and id "0". Videos are not
                // listed here.
                for (EventUploadImgVoice.ResultBean file : imageFiles) {
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("src", lastLoginUserInfo.loginName);
                        jsonObject.put("contentType", file.contentType);
                        jsonObject.put("callingUrl", file.callingUrl);
                        jsonObject.put("extendCol1", 0);
                        jsonObject.put("id", "0");
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            //重新组装数据save EventExecDtl
            JSONObject transmitJsonObject = new JSONObject();
            try {
                transmitJsonObject.put("methodName", "saveEventExecDtl");
                transmitJsonObject.put("entCode", event.entCode);
                transmitJsonObject.put("eventId", event.id);
                transmitJsonObject.put("execName", lastLoginUserInfo.name);
                transmitJsonObject.put("eventName", event.eventName);
                transmitJsonObject.put("loginName", lastLoginUserInfo.loginName);
                transmitJsonObject.put("execTime", TimeUtil.getCurYMDTime());
                transmitJsonObject.put("detailList", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posts saveEventExecDtl, carrying the event id, the executor's name and the current
            // time, to the CommonPerson endpoint.
            OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.CommonPerson)     // 请求方式和请求url
                    .upJson(transmitJsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // desc is shown whether or not the call succeeded, so the server's
                                // message reaches the user either way.
                                String desc = (String) jsonObject.get("desc");
                                showToast(desc);
                                Log.d("saveEvent", response.body());
                                if (jsonObject.optInt("code") != 0) {
                                    return;
                                }
                                // Only a parsable JSON reply with code 0 opens EventSubmitActivity
                                // and closes this screen. A body that is not JSON just logs the exception.
                                Intent intent = new Intent(EventRelationActivity.this, EventSubmitActivity.class);
                                intent.putExtra("eventOnkeySubmit", event);
                                intent.putExtra("onkeyEventdata", "onkeyEventdata");
                                startActivity(intent);
                                finish();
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
    }

    /**
     * 上传视频和语音
     */

    private void uploadVideo(OnkeyLocalVideo onkeyLocalVideo) {
        //上传
        Log.d("owen", "uploadVideo ");
        mOnkeyLocalVideo = onkeyLocalVideo;
        // If the dialog already exists, from the image step or an earlier video, it is retitled if
        // hidden and its progress is reset to 0. Otherwise a new dialog is built.
        if (uploadDialog != null) {
            if (!uploadDialog.isShowing()) {
                title_text1.setText("你正在上传视频...");
                uploadDialog.show();
            }
            pb_bar.setProgress(0);
            tv_progress_percent.setText("0%");
        } else {
            showUpLoadDialog("视频");
        }
        ResultBean event = eventData.get(choosePosition);
        // The task id is {"busiType":"locRecordUpload","object":{eventId, execLoginName, execId,
        // entCode, callCode}}, passed through ECSUtils.getBase64 and set on the FileTupple with
        // the file's path and action time.
        JSONObject json = new JSONObject();
        try {
            json.put("eventId", String.valueOf(event.id));
            json.put("execLoginName", lastLoginUserInfo.loginName);
            json.put("execId", event.execId);
            json.put("entCode", lastLoginUserInfo.entCode);
            json.put("callCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject taskJson = new JSONObject();
        try {
            taskJson.put("busiType", "locRecordUpload");
            taskJson.put("object", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdpMsgUploadRecordReq req = new SdpMsgUploadRecordReq();
        req.m_fileName = onkeyLocalVideo.path;
        req.m_strTaskId = ECSUtils.getBase64(taskJson.toString());
        req.m_strUploadIP = strIP;
        req.m_nUploadPort = nPort;
        req.m_strActionTime = onkeyLocalVideo.time;
        Log.d("owen", "路径 = " + onkeyLocalVideo.path + "strIP  = " + strIP + "nPort  = " + nPort + "time = " + onkeyLocalVideo.time);
        HYClient.getModule(ApiIO.class).uploadVideo(SdkParamsCenter.IO.UploadVideo()
                        .addFiles(new FileTupple()
                                .setFilePath(onkeyLocalVideo.path)
                                .setActionTime(onkeyLocalVideo.time)
                                .setTaskId(ECSUtils.getBase64(taskJson.toString()))),
                new CallbackUploadVideo() {
                    @Override
                    public void onTaskSession(long sessionId) {
                        // Kept so that the dialog's cancel button can call cancelUploadVideo with
                        // this session.
                        uploadKey = sessionId;
                    }

                    @Override
                    public void onProgressChanged(int taskKey, String filePath, int nCurrent, int nTotal) {
                        // nTotal > 0 keeps totalsize at 1 or more, so the division cannot be by
                        // zero. A zero total shows a toast instead.
                        if (nTotal > 0) {
                            Log.d("owen", nCurrent + "......" + nTotal);
                            // Totals above 100 are divided by 10 first. For nCurrent 450 and
                            // nTotal 1000 this gives 45 of 100, so 45%. For nCurrent 20 and nTotal
                            // 80 it gives 25%.
                            if (nTotal > 100) {
                                totalsize = nTotal / 10;
                                currentSize = nCurrent / 10;
                                Log.d("owen", nCurrent + "......" + nTotal + "..." + totalsize);
                            } else {
                                totalsize = nTotal;
                                currentSize = nCurrent;
                            }
                            int value = (currentSize * 100) / totalsize;
                            Log.d("owen", "少时诵诗书" + value + "..");
                            tv_progress_percent.setText(value + "%");
                            Log.d("owen", "value = " + value);
                            pb_bar.setProgress(value);

                        } else {
                            showToast("上传数据大小为0 byte");
                        }
                    }

                    @Override
                    public boolean onUploadingFileError(int i, String s, int i1) {
                        return false;
                    }


                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.d("owen", "upload video success" + aBoolean);
                        uploadDialog.dismiss();
                        // Iterating backwards keeps removals from shifting the indexes still to be
                        // visited. Every entry with the finished path is dropped.
                        for (int i = localVideos.size() - 1; i >= 0; i--) { //从后向前遍历，删除元素
                            if (localVideos.get(i).path.equals(mOnkeyLocalVideo.path)) {
                                localVideos.remove(i);
                            }
                        }
                        Log.d("owen", "localVideos onSuccess = " + localVideos.size());
                        // Calls back into upload(), which starts the next video or, if none
                        // remain, submits the event.
                        upload();
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        // The chain stops here. The failed video stays at the head of localVideos,
                        // so the next confirm tap retries it.
                        uploadDialog.dismiss();
                        showToast("上传视频失败");
                    }

                });
    }


    /**
     * 显示上传条
     */
    private void showUpLoadDialog(final String fileType) {
        View inflate1 = View.inflate(this, R.layout.dialog_upload, null);
        // The dialog cannot be cancelled, so back presses and outside taps leave it open. Only
        // exit_video closes it.
        uploadDialog = new AlertDialog.Builder(this).create();
        uploadDialog.setCancelable(false);
        uploadDialog.setView(inflate1);
        WindowManager.LayoutParams attributes = uploadDialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A ColorDrawable with the default color is transparent, so only the inflated layout is
        // visible.
        uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        uploadDialog.getWindow().setAttributes(attributes);
        // These shared progress views are written by both uploadProgress and onProgressChanged.
        // Each call of this method points them at the new dialog.
        pb_bar = inflate1.findViewById(R.id.pb_bar);
        exit_video = inflate1.findViewById(R.id.exit_video);
        tv_progress_percent = inflate1.findViewById(R.id.tv_progress_percent);
        title_text1 = inflate1.findViewById(R.id.title_text);
        title_text1.setText("你正在上传" + fileType + "...");
        exit_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sets the stop flag, aborts the SDK video session, restores the queue
                // from localVideoData when that list is non-empty, and cancels the tagged image
                // request.
                isCancelUpload = true;
                HYClient.getModule(ApiIO.class).cancelUploadVideo(uploadKey);
                if (localVideoData != null && localVideoData.size() > 0) {
                    localVideos = localVideoData;
                }
                uploadDialog.dismiss();
                OkGo.getInstance().cancelTag(EventRelationActivity.this);
            }
        });
        uploadDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tagged image upload. Requests sent without a tag are not affected.
        OkGo.getInstance().cancelTag(this);
    }

}
