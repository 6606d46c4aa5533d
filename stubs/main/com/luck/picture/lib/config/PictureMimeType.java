// Stand-in for the PictureSelector 2.1.x API (not served by Maven Central): media kinds and MIME types.
package com.luck.picture.lib.config;

import java.io.File;
import java.net.URLConnection;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** The kind of a MIME type such as "image/jpeg": TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return TYPE_VIDEO;
        if (pictureType != null && pictureType.startsWith("audio")) return TYPE_AUDIO;
        return TYPE_IMAGE;
    }

    public static boolean isGif(String pictureType) {
        return "image/gif".equalsIgnoreCase(pictureType);
    }

    /** The MIME type by the file's name; image/jpeg when the name tells none. */
    public static String fileToType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "image/jpeg" : type;
    }
}
