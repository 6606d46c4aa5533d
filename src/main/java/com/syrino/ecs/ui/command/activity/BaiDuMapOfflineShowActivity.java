/*
 * Shows a position on a Baidu map. initData takes the BaiduMap from the injected view and enables
 * its my-location layer. showOfflineMap then places the location marker and centres and zooms the
 * map, using the latitude, longitude and radius read from AppApi's global data. The pause, resume
 * and destroy callbacks each call super first and then forward the same event to the map view.
 */
package com.syrino.ecs.ui.command.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.AppApi;

public class BaiDuMapOfflineShowActivity extends ECSBaseActivity {
    /**
     * Assigned by the matching injector from R.id.bmapView. It must be non-null when initData
     * runs, since getMap is called on it at once.
     */
    MapView bmapView;

    private BaiduMap mBaiduMap;

    @Override
    public void initData() {
        super.initData();
        mBaiduMap = bmapView.getMap();
        // The location layer is switched on here, before showOfflineMap sets the location data for
        // it.
        mBaiduMap.setMyLocationEnabled(true);
        showOfflineMap();
    }

    private void showOfflineMap(){
        bmapView.setVisibility(View.VISIBLE);
        //定义地图状态
        new MapStatus.Builder()
                .target(new LatLng(AppApi.getGlobalData().getmLatitude(), AppApi.getGlobalData().getmLongitude()))
                .zoom(14);

        // Accuracy comes from the stored radius, and the position from the stored latitude and
        // longitude. The heading is a fixed value rather than a measured one.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(AppApi.getGlobalData().getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100)
                .latitude(AppApi.getGlobalData().getmLatitude())
                .longitude(AppApi.getGlobalData().getmLongitude()).build();

        mBaiduMap.setMyLocationData(locData);
        //设置中心点（获取经纬度）
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(new LatLng(AppApi.getGlobalData().getmLatitude(), AppApi.getGlobalData().getmLongitude()));
        // Centring and zooming are two separate animated updates issued one after the other. The
        // pan to the stored position is sent first, then the zoom to level 14.0.
        mBaiduMap.animateMapStatus(u);
        //设置缩放
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.animateMapStatus(msu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        bmapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        bmapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        bmapView.onDestroy();
    }
}
