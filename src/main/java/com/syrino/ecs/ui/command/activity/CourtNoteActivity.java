/*
 * Shows a trial record as HTML in a WebView and lets the user reload it. initData sets up the
 * title bar, reads the trial id from the launching Intent and posts it as JSON to the court-note
 * endpoint. The right-hand "刷新" button sends that same request again. A success response is parsed
 * with Gson, and when its code is 0 the result string, which holds the page markup itself and not
 * a URL, goes to webView; any other code shows the response's desc as a toast.
 */
package com.syrino.ecs.ui.command.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.command.bean.CourtNoteBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

//庭审笔录
public class CourtNoteActivity extends ECSBaseActivity {

    View back_layout;
    TextView title;
    LinearLayout llRight;
    TextView tvRight;
    WebView contailView;
    /**
     * Read once in initData from the "trialId" extra, so every request, refreshes included, sends
     * this same value; a missing extra makes JSONObject.put drop the key.
     */
    private String trialId;

    @Override
    public void initData() {
        super.initData();
        title.setText("庭审笔录");
        tvRight.setText("刷新");
        llRight.setVisibility(View.VISIBLE);


        trialId = getIntent().getStringExtra("trialId");

        // The first load starts as soon as the screen's data is set up, without waiting for a tap.
        getCourtNote();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both ids are the views the injector registered this activity as click listener for.
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_btn:
                getCourtNote();
                break;
        }
    }

    /**
     * 根据返回的页面内容，加载webview
     */
    private void webView(String courtNoteUrl) {
        // A null or empty result leaves the WebView as it was, so a refresh that returns nothing
        // keeps the previous page.
        if (!TextUtils.isEmpty(courtNoteUrl)){
            // The charset goes in the MIME type so non-ASCII text decodes as UTF-8, and the null
            // encoding means the string is not read as base64.
            contailView.loadData(courtNoteUrl, "text/html; charset=UTF-8", null);//这种写法可以正确解码

            contailView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });

            contailView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from following any link inside the note, so
                    // the record stays on screen.
                    return true;
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    return super.shouldOverrideKeyEvent(view, event);
                }
            });

            contailView.setVerticalScrollbarOverlay(true);
            contailView.requestFocus();

            // These settings are applied again on every successful load, not once at startup.
            WebSettings settings = contailView.getSettings();
            settings.setDefaultTextEncodingName("utf-8"); // 设置网页编码

            // A wide viewport with zoom support and built-in controls lets a page laid out wider
            // than the screen be zoomed.
            settings.setUseWideViewPort(true); // 使用宽视口
            settings.setSupportZoom(true); // 设置支持缩放
            settings.setBuiltInZoomControls(true); // 设置内置的缩放控件 默认false

        }
    }

    //获取庭审笔录
    private void getCourtNote(){
        JSONObject object = new JSONObject();
        try {
            object.put("trialId", trialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("FXT", "请求参数：" + object.toString());
        // The endpoint URL is built by concatenating three Constants.Connect values in this order.
        PostRequest<String> postRequest = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.getCourtNote);
        postRequest.upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("FXT", "庭审笔录数据：" + response.body());
                        CourtNoteBean courtNoteBean = GsonUtils.parseJsonWithGson(response.body(), CourtNoteBean.class);
                        // Only code 0 counts as success; any other code shows desc and leaves the
                        // current page untouched.
                        if (courtNoteBean.code == 0){
                            webView(courtNoteBean.result);
                        } else {
                            showToast(courtNoteBean.desc);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged; the user sees no message and the current page
                        // stays.
                        Log.d("FXT", "庭审笔录错误："+response.getException().toString());
                    }
                });
    }

}
