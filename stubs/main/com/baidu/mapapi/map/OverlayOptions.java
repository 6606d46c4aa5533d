// Stand-in for the Baidu map SDK, which Maven Central does not serve: the description of an overlay, which the map builds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build(BaiduMap map);
}
