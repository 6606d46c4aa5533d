// Stand-in for the PictureSelector 2.1.x API (not served by Maven Central): lists the device's images and videos.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the media store off the main thread. The first folder holds all found media (images,
 * then videos, each newest first); one folder per directory follows. type is TYPE_IMAGE, TYPE_VIDEO or
 * 0 for both; videoMaxS (seconds, 0 for any) drops longer videos.
 */
public class LocalMediaLoader {
    private final Context context;
    /** The screen asking: as with a loader, nothing is delivered once it is destroyed. */
    private final Context owner;
    private final int type;
    private final boolean isGif;
    private final long videoMaxS;

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }

    public LocalMediaLoader(Context context, int type, boolean isGif, long videoMaxS) {
        this.context = context.getApplicationContext();
        this.owner = context;
        this.type = type;
        this.isGif = isGif;
        this.videoMaxS = videoMaxS;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<LocalMedia> all = new ArrayList<>();
            if (type != PictureMimeType.TYPE_VIDEO) query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
            if (type != PictureMimeType.TYPE_IMAGE) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
            final List<LocalMediaFolder> folders = new ArrayList<>();
            if (!all.isEmpty()) {
                LocalMediaFolder allFolder = new LocalMediaFolder("all");
                allFolder.getImages().addAll(all);
                folders.add(allFolder);
                Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
                for (LocalMedia m : all) {
                    String dir = new File(m.getPath()).getParent();
                    LocalMediaFolder f = byDir.get(dir);
                    if (f == null) byDir.put(dir, f = new LocalMediaFolder(new File(dir).getName()));
                    f.getImages().add(m);
                }
                folders.addAll(byDir.values());
            }
            main.post(() -> {
                if (!(owner instanceof Activity) || !((Activity) owner).isDestroyed()) listener.loadComplete(folders);
            });
        }, "LocalMediaLoader").start();
    }

    private void query(Uri uri, boolean video, List<LocalMedia> out) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT};
        try (Cursor c = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                String mime = c.getString(1);
                if (path == null || !new File(path).exists()) continue;
                if (!isGif && PictureMimeType.isGif(mime)) continue;
                if (video && videoMaxS > 0 && c.getLong(4) > videoMaxS * 1000) continue;
                out.add(new LocalMedia(path, mime, c.getInt(2), c.getInt(3)));
            }
        }
    }
}
