package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the X5 document reader behind TbsReaderView: its core is an engine the TBS SDK
 * downloads onto a device and can't be had here. The view opens the document types the reader
 * takes and shows the file's name in place of its pages.
 */
@Implements(TbsReaderView.class)
public class ShadowTbsReaderView extends ShadowViewGroup {

    private static final List<String> TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");

    @RealObject
    private TbsReaderView reader;

    /**
     * The callback is dropped, so this stub never reports reader events through it, unlike the
     * SDK's view.
     */
    @Implementation
    protected void __constructor__(Context context, TbsReaderView.ReaderCallback callback) {
    }

    @Implementation
    protected boolean preOpen(String type, boolean unused) {
        return TYPES.contains(String.valueOf(type).toLowerCase());
    }

    @Implementation
    protected void openFile(Bundle bundle) {
        TextView page = new TextView(reader.getContext());
        page.setText(new File(bundle.getString("filePath")).getName());
        reader.addView(page);
    }

    @Implementation
    protected void onStop() {
        reader.removeAllViews();
    }
}
