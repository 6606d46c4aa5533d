/*
 * Fills the about screen with the version, a QR image from the server and links to the agreement
 * and privacy pages, and runs an app-update check on request. AboutActivity$$HSELEMENT must fill
 * the widget fields before initData and initListener use them. The update check posts to a server
 * endpoint through UpdateAppManager. The JSON reply is parsed in a callback that compares the
 * local and server versions. It returns a bean that tells the library whether to offer a download.
 */
package com.syrino.ecs.ui.usrcenter.avtivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.tools.common.utils.SystemTool;
import com.syrino.ecs.R;
import com.syrino.ecs.background.UpdateService;
import com.syrino.ecs.bean.UpdateApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.Helper;
import com.syrino.ecs.common.utils.download.OkGoUpdateHttpUtil;
import com.syrino.ecs.ui.webs.activity.WebViewActivity;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class AboutActivity extends ECSBaseActivity {

    /**
     * These fields have package visibility so the injector in this package can assign them. They
     * stay null until injection runs.
     */
    TextView tvRead;
    TextView title;
    TextView tvService;
    View back_layout;
    ImageView mImageView;
    TextView mTextView_version;
    TextView tv_check_update;
    @Override
    public void initData() {
        super.initData();
        title.setText("关于");

        String versionName = SystemTool.getAppVersion(this);
        mTextView_version.setText("版本号:" + (versionName.length() > 5 ? versionName.substring(0, 5) : versionName));

        String str = "ANDROID_APP";
        // The QR image URL joins the configured scheme and domain with the getQRCode action,
        // asking for name=ANDROID_APP.
        String uriPath = Constants.Connect.testHttp + Constants.Connect.http_domain + "/busidataexchange/getQRCode.action?name=" + str;
        RequestOptions requestOptions = new RequestOptions();
        // Memory and disk caching are both off, so every opening of the screen fetches the image
        // from the server again.
        requestOptions
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .centerCrop();//居中显示
        // The load is tied to the application context, not the activity, so Glide does not clear
        // it when this activity is destroyed.
        Glide.with(getApplicationContext())
                .load(uriPath)
                .apply(requestOptions)
                .into(mImageView);

    }

    @Override
    public void initListener() {
        super.initListener();
        // This listener is added here because the injector registers only tv_read, tv_service and
        // tv_check_update.
        back_layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.tv_service:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                // WebViewActivity gets the page through the url extra, with type "1" and a title.
                // The privacy case below passes type "2".
                intent1.putExtra("url", "http://203.0.113.10:8480/AStar/UserServiceAgreement.html");
                intent1.putExtra("type", "1");
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;
            case R.id.tv_read:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8480/AStar/PrivacyPolicy.html");
                intent.putExtra("type", "2");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.tv_check_update:
                //检查更新
                updateApp();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toasts UpdateService still has queued, so they do not outlive this screen.
        UpdateService.Methods.get(this).cancelToasts();
    }

    /**
     * Sends a POST with methodName and name to the update URL through OkGoUpdateHttpUtil. The
     * download target is the root of external storage. The library hands the raw reply to
     * parseJson, and the bean it returns decides whether an update dialog follows.
     */
    private void updateApp() {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        params.put("methodName", "getPrductCurrVersion");
        params.put("name", "ANDROID_APP");
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(Constants.Connect.testHttp + Constants.Connect.http_domain +
                        Constants.Connect.testconect)
                .setPost(true)
                .setParams(params)
                .setThemeColor(getResources().getColor(R.color.red))
                .setTargetPath(path)
                .dismissNotificationProgress()
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        //自定义解析：返回UpdateAppBean
                        Log.d("FXT", "更新json:" + json);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        UpdateApp updateApp = GsonUtils.parseJsonWithGson(json, UpdateApp.class);
                        // If code is not 0, the bean goes back without setUpdate("Yes").
                        if (updateApp.code == 0) {
                            //服务器上的版本
                            String serverVersion = updateApp.result.version;
                            String downLoadUrl = updateApp.result.downLoadUrl;
                            //本机版本
                            String localVersion = Helper.versionName();
                            String decription = updateApp.result.description;
                            Log.d("FXT", serverVersion + " 本机版本：" + localVersion);
                            // A negative result means the local version is older. For example,
                            // local "1.2.0" against server "1.3.0" gives res < 0 and an offered
                            // update. Equal versions only show the toast. A newer local version
                            // shows nothing.
                            if (UpdateService.compareVersions(localVersion, serverVersion) == 0) {
                                showToast("已经是最新版本");
                            }
                            Log.d("FXT", "更新下载地址：" + downLoadUrl);
                            int res = UpdateService.compareVersions(localVersion, serverVersion);//比较版本号是否一样
                            // An update is offered only when a download URL exists and the server
                            // version is strictly newer.
                            if (!TextUtils.isEmpty(downLoadUrl) && (res < 0)) {
                                updateAppBean.setUpdate("Yes")//（必须）是否更新Yes,No
                                        .setNewVersion(serverVersion)//（必须）新版本号，
                                        .setApkFileUrl(downLoadUrl)//（必须）下载地址
                                        .setUpdateLog(TextUtils.isEmpty(decription) ? "有新版本的APP需要更新" : decription)//最新版本Log
                                        .setConstraint(updateApp.result.mandatory == 1);//（必须）是否强制更新;
                            }
                        }
                        return updateAppBean;
                    }

                    // onBefore and onAfter are left empty, so no progress indicator is shown
                    // during the check.
                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

}
