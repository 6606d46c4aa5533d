// Stand-in for the Baidu map SDK, which Maven Central does not serve: makes icons from drawable resources.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    /**
     * Builds icons from resources only, unlike the SDK's factory, which also builds them from
     * bitmaps, assets and views.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
