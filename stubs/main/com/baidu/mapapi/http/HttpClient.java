// Stand-in for the Baidu map SDK, which Maven Central does not serve: the SDK's request token, device parameters and plain GET.
package com.baidu.mapapi.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {
    private static final String API_KEY = "com.baidu.lbsapi.API_KEY";

    /**
     * There is no authorisation server, so the token is the API key the app names in its manifest
     * meta-data; null when the SDK is not initialised or the app names none.
     */
    public static String getAuthToken() {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(API_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device's parameters as query parameters, each starting with '&'. */
    public static String getPhoneInfo() {
        Context context = SDKInitializer.getContext();
        return "&os=android&sv=" + Build.VERSION.SDK_INT + "&mb=" + Uri.encode(Build.MODEL)
                + (context == null ? "" : "&pcn=" + Uri.encode(context.getPackageName()));
    }

    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
