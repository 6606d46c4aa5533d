// Stand-in for the Baidu map SDK, which Maven Central does not serve: an icon, kept as its drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** A plain renderer decodes no bitmap, so there is nothing to free. */
    public void recycle() {
    }
}
