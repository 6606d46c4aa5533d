/*
 * Implements the update library's HttpManager with OkGo. Version checks go out either as a GET
 * with query parameters or as a POST with a JSON body, and the package download streams to
 * path/fileName. Every OkGo result is handed on to the library's callbacks, with errors passed as
 * the text of the response's exception.
 */
package com.syrino.ecs.common.utils.download;

import android.net.Uri;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 版本更新的网络请求, through OkGo: a GET carries the params in the query, a POST sends them as
 * JSON (as the server's endpoints take them), and the APK is saved as path/fileName.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        // appendQueryParameter encodes each key and value and keeps any query already present in
        // url.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        OkGo.<String>get(builder.build().toString()).execute(answer(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        // new JSONObject(Map) turns every entry into a string field of one JSON object.
        OkGo.<String>post(url).upJson(new JSONObject(params)).execute(answer(callBack));
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void downloadProgress(Progress progress) {
                // The library's progress fraction is passed on unchanged, with no scaling to
                // percent.
                callback.onProgress(progress.fraction);
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                // String.valueOf turns a null exception into the text "null" instead of throwing.
                callback.onError(String.valueOf(response.getException()));
            }
        });
    }

    /**
     * One adapter serves both GET and POST, so their success and error handling stay identical.
     */
    private static StringCallback answer(final Callback callBack) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                callBack.onError(String.valueOf(response.getException()));
            }
        };
    }
}
