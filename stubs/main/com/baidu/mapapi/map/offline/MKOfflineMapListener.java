// Stand-in for the Baidu map SDK, which Maven Central does not serve: hears of offline map events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    /** For TYPE_DOWNLOAD_UPDATE, state is the id of the city whose download changed. */
    void onGetOfflineMapState(int type, int state);
}
