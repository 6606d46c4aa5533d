// Stand-in for the Baidu map SDK, which Maven Central does not serve: runs a GET on its own thread and calls back on that thread.
package com.baidu.mapapi.http;

import java.io.IOException;

public class AsyncHttpClient {
    public interface Callback {
        void onSuccess(String body);

        void onFailure(IOException error);
    }

    public void get(final String url, final Callback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = HttpClient.get(url);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(body);
            }
        }, "AsyncHttpClient");
        thread.setDaemon(true);
        thread.start();
    }
}
