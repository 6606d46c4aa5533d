/*
 * Runs as a dimmed, transparent-background activity that downloads an APK and hands it to the
 * system installer. The launching Intent supplies the "url" and "newVersion" extras. A non-empty
 * "updateStatus" extra marks a forced update, which hides the background button and ignores Back.
 * onCreate sets up the views, wires the button, then starts the download at once. The FileRequest
 * returned by NetRequest.downloadFile is kept so the button can stop it. Progress callbacks drive
 * the label and bar. Success opens the installer; failure picks a toast message. Every outcome
 * closes the screen.
 */
package com.syrino.ecs.background.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.utils.CheckExternalSpaceUtil;
import com.syrino.ecs.common.utils.Helper;
import com.org.besth.kukithirdlibs.netcenter.netrequest.impl.cluster.NetRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;
import com.org.besth.kukithirdlibs.netcenter.netrequest.request.FileRequest;

import java.io.File;
import java.io.IOException;

/**
 * 进度条页面
 */
public class ProgressBarDialog extends Activity {

    TextView tv_title;
    TextView tv_progress_percent;
    ProgressBar pb_bar;
    TextView tv_background;
    /**
     * Created once with empty text in onCreate; onFailure only changes its text and shows it, so
     * repeated failures reuse one toast.
     */
    Toast t;

    /**
     * Null until startDownloadTheApk runs, which is why the background button checks it.
     */
    FileRequest mDownloadRequest;
    private LinearLayout dialog_bg;
    private String updateStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_download);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Dims the window behind this activity by 40 percent, since the scale runs from 0 for no
        // dimming to 1 for full.
        layoutParams.dimAmount = 0.4f;
        this.getWindow().setAttributes(layoutParams);
        t = Toast.makeText(this, "", Toast.LENGTH_LONG);
        initWidgets();
        addListeners();
        // Order matters: initWidgets must run first so the views and updateStatus exist before any
        // progress callback touches tv_progress_percent or pb_bar.
        startDownloadTheApk();

    }


    void initWidgets() {
        updateStatus = getIntent().getStringExtra("updateStatus");
        tv_title = (TextView) Helper.findViewById(this, R.id.tv_title);
        pb_bar = (ProgressBar) Helper.findViewById(this, R.id.pb_bar);
        tv_progress_percent = (TextView) Helper.findViewById(this, R.id.tv_progress_percent);
        tv_background = (TextView) Helper.findViewById(this, R.id.tv_background);
        dialog_bg = (LinearLayout) Helper.findViewById(this, R.id.dialog_bg);

        if (!TextUtils.isEmpty(updateStatus)) {//后台强制更新
            tv_background.setVisibility(View.GONE);
            dialog_bg.setBackgroundResource(R.drawable.dialog_show);
        }
        tv_title.setText(Helper.getAppName());
    }

    void addListeners() {
        tv_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the running request, if one was started, before the screen closes.
                if (mDownloadRequest != null)
                    mDownloadRequest.stopConnAsync();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only a non-forced update can be left with Back, and it closes with a fade-out. During a
        // forced update the press is swallowed, because super.onBackPressed is never called.
        if (TextUtils.isEmpty(updateStatus)) {
            finish();
            ProgressBarDialog.this.overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void startDownloadTheApk() {
        Intent intent = getIntent();
        String downloadFile = intent.getStringExtra("url");
        int newVersion = intent.getIntExtra("newVersion", 0);
        // The name is keyed on the version: newVersion 120 gives fyzx_120.apk in the external
        // cache dir, and a missing extra gives fyzx_0.apk.
        File mResultFile = new File(getExternalCacheDir(), "fyzx_" + newVersion + ".apk");

        if (!mResultFile.exists()) {
            try {
                // Only creates an empty file; an IOException is printed and the download still
                // goes ahead.
                mResultFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //如果已存有apk，但版本不高于当前版本，delete
            String apkFilePath = mResultFile.getPath();
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo returns null when the file does not parse as an APK, for
            // example a partial download. In that case the file is left as it is.
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                Log.d("FXT", "已下载apk版本号：" + info.versionCode);
                // A saved APK with versionCode 118 while the app is at 120 counts as stale. The
                // cache folder is passed to ECSUtils.deleteFolderFile and an empty file is
                // recreated. A higher versionCode is kept.
                if (info.versionCode <= ECSUtils.getVersion(ProgressBarDialog.this)) {
                    ECSUtils.deleteFolderFile(getExternalCacheDir() + "", true);
                    try {
                        mResultFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mDownloadRequest = NetRequest.downloadFile(downloadFile, mResultFile, new HttpCallback<File>() {

            @Override
            public void preStart() {
            }

            @Override
            public void onDownloadProgressUpdate(float progress) {
                super.onDownloadProgressUpdate(progress);
                // Skips view updates once finish() has been called, for example after the
                // background button.
                if (!isFinishing()) {
                    // The cast truncates: progress 0.375 gives 37, used for both the label and the
                    // bar.
                    int value = (int) (progress * 100);
                    tv_progress_percent.setText(value + "%");
                    pb_bar.setProgress(value);
                }
            }


            @Override
            public void onSuccess(File s) {
                if (s != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the file with the APK MIME type so the system installer handles it.
                    intent.setDataAndType(Uri.fromFile(s), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Runs even when s is null, so a null result closes the screen without installing.
                finish();

            }

            @Override
            public void onFailure(String strMsg) {
                // getContentLength comes from the HttpCallback base class. A positive length means
                // a size was known, so the failure is checked against free space.
                int length = getContentLength();
                if (length > 0) {
                    // The length is converted with Unit.KB.value before the check; a false result
                    // gives the out-of-storage message, anything else the generic error.
                    if (!CheckExternalSpaceUtil.getInstance().isSDCardSpaceEnough(CheckExternalSpaceUtil.Unit.KB.value(length))) {
                        t.setText("下载出错 存储空间不足!");
                        finish();
                    } else {
                        t.setText("下载出错");
                        finish();
                    }
                } else {
                    // With no known length, a disconnected network gives the check-network message
                    // and anything else the generic error.
                    if (!ECSUtils.isNetworkConnected(ProgressBarDialog.this)) {
                        t.setText("请检查网络");
                        finish();
                    } else {
                        t.setText("下载出错");
                        finish();
                    }
                }
                // Every branch has already called finish(); a Toast is not tied to the activity
                // window, so it still appears.
                t.show();
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
