/*
 * Screen that renames a contact group. It reads a CommonGroupPersonData from the "groupPersonData"
 * extra and shows the old name. When the right title button is clicked, it checks the new name and
 * posts the id, new name and old name as JSON to the modify-group-name endpoint. On response code
 * "0" it returns the new name under "groupNewNameReturn" with result code 12 and finishes.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGroupNameActivity extends ECSBaseActivity{

    // Views are assigned by the generated ModifyGroupNameActivity$$HSELEMENT injector
    LinearLayout m_right_text_btn_layout;
    TextView title_text;
    LinearLayout back_btn_layout;
    EditText et_name_new;
    EditText et_name_before;
    TextView m_right_text_btn;

    private CommonGroupPersonData groupPersonData;
    /**
     * setResult below passes the literal 12, which equals this value.
     */
    public static final int MODIFYGROUPNAME_CODE = 12;
    @Override
    public void initData() {
        super.initData();
        // The right-hand title button is made visible here and acts as the confirm action.
        m_right_text_btn_layout.setVisibility(View.VISIBLE);
        title_text.setText("修改名称");
        m_right_text_btn.setText("完成");

        // If the extra is missing, the old-name field stays unset and a confirm click with a
        // non-empty name just finishes.
        groupPersonData = (CommonGroupPersonData) getIntent().getSerializableExtra("groupPersonData");
        if(groupPersonData !=null) {
            et_name_before.setText(groupPersonData.groupName);
        }
        back_btn_layout.setOnClickListener(this);
        m_right_text_btn_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_btn_layout:
                // Trimming makes whitespace-only input count as empty, so "  " triggers the
                // empty-name toast.
                String strNewName  = et_name_new.getText().toString().trim();
                // The empty check comes before the null-data check, so empty input always shows a
                // toast even without group data.
                if(strNewName == null || strNewName.isEmpty()){
                    showToast("请输入新群组名称");
                }else if(groupPersonData == null) {
                    finish();
                }else if(strNewName.equals(groupPersonData.groupName)) {
                    showToast("新群组与原群组名称相同");
                }else{
                    modifyGroupName(strNewName);
                }
                break;
        }
    }

    /**
     * This is reached only from onClick after groupPersonData has been confirmed non-null.
     */
    private void modifyGroupName(final String strNewName) {
        showLoading();

        JSONObject params = new JSONObject();
        // If a put throws, the stack trace is printed and the request is still sent with whatever
        // keys were added.
        try {
            params.put("id",groupPersonData.id);
            params.put("groupName",strNewName);
            params.put("oldGroupName",groupPersonData.groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL is the concatenation of three Constants.Connect values.
        OkGo.<String>post(Constants.Connect.testHttp+Constants.Connect.http_domain+Constants.Connect.modifyContactGroupName)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // getString throws when "code" or "desc" is missing; the catch prints
                            // it, and dismissLoading below still runs.
                            String code = jsonObject.getString("code");
                            String desc= jsonObject.getString("desc");
                            // Only the string "0" counts as success, and desc is toasted in both
                            // branches.
                            if(code!=null&&code.equals("0")){
                                showToast(desc);
                                Intent rtnIn = new Intent();
                                rtnIn.putExtra("groupNewNameReturn",strNewName);
                                setResult(12,rtnIn);
                                finish();
                            }else{
                                showToast(desc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This sits outside the try, so the dialog is dismissed after a parse
                        // failure as well as after success or a server error code.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
