/*
 * Runs the welcome screen's automatic login. toLogin posts the view's credentials to the login
 * endpoint. It stores the returned token as a common header, copies server configuration into
 * global data and settings, and picks the SIE address. loginSDk then signs into the SDK, and on
 * success toJump registers a notify URL, saves the user and schedules the jump to the home page.
 * Every failure goes through loginFail, and getUserMessage is a second entry that resolves a login
 * name from an ID number before calling toLogin. The logInResponce field is shared state, so
 * goLoginSdk and startAliyunCertify only do their work after a login response has been parsed.
 */
package com.syrino.ecs.ui.welcome.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.device.CheckDeviceNumber;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.MyCameraActivity;
import com.syrino.ecs.ui.command.activity.OCRCameraActivity;
import com.syrino.ecs.ui.command.bean.IdCardBean;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;
import com.syrino.ecs.ui.welcome.iviews.IWelcome;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.auth.CSetUseNotifyUrlRsp;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

import org.json.JSONObject;

public class WelcomePresenter{

    IWelcome iview;
    WelcomeActivity mActivity;
    /**
     * Last parsed login response. It stays null until toLogin's success callback parses a body,
     * and goLoginSdk and startAliyunCertify read it afterwards.
     */
    LogInResponce  logInResponce;

    public WelcomePresenter(WelcomeActivity activity, IWelcome view){
        mActivity=activity;
        iview=view;
    }

    /**
     * Without a network, this sets is_offline_login to true before opening LoginActivity, while
     * loginFail sets it to false, so LoginActivity can tell an offline start from a rejected
     * login.
     */
    public void toLogin(){
        if(ECSUtils.isNetworkConnected(mActivity)){
            HashMap<String, String> jsonParams = new HashMap<>();
            jsonParams.put("loginName",iview.getUserName());
            jsonParams.put("password",iview.getPassword());
            JSONObject jsonObject = new JSONObject(jsonParams);
            // The endpoint is the concatenation of testHttp, http_domain and loginurl, in that
            // order.
            PostRequest postRequest = OkGo.post(Constants.Connect.testHttp+Constants.Connect.http_domain+Constants.Connect.loginurl);
            postRequest.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.d("FXT","登录结果："+response.body());
                    try {
                        logInResponce = GsonUtils.parseJsonWithGson(response.body(),LogInResponce.class);
                        // The token_id header is read and installed before the body's code is
                        // checked. A response with any code therefore still replaces the global
                        // header.
                        String tokenid = response.headers().get("token_id");
                        if(ECSApp.okGo != null){
                            // A common header on ECSApp.okGo is attached to every later request
                            // made through that instance, so subsequent calls are authenticated
                            // without passing the token explicitly.
                            ECSApp.okGo.addCommonHeaders(new HttpHeaders("token_id",tokenid));  //所有请求全局都加token_id
                        }
                        if(logInResponce != null){
                            // Only code 0 proceeds. Code 2 shows a wrong-password toast, and every
                            // other code or a null parse result falls through to loginFail.
                            if(logInResponce.code == 2){
                                mActivity.showToast("用户密码错误");
                                loginFail();
                            } else if(logInResponce.code == 0){
                                // Each configuration entry is optional, and a missing one leaves
                                // the previous global value in place. A non-numeric distance makes
                                // Integer.parseInt throw, which lands in the catch below and fails
                                // the login.
                                if(logInResponce.obj.UPLOAD_MOVING_DISTINCT!=null){
                                    AppApi.getGlobalData().setUploadLocationDistance(Integer.parseInt(logInResponce.obj.UPLOAD_MOVING_DISTINCT.configValue));
                                }
                                if(logInResponce.obj.TRACK_BAIDU_SERVICE_ID!=null){
                                    AppApi.getGlobalData().setServiceId(logInResponce.obj.TRACK_BAIDU_SERVICE_ID.configValue);
                                }
                                if(logInResponce.obj.BAIDU_AK_CLIENT!=null){
                                    AppApi.getGlobalData().setBaiduAk(logInResponce.obj.BAIDU_AK_CLIENT.configValue);
                                }
                                if(logInResponce.obj.APP_MENU_TOP_IMG != null){
                                    AppApi.getGlobalData().setAppmenutopImage(logInResponce.obj.APP_MENU_TOP_IMG.configValue);
                                }
                                // This chooses between inner and outer network. If the stored
                                // Setting_Url equals result.webIp (TextUtils.equals also treats
                                // two nulls as equal), the inner file server and sieIp are used.
                                // Otherwise the outer file server and gatekeeperIp are used. The
                                // other file key is set to null, so only one of the two is ever
                                // populated.
                                if (TextUtils.equals(AppApi.getSettingSp().getString("Setting_Url"),logInResponce.result.webIp)) {
                                    // When the matching FILE_SERV entry is absent, sieIp and
                                    // siePort are not touched and keep whatever values they held
                                    // before.
                                    if(logInResponce.obj.FILE_SERV_URL_INNER != null){
                                        AppApi.getSettingSp().putString("inNetworkImageOrFile", logInResponce.obj.FILE_SERV_URL_INNER.configValue);
                                        AppApi.getSettingSp().putString("outNetworkImageOrFile", null);
                                        Constants.Connect.sieIp = logInResponce.result.sieIp;
                                        Constants.Connect.siePort = logInResponce.result.sieTcpPort;
                                    }
                                } else {
                                    if(logInResponce.obj.FILE_SERV_URL_OUT != null){
                                        AppApi.getSettingSp().putString("outNetworkImageOrFile", logInResponce.obj.FILE_SERV_URL_OUT.configValue);
                                        AppApi.getSettingSp().putString("inNetworkImageOrFile", null);
                                        Constants.Connect.sieIp = logInResponce.result.gatekeeperIp;
                                        Constants.Connect.siePort = logInResponce.result.sieTcpPort;
                                    }
                                }

                                // loginSDk reads Constants.Connect.sieIp and siePort, so the
                                // branch above must run first to point the SDK at the chosen
                                // address.
                                loginSDk(logInResponce.result);
                            }else{
                                loginFail();
                            }
                        }else{
                            loginFail();
                        }
                    }catch (Exception e){
                        mActivity.showToast("登录失败");
                        loginFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    mActivity.showToast("登录失败");
                    loginFail();
                }
            });

        }else{
            mActivity.showToast(mActivity.getResources().getString(R.string.network_error));
            // When ECSApp.switchProject is set, no LoginActivity is launched. The welcome activity
            // is finished in either case.
            if (!ECSApp.switchProject) {
                AppApi.getSettingSp().putBoolean("is_offline_login", true);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
            }
            mActivity.finish();
        }
    }

    /**
     * When isCertified is "1", identity verification is started instead of the SDK login. Any
     * other value goes straight to loginSDk. The method relies on logInResponce already being set.
     */
    private void startAliyunCertify(String isCertified) {
        if (isCertified.equals("1")) {
            // An empty extendIndexf or idNumber sends the user to OCR capture, passing the whole
            // login result.
            if (TextUtils.isEmpty(logInResponce.result.extendIndexf)
                    || TextUtils.isEmpty(logInResponce.result.idNumber)) {
                Intent intent = new Intent(mActivity, OCRCameraActivity.class);
                intent.putExtra("loginInfo", logInResponce.result);
                mActivity.startActivity(intent);
            } else {
                // Both conditions must hold to skip OCR. For example, extendIndexf "1" with an
                // 18-character idNumber opens MyCameraActivity with the name and number prefilled.
                // A 15-character number, or extendIndexf "0", goes to OCR instead.
                if (logInResponce.result.extendIndexf.equals("1") && logInResponce.result.idNumber.length() == 18) {
                    IdCardBean cardInfo = new IdCardBean();
                    cardInfo.name = logInResponce.result.name;
                    cardInfo.number = logInResponce.result.idNumber;
                    Intent intent = new Intent(mActivity, MyCameraActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, OCRCameraActivity.class);
                    intent.putExtra("loginInfo", logInResponce.result);
                    mActivity.startActivity(intent);
                }
            }
        }else {
            loginSDk(logInResponce.result);
        }
    }

    /**
     * Shared exit for every failed login step. It marks the login as not offline, returns to
     * LoginActivity unless switchProject is set, and always finishes this activity.
     */
    public void loginFail(){
        if (!ECSApp.switchProject) {
            AppApi.getSettingSp().putBoolean("is_offline_login", false);
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
        }
        mActivity.finish();
    }

    /**
     * Called only after the SDK login succeeds. The notify-URL registration is not awaited, so
     * persistence and the jump proceed regardless of its outcome.
     */
    public void toJump(LogInResponce.ResultBean result){
            setServerAddressUrl(result);

        try {
            // If saving the user or any settings write throws, the catch block marks isMoveDB,
            // closes every activity, clears AppApi and reopens login in a new task.
            UserDao.get().save(result);
            AppApi.getSettingSp().putInteger("last_user_ids", result.id);
            // The user name and password come back from the view here, so they are the same values
            // toLogin posted, or the name set by getUserMessage.
            AppApi.getSettingSp().putString("last_user_names", iview.getUserName());
            AppApi.getSettingSp().putString("last_user_pwds", iview.getPassword());
            AppApi.getSettingSp().putString("dept_id",result.extendIndexa);
            AppApi.getSettingSp().putString("id_number",result.idNumber);
            AppApi.getSettingSp().putString("seats_info",result.extendIndexe);
            // The home page opens 500 ms later through the activity's handler, after the settings
            // writes above have been made.
            mActivity. mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.jumpToHomePage(result);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            ECSApp.isMoveDB = true;
            ActivityStack.getInstance().finishAllActivity();
            AppApi.clear();

            if (!ECSApp.switchProject) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // NEW_TASK is added because every activity was just finished, while CLEAR_TOP and
                // REORDER_TO_FRONT reuse an existing LoginActivity if one survives.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("offlineOrExitLogin", false);
                intent.putExtra("extiLoginMessage", "");
                mActivity.startActivity(intent);
            }
        }

    }

    private void setServerAddressUrl(LogInResponce.ResultBean result) {
        com.syrino.sdk.HYClient.getModule(com.syrino.sdk.sdkabi._api.ApiAuth.class).setUserNotifyURL(com.syrino.sdk.sdkabi._params.SdkParamsCenter.Auth.SetUserNotifyURL()
                .setNotifyURL("http://" + result.webIp + ":" + result.webPort
                        + Constants.Connect.http_domain
                        + "/videonotify/doNotify.action")
                .setNotifyDomainCode(result.schedulingServerCode), new com.syrino.sdk.core.SdkCallback<CSetUseNotifyUrlRsp>() {
            @Override
            public void onError(com.syrino.sdk.core.SdkCallback.ErrorInfo error) {
            }

            @Override
            public void onSuccess(CSetUseNotifyUrlRsp data) {
            }
        });
    }

    /**
     * Repeats the SDK login with the stored result. It does nothing if no login response has been
     * parsed yet.
     */
    public  void goLoginSdk(){
        if(logInResponce!=null){
            loginSDk(logInResponce.result);
        }
    }
    /**
     * The address comes from Constants.Connect, not from result. Callers must have set sieIp and
     * siePort, as toLogin does, before calling this.
     */
    public void loginSDk(LogInResponce.ResultBean result) {
        HYClient.getModule(ApiAuth.class).login(SdkParamsCenter.Auth.Login()
                        .setAddress(Constants.Connect.sieIp, Constants.Connect.siePort)
                        .setUserId(String.valueOf(result.loginName))
                        .setUserName(result.name),
                new SdkCallback<CUserRegisterRsp>() {
                    @Override
                    public void onSuccess(CUserRegisterRsp data) {
                        // Only nResultCode 0 counts as success. Any other code, and any SDK error,
                        // is routed to loginFail.
                        if (data.nResultCode == 0) {
                            toJump(result);
                        }else{
                            loginFail();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                       loginFail();
                    }
                });
    }

    /**
     * Resolves the account bound to an ID number and then runs the normal login with it. Every
     * outcome except a usable first result finishes the activity.
     */
    public void getUserMessage(String idcard) {
        mActivity.showLoading();
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("idNumber", idcard);
        JSONObject jsonObject = new JSONObject(jsonParams);
        PostRequest postRequest = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.deviceNumbercheck);
        postRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    CheckDeviceNumber checkDeviceNumber = GsonUtils.parseJsonWithGson(response.body(), CheckDeviceNumber.class);
                    // A non-zero code shows the server's desc text before finishing. A zero code
                    // with an empty or null result list finishes silently.
                    if (checkDeviceNumber.code == 0) {
                        if (checkDeviceNumber.result != null && checkDeviceNumber.result.size() > 0) {
                            // Only the first entry is used. Any further accounts matched by the
                            // same ID number are ignored.
                            CheckDeviceNumber.ResultBean resultBean = checkDeviceNumber.result.get(0);
                            if(resultBean!=null){
                                // The name must be set before toLogin, because toLogin reads it
                                // back through getUserName. The password still comes from the view
                                // unchanged.
                                iview.setmUserName(resultBean.loginName);
                                toLogin();
                            }else{
                                mActivity.finish();
                            }
                        } else {
                            mActivity.finish();
                        }
                    } else {
                        mActivity.showToast(checkDeviceNumber.desc);
                        mActivity.finish();
                    }
                } catch (Exception e) {
                    mActivity.finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The superclass handling runs first, then the activity is closed with no retry.
                super.onError(response);
                mActivity.finish();
            }
        });
    }




}
