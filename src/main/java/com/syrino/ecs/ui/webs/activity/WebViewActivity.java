/*
 * Shows a web page in a WebView under a title bar. initData reads the url, title and type extras
 * from the launching intent, sets the title and zoom settings, then webView loads the url and
 * installs the clients. Connection, HTTP and SSL failures all switch the view to one of two
 * bundled asset pages chosen by type, and the back area closes the activity.
 */
package com.syrino.ecs.ui.webs.activity;

import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;

public class WebViewActivity extends ECSBaseActivity {

    /**
     * initData dereferences this and title straight away, so the injector must have assigned them
     * before it runs.
     */
    WebView contailView;

    TextView title;

    View back_layout;

    String url;
    String strTitle;

    /**
     * Picks the fallback page on load errors: "1" and "2" each map to an asset page, and any other
     * value leaves the failed page shown.
     */
    String type;

    @Override
    public void initData() {
        super.initData();
        url = getIntent().getStringExtra("url");
        strTitle = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        title.setText(strTitle);
        // A wide viewport plus built-in zoom lets pages laid out for wide screens be pinched to
        // fit.
        contailView.getSettings().setUseWideViewPort(true);
        contailView.getSettings().setSupportZoom(true);
        contailView.getSettings().setBuiltInZoomControls(true);
        webView();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back_btn_layout) {
            finish();
        }
    }

    private void webView() {
        // A null or empty url leaves the view blank and installs no clients, so no fallback page
        // is shown either.
        if (!TextUtils.isEmpty(url)) {
            Log.d("FXT", "加载的网页地址=" + url);
            contailView.loadUrl(url);

            contailView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

            });

            contailView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // This overload is called for a failure of any request the page makes, not
                    // only the main document, so a failing subresource also triggers the fallback.
                    super.onReceivedError(view, request, error);

                    Log.d("FXT", "onReceivedError 网页加载失败type=" + type);
                    // Fall back to the bundled local page for this type
                    if (type.equals("1")) {
                        contailView.loadUrl("file:///android_asset/yonghuxieyi.html");
                    } else if (type.equals("2")) {
                        contailView.loadUrl("file:///android_asset/yingsizhengce.html");
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // Called for HTTP statuses of 400 and above on any request, with the same
                    // type-based fallback as connection errors.
                    super.onReceivedHttpError(view, request, errorResponse);

                    Log.d("FXT", "onReceivedHttpError 网页加载失败type=" + type);
                    if (type.equals("1")) {
                        contailView.loadUrl("file:///android_asset/yonghuxieyi.html");
                    } else if (type.equals("2")) {
                        contailView.loadUrl("file:///android_asset/yingsizhengce.html");
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The base implementation cancels the request, so nothing is loaded over the
                    // failing connection before the fallback below replaces the page.
                    super.onReceivedSslError(view, handler, error);

                    Log.d("FXT", "onReceivedSslError 网页加载失败type=" + type);
                    if (type.equals("1")) {
                        contailView.loadUrl("file:///android_asset/yonghuxieyi.html");
                    } else if (type.equals("2")) {
                        contailView.loadUrl("file:///android_asset/yingsizhengce.html");
                    }
                }
            });
        }
    }

}
