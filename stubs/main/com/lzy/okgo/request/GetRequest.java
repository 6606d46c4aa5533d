// Stand-in for the OkGo 3.x HTTP library (not served by Maven Central): a GET.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public class GetRequest<T> extends Request<T, GetRequest> {
    public GetRequest(String url) {
        super(url);
    }
}
