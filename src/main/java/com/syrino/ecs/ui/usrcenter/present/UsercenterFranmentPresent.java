/*
 * Logs the current user out through the SDK's ApiAuth module, then wipes local session state. The
 * wipe posts a pausePlay event, clears the stored password and offline flag, disconnects the
 * native server link, and clears AppApi and UserDao. It then navigates to login or finishes the
 * activity. Both success and error end with the local state cleared and ECSApp.msgCount reset.
 */
package com.syrino.ecs.ui.usrcenter.present;

import com.syrino.cmf.JniIntf;
import com.syrino.ecs.bean.message.PlayCourtMessage;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.usrcenter.UsrcenterFragment;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdpmsgs.auth.CUserUnRegisterRsp;

import de.greenrobot.event.EventBus;

public class UsercenterFranmentPresent {
    private MainActivity mActivity;

    public UsercenterFranmentPresent(UsrcenterFragment fragment) {
        // The fragment must already be attached to a MainActivity, otherwise the cast fails or
        // stores null.
        mActivity = (MainActivity) fragment.getActivity();
    }

    public void exitUser() {
        mActivity.showLoading();
        HYClient.getModule(ApiAuth.class).logout(new SdkCallback<CUserUnRegisterRsp>() {
            @Override
            public void onSuccess(CUserUnRegisterRsp result) {
                // A result code of 0 only shows a toast. Any other code also jumps to
                // LoginActivity. Either way clearUserMsg runs next.
                if (result.nResultCode == 0) {
                    mActivity.showToast("登出成功");
                } else {
                    mActivity.skipActivity(mActivity, LoginActivity.class);
                }
                clearUserMsg();
                ECSApp.msgCount = 0;
            }

            @Override
            public void onError(ErrorInfo error) {
                // The local logout still happens even when the server call fails.
                ECSApp.msgCount = 0;
                clearUserMsg();
                mActivity.skipActivity(mActivity, LoginActivity.class);
            }
        });
    }

    public void clearUserMsg() {
        PlayCourtMessage playCourtMessage = new PlayCourtMessage();
        playCourtMessage.type = "pausePlay";
        EventBus.getDefault().post(playCourtMessage);
        AppApi.getSettingSp().putString("last_user_pwds", "");
        AppApi.getSettingSp().putBoolean("is_offline_login", false);
        JniIntf.DisconnectServer();
        AppApi.clear();
        UserDao.get().clear();
        // When switchProject is false, the login screen opens. Otherwise MainActivity just
        // finishes.
        if (!ECSApp.switchProject) {
            mActivity.skipActivity(mActivity, LoginActivity.class);
        } else {
            mActivity.finish();
        }
    }
}
