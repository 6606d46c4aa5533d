// Stand-in for the PictureSelector 2.1.x API (not served by Maven Central): the picker's options.
package com.luck.picture.lib.config;

import java.io.Serializable;

/** One shared instance; getCleanInstance resets it to the defaults and returns it. */
public final class PictureSelectionConfig implements Serializable {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public int mimeType;
    public boolean camera;
    public int themeStyleId;
    public int maxSelectNum;
    public int minSelectNum;
    public int imageSpanCount;
    public int selectionMode;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean enablePreviewAudio;
    public int compressGrade;
    public boolean isCamera;
    public boolean zoomAnim;
    public boolean isCompress;
    public int compressMode;
    public int overrideWidth;
    public int overrideHeight;
    public float sizeMultiplier;
    public boolean isGif;
    public boolean previewEggs;

    private PictureSelectionConfig() {
        reset();
    }

    public static PictureSelectionConfig getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeType = PictureMimeType.ofImage();
        camera = false;
        themeStyleId = 0;
        maxSelectNum = 9;
        minSelectNum = 0;
        imageSpanCount = 4;
        selectionMode = 2;
        enablePreview = true;
        enPreviewVideo = true;
        enablePreviewAudio = true;
        compressGrade = 3;
        isCamera = true;
        zoomAnim = true;
        isCompress = false;
        compressMode = 1;
        overrideWidth = 0;
        overrideHeight = 0;
        sizeMultiplier = 0.5f;
        isGif = false;
        previewEggs = false;
    }
}
