/*
 * Opens a web page in a WebView. The page URL comes from the launching intent, with the token and
 * the last logged-in user's login name appended. JavaScript and DOM storage are on and caching is
 * off, and a TLS certificate error cancels the load. When the page asks for a file,
 * MyWebChromeClient stores the WebView callback and opens a system picker. onActivityResult then
 * delivers the chosen URIs to whichever callback is pending. The back key walks the WebView
 * history before leaving the activity.
 */
package com.syrino.ecs.ui.webs.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class ShowWebActivity extends ECSBaseActivity {
    /**
     * ShowWebActivity$$HSELEMENT assigns this before initData runs.
     */
    WebView webView;
    /**
     * At most one of the two callbacks is pending at a time. Each is set to null after delivery so
     * the page can ask again.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * This request code ties the picker result in onActivityResult to the chooser started below.
     */
    private int FILECHOOSER_RESULTCODE = 101;
    private String webViewToken;
    private String webViewMenuUrl;
    private WebSettings settings;
    private LogInResponce.ResultBean lastLoginUserInfo;


    @Override
    public void initData() {
        webViewMenuUrl = getIntent().getStringExtra("webViewMenuUrl");
        webViewToken = getIntent().getStringExtra("webViewToken");
        // This must not be null, because initWebView reads its loginName.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        initWebView();
    }

    private void initWebView() {
        settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容
        //设置是否支持viewport属性，默认值 false
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); //缩放至屏幕大小
        settings.setSupportZoom(true); //是否支持缩放
        //存储数据
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        //是否允许通过 javascript 来打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The check uses >, so mixed content is allowed only on API 22 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);//是否加载网络上的图片
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");  //设置编码
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a failing certificate is never shown.
                handler.cancel();  //证书校验失败时不继续加载
            }
        });

        webView.requestFocusFromTouch();
        // For example, webViewMenuUrl "M", token "T" and login "u" give "M?token=T&loginName=u". A
        // missing extra appears as the text null.
        String targetUrl = webViewMenuUrl + "?token=" + webViewToken + "&loginName=" + lastLoginUserInfo.loginName;

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.loadUrl(targetUrl);
    }

    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }


    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }


        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true promises the WebView that filePathCallback will be called.
            // onActivityResultAboveL keeps that promise, passing null on cancel.
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // If no callback is pending, the result is ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // The result is null when the picker was cancelled or returned no data. It is used
            // only for the single-URI callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // ClipData holds a multi-item selection, giving one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also has a data string, a one-element array with that URI
                // replaces the ClipData results.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // If the user cancelled, results stays null, which tells the WebView no file was chosen.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }

    private static String getLoginCookie() {
        String loginCookie = "";
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse(Constants.Connect.testHttp + Constants.Connect.http_domain +
                Constants.Connect.loginurl));
        if (cookies != null) {
            Cookie cookie = cookies.get(0);
            if (cookie != null) {
                loginCookie = cookie.name() + "=" + cookie.value() + "; Path=/ecs-war/; HttpOnly";
            }
        }
        return loginCookie;
    }

    /**
     * 同步cookie
     *
     * @param url
     * @param cookie
     */
    private static void synchronousWebCookies(Context context, String url, String cookie) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, "" + cookie);
        CookieSyncManager.getInstance().sync();
        Log.e("DSS", "同步后Cookie=" + cookieManager.getCookie(url));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击返回上一页面,而不是退出浏览器
        // Back goes to the previous page while the WebView has history. Only when it has none does
        // the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading and drops the history, then clears the field so onKeyDown's null check
        // skips the WebView.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView = null;
        }
    }
}
