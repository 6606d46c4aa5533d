// Stand-in for the PictureSelector 2.1.x API (not served by Maven Central): the options builder.
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.config.PictureSelectionConfig;

/** Writes the chosen options into the shared PictureSelectionConfig; the app shows its own grid. */
public final class PictureSelector {
    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        // The activity is ignored in this stub, while the library keeps it so that it can launch
        // its own picker screen.
        return new PictureSelector();
    }

    public Model openGallery(int mimeType) {
        return new Model(mimeType, false);
    }

    public Model openCamera(int mimeType) {
        return new Model(mimeType, true);
    }

    public static final class Model {
        private final PictureSelectionConfig config = PictureSelectionConfig.getCleanInstance();

        Model(int mimeType, boolean camera) {
            config.mimeType = mimeType;
            config.camera = camera;
        }

        public Model theme(int themeStyleId) {
            config.themeStyleId = themeStyleId;
            return this;
        }

        public Model maxSelectNum(int n) {
            config.maxSelectNum = n;
            return this;
        }

        public Model minSelectNum(int n) {
            config.minSelectNum = n;
            return this;
        }

        public Model imageSpanCount(int n) {
            config.imageSpanCount = n;
            return this;
        }

        public Model selectionMode(int mode) {
            config.selectionMode = mode;
            return this;
        }

        public Model previewImage(boolean b) {
            config.enablePreview = b;
            return this;
        }

        public Model previewVideo(boolean b) {
            config.enPreviewVideo = b;
            return this;
        }

        public Model enablePreviewAudio(boolean b) {
            config.enablePreviewAudio = b;
            return this;
        }

        public Model compressGrade(int grade) {
            config.compressGrade = grade;
            return this;
        }

        public Model isCamera(boolean b) {
            config.isCamera = b;
            return this;
        }

        public Model isZoomAnim(boolean b) {
            config.zoomAnim = b;
            return this;
        }

        public Model compress(boolean b) {
            config.isCompress = b;
            return this;
        }

        public Model compressMode(int mode) {
            config.compressMode = mode;
            return this;
        }

        public Model glideOverride(int width, int height) {
            config.overrideWidth = width;
            config.overrideHeight = height;
            return this;
        }

        public Model isGif(boolean b) {
            config.isGif = b;
            return this;
        }

        public Model previewEggs(boolean b) {
            config.previewEggs = b;
            return this;
        }
    }
}
