/*
 * Takes a front-camera photo and submits it for face verification. The shutter click shows loading
 * and calls takePicture. The camera callback writes the JPEG bytes to external storage on a
 * background thread, runs the file through ECSUtils.getSmallBitmap, and then startFaceRecognition
 * posts it as Base64 JSON with the last logged-in user's id. A reply code of 0 posts
 * PassFaceIdentifyBean on EventBus and closes the page; any other code shows a dialog. The
 * temporary file is deleted on either reply. initData must run before a picture is taken, because
 * it loads the user whose id is sent.
 */
package com.syrino.ecs.ui.command.activity;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.PassFaceIdentifyBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.bean.CancelFaceCheckMessage;
import com.syrino.ecs.ui.command.bean.FaceResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别相机
 * 拍照后将图片转换为Base64上传到服务器进行人脸认证，
 * 认证通过则关闭页面，失败则弹框提示
 */
public class MyCameraActivity extends ECSBaseActivity {
    /**
     * Shared by every log call, including the static Base64 helper.
     */
    private static final String TAG = "FXT";

    /**
     * Package-private so MyCameraActivity$$HSELEMENT.inject can assign these views from the same
     * package.
     */
    TextView tv_confrim;
    RelativeLayout rlCamera;
    ImageView ivPhotoBack;
    TextView title_text;
    RelativeLayout rlPhoto;
    ImageView ivBack;
    LinearLayout back_btn_layout;
    CameraView mCameraView;
    ImageView ivTakePhoto;

    /**
     * Created on first use by getBackgroundHandler and reused for each later picture.
     */
    private Handler mBackgroundHandler;
    /**
     * Loaded in initData; its id goes into every recognition request.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("人脸识别");
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The callback is registered once here, while onResume and onPause start and stop the
        // camera on each visit.
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The front camera is selected on every resume before starting. Any exception is only
            // printed, which leaves the page open with no preview.
            mCameraView.setFacing(mCameraView.FACING_FRONT);
            mCameraView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            // The camera is stopped before super.onPause so it is released whenever the page
            // leaves the foreground.
            mCameraView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_take_photo:
                if (mCameraView != null) {
                    // Loading stays visible until the upload's onSuccess or onError dismisses it.
                    showLoading();
                    mCameraView.takePicture();
                    // MediaPlayer.create returns an already prepared player, so it can start
                    // straight away as the shutter sound.
                    MediaPlayer.create(this, R.raw.camera_canon).start();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Unlike the hardware back key, these buttons finish with no confirmation and no
            // CancelFaceCheckMessage.
            case R.id.back_btn_layout:
                finish();
                break;
            default:
                break;

        }
    }


    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken,data.length" + data.length);
            final String finalFullFileName;
            // The current time in milliseconds names the file, for example 1234567890123.JPEG.
            String fileNamePrefix = System.currentTimeMillis() + "";
            String sdPath = Environment.getExternalStorageDirectory().toString();
            finalFullFileName = sdPath + "/Android/data/com.syrino.ecs.hlwkt/" + fileNamePrefix + ".JPEG";
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    File file = new File(finalFullFileName);
                    // Creates the app data folder if needed. If it cannot be created, the
                    // FileOutputStream constructor throws, and that exception is logged below.
                    file.getParentFile().mkdirs();
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(file);
                        os.write(data);
                        os.close();
                    } catch (IOException e) {
                        Log.w(TAG, "Cannot write to " + file, e);
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                // Ignore
                            }
                        }
                    }
                    // This is logged even when the write above failed.
                    Log.d(TAG, "保存图片成功：" + finalFullFileName);
                    // The same path is given as source and target, so the result replaces the file
                    // that is uploaded next.
                    ECSUtils.getSmallBitmap(finalFullFileName, finalFullFileName, 400, 400);

                    startFaceRecognition(new File(finalFullFileName));
                }
            });
        }

    };

    /**
     * 开始人脸认证
     */
    public void startFaceRecognition(final File file) {
        Log.d(TAG, "开始人脸认证的URL=" + Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.startFaceRecognition + ",参数id=" + lastLoginUserInfo.id);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", lastLoginUserInfo.id);
            // The image travels as a Base64 string beside the user id; a JSONException is only
            // printed and the request is still sent.
            jsonObject.put("imgBASE64Encoder", byteConverterBASE64(file));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "人脸识别数据：" + jsonObject.toString());
        // Tagging with this activity groups the request under the page for OkGo's tag-based
        // cancellation.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.startFaceRecognition)
                .tag(this)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d(TAG, "人脸认证Success：" + response.body());
                        // The photo is deleted before the reply is parsed, so it is removed
                        // whatever code comes back.
                        ECSUtils.deletefile(file.getPath());
                        dismissLoading();
                        FaceResultBean faceResultBean = GsonUtils.parseJsonWithGson(response.body(), FaceResultBean.class);
                        // Only code 0 counts as a pass; desc supplies the toast text here and the
                        // dialog text otherwise.
                        if (faceResultBean.code == 0) {
                            showToast(faceResultBean.desc);
                            PassFaceIdentifyBean bean = new PassFaceIdentifyBean();
                            EventBus.getDefault().post(bean);
                            finish();
                        } else {
                            commonInviteDialog.setCancelable(true);
                            commonInviteDialog.setCanceledOnTouchOutside(true);
                            commonInviteDialog.setBtnText("退出", "");
                            // The failure dialog has a single button that only dismisses it, which
                            // leaves the camera page open for another shot.
                            showInviteDialog(faceResultBean.desc, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonInviteDialog.dismiss();
                                }
                            }, null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network or server error the file is deleted and loading is hidden,
                        // but no message is shown.
                        Log.d(TAG, "人脸认证onError");
                        dismissLoading();
                        ECSUtils.deletefile(file.getPath());
                    }
                });
    }

    private Handler getBackgroundHandler() {
        // One HandlerThread named background is started lazily, and its looper backs every posted
        // write.
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }


    /**
     * 将传入的file文件转换为Base64字符串
     */
    public static String byteConverterBASE64(File f) {
        FileInputStream inputFile = null;
        // The buffer is sized to the file's length; a missing file has length 0, which gives an
        // empty buffer.
        byte[] buffer = new byte[(int) f.length()];
        BufferedInputStream inputBuffer = null;
        try {
            inputFile = new FileInputStream(f);
            inputBuffer = new BufferedInputStream(inputFile);
            // A single read call is expected to fill the whole buffer; any exception is only
            // logged, and the buffer is encoded anyway.
            inputBuffer.read(buffer);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "文件" + f.getName() + "不能被找到：" + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "byte转换BASE64出错：" + e.getMessage());
        } finally {
            if (inputBuffer != null) {
                try {
                    inputBuffer.close();
                } catch (IOException e) {
                    Log.d(TAG, "关闭输入流出错：" + e.getMessage());
                }
            }
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    Log.d(TAG, "关闭输入流出错：" + e.getMessage());
                }
            }
        }
        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the page closes only through the dialog's
            // exit button.
            case KeyEvent.KEYCODE_BACK:
                commonInviteDialog.setCancelable(true);
                commonInviteDialog.setCanceledOnTouchOutside(true);
                commonInviteDialog.setBtnText("退出", "取消");
                showInviteDialog("登录需要人脸识别验证，确定退出？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonInviteDialog.dismiss();
                        // CancelFaceCheckMessage is posted before finish so subscribers learn that
                        // verification was abandoned.
                        EventBus.getDefault().post(new CancelFaceCheckMessage());
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonInviteDialog.dismiss();
                    }
                });
                return true;
            default:
                // All keys other than back keep the base activity's handling.
                return super.onKeyDown(keyCode, event);
        }
    }
}
