/*
 * Tencent X5 WebView subclass configured in its constructors, so instances created from code and
 * from layouts get the same client and settings.
 */
package com.syrino.ecs.ui.command.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 web view set up for playing media pages: scripts and storage on, pages open inside it.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        // This delegates to the two-argument constructor, so the setup below is applied once on
        // both paths.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // With the wide viewport and overview mode, pages are laid out at their own width and
        // shown zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom plus the built-in zoom controls.
        settings.setBuiltInZoomControls(true);
    }
}
