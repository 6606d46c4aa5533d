/*
 * Runs a camera-based face recognition screen: it starts back-camera capture into a preview,
 * subscribes to every alarm type the server lists, and downloads the server's face groups as local
 * feature data. It then polls until that data exists and enables local recognition. A local match
 * arrives as an EventBus event, which opens a panel with the server and local pictures, the
 * similarity and a person-detail table, and forwards the alarm with the current location. A second
 * handler loop refreshes an upload/download speed readout every second. initData starts the
 * capture, EventBus registration and both handler loops, and onDestroy undoes each of them.
 */
package com.syrino.ecs.ui.command.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.cmf.sdp.FRBlackListInfo;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgEnableFaceProcessorRsp;
import com.syrino.cmf.sdp.SdpMsgFRAlarmNotify;
import com.syrino.cmf.sdp.SdpMsgGetFRBlackListRsp;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FaceUserText;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.config.DeviceFit;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._api.ApiFace;
import com.syrino.sdk.sdkabi._options.intf.OptionsFace;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.face.ParamsDownloadFeatureDatas;
import com.syrino.sdk.sdkabi._params.face.ParamsOpenLocalFaceRec;
import com.syrino.sdk.sdkabi._params.face.ParamsSendFaceAlarmMessage;
import com.syrino.sdk.sdpmsgs.face.CGetAlarmSubscribeCatalogRsp;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecControlListRsp;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecGroupListRsp;
import com.syrino.sdk.sdpmsgs.face.CMobileNotifyAlarmRsp;
import com.syrino.sdk.sdpmsgs.face.CSDKGetFaceRecPersonInfoRsp;
import com.syrino.sdk.sdpmsgs.face.CServerNotifyAlarmInfo;
import com.syrino.sdk.sdpmsgs.face.CSetAlarmSubscribeRsp;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import lib.hs.com.hsbaselib.HSBaseToolsActivity;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * 人脸识别
 */
public class FracDistinguishActivity extends ECSBaseActivity {

    /**
     * These view fields have no initializer; the companion injector assigns all of them by id, so
     * they must be bound before initData or initListener touches them.
     */
    TextView open_close_face;//开关人脸识别

    RecyclerView show_faceData;

    TextureView captureView;//摄像头界面

    TextView similar_image;

    LinearLayout face_similar;

    ImageView img_light;//闪光灯

    TextView up_network;
    LinearLayout talking_light;

    TextView close_person_msg;

    LinearLayout talking_capture;//切换摄像头

    ImageView img_capture;//切换摄像头图片

    ImageView network_image;

    ImageView local_image;

    TextView down_network;

    /**
     * Adapter over faceUserTexts; rows change only when the detail callback rewrites that list and
     * calls notifyDataSetChanged.
     */
    private EXTRecyclerAdapter<FaceUserText> mAdapter;
    private String filePath;
    //切换摄像头标识
    private boolean caremStatus = true;
    /**
     * Message code for the recognition-start retry loop on handler; mHandler also uses what == 1,
     * but the two handlers deliver to separate callbacks, so the codes do not collide.
     */
    private int OPENFACEDISTING = 0x001;
    /**
     * Backing list of key/value rows for the person-detail table, cleared and refilled on each
     * detail response.
     */
    private ArrayList<FaceUserText> faceUserTexts = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        // Static flag set for the life of this screen and cleared in onDestroy.
        OneKeyCommandActivity.isCapture = true;
        // Starts the network-speed loop at once; mRunnable then reposts itself every 1000 ms until
        // onDestroy removes it.
        mHandler.postDelayed(mRunnable, 0);
        // The adapter must exist before any match event can call notifyDataSetChanged on it.
        loadUi();
        // Registration enables both onEventMainThread overloads; onDestroy unregisters to stop
        // delivery to a finished activity.
        EventBus.getDefault().register(this);
        getSupportedAlarmTypes();
        HYClient.getSdkOptions().Face().rmAll();
        HYClient.getSdkOptions().Capture().setOSDCommandTemplateStr(" ");
        // Starts recording-enabled audio and video capture on the back camera, landscape-left when
        // ECSApp's status flag is set and portrait otherwise, with preview drawn into captureView.
        HYClient.getHYCapture().startCapture(Capture.Params.get()
                        .setEnableServerRecord(true)
                        .setVideoOn(true).setAudioOn(true)
                        .setCaptureVideoScaleType(SdkBaseParams.VideoScaleType.ASPECT_FIT)
                        .setCameraIndex(HYCapture.Camera.Background)
                        .setCaptureOrientation(ECSApp.hisenseStatus ?
                                HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT : HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT)
                        .setPreview(captureView),

                new Capture.Callback() {
                    @Override
                    public void onRepeatCapture() {
                        showToast("重复启动采集");
                    }

                    @Override
                    public void onSuccess(CStartMobileCaptureRsp cStartMobileCaptureRsp) {
                        //获取黑名单数据
                        getFaceBlacklist();
                    }

                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase sdpMessageBase) {

                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        showToast(errorInfo.getMessage());
                    }
                });
    }

    private void loadUi() {
        show_faceData.setLayoutManager(new LinearLayoutManager(this));
        // Each row inflates item_face_msg and shows one FaceUserText as a key label and a value
        // label.
        mAdapter = new EXTRecyclerAdapter<FaceUserText>(R.layout.item_face_msg) {

            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, FaceUserText item) {
                TextView face_key = (TextView) holder.findViewById(R.id.face_key);
                TextView face_value = (TextView) holder.findViewById(R.id.face_value);
                RelativeLayout item_face = (RelativeLayout) holder.findViewById(R.id.item_face);
                face_key.setText(item.userKey);
                face_value.setText(item.userValue);
                // Zebra striping: positions 0, 2, 4 use item_facewifte and 1, 3, 5 use
                // item_facegray.
                if (position % 2 == 0) {
                    item_face.setBackgroundResource(R.color.item_facewifte);
                } else {
                    item_face.setBackgroundResource(R.color.item_facegray);
                }

            }
        };
        mAdapter.setDatas(faceUserTexts);
        show_faceData.setAdapter(mAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only when capture is still running, the preview is reattached to captureView and video
        // is turned back on if it was off.
        if (HYClient.getHYCapture().isCapturing()) {
            HYClient.getHYCapture().onCaptureBackground();
            HYClient.getHYCapture().setPreviewWindow(captureView);
            if (!HYClient.getHYCapture().isCaptureVideoOn()) {
                HYClient.getHYCapture().setCaptureVideoOn(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause regardless of capture state; onResume reattaches the preview if
        // capture continues.
        HYClient.getHYCapture().onCaptureBackground();
    }

    @Override
    public void initListener() {
        super.initListener();
        // All four clickable views route into onClick below.
        talking_capture.setOnClickListener(this);
        talking_light.setOnClickListener(this);
        open_close_face.setOnClickListener(this);
        close_person_msg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.open_close_face://开关人脸识别
                exitFaceDisting();
                break;

            case R.id.talking_capture://切换前后置
                // caremStatus starts true to match the back camera chosen at capture start; each
                // toggle flips it, swapping the icon and the device orientation (portrait after
                // the first toggle, landscape-left after the second).
                HYClient.getHYCapture().toggleInnerCamera();
                if (caremStatus) {
                    img_capture.setImageResource(R.drawable.qianhou_press);
                    caremStatus = false;
                    DeviceFit.setOrientationPortrait(Build.MODEL);
                } else {
                    caremStatus = true;
                    img_capture.setImageResource(R.drawable.qianhou);
                    DeviceFit.setOrientationLandScapeLeft(Build.MODEL);
                }
                // Alpha animates from 1 to 0 over 500 ms, then reverses once back to 1, a 1000 ms
                // blink of the preview during the switch.
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        captureView, "alpha", 1.0f, 0.0f);
                animator.setDuration(500);
                animator.setRepeatCount(1);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
                break;

            case R.id.talking_light://闪光灯

                // The torch is refused for the USB and front cameras with a toast, so it is only
                // toggled on the remaining camera choices.
                if (HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.USB ||
                        HYClient.getHYCapture().getCurrentCameraIndex() == HYCapture.Camera.Foreground) {
                    showToast("只有后置才能开启闪光灯");
                    return;
                }
                // Flips the torch and keeps the icon in step: shanguang_press while on, shanguang
                // while off.
                if (HYClient.getHYCapture().isTorchOn()) {
                    HYClient.getHYCapture().setTorchOn(false);
                    img_light.setImageResource(R.drawable.shanguang);
                } else {
                    HYClient.getHYCapture().setTorchOn(true);
                    img_light.setImageResource(R.drawable.shanguang_press);
                }
                break;

            case R.id.close_person_msg:
                // Hides the result panel, which lets the next match event fill it again.
                if (face_similar.getVisibility() == View.VISIBLE) {
                    face_similar.setVisibility(View.GONE);
                }
                break;
        }
    }

    //获取支持的警告类型
    private void getSupportedAlarmTypes() {
        // On success every listed alarm type is subscribed; a failure is silently ignored and no
        // subscription is made.
        HYClient.getModule(ApiFace.class).getServerAlarmTypes(new SdkCallback<CGetAlarmSubscribeCatalogRsp>() {
            @Override
            public void onSuccess(CGetAlarmSubscribeCatalogRsp cGetAlarmSubscribeCatalogRsp) {
                setAlarmTypes(cGetAlarmSubscribeCatalogRsp);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    //设置警报类型
    private void setAlarmTypes(CGetAlarmSubscribeCatalogRsp cGetAlarmSubscribeCatalogRsp) {
        ArrayList<Integer> alarmTypeIds = new ArrayList<>();
        // Collects every catalog ID; an empty catalog sends an empty ID list.
        for (CGetAlarmSubscribeCatalogRsp.AlarmType alarmType : cGetAlarmSubscribeCatalogRsp.lstAlarmTypeCatalog) {
            alarmTypeIds.add(alarmType.nAlarmTypeID);
        }
        HYClient.getModule(ApiFace.class).setUserAlarmTypes(SdkParamsCenter.Face.SetAlarmTypes()
                .setAlarmTypeIds(alarmTypeIds), new SdkCallback<CSetAlarmSubscribeRsp>() {
            @Override
            public void onSuccess(CSetAlarmSubscribeRsp cSetAlarmSubscribeRsp) {
                Log.d("Test", "设置警告类型成功");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 获取已设置的人像布控名单
     */
    private void getFaceControllist() {
        // Both callbacks are empty, so whatever control list comes back is discarded.
        HYClient.getModule(ApiFace.class).getSettedFaceBlacklist(new SdkCallback<CGetMobileFaceRecControlListRsp>() {
            @Override
            public void onSuccess(CGetMobileFaceRecControlListRsp cGetMobileFaceRecControlListRsp) {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 下载人脸特征库数据模型
     */
    private void downloadFaceFeatureDatas(ArrayList<CGetMobileFaceRecGroupListRsp.FaceRecGroup> lstFaceRecGroup4DownLoad) {
        // One download request per group; each success posts its own OPENFACEDISTING message 500
        // ms later, so three groups can queue up to three start attempts.
        for (CGetMobileFaceRecGroupListRsp.FaceRecGroup item : lstFaceRecGroup4DownLoad) {
            ParamsDownloadFeatureDatas paramsDownloadFeatureDatas = new ParamsDownloadFeatureDatas();
            paramsDownloadFeatureDatas.setGroupCode(item.strGroupCode);
            Log.d("FXT", "strGroupCode：" + item.strGroupCode);
            downLoadFaceInfo(paramsDownloadFeatureDatas);
        }
    }

    private void downLoadFaceInfo(ParamsDownloadFeatureDatas paramsDownloadFeatureDatas) {
        // The download result itself is not read; success only triggers the polling step that
        // checks the SDK's local feature data.
        HYClient.getModule(ApiFace.class).downloadFaceFeatureDatas(paramsDownloadFeatureDatas, new SdkCallback<SdpMsgGetFRBlackListRsp>() {
            @Override
            public void onSuccess(
                    SdpMsgGetFRBlackListRsp sdpMsgGetFRBlackListRsp) {
                Log.d("FXT", "下载人脸特征码成功");
                handler.sendEmptyMessageDelayed(OPENFACEDISTING, 500);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    private void getFaceBlacklist() {
        // If the server has no groups the list is empty, no download runs and no start message is
        // ever posted, so recognition stays off.
        HYClient.getModule(ApiFace.class).getServerFaceBlacklist(new SdkCallback<ArrayList<CGetMobileFaceRecGroupListRsp.FaceRecGroup>>() {
            @Override
            public void onSuccess(
                    ArrayList<CGetMobileFaceRecGroupListRsp.FaceRecGroup> lstFaceRecGroup4DownLoad) {
                Log.d("FXT", "黑名单数：" + lstFaceRecGroup4DownLoad.size());
                //下载特征库数据模型
                downloadFaceFeatureDatas(lstFaceRecGroup4DownLoad);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Any failure to get the groups ends the screen, since recognition cannot start
                // without them.
                showToast(errorInfo.getMessage());
                finish();
            }
        });
    }

    // 等本地特征库就绪后开启人脸识别，未就绪则每500ms重试
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starts recognition once getLocalFeatureDatas returns at least one model; an empty
            // result reposts the same check 500 ms later, repeating until data appears or the
            // messages are removed.
            if (msg.what == OPENFACEDISTING) {
                ArrayList<OptionsFace.LocalModel> arrayList = HYClient.getSdkOptions().Face().getLocalFeatureDatas();
                if (arrayList.size() > 0) {
                    openFaceDish(arrayList);
                } else {
                    handler.sendEmptyMessageDelayed(OPENFACEDISTING, 500);
                }
            }
        }
    };

    /**
     * 开启人脸识别
     */
    private void openFaceDish(ArrayList<OptionsFace.LocalModel> arrayList) {
        // Builds one FRBlackListInfo per local model from its group code and saved file path, e.g.
        // two models yield two entries.
        ParamsOpenLocalFaceRec paramsOpenLocalFaceRec = new ParamsOpenLocalFaceRec();
        Log.d("Test", "黑名单个数 : " + arrayList.size());
        if (arrayList != null) {
            for (OptionsFace.LocalModel localModel : arrayList) {
                paramsOpenLocalFaceRec.addFRBlackListInfo(new FRBlackListInfo(localModel.strGroupCode, localModel.strSaveFilePath));
            }
        }
        HYClient.getModule(ApiFace.class).openLocalFaceRecognition(paramsOpenLocalFaceRec, new SdkCallback<SdpMsgEnableFaceProcessorRsp>() {
            @Override
            public void onSuccess(SdpMsgEnableFaceProcessorRsp sdpMsgEnableFaceProcessorRsp) {
                Log.d("Test", "开启人脸识别");
                // Drops any start attempts still queued from other group downloads, ending the
                // retry loop.
                handler.removeCallbacksAndMessages(null);

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Also clears the queue on failure, so a failed start is not retried.
                handler.removeCallbacksAndMessages(null);
                showToast(errorInfo.getMessage());
            }
        });
    }


    //接收人脸通知
    public void onEventMainThread(CServerNotifyAlarmInfo cServerNotifyAlarmInfo) {
        // A server-pushed alarm is answered by reporting only the current longitude and latitude;
        // the event's own fields are not read.
        ParamsSendFaceAlarmMessage paramsSendFaceAlarmMessage = new ParamsSendFaceAlarmMessage();
        paramsSendFaceAlarmMessage.setLongitude(String.valueOf(AppApi.getGlobalData().getmLongitude()));
        paramsSendFaceAlarmMessage.setStrLatitude(String.valueOf(AppApi.getGlobalData().getmLatitude()));
        HYClient.getModule(ApiFace.class).sendFaceAlarmMessage(paramsSendFaceAlarmMessage, new SdkCallback<CMobileNotifyAlarmRsp>() {
            @Override
            public void onSuccess(CMobileNotifyAlarmRsp cMobileNotifyAlarmRsp) {
                showToast("上传人脸识别成功");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                showToast(errorInfo.getMessage());
            }
        });
    }

    //本地人脸识别结果通知接收
    //识别结果
    public void onEventMainThread(SdpMsgFRAlarmNotify sdpMsgFRAlarmNotify) {
        // Only handled while the panel is hidden; matches arriving while it is shown are ignored
        // until the user closes it by close_person_msg or the back key.
        if (face_similar.getVisibility() == View.GONE) {
            face_similar.setVisibility(View.VISIBLE);
            // The server-side picture is fetched over HTTP from the configured server host, keyed
            // by the event's picture code, while the local thumbnail loads from the event's path.
            String recordId = Constants.Connect.sieIp + ":8888/downloadFile?recordID=" + sdpMsgFRAlarmNotify.m_strPicCode;
            RequestOptions options = new RequestOptions();
            options
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder);
            Glide.with(getApplicationContext())
                    .load("http://" + recordId)
                    .apply(options)
                    .into(network_image);
            RequestOptions options2 = new RequestOptions();
            options2
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder);
            Glide.with(getApplicationContext())
                    .load(sdpMsgFRAlarmNotify.m_strThumbPath)
                    .apply(options2)
                    .into(local_image);
            // Similarity is shown as a percentage, e.g. 87 becomes "87%".
            similar_image.setText(sdpMsgFRAlarmNotify.m_nSimilarity + "%");
            // Fetches person details by person code; the reply is turned into nine rows in a fixed
            // order.
            HYClient.getModule(ApiFace.class).requestFaceDetail(sdpMsgFRAlarmNotify.m_strPersonCode, new SdkCallback<CSDKGetFaceRecPersonInfoRsp>() {
                @Override
                public void onSuccess(CSDKGetFaceRecPersonInfoRsp cSDKGetFaceRecPersonInfoRsp) {
                    faceUserTexts.clear();
                    if (faceUserTexts != null) {
                        FaceUserText faceUserText = new FaceUserText();
                        faceUserText.userKey = "民族 :";
                        faceUserText.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.strPerNation;
                        faceUserTexts.add(faceUserText);
                        FaceUserText faceUserText1 = new FaceUserText();
                        faceUserText1.userKey = "出生日期 :";
                        faceUserText1.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.birthDate;
                        faceUserTexts.add(faceUserText1);
                        FaceUserText faceUserText2 = new FaceUserText();
                        faceUserText2.userKey = "性别 :";
                        // A sex code of 1 shows male; any other value shows female.
                        faceUserText2.userValue = cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.nPerSex == 1 ? " 男" : " 女";
                        faceUserTexts.add(faceUserText2);
                        FaceUserText faceUserText3 = new FaceUserText();
                        faceUserText3.userKey = "姓名 :";
                        faceUserText3.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.strPerName;
                        faceUserTexts.add(faceUserText3);
                        FaceUserText faceUserText4 = new FaceUserText();
                        faceUserText4.userKey = "国籍 :";
                        faceUserText4.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.strPerNationality;
                        faceUserTexts.add(faceUserText4);
                        FaceUserText faceUserText5 = new FaceUserText();
                        faceUserText5.userKey = "职业 :";
                        faceUserText5.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.strPerProfession;
                        faceUserTexts.add(faceUserText5);
                        FaceUserText faceUserText6 = new FaceUserText();
                        faceUserText6.userKey = "证件类型 :";
                        faceUserText6.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.strPerCredType;
                        faceUserTexts.add(faceUserText6);
                        FaceUserText faceUserText7 = new FaceUserText();
                        faceUserText7.userKey = "证件号码 :";
                        faceUserText7.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.strPerCredNumber;
                        faceUserTexts.add(faceUserText7);
                        FaceUserText faceUserText8 = new FaceUserText();
                        faceUserText8.userKey = "备注 :";
                        faceUserText8.userValue = " " + cSDKGetFaceRecPersonInfoRsp.rFaceRecPersonInfo.strPerDescribe;
                        faceUserTexts.add(faceUserText8);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    // On failure the table is emptied so details from an earlier match are not
                    // left beside the new pictures.
                    faceUserTexts.clear();
                    mAdapter.notifyDataSetChanged();
                    showToast(errorInfo.getMessage());
                }
            });
            // 本地人脸识别告警推送(本地告警通知)
            ParamsSendFaceAlarmMessage paramsSendFaceAlarmMessage = new ParamsSendFaceAlarmMessage();
            paramsSendFaceAlarmMessage.setLongitude(String.valueOf(AppApi.getGlobalData().getmLongitude()));
            paramsSendFaceAlarmMessage.setStrLatitude(String.valueOf(AppApi.getGlobalData().getmLatitude()));
            // Forwards the local match to the server together with the current location; only
            // failures are surfaced.
            HYClient.getModule(ApiFace.class).sendFaceAlarmMessage(paramsSendFaceAlarmMessage.setLocalFaceAlarmInfo(sdpMsgFRAlarmNotify), new SdkCallback<CMobileNotifyAlarmRsp>() {
                @Override
                public void onSuccess(CMobileNotifyAlarmRsp cMobileNotifyAlarmRsp) {


                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    showToast(errorInfo.getMessage());
                }
            });

        }
    }

    private void stopCapture() {

        // Both callbacks are empty, so a failed stop is not reported.
        HYClient.getHYCapture().stopCapture(new SdkCallback<CStopMobileCaptureRsp>() {
            @Override
            public void onSuccess(CStopMobileCaptureRsp cStopMobileCaptureRsp) {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open result panel; only a press with the panel hidden
        // asks to leave.
        if (face_similar.getVisibility() == View.VISIBLE) {
            face_similar.setVisibility(View.GONE);
        }else{
            exitFaceDisting();
        }

    }

    /**
     * 退出人脸识别
     */
    private void exitFaceDisting() {
        // Confirm closes recognition and finishes the screen; the other button only dismisses the
        // dialog.
        commonInviteDialog.setBtnText("确认", "继续");
        showInviteDialog("确认退出人脸识别?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonInviteDialog.dismiss();
                closeLocalFaceRecognition();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commonInviteDialog.dismiss();
            }
        });
    }

    private void closeLocalFaceRecognition() {
        HYClient.getModule(ApiFace.class).closeLocalFaceRecognition(new SdkCallback<SdpMsgEnableFaceProcessorRsp>() {
            @Override
            public void onSuccess(SdpMsgEnableFaceProcessorRsp sdpMsgEnableFaceProcessorRsp) {
                Log.d("Test", "关闭人脸识别成功");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
        // finish runs right after the close request is sent, without waiting for its callback.
        finish();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before doing the work keeps the one-second cadence going even if the
            // message handling below throws.
            mHandler.postDelayed(mRunnable, 1000);
            //update the text view here
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = getNetSpeed();
            mHandler.sendMessage(message);
        }
    };

    public HSBaseToolsActivity.HSHandler mHandler =new HSBaseToolsActivity.HSHandler(this) {
        @Override
        public void dealMessage(Message msg) {
            if (msg.what == 1) {
                String network = (String) msg.obj;
                // Expects "download/upload" with the upload part holding a number before "@"; e.g.
                // "1.2M/35@KB" gives down "1.2M" and up number "35", shown as "上行:35KB/s".
                String[] netCon = network.split("/");
                // The download text is still updated each tick, but the view is hidden every time,
                // so only the upload figure appears.
                down_network.setVisibility(View.GONE);
                String upMax = netCon[1];
                String down = netCon[0];
                String upKd = null;
                if (upMax.contains("M")) {
                    upKd = upMax.split("@")[0];
                    up_network.setText("上行:" + upKd + "M/s");
                }
                if (upMax.contains("KB")) {
                    upKd = upMax.split("@")[0];
                    up_network.setText("上行:" + upKd + "KB/s");
                }
                // The number is compared alone, whatever its unit, so "2@M" counts as 2 and is
                // colored red.
                double upSpeed = Double.parseDouble(upKd);
                // Up to 20 is red, above 20 and below 50 uses user_msg, and 50 or more uses
                // login_go.
                if (upSpeed <= 20) {
                    up_network.setTextColor(getResources().getColor(R.color.red));
                } else if (20 < upSpeed && upSpeed < 50) {
                    up_network.setTextColor(getResources().getColor(R.color.user_msg));
                } else {
                    up_network.setTextColor(getResources().getColor(R.color.login_go));
                }
                down_network.setText("下行:" + down + "/s");
                Log.d("network", network);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors initData: clears the flag, stops the speed loop, unregisters events,
        // drops pending start attempts, then stops capture.
        OneKeyCommandActivity.isCapture = false;
        mHandler.removeCallbacks(mRunnable);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        stopCapture();

    }
}
