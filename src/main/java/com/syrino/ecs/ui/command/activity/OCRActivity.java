/*
 * Runs OCRCameraActivity's screen and flow unchanged, binding its views with OCRCameraActivity's
 * generated injector. Only the header text is replaced, with an optional title from the launching
 * intent.
 */
package com.syrino.ecs.ui.command.activity;

import android.text.TextUtils;

import com.hs.lib.inject.InjectType;

/**
 * OCR识别 (home module): the ID card recognition of OCRCameraActivity, then the face check,
 * under the module's menu title (extra OCRActivity's simple name).
 */
public class OCRActivity extends OCRCameraActivity {

    @Override
    public void initWidget() {
        // The screen and its views are bound as OCRCameraActivity's are.
        new OCRCameraActivity$$HSELEMENT<OCRActivity>().inject(InjectType.ACTIVITY, this, this, false);
        // Injection runs first, so the views are bound by the time the superclass's widget setup
        // runs.
        super.initWidget();
    }

    @Override
    public void initData() {
        super.initData();
        String title = getIntent().getStringExtra(OCRActivity.class.getSimpleName());
        // An absent or empty extra leaves whatever title the superclass set.
        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        }
    }
}
