/*
 * Fakes the device media store. take writes small files into the public pictures directory,
 * records their paths, and registers this class under MediaStore.AUTHORITY. Queries for external
 * images then return one row per recorded path. The path list is static, so the provider instance
 * Robolectric creates sees what take wrote, and each call to take replaces the previous set.
 */
package com.syrino.ecs.ui.command;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The device's media store, holding the photos a test takes: the pictures the picker lists. */
public class DevicePhotos extends ContentProvider {

    /**
     * Static, so it is shared between take and the provider instance.
     */
    private static final List<String> photos = new ArrayList<>();

    /** Photos named so, written to the pictures folder and listed newest first. */
    public static List<String> take(String... names) throws IOException {
        photos.clear();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The pictures directory may not exist yet in fresh test storage; the result of mkdirs is
        // not checked.
        dir.mkdirs();
        for (String name : names) {
            File photo = new File(dir, name);
            // Every photo gets the same four bytes, so the files differ only by name.
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            photos.add(photo.getPath());
        }
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        return photos;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        // Every row holds path, mime type, width and height in that order. The caller must request
        // exactly those four columns in that order, or values land under the wrong names; a
        // different column count makes addRow throw.
        MatrixCursor cursor = new MatrixCursor(columns);
        // Any other URI gets an empty cursor with the requested columns.
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            for (String path : photos) {
                cursor.addRow(new Object[]{path, "image/jpeg", 640, 480});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
