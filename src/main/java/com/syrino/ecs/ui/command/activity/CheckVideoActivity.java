/*
 * Plays a video by loading the URL from the intent extra "path" into an X5WebView. initData sets
 * the title, logs the URL and starts playback. The back button finishes the activity.
 */
package com.syrino.ecs.ui.command.activity;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.command.view.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;

public class CheckVideoActivity extends ECSBaseActivity {

    X5WebView webView;
    TextView title_text;
    LinearLayout back_btn_layout;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("查看视频");
        String url = getIntent().getStringExtra("path");
        Log.d("FXT", "播放视频页面接收到的URL=" + url);
        startPlay(url);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }

    /**
     * The URL is loaded first. Then the window gets a translucent pixel format, the web view's own
     * view is set to always over-scroll, and a default WebChromeClient is installed.
     */
    private void startPlay(String url) {
        webView.loadUrl(url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
