// Stand-in for the OkGo 3.x HTTP library (not served by Maven Central): base of the request callbacks.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/** All methods but convertResponse run on the main thread. */
public abstract class AbsCallback<T> {
    /** Reads the answer's body; runs on okhttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }
}
