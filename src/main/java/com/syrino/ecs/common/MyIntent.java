/*
 * Builds ACTION_VIEW intents that let another app open a file by its MIME type. Local paths become
 * content URIs through the app's FileProvider, and every intent carries a read grant and the
 * new-task flag.
 */
package com.syrino.ecs.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents that open a local file in another app, by its type.
 */
public class MyIntent {

    public static Intent getPdfFileIntent(Activity activity, String path) {
        return view(fileUri(activity, path), "application/pdf");
    }

    public static Intent getWordFileIntent(Activity activity, String path) {
        return view(fileUri(activity, path), "application/msword");
    }

    /**
     * @param isUrl true when path is already a URI (e.g. http://...), false for a local file
     */
    public static Intent getTextFileIntent(Activity activity, String path, boolean isUrl) {
        // With isUrl true the path is parsed as it is and no FileProvider lookup happens, so only
        // this method can open a remote address.
        return view(isUrl ? Uri.parse(path) : fileUri(activity, path), "text/plain");
    }

    public static Intent getAudioFileIntent(Activity activity, String path) {
        Intent intent = view(fileUri(activity, path), "audio/*");
        // Only the audio and video intents carry these two extras, and both are set to 0.
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getVideoFileIntent(Activity activity, String path) {
        Intent intent = view(fileUri(activity, path), "video/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    private static Uri fileUri(Activity activity, String path) {
        // The authority is the package name plus ".provider". getUriForFile fails when no declared
        // provider with that authority covers the file's folder.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
    }

    private static Intent view(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The read grant lets the receiving app open the content URI, and NEW_TASK lets the intent
        // start from any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
