// Stand-in for the Baidu map SDK, which Maven Central does not serve: describes a marker; a plain renderer neither drags nor animates it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    /**
     * Has only grow here, unlike the SDK, whose MarkerAnimateType also has none, drop and jump.
     */
    public enum MarkerAnimateType { grow }

    LatLng position;
    BitmapDescriptor icon;
    int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    @Override
    Overlay build(BaiduMap map) {
        return new Marker(map, this);
    }
}
