/*
 * Opens the document named by the "path" intent extra inside a Tencent TBS reader view placed in
 * the layout's frame. initData sets the title and calls openFile. openFile builds the reader's
 * arguments, asks the reader whether it supports the file's extension, and loads the file only if
 * it does. The reader view is attached to the frame either way and is stopped in onDestroy.
 */
package com.syrino.ecs.ui.command.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class ViewDocumentActivity extends ECSBaseActivity {
    TextView title_text;

    LinearLayout back_btn_layout;

    FrameLayout frameLayout;

    private TbsReaderView readerView;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("查看文件");
        String path = getIntent().getStringExtra("path");
        Log.d("FXT", "ViewDocumentActivity 接收到的path=" + path);
        openFile(path);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            readerView.onStop();
        }
    }

    private void openFile(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The reader takes the file path plus a scratch directory named temp under external
        // storage.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                Log.d("FXT", "");
            }
        });
        String fileType = getFileType(path);
        boolean canOpen = readerView.preOpen(fileType, false);
        if (canOpen) {
            readerView.openFile(bundle);
        }


        frameLayout.addView(readerView);
    }

    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The extension is everything after the last dot: "docs/report.pdf" gives "pdf", while a
        // null, empty or dot-less path gives an empty string.
        int index = path.lastIndexOf('.');
        if (index <= -1) {
            return "";
        }
        index++;
        return path.substring(index);
    }
}
