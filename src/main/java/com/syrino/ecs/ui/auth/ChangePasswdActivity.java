/*
 * Lets a signed-in user change their password: it checks the form, posts the change to the server,
 * then signs the user out and clears their saved state. Tapping confirm in onClick reads the three
 * fields into oldPwd and newPwd and checks them in turn. Only if every check passes does it call
 * updatePasswd, which sends those fields as JSON. A server code of "0" leads to exitUser, which
 * logs out of the SDK session and calls clearUserMsg to wipe the stored data and leave the screen.
 */
package com.syrino.ecs.ui.auth;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrino.cmf.JniIntf;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdpmsgs.auth.CUserUnRegisterRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswdActivity extends ECSBaseActivity {

    TextView tv_confirm;
    EditText edt_new_pwd;//要修改的密码
    EditText edt_old_pwd;//旧密码
    EditText edt_new_pwd_check;//再次输入要修改的密码
    View view_back;//返回
    TextView tv_title;//标题
    /**
     * Holds the password passed to the most recent updatePasswd call, whether or not the server
     * accepted it.
     */
    private String successNewPasswd = null;
    private LogInResponce.ResultBean lastLoginUserInfo;//登录用户信息
    /**
     * Set by onClick from the form just before updatePasswd runs, then read by it to build the
     * request, so both must be filled first.
     */
    private String newPwd;
    private String oldPwd;

    @Override
    public void initWidget() {
        super.initWidget();
        view_back.setVisibility(View.VISIBLE);
        tv_title.setText("修改密码");
        // Cached when the screen is built, but updatePasswd reads the login user info again from
        // UserDao instead of using this field.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    /**
     * Sends loginName, oldPassword and newPassword to the update endpoint; the body comes from the
     * oldPwd and newPwd fields, not the argument, and a loading view covers the request until
     * onFinish.
     */
    void updatePasswd(final String newPasswd) {
        successNewPasswd = newPasswd;
        showLoading();
        HashMap map = new HashMap();//存放json
        UserDao instance = UserDao.get();
        LogInResponce.ResultBean lastLoginUserInfo = instance.findLastLoginUserInfo();
        map.put("loginName", lastLoginUserInfo.loginName);
        map.put("oldPassword", oldPwd);
        map.put("newPassword", newPwd);
        JSONObject jsonObject = new JSONObject(map);//json类型数据
        // The endpoint URL is the test host, the domain and the update path joined with no
        // separator added.
        String api = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.updatePassword;//接口地址
        PostRequest request = OkGo.post(api).upJson(jsonObject);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("updatePassword", response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    String code = object.getString("code");//接口返回码
                    String desc = object.getString("desc");//返回描述
                    // Only a code of exactly the string "0" counts as success, so a reply such as
                    // {"code":"0","desc":"ok"} signs the user out, and any other code shows desc.
                    if ("0".equals(code)) {
                        showToast("密码修改成功!");
                        exitUser();//退出用户
                    } else {
                        showToast(desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                showToast(response.body());
            }

            // OkGo calls onFinish after success or error, so the loading view is always dismissed.
            @Override
            public void onFinish() {
                dismissLoading();
            }

        });
    }

    //登出功能
    public void exitUser() {//跳到登录界面
        // Ends the SDK session; both callbacks reset the unread count and run clearUserMsg, so
        // local data is wiped even when the logout call fails.
        HYClient.getModule(ApiAuth.class).logout(new SdkCallback<CUserUnRegisterRsp>() {
            @Override
            public void onSuccess(CUserUnRegisterRsp cUserUnRegisterRsp) {
                // A result code of 0 only shows a toast, because clearUserMsg below does the
                // navigation.
                if (cUserUnRegisterRsp.nResultCode == 0) {
                    showToast("登出成功");
                } else {
                    skipActivity(ChangePasswdActivity.this, LoginActivity.class);
                }
                clearUserMsg();
                ECSApp.msgCount = 0;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ECSApp.msgCount = 0;
                clearUserMsg();
                skipActivity(ChangePasswdActivity.this, LoginActivity.class);
            }

        });
    }

    //登出的时候清空用户信息
    public void clearUserMsg() {
        // The saved password is blanked and offline login turned off, so the old password cannot
        // restore the session.
        AppApi.getSettingSp().putString("last_user_pwds", "");
        AppApi.getSettingSp().putBoolean("is_offline_login", false);
        JniIntf.DisconnectServer();
        AppApi.clear();
        UserDao.get().clear();

        // When switchProject is set the screen just closes instead of opening the login page.
        if (!ECSApp.switchProject) {
            skipActivity(ChangePasswdActivity.this, LoginActivity.class);
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                oldPwd = ChangePasswdActivity.this.edt_old_pwd.getText().toString();
                newPwd = ChangePasswdActivity.this.edt_new_pwd.getText().toString();
                String newPwdCheck = ChangePasswdActivity.this.edt_new_pwd_check.getText().toString();
                // The old password is checked against the copy saved on the device, not against
                // the server.
                String last_user_pwds = AppApi.getSettingSp().getString("last_user_pwds");

                // Checks run in order: all fields filled, old password matches, new differs from
                // old, both new entries agree, length fits; the first failure shows its message.
                if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdCheck)) { //任一输入为空时提示输入密码
                    if (oldPwd.equals(last_user_pwds)) {//如果输入的oldPasswd密码和原密码一致
                        //判断新密码是否为空
                        if (!TextUtils.isEmpty(newPwd)) {
                            //校验新密码和旧密码是否一致
                            if (newPwd.equals(oldPwd)) {
                                showToast("新旧密码不能一致");
                            } else if (newPwd.equals(newPwdCheck)) {//比较newPasswd和newPasswdCheck密码是否一致
                                char[] newpwd_charArr = newPwd.toCharArray();
                                // Length counts UTF-16 chars: "abc12" (5) is refused, while
                                // "abc1234" (7) with matching entries and old "abc123" is sent.
                                if (newpwd_charArr.length >= 6 && newpwd_charArr.length <= 16) {
                                    updatePasswd(newPwd);//修改密码
                                } else {
                                    showToast("密码个数必须为6-16位");
                                }
                            } else {
                                showToast("两次新密码不一致!");
                            }
                        } else {
                            showToast("新密码不能为空");
                        }
                    } else {
                        showToast("原密码错误!");
                    }
                } else {
                    showToast("请输入密码");
                }
                break;
            // The back view behaves like the system back button.
            case R.id.view_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
