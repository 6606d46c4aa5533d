// Stand-in for the Baidu map SDK, which Maven Central does not serve: the cloud search centre: a listener, then search (a), detail search (b) and reverse geocoding (c) by url.
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {
    void a(CloudListener listener);

    boolean a(String query);

    boolean b(String query);

    boolean c(String query);
}
