/*
 * Screen where a user types a new password twice. The companion injector fills the widget fields,
 * initData sets the title, and onWidgetClick either closes the screen or checks the two entries.
 */
package com.syrino.ecs.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.tools.common.utils.EmptyUtils;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;

public class CreatePasswordActivity extends ECSBaseActivity {

    EditText create_edit_text;
    EditText confirm_edit_text;
    TextView title_text;
    TextView btn_confirm;
    LinearLayout back_btn_layout;


    /**
     * -1 means no user id was passed; getIntentData keeps -1 when the CreatePWDUserId extra is
     * absent.
     */
    private int userId = -1;

    @Override
    public void getIntentData(Intent intent) {
        userId = intent.getIntExtra("CreatePWDUserId", -1);

    }

    @Override
    public void initData() {
        title_text.setText(getString(R.string.activity_create_confirm_pw));
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn_layout:
                finish();

                break;
            case R.id.btn_confirm:
                toCreatePassword();
                break;
        }
    }


    private void toCreatePassword() {
        // Both entries must be non-empty, otherwise the general hint toast is shown.
        if (!EmptyUtils.isEmpty(create_edit_text.getText().toString()) &&
                !EmptyUtils.isEmpty(confirm_edit_text.getText().toString())) {
            // The comparison is exact and untrimmed, so "abc" against "abc " counts as a mismatch
            // and shows the equality hint.
            if (!create_edit_text.getText().toString().equals(confirm_edit_text.getText().toString())) {
                showToast(R.string.activity_create_tip_equal);
                return;
            }


        } else {
            showToast(R.string.activity_create_tip);
        }

    }
}
