// Stand-in for the PictureSelector 2.1.x API (not served by Maven Central): hands a media list to the preview.
package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class ImagesObservable {
    private static final ImagesObservable INSTANCE = new ImagesObservable();
    private List<LocalMedia> medias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        return INSTANCE;
    }

    public void saveLocalMedia(List<LocalMedia> list) {
        medias = new ArrayList<>(list);
    }

    public List<LocalMedia> readLocalMedias() {
        return medias;
    }
}
