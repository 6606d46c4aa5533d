// Stand-in for the Baidu map SDK, which Maven Central does not serve: hands a cloud request's reply to its a on the main thread; a failed request is only printed.
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.AsyncHttpClient;

import java.io.IOException;

class b implements AsyncHttpClient.Callback {
    private final a a;

    b(a center) {
        this.a = center;
    }

    @Override
    public void onSuccess(final String body) {
        if (a.a()) {
            a.f(body);
        } else {
            a.g.post(new Runnable() {
                @Override
                public void run() {
                    a.f(body);
                }
            });
        }
    }

    @Override
    public void onFailure(IOException error) {
        error.printStackTrace();
    }
}
