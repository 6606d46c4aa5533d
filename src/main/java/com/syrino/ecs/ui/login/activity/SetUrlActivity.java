/*
 * Screen for editing the server connection: host, port and a path segment placed after them.
 * initData fills the inputs from saved settings or from the Constants.Connect defaults. Save
 * writes the values to both Constants.Connect and settings, then closes. Test applies them to
 * Constants.Connect, stores only testHttp and Setting_Http, and posts a testConnect request whose
 * outcome is shown as a toast. Both actions first copy the trimmed inputs into ip, port and
 * inputHttp, which checkText then validates.
 */
package com.syrino.ecs.ui.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetUrlActivity extends ECSBaseActivity {

    TextView tv_save;
    /**
     * Hold the last trimmed inputs read by ipTest or ipSave; checkText reads port from here, so it
     * must be set before each check.
     */
    private String ip;
    private String port;
    private String inputHttp;
    EditText address_editText;
    EditText path_editText;
    TextView title_text;
    EditText input_http;
    LinearLayout back_btn_layout;
    TextView tv_ip_test;


    @Override
    public void initData() {
        super.initData();
        title_text.setText(getString(R.string.activity_input_url_title));


        // An empty Setting_Url means nothing was saved yet, so all three defaults are shown;
        // otherwise all three saved values are used.
        if (TextUtils.isEmpty(AppApi.getSettingSp().getString("Setting_Url"))) {
            address_editText.setText(Constants.Connect.IP);
            path_editText.setText(Constants.Connect.Port + "");
            input_http.setText(Constants.Connect.http_domain);
        } else {
            address_editText.setText(AppApi.getSettingSp().getString("Setting_Url"));
            // The port is stored as an integer and turned back into text by string concatenation.
            path_editText.setText("" + AppApi.getSettingSp().getInteger("Setting_Port"));
            input_http.setText(AppApi.getSettingSp().getString("Setting_Http"));
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                ipSave();
                break;
            case R.id.tv_ip_test:
                ipTest();
                break;
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }

    private void ipTest() {
        // Trimming keeps surrounding spaces out of Constants and settings; " 8080 " becomes "8080"
        // before parsing.
        ip = address_editText.getText().toString().trim();
        port = path_editText.getText().toString().trim();
        inputHttp = input_http.getText().toString().trim();
        if (!checkText()) {
            return;
        }
        // Constants.Connect is changed in memory before the request, while Setting_Url and
        // Setting_Port are only ever written by ipSave.
        Constants.Connect.IP = ip;
        Constants.Connect.Port = Integer.parseInt(port);
        Constants.Connect.http_domain = inputHttp;
        Constants.Connect.testHttp = "http://" + Constants.Connect.IP + ":" + Constants.Connect.Port;
        AppApi.getSettingSp().putString("testHttp", "http://" + Constants.Connect.IP + ":" + Constants.Connect.Port);
        AppApi.getSettingSp().putString("Setting_Http", inputHttp);
        // The network check comes after the values are applied, so a test without network still
        // leaves the new values in place.
        if (ECSUtils.isNetworkConnected(this)) {
            if (!checkText()) {
                return;
            }
            showLoading();
            // The body is the JSON object {"methodName":"testConnect"}.
            Map<String, Object> map = new HashMap<>();
            map.put("methodName", "testConnect");
            JSONObject jsonObject = new JSONObject(map);
            // The URL is testHttp followed directly by http_domain and testconect, with no
            // separator added, so any slashes must come from the entered path or the constant.
            PostRequest request = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect).upJson(jsonObject);
            // Both callbacks dismiss the loading indicator shown above.
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    showToast("测试连接成功");
                    dismissLoading();
                }

                @Override
                public void onError(Response<String> response) {
                    showToast("测试连接失败");
                    dismissLoading();
                }
            });
        } else {
            showToast("测试连接无网络!");
        }

    }

    private void ipSave() {
        ip = address_editText.getText().toString().trim();
        port = path_editText.getText().toString().trim();
        inputHttp = input_http.getText().toString().trim();
        // A non-numeric port stops the save before any value is changed.
        if (!checkText()) return;
        Constants.Connect.IP = ip;
        Constants.Connect.Port = Integer.parseInt(port);
        Constants.Connect.http_domain = inputHttp;
        AppApi.getSettingSp().putString("Setting_Url", ip);
        // Parsed again here; checkText has already confirmed it parses.
        AppApi.getSettingSp().putInteger("Setting_Port", Integer.parseInt(port));
        AppApi.getSettingSp().putString("Setting_Http", inputHttp);

        Constants.Connect.testHttp = "http://" + Constants.Connect.IP + ":" + Constants.Connect.Port;
        AppApi.getSettingSp().putString("testHttp", "http://" + Constants.Connect.IP + ":" + Constants.Connect.Port);
        // The screen closes only after every setting is written.
        finish();
    }

    /**
     * 校验输入：端口须为数字
     */
    public boolean checkText() {
        // Only the port is validated, so an empty ip or path passes. parseInt rejects empty text,
        // letters and values beyond int range: "80a" and "99999999999" fail, while "-1" passes.
        try {
            Integer.parseInt(port);
            return true;
        } catch (NumberFormatException e) {
            showToast("端口格式错误");
            return false;
        }
    }

    @Override
    public void showNetworkConnectStatus(int errorStatus) {

    }
}
