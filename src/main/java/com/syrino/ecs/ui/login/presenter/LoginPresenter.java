/*
 * Runs the login screen's sign-in flow. After checking the network and the input, it posts the
 * credentials as JSON to the HTTP login endpoint and stores the returned token and configuration.
 * It then picks the media server address from the response and logs into the SDK with it. toHome
 * (notify URL, per-user database, saved settings, MainActivity) runs only when the SDK login
 * returns result code 0, or when a forced kickout and its automatic re-login both succeed.
 * setPresenter must be called before toLogin, because every step reads the name and password
 * through the ILogin view.
 */
package com.syrino.ecs.ui.login.presenter;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.config.DBConfig;
import com.syrino.ecs.common.utils.FileUtils;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.MyCameraActivity;
import com.syrino.ecs.ui.command.activity.OCRCameraActivity;
import com.syrino.ecs.ui.command.bean.IdCardBean;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.login.iviews.ILogin;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.auth.ParamsKickout;
import com.syrino.sdk.sdkabi.abilities.auth.msg.SdkMsgKickoutRsp;
import com.syrino.sdk.sdpmsgs.auth.CSetUseNotifyUrlRsp;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.datasdao.DaoBuilder;
import ttyy.com.datasdao.Datas;

public class LoginPresenter {
    /**
     * Latest parsed HTTP login response. It is null until a reply parses, and goLoginSdk does
     * nothing while it is null.
     */
    LogInResponce logInResponce;
    private LoginActivity activity;
    private ILogin iview;

    /**
     * Only the activity is stored here; the ILogin view arrives through setPresenter, so iview
     * stays null until that call.
     */
    public LoginPresenter(LoginActivity author){
        activity=author;


    }

    public void setPresenter(ILogin iview){
        this.iview=iview;
    }
    /**
     * With no network only a toast is shown. If checkText returns false nothing happens at all, so
     * the view must report invalid input itself. A null testHttp base address stops before any
     * request is made and closes the loading indicator again.
     */
    public void toLogin(){
        if (ECSUtils.isNetworkConnected(activity)){
            if (iview.checkText()){
                activity.showLoading();
                if (Constants.Connect.testHttp!=null){
                    login();
                }else {
                    activity.showToast("请设置ip");
                    activity.dismissLoading();
                }
            }
        }else {
            activity.showToast(activity.getResources().getString(R.string.network_error));
        }

    }
    /*登录*/
    private void login() {
        activity.showLoading();
        Map<String, Object> data = new HashMap<>();
        data.put("loginName", iview.getLoginName());
        data.put("password", iview.getPassWd());
        // The request body is a JSON object with exactly two keys, loginName and password, taken
        // from the view at this moment.
        JSONObject object = new JSONObject(data);
        Log.d("FXT","登录接口="+Constants.Connect.testHttp + Constants.Connect.http_domain+ Constants.Connect.loginurl);
        // The URL is a plain concatenation of testHttp, http_domain and loginurl with no
        // separators added, so each part must carry its own slashes.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.loginurl)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("FXT","登录结果："+response.body());
                        // The token is read from the token_id response header before the body is
                        // parsed. It is added as a common header on ECSApp.okGo, when that client
                        // exists, so later requests send it. It is stored in global data even when
                        // the body reports failure or the header is absent.
                        String token_id = response.headers().get("token_id");
                        if (ECSApp.okGo != null) {
                            ECSApp.okGo.addCommonHeaders(new HttpHeaders("token_id", token_id));
                        }
                        AppApi.getGlobalData().setToken_id(token_id);
                        String json = response.body();
                        // A null result from parsing is handled by the final else branch, which
                        // shows a toast and closes the loading indicator.
                        logInResponce = GsonUtils.parseJsonWithGson(json, LogInResponce.class);
                        if(logInResponce!=null){
                            // Code 2 shows the server's desc text and code 0 continues the login.
                            // Any other code only closes the loading indicator, with no message.
                            if (logInResponce.code == 2){
                                activity.showToast(logInResponce.desc);
                                activity.dismissLoading();
                            }else if (logInResponce.code == 0){
                                // Each optional config entry is applied only when present.
                                // UPLOAD_MOVING_DISTINCT must be numeric text: "50" becomes 50,
                                // while non-numeric text makes Integer.parseInt throw inside this
                                // callback.
                                if(logInResponce.obj.UPLOAD_MOVING_DISTINCT!=null){
                                    AppApi.getGlobalData().setUploadLocationDistance(Integer.parseInt(logInResponce.obj.UPLOAD_MOVING_DISTINCT.configValue));
                                }if(logInResponce.obj.TRACK_BAIDU_SERVICE_ID!=null){
                                    AppApi.getGlobalData().setServiceId(logInResponce.obj.TRACK_BAIDU_SERVICE_ID.configValue);
                                }if(logInResponce.obj.BAIDU_AK_CLIENT!=null){
                                    AppApi.getGlobalData().setBaiduAk(logInResponce.obj.BAIDU_AK_CLIENT.configValue);
                                }if (logInResponce.obj.APP_MENU_TOP_IMG != null) {
                                    AppApi.getGlobalData().setAppmenutopImage(logInResponce.obj.APP_MENU_TOP_IMG.configValue);
                                }
                                /*内外网处理*/
                                if (TextUtils.equals(AppApi.getSettingSp().getString("Setting_Url"),logInResponce.result.webIp)) {
                                    if(logInResponce.obj.FILE_SERV_URL_INNER!=null){
                                        AppApi.getSettingSp().putString("inNetworkImageOrFile",logInResponce.obj.FILE_SERV_URL_INNER.configValue);
                                        AppApi.getSettingSp().putString("outNetworkImageOrFile",null);
                                        //内网处理sdk
                                        Constants.Connect.sieIp = logInResponce.result.sieIp;
                                        Constants.Connect.siePort = logInResponce.result.sieTcpPort;
                                    }
                                }else {
                                    if(logInResponce.obj.FILE_SERV_URL_OUT!=null){
                                        AppApi.getSettingSp().putString("outNetworkImageOrFile",logInResponce.obj.FILE_SERV_URL_OUT.configValue);
                                        AppApi.getSettingSp().putString("inNetworkImageOrFile",null);
                                        Constants.Connect.sieIp = logInResponce.result.gatekeeperIp;
                                        Constants.Connect.siePort = logInResponce.result.sieTcpPort;
                                    }
                                }
                                activity.dismissLoading();
                                // The indicator is closed before the SDK login starts, so no
                                // loading state is shown while the SDK call is pending.
                                loginSdk(logInResponce.result);
                            }else {
                                activity.dismissLoading();
                            }
                        } else {
                            activity.showToast("请求数据为null");
                            activity.dismissLoading();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport and HTTP errors all end in the same generic toast, and the
                        // token and config steps above are skipped.
                        activity.showToast("登录失败");
                        activity.dismissLoading();

                    }

                });

    }

    /*
     * 实名认证
     * */
    private void startAliyunCertify(String configValue) {
        // Only configValue "1" starts identity capture. If extendIndexf is "1" and idNumber is
        // exactly 18 characters, name and number go to MyCameraActivity as cardInfo. Any other
        // case, including empty fields, opens OCRCameraActivity with the whole result as
        // loginInfo. Other values go straight to loginSdk. It reads logInResponce, so a parsed
        // response must already exist.
        if (configValue.equals("1")) {
            if (!TextUtils.isEmpty(logInResponce.result.extendIndexf) && !TextUtils.isEmpty(logInResponce.result.idNumber)) {
                if (logInResponce.result.extendIndexf.equals("1") && logInResponce.result.idNumber.length() == 18) {
                    IdCardBean bean = new IdCardBean();
                    bean.name = logInResponce.result.name;
                    bean.number = logInResponce.result.idNumber;
                    Intent inten=new Intent(activity, MyCameraActivity.class);
                    inten.putExtra("cardInfo",bean);
                    activity.startActivity(inten);

                } else {
                    Intent inten=new Intent(activity, OCRCameraActivity.class);
                    inten.putExtra("loginInfo",logInResponce.result);
                    activity.startActivity(inten);
                }
            } else {
                Intent inten=new Intent(activity, OCRCameraActivity.class);
                inten.putExtra("loginInfo",logInResponce.result);
                activity.startActivity(inten);

            }
        }else {
            loginSdk(logInResponce.result);
        }

    }


    /**
     * 进入主界面
     */
    public void toHome(LogInResponce.ResultBean result) {
        //认证结束之后需要设置视频流通知地址
        setServerAddressUrl(result);
        //初始化数据库
        initDataBase(result);
        //添加用户信息
        UserDao.get().save(result);
        //存储到本地
        AppApi.getSettingSp().putBoolean("offelinelogin", true);
        // offelinelogin true marks that a full online login completed. The name and password are
        // read back from the view here, so it must still hold the values used for this login.
        AppApi.getSettingSp().putInteger("last_user_ids", result.id);//ID
        AppApi.getSettingSp().putString("last_user_names", iview.getLoginName());//用户名
        AppApi.getSettingSp().putString("last_user_pwds", iview.getPassWd());//密码存储
        AppApi.getSettingSp().putString("dept_id", result.extendIndexa);
        AppApi.getSettingSp().putString("id_number", result.idNumber);
        AppApi.getSettingSp().putString("seats_info", result.extendIndexe);

        // CLEAR_TOP together with finish removes the login screen, so Back from MainActivity does
        // not return to it.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
    private void setServerAddressUrl(LogInResponce.ResultBean resultBean) {
        HYClient.getModule(ApiAuth.class).setUserNotifyURL(
                SdkParamsCenter.Auth.SetUserNotifyURL()
                        .setNotifyURL(
                                "http://" +
                                        resultBean.webIp +
                                        ":" +
                                        resultBean.webPort
                                        +Constants.Connect.http_domain
                                        +"/videonotify/doNotify.action")
                        .setNotifyDomainCode(resultBean.schedulingServerCode)
                , new SdkCallback<CSetUseNotifyUrlRsp>() {
                    @Override
                    public void onSuccess(CSetUseNotifyUrlRsp cSetUseNotifyUrlRsp) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
    }
    /**
     * The key is schedulingServerCode followed by loginName, e.g. "S1" and "user1" give "S1user1".
     * user_list in settings holds these keys as a JSON string array, and each key is added only
     * once.
     */
    private void initDataBase(LogInResponce.ResultBean result) {
        ArrayList<String> data =new ArrayList<>();
        Gson gson = new Gson();
        String sdata = AppApi.getSettingSp().getString("user_list");

        // When no list is saved yet, a new one containing just this key is written. When the key
        // is already present, the stored list is left untouched.
        if (sdata != null) {
            data = gson.fromJson(sdata, new TypeToken<List<String>>() {
            }.getType());
            if (data.contains(result.schedulingServerCode+result.loginName)) {

            } else {
                data.add(result.schedulingServerCode+result.loginName);
                String userlist = gson.toJson(data);
                AppApi.getSettingSp().putString("user_list", userlist);
            }

        } else {
            data.add(result.schedulingServerCode+result.loginName);
            String userlist = gson.toJson(data);
            AppApi.getSettingSp().putString("user_list", userlist);

        }
        // The same key names this user's database directory under sqlite and is saved as
        // database_path for later sessions.
        ECSApp.dataPath = result.schedulingServerCode + result.loginName;
        Log.d("FXT","数据库路径："+ECSApp.dataPath);
        AppApi.getSettingSp().putString("database_path",ECSApp.dataPath);
        /*采用ECS默认数据库处理*/
        if (ECSApp.isMoveDB){
            String defPath = activity.getExternalFilesDir("") + "/sqlite/" + "ecs_dft_db";
            String defJournalPath = activity.getExternalFilesDir("") + "/sqlite/" + "ecs_dft_db-journal";
            String newPath =activity.getExternalFilesDir("") + "/sqlite/" + ECSApp.dataPath + "/ecs_dft_db";
            String newJournalPath = activity.getExternalFilesDir("") + "/sqlite/" + ECSApp.dataPath + "/ecs_dft_db-journal";
            if (FileUtils.isFileExists(defPath)) {
                FileUtils.moveFile(defPath, newPath);
            }
            if (FileUtils.isFileExists(defJournalPath)) {
                FileUtils.moveFile(defJournalPath, newJournalPath);
            }
        }
        /**
         * 创建数据库
         */
        Datas.createSqliteDatabase(DBConfig.DFT.gen(activity).setCallback(new DaoBuilder.Callback() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                Log.d("FXT", "数据库版本:" + oldVersion + "  i1:" + newVersion);
                //升级数据库
                if (oldVersion < 21) {
                    if (oldVersion < newVersion) {
                        Datas.from(db).alterQuery(LogInResponce.ResultBean.class).addColumn("schedulingServerCode", String.class);
                    }
                }
                if (oldVersion <= 21 && newVersion > 21) {
                    if (oldVersion < newVersion) {
                        Datas.from(db).alterQuery(ChatMessageData.class).addColumn("msgGroupType", Integer.class);
                        Datas.from(db).alterQuery(ChatMessageData.class).addColumn("msgGroupId", Integer.class);
                        Datas.from(db).alterQuery(ChatMessageData.class).addColumn("entCode", Integer.class);
                        Datas.from(db).alterQuery(ChatMessageData.class).addColumn("groupName", String.class);
                    }
                }
                if (oldVersion <= 22 && newVersion > 22) {
                    if (oldVersion < newVersion) {
                        Datas.from(db).alterQuery(ChatMessageData.class).addColumn("voiceTime", String.class);
                    }
                }
                Log.d("Test", "...i >> " + oldVersion + "i1 >> " + newVersion);

            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int i, int i1) {
                Log.d("sql", "..." + i);
            }
        }));
    }
    /**
     * 进行无网访问数据库
     */
    public void offlineLogin() {
        //存储到本地
        AppApi.getSettingSp().putBoolean("offelinelogin", false);
        // offelinelogin false records an offline entry. MainActivity opens without the SDK login,
        // database setup or stored settings done in toHome, and the login screen is not finished.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Retries only the SDK step with the cached response and the sieIp and siePort chosen during
     * the last HTTP login.
     */
    public void goLoginSdk() {
        if(logInResponce!=null){
            loginSdk(logInResponce.result);
        }

    }

    /**
     * Uses the sieIp and siePort assigned in login, so those must be set first. With automatic
     * kickout off, an existing session elsewhere comes back as an error instead of being replaced.
     * The SDK user id is the login name.
     */
    public void loginSdk(final LogInResponce.ResultBean result) {
        Log.d("FXT","loginSdk:"+Constants.Connect.sieIp+" port:"+Constants.Connect.siePort);
        Log.d("FXT","userId:"+result.loginName+" userName:"+result.name);
        HYClient.getModule(ApiAuth.class).login(SdkParamsCenter.Auth.Login()
                .setAddress(Constants.Connect.sieIp, Constants.Connect.siePort)
                .setAutoKickout(false)
                .setUserId(String.valueOf(result.loginName))
                .setUserName(result.name),
                new SdkCallback<CUserRegisterRsp>() {
                    @Override
                    public void onSuccess(CUserRegisterRsp cUserRegisterRsp) {
                        Log.d("FXT", "登录SIE成功：" + cUserRegisterRsp.strResultDescribe);
                        // A success callback with a nonzero result code only logs; the user stays
                        // on the login screen without a message.
                        if (cUserRegisterRsp.nResultCode == 0) {
                            toHome(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        Log.d("FXT", "登录SIE错误：" + errorInfo.getMessage());
                        // This code gets a dialog that Back and outside taps cannot dismiss. The
                        // confirm button starts foreLogin with the same result; cancel only closes
                        // the dialog. Every other error shows the SDK message as a toast.
                        if (errorInfo.getCode() == 1720200002) {
                            activity.commonInviteDialog.setCancelable(false);
                            activity.commonInviteDialog.setCanceledOnTouchOutside(false);
                            activity.commonInviteDialog.setBtnText("确认", "取消");
                            activity.showInviteDialog("该用户已在其他设备登录,是否强制登录?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.commonInviteDialog.dismiss();
                                    foreLogin(result);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.commonInviteDialog.dismiss();
                                }
                            });
                        } else {
                            activity.showToast(errorInfo.getMessage());
                        }
                    }
                });

    }
    /**
     * 强制登录
     */
    private void foreLogin(final LogInResponce.ResultBean result) {
        // Kicks out the other session with automatic re-login enabled. toHome runs only when both
        // isKickoutSuccess and isAutoLoginSuccess are true; every other outcome only shows a
        // toast.
        ParamsKickout kickout = SdkParamsCenter.Auth.Kickout();
        HYClient.getModule(ApiAuth.class).kickout(kickout.setAutoRepeatLogin(true), new SdkCallback<SdkMsgKickoutRsp>() {
            @Override
            public void onSuccess(SdkMsgKickoutRsp resultBody) {
                if (resultBody.isKickoutSuccess) {
                    /* 踢人成功 */
                    activity.showToast("踢出用户成功");
                    if (resultBody.isAutoLoginSuccess) {
                        /* 自动重登录成功 走到这里 */
                        toHome(result);
                    } else {
                        activity.showToast("登陆流媒体失败");
                    }
                } else {
                    activity.showToast("踢出用户失败");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                activity.showToast("踢出用户失败" + errorInfo.getMessage());
            }
        });
    }
}
