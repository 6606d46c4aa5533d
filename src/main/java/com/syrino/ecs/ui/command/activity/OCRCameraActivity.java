/*
 * Shows a camera preview, photographs an ID card and sends the image to the server for OCR. The
 * widget fields are assigned by OCRCameraActivity$$HSELEMENT. initData then registers mCallback on
 * the camera, which runs between onResume and onPause. A tap on the take-photo button triggers a
 * capture. onPictureTaken writes the bytes to a JPEG file on a background thread, shrinks it in
 * place and hands it to startFaceRecognition. That method Base64-encodes the file, posts it with
 * the last logged-in user's id, and deletes the file on any response. On code 0 it posts
 * PassOCRVerifyBean on EventBus and moves on to MyCameraActivity; the back key asks for
 * confirmation before leaving.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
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
import com.syrino.ecs.bean.PassOCRVerifyBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.bean.OCRIdCardBean;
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
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OCRCameraActivity extends ECSBaseActivity{
    private static final String TAG = "FXT";
    /**
     * Package-private, like the other widget fields, so the injector in the same package can
     * assign it.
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
     * Created on first use by getBackgroundHandler and reused for every later capture.
     */
    private Handler mBackgroundHandler;
    /**
     * Loaded once in initData; its id goes into every upload, so it must be set before a picture
     * is taken.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("身份证识别");
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        //拍照过程中屏幕不自动关闭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here and stopping in onPause holds the camera only while the screen is in the
        // foreground.
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The loading indicator stays up until the upload callback dismisses it.
            case R.id.iv_take_photo://拍照按钮
                if (mCameraView != null) {
                    showLoading();
                    mCameraView.takePicture();
                    // A new MediaPlayer is created on each tap to play the shutter sound.
                    MediaPlayer cameracanon =MediaPlayer.create(this,R.raw.camera_canon);
                    cameracanon.start();
                }
                break;
            // Both back controls simply finish, without the confirmation dialog used for the back
            // key.
            case R.id.iv_back:
            case R.id.back_btn_layout:
                finish();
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
            // The current time in milliseconds is used as the name, so each capture gets its own
            // file under the app's external data directory.
            final String finalFullFileName =  Environment.getExternalStorageDirectory()+"/Android/data/com.syrino.ecs.hlwkt/"+System.currentTimeMillis()+".JPEG";
            // Writing, shrinking and uploading run on the single background thread, off the main
            // thread, in the order captures arrive.
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    File file = new File(finalFullFileName);
                    // Creates the directory if it is missing so the FileOutputStream can open the
                    // file.
                    file.getParentFile().mkdirs();
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(file);
                        os.write(data);
                        os.close();
                    } catch (IOException e) {
                        // A write failure is only logged; the steps below still run on whatever
                        // file exists.
                        Log.w(TAG, "Cannot write to " + file, e);
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    Log.d(TAG, "保存图片成功：" + finalFullFileName);
                    /***********压缩图片**********/
                    ECSUtils.getSmallBitmap(finalFullFileName, finalFullFileName, 720, 480);
                    // Called from the background thread, so the upload is started from there.
                    startFaceRecognition(new File(finalFullFileName));
                }
            });
        }

    };
    /**
     * Sends a JSON body with id and imgBASE64Encoder, and deletes the file in both the success and
     * the error callback.
     */
    public void startFaceRecognition(final File file) {
        showLoading();
        Log.d(TAG, "开始OCR的URL=" + Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.uploadOCRImage + ",参数id=" + lastLoginUserInfo.id);
        JSONObject json = new JSONObject();
        try {
            json.put("id",lastLoginUserInfo.id);
            json.put("imgBASE64Encoder", byteConverterBASE64(file));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the three Constants.Connect parts joined; tag(this) lets OkGo cancel requests
        // by this activity's tag.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.uploadOCRImage)
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        ECSUtils.deletefile(file.getPath());
                        Log.d(TAG, "OCRSuccess：" + response.body());
                        OCRIdCardBean ocrIdCardBean = GsonUtils.parseJsonWithGson(response.body(),OCRIdCardBean.class);
                        // Code 0 means the card passed: show the message, notify subscribers and
                        // continue to MyCameraActivity. Any other code shows the server's desc and
                        // leaves the camera screen open for another try.
                        if(ocrIdCardBean.code==0){
                            showToast(ocrIdCardBean.desc);
                            EventBus.getDefault().post(new PassOCRVerifyBean());
                            Intent intent = new Intent(OCRCameraActivity.this,MyCameraActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            showToast(ocrIdCardBean.desc);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d(TAG, "OCRonError");
                        dismissLoading();
                        ECSUtils.deletefile(file.getPath());
                    }
                });
    }
    /**
     * Creates on first call one HandlerThread named "background" and a Handler on its looper;
     * later calls return the same handler.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * 将IO转换成byte,再byte转成base64
     */
    public static String byteConverterBASE64(File file) {
        //将File转换成byte
        BufferedInputStream inputStream = null;
        // The buffer is sized from file.length(), so a missing or empty file gives an empty array,
        // which is then encoded as it is.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            inputStream = new BufferedInputStream(fis);
            // A single read call fills the buffer with the file's bytes.
            inputStream.read(bytes);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "文件" + file.getName() + "不能被找到：" + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "byte转换BASE64出错：" + e.getMessage());
        } finally {
            // The buffered wrapper and the underlying stream are each closed, with a failure of
            // either only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.d(TAG, "关闭输入流出错：" + e.getMessage());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.d(TAG, "关闭输入流出错：" + e.getMessage());
                }
            }
        }
        //将BATE转换成BASE64
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the back key to show a confirmation dialog; returning true consumes the event
        // so the default back handling does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commonInviteDialog.setCancelable(true);
            commonInviteDialog.setCanceledOnTouchOutside(true);
            commonInviteDialog.setBtnText("退出", "取消");
            // The first button ("退出") dismisses the dialog and finishes, and the second ("取消")
            // only dismisses it.
            showInviteDialog("登录需要验证身份证信息，确定退出？", new View.OnClickListener() {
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
            return true;
        }
        // Any key other than back goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
