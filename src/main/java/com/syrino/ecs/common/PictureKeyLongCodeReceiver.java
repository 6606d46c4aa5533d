/*
 * Turns a broadcast hardware key event into starting or stopping the one-key capture screen,
 * OneKeyCommandActivity. Only the D-pad center and left keys act, and only on key press. When the
 * app is in the foreground the screen starts at once. When it is in the background, the stored
 * credentials drive a chain before the screen starts: checkDeviceNumber posts a lookup, login
 * posts the credentials and applies server settings, then loginSdk signs into the SDK. The
 * "backgroudStartCapter" settings flag records whether capture was started from the background, so
 * the next press knows whether to bring MainActivity back.
 */
package com.syrino.ecs.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.syrino.ecs.bean.device.CheckDeviceNumber;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.AlivejoServiceActivity;
import com.syrino.ecs.ui.command.activity.OneKeyCommandActivity;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.login.activity.SetUrlActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

import org.json.JSONObject;

/**
 * des 执法仪相关按键
 */

public class PictureKeyLongCodeReceiver extends BroadcastReceiver {

    /**
     * Reloaded from UserDao on every startCapterOnkey call, and checked for null only in the
     * foreground branch.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Set from the first entry of a successful device-number lookup in checkDeviceNumber.
     */
    private String loginName;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Precondition: the broadcast carries a KeyEvent under the "keyevent" extra.
        KeyEvent event = intent.getParcelableExtra("keyevent");
        int keyCode = event.getKeyCode();

        Log.d("FXT", "执法仪按键号：" + keyCode);
        // The toast shows every key code received, including codes the check below ignores.
        Toast.makeText(context, "执法仪按键号：" + keyCode, Toast.LENGTH_LONG).show();
        // Only the center and left D-pad keys act; every other key only produces the log line and
        // toast.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            int act = event.getAction();
            // Timestamps are stored as decimal strings of epoch milliseconds: release time under
            // "lastMillions" and press time under "currentMillions".
            switch (act) {
                case KeyEvent.ACTION_UP:
                    //按键松开
                    AppApi.getSettingSp().putString("lastMillions", String.valueOf(System.currentTimeMillis()));
                    break;
                case KeyEvent.ACTION_DOWN:
                    //按键按下
                    AppApi.getSettingSp().putString("currentMillions", String.valueOf(System.currentTimeMillis()));
                    break;
            }

            // Capture is toggled only on ACTION_DOWN, so one press-and-release triggers one
            // action, and this path always passes isTakePciture as true.
            if (act == KeyEvent.ACTION_DOWN) {
                startCapterOnkey(context,true);
            }

        }
    }

    /**
     * 拍照
     */
    public void startCapterOnkey(Context context, boolean isTakePciture) {//实际拍照方法
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        // Background branch: the app may need to sign in again before the capture screen can
        // start.
        if (ECSUtils.isApplicationBroughtToBackground(context)) {//页面不在前台了
            String last_user_name = AppApi.getSettingSp().getString("last_user_names");
            String last_user_pwd = AppApi.getSettingSp().getString("last_user_pwds");
            Activity topActivity = ActivityStack.getInstance().topActivity();

            // With no tracked activity, AlivejoServiceActivity is launched and the code falls
            // through to the re-login below, with no return.
            if (topActivity == null) {
                Intent intent = new Intent(context, AlivejoServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (topActivity instanceof OneKeyCommandActivity) {//如果是OneKeyCommandActivity在前台
                OneKeyCommandActivity oneKeyCommandActivity = (OneKeyCommandActivity) topActivity;
                oneKeyCommandActivity.stopCapter();//停止拍照
                oneKeyCommandActivity.finish();
                return;
            }
            // The re-login chain runs only when both the saved user name and password are
            // non-empty; otherwise the press does nothing more.
            if (!TextUtils.isEmpty(last_user_name) && !TextUtils.isEmpty(last_user_pwd)) {
                //查看本机设备绑定的警号
                checkDeviceNumber(last_user_name, last_user_pwd, context, isTakePciture);
            }
        } else {//页面在前台
            final Activity topActivity = ActivityStack.getInstance().topActivity();
            if (topActivity != null) {
                // Presses are ignored on the login, welcome and URL-setup screens, and when no
                // activity is tracked.
                if (!(topActivity instanceof LoginActivity) &&
                        !(topActivity instanceof WelcomeActivity) &&
                        !(topActivity instanceof SetUrlActivity)) {
                    if (topActivity instanceof OneKeyCommandActivity) {//如果是OneKeyCommandActivity在前台
                        OneKeyCommandActivity oneKeyCommandActivity = (OneKeyCommandActivity) topActivity;
                        oneKeyCommandActivity.stopCapter();//停止拍照
                        /*
                        判断有没有推后台
                         */
                        boolean backgroudStartCapter = AppApi.getSettingSp().getBoolean("backgroudStartCapter");
                        if (backgroudStartCapter) {
                            Intent capture = new Intent(context, MainActivity.class);
                            capture.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            capture.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(capture);
                            oneKeyCommandActivity.finish();
                        } else {
                            oneKeyCommandActivity.finish();
                        }
                        return;
                    }
                    // A stored login is required. Because isTakePciture is true from onReceive,
                    // checkTaskExecOnkey runs with false, marking this as a foreground start.
                    if (lastLoginUserInfo != null) {
                        if (isTakePciture) {
                            checkTaskExecOnkey(context, false);
                        } else {
                            startOnkeyNoBackgroud(context);
                        }
                    }
                }
            }
        }
    }

    /**
     * 不需要推到后台的
     */
    private void startOnkeyNoBackgroud(Context context) {
        // The flag is cleared before launching, so the next press only finishes capture and does
        // not reopen MainActivity.
        AppApi.getSettingSp().putBoolean("backgroudStartCapter", false);
        Intent intent = new Intent(context, OneKeyCommandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Posts the credentials as JSON to the login URL. On success it stores the token, applies
     * server settings and continues to loginSdk.
     */
    private void login(final String userlogName, final String userPassword, final Context context, boolean isTakepiture) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", userlogName);
        map.put("password", userPassword);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> post = (PostRequest<String>) OkGo.post(Constants.Connect.testHttp +
                Constants.Connect.http_domain + Constants.Connect.loginurl).upJson(jsonObject);
        final boolean isTakePciture = isTakepiture;
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // The token from the "token_id" response header becomes a common header on the
                // shared OkGo instance and is stored globally. This happens before the body is
                // parsed, so it is kept even when the result code is not 0.
                String sessionId = response.headers().get("token_id");
                if (ECSApp.okGo != null) {
                    ECSApp.okGo.addCommonHeaders(new HttpHeaders("token_id", sessionId));
                }
                AppApi.getGlobalData().setToken_id(sessionId);
                final LogInResponce loginResponce = GsonUtils.parseJsonWithGson(response.body(), LogInResponce.class);
                // Code 2 returns silently, and so does any other code except 0.
                if (loginResponce.code == 2) {
                    return;
                }
                if (loginResponce.code == 0) {

                    // Each optional configuration entry is applied only when present. The distance
                    // passes through Integer.parseInt, which throws NumberFormatException on a
                    // non-numeric value.
                    if (loginResponce.obj.UPLOAD_MOVING_DISTINCT != null) {
                        AppApi.getGlobalData().setUploadLocationDistance(Integer.parseInt(loginResponce.obj.UPLOAD_MOVING_DISTINCT.configValue));
                    }
                    if (loginResponce.obj.TRACK_BAIDU_SERVICE_ID != null) {
                        AppApi.getGlobalData().setServiceId(loginResponce.obj.TRACK_BAIDU_SERVICE_ID.configValue);
                    }
                    if (loginResponce.obj.BAIDU_AK_CLIENT != null) {
                        AppApi.getGlobalData().setBaiduAk(loginResponce.obj.BAIDU_AK_CLIENT.configValue);
                    }
                    // When the saved "Setting_Url" equals webIp, the inner file server and sieIp
                    // are used; otherwise the outer file server and gatekeeperIp. Either way the
                    // other file-server key is cleared and sieTcpPort is used. If the chosen entry
                    // is absent, IP and port stay unchanged.
                    if (TextUtils.equals(AppApi.getSettingSp().getString("Setting_Url"), loginResponce.result.webIp)) {
                        if (loginResponce.obj.FILE_SERV_URL_INNER != null) {
                            AppApi.getSettingSp().putString("inNetworkImageOrFile", loginResponce.obj.FILE_SERV_URL_INNER.configValue);
                            AppApi.getSettingSp().putString("outNetworkImageOrFile", null);
                            Constants.Connect.IP = loginResponce.result.sieIp;
                            Constants.Connect.Port = loginResponce.result.sieTcpPort;
                        }
                    } else {
                        if (loginResponce.obj.FILE_SERV_URL_OUT != null) {
                            AppApi.getSettingSp().putString("outNetworkImageOrFile", loginResponce.obj.FILE_SERV_URL_OUT.configValue);
                            AppApi.getSettingSp().putString("inNetworkImageOrFile", null);
                            Constants.Connect.IP = loginResponce.result.gatekeeperIp;
                            Constants.Connect.Port = loginResponce.result.sieTcpPort;
                        }
                    }
                    // The SDK login reads Constants.Connect.IP and Port, so it must come after
                    // they are set above.
                    loginSdk(loginResponce.result, context, isTakePciture);
                }


            }

            // Login failures are ignored, and the chain simply ends.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Signs into the SDK at the address held in Constants.Connect, with auto-kickout off and
     * loginName as the user id.
     */
    public void loginSdk(final LogInResponce.ResultBean resultBean, final Context context, boolean isSuccess) {
        final boolean isTakePciture = isSuccess;
        HYClient.getModule(ApiAuth.class).login(SdkParamsCenter.Auth.Login()
                .setAddress(Constants.Connect.IP, Constants.Connect.Port)
                .setAutoKickout(false)
                .setUserId(String.valueOf(resultBean.loginName))
                .setUserName(resultBean.name), new SdkCallback<CUserRegisterRsp>() {
            @Override
            public void onSuccess(CUserRegisterRsp cUserRegisterRsp) {
                // Only result code 0 continues. isTakePciture true opens capture with the
                // background flag set; false goes to startOnkeyOkbackgroud.
                if (cUserRegisterRsp.nResultCode == 0) {
                    if (isTakePciture) {
                        checkTaskExecOnkey(context, true);
                    } else {
                        startOnkeyOkbackgroud(context);
                    }
                }
            }

            // SDK login errors are ignored, so the capture screen is not opened.
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });

    }

    private void startOnkeyOkbackgroud(Context context) {
        Intent intent = new Intent(context, OneKeyCommandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The flag is set to true here after the launch request, whereas checkTaskExecOnkey writes
        // its flag before starting.
        AppApi.getSettingSp().putBoolean("backgroudStartCapter", true);
    }

    /**
     * Opens the capture screen with the "isOnekey" extra. The flag is written before
     * startActivity, so the value is stored by the time the launch is requested.
     */
    public void checkTaskExecOnkey(Context context, boolean isJumpBack) {

        Intent intent = new Intent(context, OneKeyCommandActivity.class);
        intent.putExtra("isOnekey", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApi.getSettingSp().putBoolean("backgroudStartCapter", isJumpBack);
        context.startActivity(intent);

    }

    /**
     * Posts the saved user name with the "extendIndexc"/"extendIndexe" fields to look up the
     * number bound to this device. A non-empty result continues to login.
     */
    private void checkDeviceNumber(final String userlogName, final String userPassword, final Context context, boolean isSuccess) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("extendIndexc", "2");
        map.put("extendIndexe", userlogName);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> post = (PostRequest<String>) OkGo.post(Constants.Connect.testHttp +
                Constants.Connect.http_domain + Constants.Connect.deviceNumbercheck).upJson(jsonObject);
        final boolean isTakePciture = isSuccess;
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final CheckDeviceNumber checkDeviceNumber = GsonUtils.parseJsonWithGson(response.body(), CheckDeviceNumber.class);
                // The chain continues only with code 0 and at least one result; otherwise it stops
                // without feedback.
                if (checkDeviceNumber.code == 0 && checkDeviceNumber.result != null && checkDeviceNumber.result.size() > 0) {
                    loginName = checkDeviceNumber.result.get(0).loginName;
                    // Login uses the saved credentials, not the loginName just looked up.
                    login(userlogName, userPassword, context, isTakePciture);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Formats epoch milliseconds in the default time zone; in UTC, 3723004 becomes 01:02:03:004.
     */
    private String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS");
        return sdf.format(time);
    }
}
