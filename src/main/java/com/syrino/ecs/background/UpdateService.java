/*
 * Runs the app-update flow as a started service that listens for its own broadcast. Callers use
 * Methods to start the service and send broadcasts, and CommunicateReceiver turns each one into a
 * version check, an APK download or cancelled toasts. checkUpdateCore posts a request and compares
 * the returned version with the installed one. When the server is newer, it stores the download
 * URL in fields and opens APKDownloadDialog. A later DOWNLOAD_FILE broadcast reads those fields,
 * downloads the file, checks the archive's signature and opens the system installer;
 * isBackgroundMode and cycleShowing decide whether, and how often, toasts appear.
 */
package com.syrino.ecs.background;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.ecs.background.update.APKDownloadDialog;
import com.syrino.ecs.background.update.ProgressBarNotificationManager;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.CheckExternalSpaceUtil;
import com.syrino.ecs.common.utils.Helper;
import com.org.besth.kukithirdlibs.netcenter.netrequest.impl.cluster.NetRequest;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;
import com.org.besth.kukithirdlibs.netcenter.netrequest.params.JsonParams;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService extends Service {
    /**
     * True after a CHECK_UPDATE_BACKGROUND value of 0; while it is true, showToast shows nothing
     * at all.
     */
    boolean isBackgroundMode;
    /**
     * While set, showToast reposts itself every 600 ms. Request failures and CANCEL_TOASTS clear
     * it.
     */
    boolean cycleShowing;
    /**
     * Set only when a check finds a newer server version. DOWNLOAD_FILE reads this field and
     * newVersion, so a download sent before such a check gets a null URL.
     */
    String fileNetUrl;
    /**
     * Receives the compareVersions result, which becomes part of the cached APK file name; for
     * example, a result of -1 gives fyzx_-1.apk.
     */
    int newVersion;
    /**
     * Helper bound to a Context whose methods each return this so calls can chain. The broadcast
     * methods only reach the receiver that onCreate registers, so the service must already be
     * running for them to have any effect.
     */
    public static class Methods {
        Context mContext;
        private Methods(Context c) {
            mContext = c;
        }
        public static Methods get(Context c) {
            return new Methods(c);
        }
        /**
         * 启动service
         */
        public Methods startService() {
            Intent intent = new Intent(mContext, UpdateService.class);
            mContext.startService(intent);
            return this;
        }
        /**
         * 停止service
         */
        public Methods stopService() {
            Intent intent = new Intent(mContext, UpdateService.class);
            mContext.stopService(intent);
            return this;
        }
        /**
         * 检查版本更新 后台模式
         */
        public Methods checkUpdateBackground() {
            Intent intent = new Intent();
            intent.setAction(CommunicateReceiver.COMMUNICATE_ACTION);
            // Value 0 selects background mode, where no toast is shown; checkUpdateForeground
            // sends 1.
            intent.putExtra("CHECK_UPDATE_BACKGROUND", 0);
            mContext.sendBroadcast(intent);
            return this;
        }
        /**
         * 检查版本更新 前景模式
         */
        public Methods checkUpdateForeground() {
            Intent intent = new Intent();
            intent.setAction(CommunicateReceiver.COMMUNICATE_ACTION);
            intent.putExtra("CHECK_UPDATE_BACKGROUND", 1);
            mContext.sendBroadcast(intent);
            return this;
        }
        /**
         * 取消吐司后台自动显示
         */
        public Methods cancelToasts() {
            Intent intent = new Intent();
            intent.setAction(CommunicateReceiver.COMMUNICATE_ACTION);
            intent.putExtra("CANCEL_TOASTS", 1);
            mContext.sendBroadcast(intent);
            return this;
        }
        /**
         * 下载apk
         */
        public Methods downloadAPK() {
            Intent intent = new Intent();
            intent.setAction(CommunicateReceiver.COMMUNICATE_ACTION);
            // The download uses the URL kept by the last check that found a newer version.
            intent.putExtra("DOWNLOAD_FILE", 1);
            mContext.sendBroadcast(intent);
            return this;
        }
    }
    CommunicateReceiver receiver;
    Handler handler;
    Toast toast;
    SdpUITask mSdpUITask;
    @Override
    public void onCreate() {
        super.onCreate();
        //注册广播
        IntentFilter intent = new IntentFilter();
        intent.addAction(CommunicateReceiver.COMMUNICATE_ACTION);
        // Registered at runtime, so broadcasts are handled only between onCreate and onDestroy.
        registerReceiver(receiver = new CommunicateReceiver(), intent);
        // A single Toast is reused, and setText replaces its message instead of stacking new
        // toasts.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        // The handler runs on the main looper, so the repeated toasts from showToast run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_FLAG_RETRY, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public class CommunicateReceiver extends BroadcastReceiver {
        final static String COMMUNICATE_ACTION = "com.syrino.update.communication";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(COMMUNICATE_ACTION)) {
                // -1 marks the extra as absent, so only intents that carry it start a check.
                int type = intent.getIntExtra("CHECK_UPDATE_BACKGROUND", -1);
                if (type != -1) {
                    // 0 means background mode; 1 or any other value is treated as foreground.
                    isBackgroundMode = type == 0;
                    startCheckUpdate();
                    // cycleShowing is set before showToast, so the checking message repeats every
                    // 600 ms until something clears cycleShowing.
                    if (!isBackgroundMode) {
                        //前景模式
                        cycleShowing = true;
                        showToast("检查更新...");
                    }
                }
                int type_apk = intent.getIntExtra("DOWNLOAD_FILE", -1);
                if (type_apk==1){
                    startDownloadTheApk(fileNetUrl, String.valueOf(newVersion));
                }
                int type_call = intent.getIntExtra("CANCEL_TOASTS", 1);
                if (type_call==1){
                    cycleShowing = false;
                    hideToast();
                }
            }
        }
    }

    void startCheckUpdate() {
        checkUpdateCore();
    }

    void checkUpdateCore() {
        //获取最新版本
        JsonParams jsonParams = new JsonParams();
        // The request body names the remote method and the product. The callback expects JSON
        // shaped like {"result":{"version":...,"downLoadUrl":...}}.
        jsonParams.put("methodName", "getPrductCurrVersion");
        jsonParams.put("name", "ANDROID_APP");
        jsonParams.addHeader("Content-Type", "application/json");
        NetRequest.init(this);

        // The URL is the three Connect constants joined in this order.
        NetRequest.post(Constants.Connect.testHttp +
                        Constants.Connect.http_domain
                        + Constants.Connect.testconect,
                jsonParams,
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // A missing result object or key throws JSONException, which the catch
                            // below handles.
                            JSONObject result = new JSONObject(data).getJSONObject("result");
                            String newVersion = result.getString("version");
                            String fileNetUrl = result.getString("downLoadUrl");
                            // The full version name is kept; a suffix such as "-beta" on a part
                            // is ignored by compareVersions.
                            String curr = Helper.versionName();
                            Log.d("UpdateService", newVersion + "本机版本" + curr);
                            // Numeric comparison per dotted part: a negative value means the
                            // server is newer, and "1.10.0" sorts after "1.9.0".
                            int compare = compareVersions(curr, newVersion);
                            // The overload that takes the comparison result decides whether the
                            // update page opens.
                            checkUpdateCore(compare, fileNetUrl);
                        } catch (JSONException e) {
                            // Clearing cycleShowing first stops the repeating check message, so
                            // the error toast is shown once and not reposted.
                            cycleShowing = false;
                            showToast("服务器数据有误...");
                        }
                    }
                    @Override
                    public void onFailure(String error) {
                        cycleShowing = false;
                        showToast("请求超时...");
                    }
                    @Override
                    public void preStart() {
                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10.0" is after "1.9.0"; negative
     * when a is older.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Leading zeros and anything after the digits are dropped from each part. "007"
            // becomes "7", "3-beta" becomes "3", and "0" becomes empty, so "1.2" and "1.2.0"
            // compare equal.
            String x = i < pa.length ? pa[i].replaceAll("(?s)^0*(\\d*).*$", "$1") : "";
            String y = i < pb.length ? pb[i].replaceAll("(?s)^0*(\\d*).*$", "$1") : "";
            // The shorter digit string is smaller, and equal lengths compare lexically, which then
            // matches numeric order. The result is a length or character difference, not just -1,
            // 0 or 1: "1.9" against "1.10" returns 1 - 2 = -1 at the second part.
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    void checkUpdateCore(int compare, String fileNetUrlNew) {
        // The update page needs both a URL and a strictly newer server version. An equal or older
        // version, or a null URL, leads to the up-to-date toast instead.
        if (fileNetUrlNew != null && compare < 0) {
            //启动更新页面
            fileNetUrl = fileNetUrlNew;
            newVersion = compare;
            Intent intent = new Intent(UpdateService.this, APKDownloadDialog.class);
            intent.putExtra("url", fileNetUrlNew);
            intent.putExtra("newVersion", compare);
            // A service has no activity task of its own, so the activity it starts needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("当前已是最新版本");
        }
    }

    void startDownloadTheApk(String url, String newVersion) {
        // The APK goes into the app's external cache directory, under a name built from
        // newVersion.
        File file = new File(getExternalCacheDir(), "fyzx_" + newVersion + ".apk");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String downloadedFilePath = file.getPath();
            PackageManager pm = getPackageManager();
            // Reads the version code of a file left from an earlier download. This returns null
            // when the file is not a parseable APK, and in that case the file is left as it is.
            PackageInfo pi = pm.getPackageArchiveInfo(downloadedFilePath, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                Log.d("FXT", "已下载apk版本号：" + pi.versionCode);
                // A cached APK no newer than the installed build is stale.
                // ECSUtils.deleteFolderFile is called on the cache directory, and an empty file is
                // created again before downloading.
                if (pi.versionCode <= ECSUtils.getVersion(this)) {
                    ECSUtils.deleteFolderFile(getExternalCacheDir() + "", true);
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        NetRequest.downloadFile(url, file, new HttpCallback<File>() {
            @Override
            public void onDownloadProgressUpdate(float progress) {
                super.onDownloadProgressUpdate(progress);
                // Progress is scaled by 100 for the notification, so 0.42 becomes 42.
                ProgressBarNotificationManager.safeGet(1).updateNotificationProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(File data) {
                // A download that fails the signature check is deleted and is never offered for
                // install.
                if (data == null || !isSignedLikeThisApp(data)) {
                    if (data != null) {
                        data.delete();
                    }
                    toast.setText("下载出错");
                    toast.show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with the package-archive MIME type opens the system installer on the
                // cached file. NEW_TASK is needed because a service starts it.
                intent.setDataAndType(Uri.fromFile(data), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailure(String error) {
                // A positive content length means the server reported a size, so the failure is
                // checked against free storage through CheckExternalSpaceUtil.Unit.KB. Otherwise
                // the network state picks the message.
                final int fileLength = getContentLength();
                if (fileLength > 0) {
                    if (!CheckExternalSpaceUtil.getInstance()
                            .isSDCardSpaceEnough(CheckExternalSpaceUtil.Unit.KB.value(fileLength))) {
                        toast.setText("下载出错 存储空间不足!");
                    } else {
                        toast.setText("下载出错");
                    }
                } else {
                    if (!ECSUtils.isNetworkConnected(UpdateService.this)) {
                        toast.setText("请检查网络");
                    } else {
                        toast.setText("下载出错");
                    }
                }
                toast.show();
            }

            @Override
            public void preStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns true only when the archive parses, has this app's package name and has an identical
     * signature array. Arrays.equals requires the same length and order, and Signature.equals
     * compares the raw signature bytes; a NameNotFoundException yields false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || own.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void showToast(final String text) {
        // In background mode every message is suppressed, including error results.
        if (isBackgroundMode) {
            return;
        }
        toast.setText(text);
        toast.show();
        if (cycleShowing) {
            // While cycleShowing is set, showToast reposts itself every 600 ms. The check inside
            // the Runnable lets a later cancel stop a repost that is already queued.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cycleShowing) {
                        showToast(text);
                    }
                }
            }, 600);
        }
    }

    void hideToast() {
        // This only hides the current toast. A queued repost would show it again unless
        // cycleShowing was cleared first, which the receiver does before calling this.
        toast.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. After this, the Methods broadcasts reach no
        // receiver.
        unregisterReceiver(receiver);
    }
}
