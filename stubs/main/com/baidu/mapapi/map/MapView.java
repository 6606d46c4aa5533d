// Stand-in for the Baidu map SDK, which Maven Central does not serve: a plain view that draws no map; it places the info window and turns taps into map points (Web Mercator).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    /** Half the width, and the height, of the box above its point where a tap hits a marker. */
    private static final float MARKER_TOUCH_DP = 20;

    private final BaiduMap map = new BaiduMap(this);
    private final GestureDetector gestures;
    private InfoWindow infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing is drawn, so there is nothing to pause or resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        if (window.view.getParent() != null) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindow(InfoWindow window) {
        removeView(window.view);
        infoWindow = null;
    }

    /** Puts the info window's bottom centre yOffset pixels from its point. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            View v = infoWindow.view;
            PointF p = toScreen(infoWindow.position);
            int l = Math.round(p.x) - v.getMeasuredWidth() / 2;
            int t = Math.round(p.y) + infoWindow.yOffset - v.getMeasuredHeight();
            v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
        }
    }

    boolean hits(Marker marker, float x, float y) {
        PointF p = toScreen(marker.getPosition());
        // The box is a fixed 40 dp wide and 40 dp tall whatever the icon, unlike the Baidu SDK,
        // which tests taps against the marker's icon; at density 2, r is 40 px, so a tap hits when
        // it lies within 40 px sideways of the point and up to 80 px above it.
        float r = MARKER_TOUCH_DP * getResources().getDisplayMetrics().density;
        return Math.abs(x - p.x) <= r && y <= p.y && y >= p.y - 2 * r;
    }

    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.getMapStatus().zoom);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double phi = Math.toRadians(p.latitude);
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
    }

    PointF toScreen(LatLng point) {
        LatLng centre = map.getMapStatus().target;
        double size = worldSize();
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(point) - mercatorX(centre)) * size),
                (float) (getHeight() / 2.0 + (mercatorY(point) - mercatorY(centre)) * size));
    }

    LatLng fromScreen(float x, float y) {
        LatLng centre = map.getMapStatus().target;
        double size = worldSize();
        double mx = mercatorX(centre) + (x - getWidth() / 2.0) / size;
        double my = mercatorY(centre) + (y - getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }
}
