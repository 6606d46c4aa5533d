/*
 * Backs the user-center screen, which shows the last logged-in user's name and avatar, restores
 * and saves four settings switches, manages an offline map package download and shows
 * identity-verification state. initData runs the setup in order: it reads the user, restores the
 * switches when the login id matches, checks the stored map progress, attaches listeners, builds
 * the presenter and the redownload dialog, and then starts two server queries. Clicks go through
 * onClick and switch flips go through onCheckedChanged, and both write to the settings store.
 * verifyStatus is shared by the status query, the two EventBus handlers and the OCR click, which
 * uses it to pick the next camera screen.
 */
package com.syrino.ecs.ui.usrcenter;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.IsOpenOCRBean;
import com.syrino.ecs.bean.IsPassOCRVerifyBean;
import com.syrino.ecs.bean.PassFaceIdentifyBean;
import com.syrino.ecs.bean.PassOCRVerifyBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.views.CommonTip2BtnDialog;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.auth.ChangePasswdActivity;
import com.syrino.ecs.ui.command.activity.MyCameraActivity;
import com.syrino.ecs.ui.command.activity.OCRCameraActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.usrcenter.avtivity.AboutActivity;
import com.syrino.ecs.ui.usrcenter.present.UsercenterFranmentPresent;
import com.syrino.ecs.ui.usrcenter.view.SwitchButton;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._options.symbols.SDKCaptureQuality;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is registered as the listener, so onClick and onCheckedChanged receive every
 * event from the widgets wired up in initListeners.
 */
public class UsrcenterFragment extends ECSBaseFragment implements SwitchButton.OnCheckedChangeListener {

    /**
     * The binder fills these widget fields from layout ids of the same names; they are null until
     * it has run.
     */
    SwitchButton video_high_definition;
    SwitchButton msg_voice_off;
    LinearLayout rl_content;
    RelativeLayout clear_Cache;
    TextView exit_user;
    SwitchButton msg_vib_off;
    View password_line;
    ImageView user_image;
    TextView user_name;
    RelativeLayout modify_password;
    RelativeLayout rl_ocr;
    RelativeLayout downLoad_map;

    RelativeLayout rl_tiele;
    TextView downLoad_process;

    SwitchButton location_infor_video;
    View about_line;
    RelativeLayout about_ecs;
    TextView tv_ocr_verify;
    /**
     * Loaded once in initData; the avatar, both server queries and the logout log line read its
     * fields, so it must be set before any of them.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;
    private Vibrator vib;//震动对象

    private UsercenterFranmentPresent present;
    /**
     * True only when the stored map progress is complete; it decides whether a click on the map
     * row asks before redownloading or starts a download straight away.
     */
    private boolean downLoadStatus;
    /**
     * Only 0 and 1 lead anywhere from the OCR row; at 11 the click does nothing.
     */
    private int verifyStatus = 0;//0未认证 1身份证已验证 11已通过
    /**
     * Built in initData; its OK button wipes the map and downloads again, and its cancel button
     * only closes it.
     */
    public CommonTip2BtnDialog tipDialog; //重新下载弹窗
    String username;

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        username = lastLoginUserInfo.name;
        user_name.setText(username);
        //设置开关状态
        String loginId = AppApi.getSettingSp().getString("LoginId");//当前登录Id
        // Switch states are restored only when the saved login id matches the current user's id;
        // for a different user the switches keep their layout defaults. Listeners are attached
        // later in initListeners, so these setChecked calls do not pass through onCheckedChanged
        // and cause no vibration or writes.
        if (!TextUtils.isEmpty(loginId) && loginId.equals(String.valueOf(UserDao.get().findLastLoginUserInfo().id))) {
            boolean videoLocationSave = AppApi.getSettingSp().getBoolean("videoLocationSave", false);//视频位置信息存储
            boolean videoHighDefinition = AppApi.getSettingSp().getBoolean("videoHighDefinition", false);//视频高清
            // Capture quality is pushed to the SDK options here, because checking the switch alone
            // does not change the capture settings.
            setCustomCapture(videoHighDefinition);
            location_infor_video.setChecked(videoLocationSave);
            video_high_definition.setChecked(videoHighDefinition);

            boolean msgVoiceShow = AppApi.getSettingSp().getBoolean("msgVoiceShow", false);//消息提示音
            boolean msgViableShow = AppApi.getSettingSp().getBoolean("msgViableShow", false);//消息震动
            msg_voice_off.setChecked(msgVoiceShow);
            msg_vib_off.setChecked(msgViableShow);
        }
        // Written after the comparison above, so the next run compares against this user's id; a
        // new user's first visit shows the defaults, and that user becomes the saved owner.
        AppApi.getSettingSp().putString("LoginId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));//保存当前Id
        // Any stored fraction below 1.0 counts as not downloaded, including an interrupted run.
        // For example, 0.42 shows the not-downloaded label and deletes both the unpacked folder
        // and the zip, so the next download starts from nothing.
        if (AppApi.getSettingSp().getFloat("downLoadOfflineMapProgress", 0f) < 1.0f) {
            downLoadStatus = false;
            downLoad_process.setText("未下载");
            //清理百度地图缓存
            ECSUtils.deleteFolderFile(getActivity().getExternalFilesDir("").getAbsolutePath() + File.separator + "BaiduMapSDKNew", true);
            ECSUtils.deleteFolderFile(getActivity().getExternalFilesDir("").getAbsolutePath() + File.separator + "BaiduMapSDKNew.zip", true);
        } else {
            downLoadStatus = true;
            downLoad_process.setText("已下载");
        }
        // Listeners go on only after the switch states are set; attaching them earlier would make
        // the restores vibrate and rewrite the settings.
        initListeners();
        present = new UsercenterFranmentPresent(this);

        //实例化
        vib = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        // Back presses and outside touches cannot close the dialog, so only its two buttons end
        // it.
        tipDialog = new CommonTip2BtnDialog(getContext());
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                tipDialog.dismiss();
            }
        });
        tipDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the status flag and the stored progress to zero before deleting files, so
                // an interruption part way still reads as not downloaded on the next visit.
                downLoadStatus = false;
                isDownLoading = true;
                AppApi.getSettingSp().putFloat("downLoadOfflineMapProgress", 0f);
                downLoad_process.setText("未下载");
                //清理百度地图缓存
                ECSUtils.deleteFolderFile(getActivity().getExternalFilesDir("").getAbsolutePath() + File.separator + "BaiduMapSDKNew", true);
                ECSUtils.deleteFolderFile(getActivity().getExternalFilesDir("").getAbsolutePath() + File.separator + "BaiduMapSDKNew.zip", true);
                downLoadOfflineMap();
            }
        });
        tipDialog.setTipMsg("是否重新下载地图");

        loadUserImage();//加载用户头像
        loadUIHight();//加载组件高度
        // When switchProject is set, the password-change row and its divider are hidden and the
        // exit button is relabelled to quit the app.
        if (ECSApp.switchProject) {
            modify_password.setVisibility(View.GONE);
            password_line.setVisibility(View.GONE);
            exit_user.setText("退出应用");
        }

        // Both queries are asynchronous; their callbacks later change the OCR row, its divider,
        // the status label and possibly the shown name.
        isOpenAliyunCertify();
        isPassOCRVertify();
    }

    private void loadUserImage() {
        //加载用户头像
        String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        // The in-network base is used whenever it is non-empty, and otherwise the out-network
        // base; the user's image path is appended to it directly.
        String urlInfoOrFile = TextUtils.isEmpty(inNetworkImageOrFile) ? AppApi.getSettingSp().getString("outNetworkImageOrFile") : inNetworkImageOrFile;
        String imgUrl = urlInfoOrFile + lastLoginUserInfo.imgUrl;
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_user)
                .placeholder(R.drawable.ic_user);
        // Loads through the application context, so the request follows the app's lifetime rather
        // than the activity's; ALL caches both the original and the transformed image, and the
        // user icon shows until the bitmap arrives.
        Glide.with(getActivity().getApplicationContext()).asBitmap().load(imgUrl).apply(options).into(user_image);

    }

    private void initListeners() {
        // Only the four switches use onCheckedChanged; the other rows and the exit text use
        // onClick.
        about_ecs.setOnClickListener(this);
        rl_ocr.setOnClickListener(this);
        modify_password.setOnClickListener(this);
        location_infor_video.setOnCheckedChangeListener(this);
        video_high_definition.setOnCheckedChangeListener(this);
        msg_voice_off.setOnCheckedChangeListener(this);
        msg_vib_off.setOnCheckedChangeListener(this);
        exit_user.setOnClickListener(this);
        clear_Cache.setOnClickListener(this);
        downLoad_map.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_ecs: {//关于
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                startActivity(aboutIntent);
            }
            break;
            case R.id.clear_Cache: {//清理缓存
                // The cache size is read before clearing, so the toast reports how much was there;
                // the SDK log folder is deleted after the image cache.
                showToast("清理完成" + ECSUtils.getCacheSize(getActivity()));
                ECSUtils.clearImageAllCache(getActivity());
                String cmf = Environment.getExternalStorageDirectory() + "/Android/data/com.syrino.ecs.srpt/files/cmf";
                Log.d("FXT", "SDK日志路径：" + cmf);
                ECSUtils.deleteFolderFile(cmf, true);
                break;
            }
            case R.id.downLoad_map: {//下载离线地图
                // A download already running ignores further clicks; the flag is cleared in
                // onSuccess or onError.
                if (isDownLoading){
                    return;
                }
                // For a completed map it asks before wiping it; the isShowing check stops a second
                // show on repeated clicks.
                if (downLoadStatus) {
                    //是否重新下载
                    if (tipDialog != null && !tipDialog.isShowing()) {
                        tipDialog.show();
                    }
                } else {
                    //下载离线地图
                    downLoadOfflineMap();
                }
                break;
            }
            case R.id.exit_user://退出登录
                // Casts the host to MainActivity and reuses its shared dialog, setting its cancel
                // behaviour and button texts each time before showing it.
                final MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.commonInviteDialog.setCancelable(true);
                mainActivity.commonInviteDialog.setCanceledOnTouchOutside(true);
                mainActivity.commonInviteDialog.setBtnText("确认", "取消");
                mainActivity.showInviteDialog("确认退出登录?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mainActivity.commonInviteDialog.dismiss();
                        // In switchProject mode, a logout entry with the ID number and name is
                        // logged before the presenter logs out.
                        if (ECSApp.switchProject)
                            ECSApp.current.addLogcat("登出: 身份证号: " + ECSApp.usPServiceer.getSFZ() + "用户名:" + lastLoginUserInfo.name);
                        present.exitUser();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mainActivity.commonInviteDialog.dismiss();
                    }
                });
                break;
            case R.id.modify_password://修改密码
                Intent intent = new Intent(getActivity(), ChangePasswdActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ocr://通过OCR
                {
                    // At 0 the ID-card scan in OCRCameraActivity opens first; at 1 the ID step is
                    // done and MyCameraActivity opens; any other value does nothing.
                    if (verifyStatus == 0) {
                        Intent intentOcr = new Intent(getActivity(), OCRCameraActivity.class);
                        getActivity().startActivity(intentOcr);
                    } else if (verifyStatus == 1) {
                        Intent myCameraActivity = new Intent(getActivity(), MyCameraActivity.class);
                        getActivity().startActivity(myCameraActivity);
                    }
                }
                break;
        }
    }

    /**
     * 是否开启人脸识别
     */
    private void isOpenAliyunCertify() {
        JSONObject paramsJson = new JSONObject();
        try {
            // Only the enterprise code is sent; a JSONException here is only printed, and the body
            // is sent without the code.
            paramsJson.put("entCode", lastLoginUserInfo.entCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("FXT", "是否开启人脸识别URL=" + Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.isOpenOCRVerify + ",参数=" + paramsJson.toString());
        // Tagged with the activity, so OkGo can cancel every request carrying that tag in one
        // call.
        PostRequest stringPostRequest = (PostRequest) OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.isOpenOCRVerify)
                .tag(getActivity());
        stringPostRequest.upJson(paramsJson).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "是否开启人脸认证成功：" + response.body());
                IsOpenOCRBean openOCRBean = GsonUtils.parseJsonWithGson(response.body(), IsOpenOCRBean.class);
                // A response code of 0 shows the OCR row and its divider, and any other code hides
                // both. On error the views keep the visibility the layout gave them.
                if (openOCRBean.code == 0) {
                    rl_ocr.setVisibility(View.VISIBLE);
                    about_line.setVisibility(View.VISIBLE);
                } else {
                    rl_ocr.setVisibility(View.GONE);
                    about_line.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "是否开启人脸认证失败：" + response.body());
            }
        });
    }

    /**
     * 查询是否通过人脸识别
     */
    private void isPassOCRVertify() {
        JSONObject paramsJson = new JSONObject();
        try {
            // Asks the server for this user's verification status by user id.
            paramsJson.put("id", lastLoginUserInfo.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("FXT", "人员实人认证状态查询URL=" + Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.queryOCRVerifyStatus + ",参数id=" + lastLoginUserInfo.id);
        PostRequest stringPostRequest = (PostRequest) OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.queryOCRVerifyStatus)
                .tag(getActivity());
        stringPostRequest.upJson(paramsJson).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "人员实人认证状态查询成功：" + response.body());
                IsPassOCRVerifyBean passVerifyBean = GsonUtils.parseJsonWithGson(response.body(), IsPassOCRVerifyBean.class);
                // Status strings map onto verifyStatus. "0" sets 0 with a red unverified label.
                // "1" sets 1, keeps the label red and shows the certified name if present. "11"
                // sets 11 with a green passed label and the name. Any other status, or a non-zero
                // code, leaves everything unchanged.
                if (passVerifyBean.getCode() == 0) {
                    if (passVerifyBean.getResult().getAuthenticationStatus().equals("0")) {
                        //未实人认证
                        verifyStatus = 0;
                        tv_ocr_verify.setText("未验证");
                        tv_ocr_verify.setTextColor(getResources().getColor(R.color.verify_red));
                    } else if (passVerifyBean.getResult().getAuthenticationStatus().equals("1")) {
                        //认证中
                        verifyStatus = 1;
                        tv_ocr_verify.setText("未验证");
                        tv_ocr_verify.setTextColor(getResources().getColor(R.color.verify_red));
                        if (!TextUtils.isEmpty(passVerifyBean.getResult().getCertName())) {
                            user_name.setText(passVerifyBean.getResult().getCertName());
                        }
                    } else if (passVerifyBean.getResult().getAuthenticationStatus().equals("11")) {
                        //已认证
                        verifyStatus = 11;
                        tv_ocr_verify.setText("已通过");
                        tv_ocr_verify.setTextColor(getResources().getColor(R.color.verify_green));
                        if (!TextUtils.isEmpty(passVerifyBean.getResult().getCertName())) {
                            user_name.setText(passVerifyBean.getResult().getCertName());
                        }
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                Log.d("FXT", "人员实人认证状态查询失败：" + response.body());
            }
        });
    }

    boolean isDownLoading = false;

    /**
     * 下载离线地图
     */
    private void downLoadOfflineMap() {
        // Set first so that clicks during the download are ignored.
        isDownLoading = true;
        String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");/* 判断是内网还是外网 */
        String urlInfoOrFile = TextUtils.isEmpty(inNetworkImageOrFile) ? AppApi.getSettingSp().getString("outNetworkImageOrFile") : inNetworkImageOrFile;
        // The map URL uses the same in-network or out-network base choice as the avatar.
        String offlineMapUrl = urlInfoOrFile + Constants.Connect.downLoadOfflineMap;
        final String mapDir = getActivity().getExternalFilesDir("").getAbsolutePath();
        OkGo.<File>get(offlineMapUrl)
                .execute(new FileCallback(getActivity().getExternalFilesDir("").getAbsolutePath(), File.separator + "BaiduMapSDKNew.zip") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Unzipping runs off the main thread. The flags below change as soon as
                        // the thread starts, not when extraction ends; a package that can't be
                        // unpacked is told and reads as not downloaded (the next visit clears it).
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ECSUtils.upZipFile(mapDir + File.separator + "BaiduMapSDKNew.zip", mapDir)) {
                                    AppApi.getSettingSp().putFloat("downLoadOfflineMapProgress", 0f);
                                    downLoad_process.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            downLoadStatus = false;
                                            downLoad_process.setText("未下载");
                                            showToast("下载失败");
                                        }
                                    });
                                }
                            }
                        }).start();
                        isDownLoading = false;
                        downLoadStatus = true;
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        Log.d("progress", "下载的进度" + progress.fraction);
                        // fraction runs from 0 to 1, and the cast truncates, so 0.537 shows as
                        // 53%; only an exact 1.0 shows the downloaded label.
                        int progressInt = (int) (progress.fraction * 100);
                        if (progress.fraction == 1.0f) {
                            downLoad_process.setText("已下载");
                        } else {
                            downLoad_process.setText(progressInt + "%");
                        }
                        // Stored on every tick, so a run stopped part way leaves a value below
                        // 1.0, which initData treats as not downloaded.
                        AppApi.getSettingSp().putFloat("downLoadOfflineMapProgress", progress.fraction);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        String error = response.message();
                        String errormsg = response.getException().getMessage();
                        // Logs the exception message, or the response message when the exception
                        // message is empty.
                        if (TextUtils.isEmpty(errormsg)) {
                            Log.e("onError", error);
                        } else {
                            Log.e("onError", errormsg);
                        }
                        showToast("下载失败");
                        // Clears the busy flag so the row can be clicked again; downLoadStatus and
                        // the stored progress are left as they were.
                        isDownLoading = false;
                    }
                });
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    public void onCheckedChanged(final SwitchButton switchButton, boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.location_infor_video: {//视频位置信息存储
                // Each switch gives a 25 ms buzz as feedback when a vibrator reference is held.
                if (vib != null)
                    vib.vibrate(25);
                boolean isOn = location_infor_video.isChecked();
                // Each switch saves its new state under its own settings key, and initData reads
                // those keys back for the same login id.
                AppApi.getSettingSp().putBoolean("videoLocationSave", isOn);
            }
            break;
            case R.id.video_high_definition: {//是否高清视频
                if (vib != null)
                    vib.vibrate(25);
                boolean isOn = video_high_definition.isChecked();
                AppApi.getSettingSp().putBoolean("videoHighDefinition", isOn);
                // Also reapplies capture quality at once, so the change takes effect without
                // reopening this screen.
                setCustomCapture(isOn);
            }
            break;
            case R.id.msg_voice_off: {//消息提示音
                if (vib != null)
                    vib.vibrate(25);
                boolean isOn = msg_voice_off.isChecked();
                AppApi.getSettingSp().putBoolean("msgVoiceShow", isOn);
            }
            break;
            case R.id.msg_vib_off: {//消息震动
                if (vib != null)
                    vib.vibrate(25);
                boolean isOn = msg_vib_off.isChecked();
                AppApi.getSettingSp().putBoolean("msgViableShow", isOn);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any buzz still running and drops the reference; the unregister that follows
        // matches the register in initData.
        if (vib != null && vib.hasVibrator()) {
            vib.cancel();
            vib = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void loadUIHight() {

    }

    /*
     * @param isHighDefinition 是否高清
     */
    private void setCustomCapture(boolean isHighDefinition) {
        // The template and QOS are always switched together, so high definition never runs with
        // QOS on and standard never runs with it off.
        if(isHighDefinition) {
            HYClient.getSdkOptions().Capture().setCustomCaptureConfig(HYClient.getSdkOptions().Capture().getCaptureConfigTemplate(SDKCaptureQuality.HD720P));
            HYClient.getSdkOptions().Capture().setOpenQOS(false);
        } else {
            HYClient.getSdkOptions().Capture().setCustomCaptureConfig(HYClient.getSdkOptions().Capture().getCaptureConfigTemplate(SDKCaptureQuality.VGA));
            HYClient.getSdkOptions().Capture().setOpenQOS(true);
        }
    }

    /**
     * 通过身份验证消息
     */
    public void onEventMainThread(PassOCRVerifyBean bean) {
        Log.d("FXT", "收到通过身份验证消息：");
        verifyStatus = 1;
    }

    /**
     * 通过人脸识别消息
     */
    public void onEventMainThread(PassFaceIdentifyBean bean) {
        Log.d("FXT", "收到通过人脸识别消息：");
        verifyStatus = 11;
        tv_ocr_verify.setText("已通过");
        tv_ocr_verify.setTextColor(getResources().getColor(R.color.verify_green));
    }
}
