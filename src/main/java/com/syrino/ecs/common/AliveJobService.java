/*
 * Keep-alive job that logs the last saved account back in whenever it runs while the app is in the
 * background. onStartJob records the running service and posts the job parameters to a handler.
 * The handler may open AlivejoServiceActivity, then starts an HTTP login and finishes the job. A
 * successful login stores the token, chooses the inner or outer server address, and then calls
 * loginSdk, which reads that address from Constants.Connect.
 */
package com.syrino.ecs.common;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.command.activity.AlivejoServiceActivity;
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

import java.util.HashMap;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

import org.json.JSONObject;

public class AliveJobService extends JobService {

    private static final String TAG = "KeepAliveService";
    /**
     * Set on every job start and cleared nowhere in this class, so once a job has started it stays
     * non-null for the rest of the process.
     */
    private static volatile Service mKeepAliveService;

    private static final int MESSAGE_ID_TASK = 1;

    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    /**
     * Built in a field initialiser without an explicit Looper, so it runs on the thread that
     * creates the service, which is the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // when the app is in the background, log in again with the last saved account
            if (ECSUtils.isApplicationBroughtToBackground(getApplicationContext())) {
                String loginName = AppApi.getSettingSp().getString("last_user_names");
                String password = AppApi.getSettingSp().getString("last_user_pwds");
                if (ActivityStack.getInstance().topActivity() == null) {
                    Intent intent = new Intent(getApplication(), AlivejoServiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                login(loginName, password);
            }
            // Called as soon as the asynchronous login is queued, not when it completes, and
            // whether or not the app was in the background. Passing false tells the scheduler not
            // to retry.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.d(TAG, "KeepAliveService----->JobService服务被启动...");
        mKeepAliveService = this;

        // The params travel in msg.obj so that handleMessage can hand them to jobFinished.
        Message msg = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
        mHandler.sendMessage(msg);
        Log.d("LocationService", "onStartJob");

        return true; //代表工作已经开始，需要结束工作系统才可以发送下一个工作
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Drops a queued task that has not run yet. Returning false asks the system not to
        // reschedule.
        mHandler.removeMessages(MESSAGE_ID_TASK);

        Log.d(TAG, "KeepAliveService----->JobService服务被关闭");
        return false;
    }

    /**
     * Posts the saved name and password as a JSON body to the login URL.
     */
    private void login(String loginName, String password){
        HashMap<String, String> header3 = new HashMap<>();
        header3.put("loginName", loginName);
        header3.put("password", password);
        JSONObject object3 = new JSONObject(header3);
        PostRequest logOk = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.loginurl).upJson(object3);
        logOk.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // The token is added as a common OkGo header before the body is parsed, so later
                // requests carry it whatever code the body returns.
                String token = response.headers().get("token_id");
                if (ECSApp.okGo != null) {
                    ECSApp.okGo.addCommonHeaders(new HttpHeaders("token_id", token));
                }
                AppApi.getGlobalData().setToken_id(token);
                LogInResponce logInResponce = GsonUtils.parseJsonWithGson(response.body(), LogInResponce.class);

                if (logInResponce.code == 2) {

                } else if (logInResponce.code == 0) {
                    // When the saved Setting_Url equals the server's webIp, the inner network is
                    // used: the file URL comes from FILE_SERV_URL_INNER and the socket address
                    // from sieIp. Otherwise the outer file URL and gatekeeperIp are used. The port
                    // is sieTcpPort in both cases. If the chosen file-server entry is null, IP and
                    // Port keep their earlier values.
                    if (TextUtils.equals(AppApi.getSettingSp().getString("Setting_Url"), logInResponce.result.webIp)) {
                        if (logInResponce.obj.FILE_SERV_URL_INNER != null) {
                            AppApi.getSettingSp().putString("inNetworkImageOrFile", logInResponce.obj.FILE_SERV_URL_INNER.configValue);
                            AppApi.getSettingSp().putString("outNetworkImageOrFile", null);
                            Constants.Connect.IP = logInResponce.result.sieIp;  // 内网ip
                            Constants.Connect.Port = logInResponce.result.sieTcpPort;
                        }
                    } else {
                        if (logInResponce.obj.FILE_SERV_URL_OUT != null) {

                            AppApi.getSettingSp().putString("outNetworkImageOrFile", logInResponce.obj.FILE_SERV_URL_OUT.configValue);
                            AppApi.getSettingSp().putString("inNetworkImageOrFile", null);
                            Constants.Connect.IP = logInResponce.result.gatekeeperIp;  // 外网ip
                            Constants.Connect.Port = logInResponce.result.sieTcpPort;
                        }
                    }
                    // Comes after the branch above so that loginSdk reads the freshly chosen IP
                    // and Port.
                    loginSdk(logInResponce.result);
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Logs into the SDK at Constants.Connect.IP and Port, using the account's loginName as the
     * user id and its name as the user name.
     */
    public void loginSdk(LogInResponce.ResultBean result) {

        HYClient.getModule(ApiAuth.class).login(SdkParamsCenter.Auth.Login().setAddress(Constants.Connect.IP, Constants.Connect.Port)
                .setAutoKickout(false).setUserId(String.valueOf(result.loginName))
                .setUserName(result.name), new SdkCallback<CUserRegisterRsp>() {
            @Override
            public void onSuccess(CUserRegisterRsp cUserRegisterRsp) {
                if (cUserRegisterRsp.nResultCode == 0) {
                } else {
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }
}
