/*
 * Runs a startup self-test and an automatic login, then hands off to the login, guide or main
 * page. On first launch initData shows a user agreement dialog; after agreement, or on later
 * launches, toCheckPermission fills the result list. It then requests four runtime permissions one
 * second apart, and addResult advances startPos after each answer. When every permission passes,
 * doNext either asks the presenter for user details, or applies a saved server address and logs in
 * with stored credentials, falling back to jumpToNextPage when none are stored. Face-check
 * outcomes arrive as EventBus events, registered in initData and unregistered in onDestroy.
 */
package com.syrino.ecs.ui.welcome.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.FaceSuccessMessage;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.utils.Helper;
import com.syrino.ecs.common.utils.PyIPAndPortGetTool;
import com.syrino.ecs.ui.command.adapter.SlefTestAdapter;
import com.syrino.ecs.ui.command.bean.CancelFaceCheckMessage;
import com.syrino.ecs.ui.command.bean.SelfTestBean;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.webs.activity.WebViewActivity;
import com.syrino.ecs.ui.welcome.iviews.IWelcome;
import com.syrino.ecs.ui.welcome.presenter.WelcomePresenter;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

public class WelcomeActivity extends ECSBaseActivity implements
        IWelcome {

    /**
     * Set by the companion injector from the welcome layout; clicks on btnApply reach onClick.
     */
    Button btnApply;
    LinearLayout llCheck;
    RecyclerView recyclerResult;

    SlefTestAdapter mAdapter;
    /**
     * Holds one SelfTestBean per entry of testNameList, shown by mAdapter; it stays empty until
     * toCheckPermission fills it.
     */
    ArrayList<SelfTestBean> resultList = new ArrayList<>();
    WelcomePresenter mPresenter;
    private String mUserName;
    private String mPassword;
    /**
     * Index-aligned with testNameList and resultList: the permission at index i is reported in row
     * i.
     */
    String[] permissionList = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    };
    String[] testNameList = {"获取手机状态", "读写手机存储", "摄像头能否调用", "麦克风和扬声器"};

    /**
     * Index of the next permission to check; the run ends when it reaches 4, and the apply button
     * resets it to 0.
     */
    private int startPos = 0;

    public Handler mHandler = new Handler();

    @Override
    public void initData() {
        super.initData();

        EventBus.getDefault().register(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created only once, so a repeated initData reuses the same presenter.
        if (mPresenter == null) {
            mPresenter = new WelcomePresenter(this, this);
        }

        recyclerResult.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SlefTestAdapter(this, resultList);
        recyclerResult.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Defaults to true, so a fresh install sees the agreement dialog; only the agree button
        // clears the flag.
        if (AppApi.getSettingSp().getBoolean("isFirstLogin", true)) {
            showUserDialog();
        } else {
            toCheckPermission();
        }
    }

    private View inflate;
    private Dialog dlg;

    private void showUserDialog() {
        // The dialog and its view are kept in fields so the click handlers below can dismiss it.
        dlg = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_user_agree, null);

        TextView tv_service = (TextView) inflate.findViewById(R.id.tv_service);
        TextView tv_read = (TextView) inflate.findViewById(R.id.tv_read);
        Button button_agree = (Button) inflate.findViewById(R.id.bt_confirm);
        Button button_reject = (Button) inflate.findViewById(R.id.bt_back);
        dlg.setContentView(inflate);
        Window dialogWindow = dlg.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dlg.show();

        // Both text links open WebViewActivity with a url, a type code ("1" for the agreement, "2"
        // for the privacy policy) and a title.
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8480/AStar/UserServiceAgreement.html");
                intent.putExtra("type", "1");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8480/AStar/PrivacyPolicy.html");
                intent.putExtra("type", "2");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });

        button_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                AppApi.getSettingSp().putBoolean("isFirstLogin", false);
                toCheckPermission();
            }
        });
        // Rejecting closes the activity without clearing the flag, so the dialog appears again on
        // the next launch.
        button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                finish();
            }
        });

    }

    private void toCheckPermission() {
        // Runtime permission requests exist from API 23; on older systems the self-test is skipped
        // and login starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            llCheck.setVisibility(View.VISIBLE);
            for (String s : testNameList) {
                SelfTestBean bean = new SelfTestBean();
                bean.testName = s;
                resultList.add(bean);
            }
            // Marks the first row as in progress; its check starts one second later.
            resultList.get(0).isLoading = true;
            mAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermission(permissionList[startPos], startPos);
                }
            }, 1000);
        } else {
            doNext();
        }
    }

    /**
     * Requests a single permission through AndPermission; both the granted and denied callbacks
     * report row pos to addResult, which chains the next check or ends the run.
     */
    private void checkPermission(String per, final int pos) {
        try {
            AndPermission.with(this)
                    .runtime()
                    .permission(per)
                    .onGranted(permissions -> {
                        addResult(true, pos);
                    })
                    .onDenied(permissions -> {
                        addResult(false, pos);
                    })
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Records one permission result, then checks the next one or finishes the self test
    private void addResult(boolean isPass, int pos) {
        resultList.get(pos).isChecked = true;
        resultList.get(pos).isPass = isPass;
        resultList.get(pos).isLoading = false;
        // Only rows 0 to 2 have a following row to mark as loading; row 3 is the last.
        if (pos < 3) {
            resultList.get(pos + 1).isLoading = true;
        }
        mAdapter.notifyDataSetChanged();
        Log.d("FXT", "刷新列表");
        startPos++;
        // After the fourth answer the loop looks for any failed row. Example: if the camera is
        // denied, row 2 has isPass false, the loop stops there and the apply button appears
        // instead of login starting.
        if (startPos >= 4) {
            boolean canApply = false;
            for (SelfTestBean bean : resultList) {
                Log.d("FXT", "isPass:" + bean.isPass);
                if (!bean.isPass) {
                    canApply = true;
                    break;
                }
            }
            if (canApply) {
                btnApply.setVisibility(View.VISIBLE);
            } else {
                doNext();
            }
        } else {
            // The next check uses pos + 1 and waits one second, so the results fill in row by row.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermission(permissionList[pos + 1], pos + 1);
                }
            }, 1000);
        }
    }

    private void doNext() {
        showToast("登录中");
        // With switchProject set, the presenter fetches user details by the account from
        // usPServiceer; otherwise the local launch flow runs.
        if (ECSApp.switchProject) {
            mPresenter.getUserMessage(ECSApp.usPServiceer.getUserAccount());
        } else {
            Log.e("Stack", "WelcomeActivity onCreate " + isTaskRoot() + " stackCount " + ActivityStack.getInstance().getCount());
            // A launcher start with ACTION_MAIN on an activity that is not the task root only
            // closes this activity and skips the rest of the flow.
            if (!isTaskRoot()) {
                final Intent intent = getIntent();
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    Log.e("Stack", "WelcomeActivity finish ");
                    finish();
                    return;//finish掉本Activity。直接return即可，后续代码不需要执行。
                }
            } else {
                // As task root, a pending address from PyIPAndPortGetTool is applied once and the
                // flag is then cleared. Example: port "8080" saves 8080 together with the URL;
                // port "abc" fails to parse, nothing is saved, and the flag is still cleared.
                if (PyIPAndPortGetTool.isPyCheckEnable(getApplication())) {
                    String Url = PyIPAndPortGetTool.loadIP(getApplication());
                    String port = PyIPAndPortGetTool.loadPort(getApplication());
                    // The saved address changes only when both values are present and the port
                    // is numeric.
                    if (!TextUtils.isEmpty(Url) && !TextUtils.isEmpty(port)) {
                        try {
                            int portNum = Integer.parseInt(port);
                            AppApi.getSettingSp().putString("Setting_Url", Url);
                            AppApi.getSettingSp().putInteger("Setting_Port", portNum);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    PyIPAndPortGetTool.setPyCheckEnable(getApplication(), false);
                }
            }
            mUserName = AppApi.getSettingSp().getString("last_user_names");
            mPassword = AppApi.getSettingSp().getString("last_user_pwds");
            // Without both stored credentials, the app waits 500 ms and then moves on to the guide
            // or login page; otherwise the presenter performs the login.
            if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mPassword)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToNextPage();
                    }
                }, 500);
            } else {
                mPresenter.toLogin();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        // Resolves the string resource and reuses the text overload.
        showToast(Helper.getStringResource(resId));
    }

    private void jumpToNextPage() {
        // Records whether this start happens without a network connection.
        if (ECSUtils.isNetworkConnected(this)) {
            AppApi.getSettingSp().putBoolean("is_offline_login", false);
        } else {
            AppApi.getSettingSp().putBoolean("is_offline_login", true);
        }
        // Until the guide has been shown once, it opens first; its last page opens the login page.
        Intent intent = new Intent(this, AppApi.getSettingSp().getBoolean("is_showed_guide_page")
                ? LoginActivity.class : SplashActivity.class);
        // CLEAR_TOP together with finish leaves no welcome screen behind the next page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_apply:
                btnApply.setVisibility(View.GONE);
                // A retry restarts from the first permission; each row keeps its earlier result
                // until a new answer overwrites it.
                startPos = 0;
                checkPermission(permissionList[0], 0);
                break;
        }
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    /**
     * Under switchProject, the ID number and user name are first written to the app log; then both
     * offline flags are set and MainActivity opens with the login item as the "menuSettingItem"
     * extra.
     */
    public void jumpToHomePage(LogInResponce.ResultBean item) {
        if (ECSApp.switchProject) {
            final String mSFZ = ECSApp.usPServiceer.getSFZ();
            ECSApp.current.addLogcat("登录: 身份证号: " + mSFZ + "用户名:" + item.name);
        }

        AppApi.getSettingSp().putBoolean("offelinelogin", true);
        AppApi.getSettingSp().putBoolean("is_offline_login", false);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("menuSettingItem",item);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; a successful face check lets
     * the presenter continue the login through goLoginSdk.
     */
    public void onEventMainThread(FaceSuccessMessage message) {
        mPresenter.goLoginSdk();
    }

    /**
     * A cancelled face check closes the welcome screen without any further navigation.
     */
    public void onEventMainThread(CancelFaceCheckMessage message) {
        this.finish();
    }

}
