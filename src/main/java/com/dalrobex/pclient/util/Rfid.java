/*
 * Checks whether a driver app for this device model is installed and, if not, downloads its APK
 * and opens the system installer. InstallDrive returns early once the "driverInstalled" preference
 * flag is set; otherwise it queries the server with Build.MODEL and acts on the RESULT field in
 * the reply. The check dialog and the download dialog share one static progressDialog field.
 * registerReceiver and unregisterReceiver manage one static InstalledReceiver for package-added
 * broadcasts, and unregistering does nothing unless registration happened first.
 */
package com.dalrobex.pclient.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.dalrobex.pclient.Constant;
import com.dalrobex.pclient.PService;
import com.dalrobex.pclient.http.FileDownloader;
import com.dalrobex.pclient.http.HttpAPIRequester;
import com.dalrobex.pclient.http.HttpAPIResponser;
import com.dalrobex.pclient.rec.InstalledReceiver;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Rfid {

	/**
	 * The model string becomes the drive query parameter, so the server chooses the driver per
	 * device model.
	 */
	public static String CheckModal(){
		return Build.MODEL;
	}
	
	/**
	 * Each callback dismisses and nulls this field, so only one dialog is tracked at a time.
	 */
	static ProgressDialog progressDialog = null;
	public static void InstallDrive(final Context context,final SharedPreferences sp){
		// Once the flag is true, later calls make no network request.
		boolean driverInstalled=sp.getBoolean("driverInstalled", false);
		if (driverInstalled) {
			return;
		}
		final String rootUrl = (new PService(context)).getRootUrl();
		String url = "http://" + rootUrl
				+ "/WipsPDAFrameService/appapi/appstoreservice?method=getDriveInfo&drive=" + Rfid.CheckModal();
		final HttpAPIRequester req = new HttpAPIRequester(new HttpAPIResponser() {
			@Override
			public void onRequest() {
				progressDialog=ProgressDialog.show(context,"提示", "设备驱动检查中，请稍候");
			}

			@Override
			public void onSuccess(Object response, List<?> listdata, Page page, String applocationid, String nextUrl) {
				
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				try {
					
					// RESULT is either "0" (no driver needed) or "package|file"; for example
					// "a.b.drv|drv.apk" yields package apkinfo[0] and download name apkinfo[1].
					String result = (String) ((JSONObject) response).getString("RESULT");
					// The flag is set only when no driver is needed or the package is already
					// present, so a fresh download is re-checked on the next call.
					if (result.trim().equals("0") || CheckApkInstalled(context, result.split("\\|")[0])) {
						SharedPreferences.Editor ed=sp.edit();
						ed.putBoolean("driverInstalled", true);
						ed.commit();
					}
					if (result.trim().equals("0")) {
						return;
					} else {
						String[] apkinfo = result.split("\\|");
						if (!CheckApkInstalled(context, apkinfo[0])) {
							String apkurl = "http://" + rootUrl
									+ "/WipsPDAFrameService/appapi/appstoreservice?method=getAttachFile&file=download/"
									+ apkinfo[1] + "&type=driveapk";
							progressDialog = new ProgressDialog(context);  
							progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
							progressDialog.setTitle("提示");  
							progressDialog.setMessage("身份证读卡驱动下载中，请稍候"); 
							progressDialog.setIndeterminate(false);  
							progressDialog.setCancelable(true);  
							progressDialog.setMax(100);  
							progressDialog.show();
							// The APK is saved as <package>.apk in the download directory.
							File moduleApk=new File(Constant.DOWNLOAD_DIR, apkinfo[0]+".apk");
							FileDownloader.getInstance().setOnDownloadCallBack(new FileDownloader.FileDownloadCallBack() {
								@Override
								public void statusChange(String url, int status) {
									// Only the complete status acts: it closes the dialog and
									// hands the file to the installer.
									if (status == FileDownloader.STATUS_COMPLETE) {
										progressDialog.dismiss();
										installApk(context, moduleApk);
									}
								}

								@Override
								public void progress(String url, long fileSize, long currentSize) {
									// Guards against division by zero; for example 512 of 2048
									// bytes gives 25 percent.
									if(fileSize!=0){
										String v=String.valueOf(currentSize * 100 / fileSize);
									}
								}
							});
							FileDownloader.getInstance().download(apkurl,moduleApk);
						}
						
					}
				
				} catch (Exception e) {
					// A reply without RESULT or in another shape ends here, and the flag stays
					// unset.
					e.printStackTrace();
				}
			}

			@Override
			public Map<String, Object> getRequestParams() {
				// No body parameters are sent because the query is carried in the URL.
				return null;
			}

			@Override
			public void onFailed(Exception e) {
				// On failure only the dialog is closed; the flag stays unset, so the next call
				// tries again.
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
		req.execute(null, null, url);
	}
	
	
	static boolean CheckApkInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		PackageManager pm = context.getPackageManager();
		try {
			// Flag 1 is PackageManager.GET_ACTIVITIES; only whether the lookup succeeds matters,
			// and NameNotFoundException maps to false.
			packageInfo = pm.getPackageInfo(packagename, 1);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		return packageInfo != null;
	}
	
	private static void installApk(Context context,File apkpath) {
		Intent intent = new Intent();
		// NEW_TASK is required when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type routes the intent to the system package installer.
		intent.setDataAndType(Uri.fromFile(apkpath), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	
	private static InstalledReceiver installedReceiver; 
    
    public static void registerReceiver(Activity context) {  
        // Any registration error is swallowed, leaving installedReceiver possibly set but
        // unregistered.
        try {  
            installedReceiver = new InstalledReceiver(context);  
            IntentFilter filter = new IntentFilter();  
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);  
            filter.addDataScheme("package");//一定要加，否则注册无效  
            context.registerReceiver(installedReceiver, filter);  
        } catch (Exception e) {   
        }  
    }   
    
    /**  
     * 注销广播  
     */  
    public static void unregisterReceiver(Context context) {  
        // Exceptions such as unregistering an already removed receiver are swallowed.
        try {  
            if (installedReceiver != null) {  
                context.unregisterReceiver(installedReceiver);  
            }  
        } catch (Exception e) {   
        }  
    }  
	
}
