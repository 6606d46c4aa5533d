/*
 * Login screen acting as the view for LoginPresenter. initData sets up the presenter, restores the
 * last user name and password from settings, and reads the forced-offline flag from the intent;
 * onResume then shows the offline dialog once. Button clicks go to the presenter, and the ILogin
 * methods expose the inputs and an empty-field check. EventBus face-check messages either continue
 * login or hide the loading indicator. For that reason, register in initData is paired with
 * unregister in onDestroy.
 */
package com.syrino.ecs.ui.login.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.tools.common.utils.EmptyUtils;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.message.FaceSuccessMessage;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.command.bean.CancelFaceCheckMessage;
import com.syrino.ecs.ui.login.iviews.ILogin;
import com.syrino.ecs.ui.login.presenter.LoginPresenter;

import de.greenrobot.event.EventBus;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

public class LoginActivity extends ECSBaseActivity implements ILogin {

    private LoginPresenter presenter;
    Button m_login_btn;
    EditText mNameInputBox;
    EditText mPwInputBox;
    TextView activity_login_to_seturl;
    Button un_login_line;
    LinearLayout m_name_input_box_layout;
    TextView tv_title;
    LinearLayout password_input;

    /**
     * 被挤登录，或者强制下线后的标记为
     */
    private boolean offlineOrExitLogin;
    /**
     * Text for the offline dialog, read from the intent together with offlineOrExitLogin.
     */
    private String extiLoginMessage;

    @Override
    public void initData() {
        super.initData();

        EventBus.getDefault().register(this);

        // The button text is replaced only when is_offline_login is false; otherwise the layout's
        // own text stays.
        if (!AppApi.getSettingSp().getBoolean("is_offline_login")) {
            m_login_btn.setText("登录");
        }

        ActivityStack.getInstance().finishOthersActivity(LoginActivity.class);
        // The presenter gets this activity both in its constructor and through setPresenter.
        presenter = new LoginPresenter(this);
        presenter.setPresenter(this);

        // The name is set before the password, so even if the name-change watcher is already
        // attached, it cannot wipe the restored password.
        mNameInputBox.setText(AppApi.getSettingSp().getString("last_user_names"));
        mPwInputBox.setText(AppApi.getSettingSp().getString("last_user_pwds"));
        offlineOrExitLogin = getIntent().getBooleanExtra("offlineOrExitLogin", false);
        extiLoginMessage = getIntent().getStringExtra("extiLoginMessage");
    }

    @Override
    public void initListener() {
        super.initListener();

        mNameInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the user name clears a filled password, so a restored password is
                // not kept under a different name.
                if (!TextUtils.isEmpty(mPwInputBox.getText())) {
                    mPwInputBox.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (offlineOrExitLogin) {
            showOfflineDialog(extiLoginMessage);
            // Cleared after showing, so the dialog appears once and not each time the screen
            // resumes.
            offlineOrExitLogin = false;
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_to_seturl:
                showActivity(LoginActivity.this, SetUrlActivity.class);
                break;
            case R.id.m_login_btn:
                presenter.toLogin();
                break;
            case R.id.un_login_line:
                presenter.offlineLogin();
                break;
        }
    }

    /**
     * The name is checked first, so with both fields empty only the name toast appears.
     */
    @Override
    public boolean checkText() {
        if (EmptyUtils.isEmpty(getLoginName())) {
            showToast(getString(R.string.login_name_empty));
            return false;
        } else if (EmptyUtils.isEmpty(getPassWd())) {
            showToast(getString(R.string.login_password_empty));
            return false;
        }
        return true;
    }

    @Override
    public String getLoginName() {
        return mNameInputBox.getText().toString();
    }

    @Override
    public String getPassWd() {
        return mPwInputBox.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Back calls AppExit on the activity stack instead of only finishing this screen.
        ActivityStack.getInstance().AppExit(this);
    }

    @Override
    public void showNetworkConnectStatus(int errorStatus) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers FaceSuccessMessage on the main thread; login then continues through
     * presenter.goLoginSdk.
     */
    public void onEventMainThread(FaceSuccessMessage msg){
        presenter.goLoginSdk();
    }
    /**
     * A cancelled face check only hides the loading indicator and leaves the inputs as they are.
     */
    public void onEventMainThread(CancelFaceCheckMessage msg){
        dismissLoading();
    }
}
