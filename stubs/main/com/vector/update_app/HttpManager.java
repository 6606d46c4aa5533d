// Stand-in for the vector update_app library (not served by Maven Central): the HTTP side the app supplies.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/** The app's HTTP client for the update check and the download; callbacks run on the main thread. */
public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Saves url as path/fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** fraction runs from 0 to 1. */
        void onProgress(float fraction);

        void onResponse(File file);

        void onError(String error);
    }
}
