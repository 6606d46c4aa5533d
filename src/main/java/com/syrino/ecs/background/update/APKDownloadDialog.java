/*
 * Activity styled as a dialog whose three buttons each hand off or drop the update and then finish
 * it. onCreate sets the layout, clears the window background and dims what lies behind, then wires
 * the buttons.
 */
package com.syrino.ecs.background.update;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.background.UpdateService;
import com.syrino.ecs.common.utils.Helper;

/**
 * 发现新版本的提示页面: update now (ProgressBarDialog downloads with its progress), update in
 * the background (UpdateService downloads, the progress shows in the notification), or cancel.
 * Extras as UpdateService sends them: url, newVersion.
 */
public class APKDownloadDialog extends Activity {

    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_download);

        // A transparent background lets only the layout's own shape show; dimAmount 0.4 darkens
        // the screen behind by 40%.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.dimAmount = 0.4f;
        // The changed attributes must be written back with setAttributes for the dim value to take
        // effect.
        this.getWindow().setAttributes(layoutParams);
        initWidgets();
    }

    void initWidgets() {
        tv_title = (TextView) Helper.findViewById(this, R.id.tv_title);
        tv_title.setText(Helper.getAppName());
        Helper.findViewById(this, R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(APKDownloadDialog.this, ProgressBarDialog.class);
                // The extras are copied unchanged from the launching intent; a missing newVersion
                // becomes 0 and a missing url stays null.
                intent.putExtra("url", getIntent().getStringExtra("url"));
                intent.putExtra("newVersion", getIntent().getIntExtra("newVersion", 0));
                startActivity(intent);
                // finish() right after startActivity takes this dialog off the back stack, so Back
                // does not return to it.
                finish();
            }
        });
        Helper.findViewById(this, R.id.tv_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification is shown before downloadAPK starts, so progress has a place to
                // appear.
                ProgressBarNotificationManager.create(APKDownloadDialog.this, 1).show();
                UpdateService.Methods.get(APKDownloadDialog.this).downloadAPK();
                finish();
            }
        });
        Helper.findViewById(this, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
