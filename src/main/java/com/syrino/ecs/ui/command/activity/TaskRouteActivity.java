/*
 * Shows a task route on a Baidu map and colours the user's location marker by whether it lies
 * inside a key area. On start it centres the map on the globally stored position and requests the
 * route lines. Only once those are drawn does it request the user's key areas, pick the one whose
 * time window contains now, draw it and test the position against it. The shared list pts holds
 * the polygon last drawn, and later location events and menu choices test against it or replace
 * it.
 */
package com.syrino.ecs.ui.command.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.hs.widget.alert.AlertView;
import com.hs.widget.alert.OnItemClickListener;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.PersonAddressMsg;
import com.syrino.ecs.bean.PersonKeyAreaMsg;
import com.syrino.ecs.bean.PersonKeyLineMsg;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TaskRouteActivity extends ECSBaseActivity implements OnItemClickListener {
    LinearLayout back_btn_layout;

    TextView title_text;
    MapView bmapView;
    LinearLayout more;

    BitmapDescriptor mCurrentMarker;

    private BaiduMap mBaiduMap;
    private boolean isFirstLoc;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Polygon overlay last added by drawsOverlayOptions, kept so that a menu choice can remove it
     * before drawing another.
     */
    private Overlay importOverlay;
    /**
     * Holds only the most recent route line; earlier lines stay on the map because nothing here
     * removes them.
     */
    private Polyline mPolyline;
    /**
     * Marker modes for setLocationOverlay: RED means outside the current area and BLUE means
     * inside; any value other than RED shows the blue icon.
     */
    private static final int RED = 0;
    private static final int BLUE = 1;

    /**
     * Key areas from the last getKeyArea reply; null until that reply arrives, and the source of
     * both the menu items and the current-area lookup.
     */
    private List<PersonKeyAreaMsg.ResultBean> importPoints;
    /**
     * Vertices of the polygon last drawn, rebuilt in place by drawsOverlayOptions and read by the
     * containment checks.
     */
    private List<LatLng> pts;

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        more.setVisibility(View.VISIBLE);
        title_text.setText(getIntent().getStringExtra(TaskRouteActivity.class.getSimpleName()));
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        intBaidDuMap();
        getLocationPointInfo();
    }

    private void getLocationPointInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("methodName", "getEcsRoute");
        params.put("type", "21");
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.datExchange)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PersonKeyLineMsg alarm = GsonUtils.parseJsonWithGson(response.body(), PersonKeyLineMsg.class);
                        // The key-area request starts only here, after the route is drawn, so the
                        // two replies never overlap; a failed route request means no key areas are
                        // loaded.
                        drawsPersonLocationLines((ArrayList<PersonKeyLineMsg.ResultBean>) alarm.result);
                        getImportZeroInfo();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void drawsPersonLocationLines(ArrayList<PersonKeyLineMsg.ResultBean> result) {
        if (result != null && result.size() > 0) {
            for (PersonKeyLineMsg.ResultBean resultBean : result) {
                // Entries with no coordinate string are skipped, and each remaining entry becomes
                // its own red polyline.
                if (!TextUtils.isEmpty(resultBean.polygons)) {
                    drawsPersonOverlayLine(resultBean.polygons);
                }
            }
        }
    }

    private void drawsPersonOverlayLine(String polygons) {
        List<LatLng> pts = new ArrayList<LatLng>();
        // points are "lng,lat" pairs separated by ';'
        String strings[] = polygons.split(";");
        for (String s : strings
        ) {
            String temp[] = s.split(",");
            // Each pair is swapped because LatLng takes latitude first:
            // "116.40,39.91;116.41,39.92" yields LatLng(39.91, 116.40) and then LatLng(39.92,
            // 116.41).
            pts.add(new LatLng(Double.parseDouble(temp[1]), Double.parseDouble(temp[0])));
        }
        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(0xAAFF0000).points(pts);
        mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
    }

    private void getImportZeroInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("methodName", "getKeyArea");
        params.put("userId", "" + UserDao.get().findLastLoginUserInfo().id);
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.datExchange)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PersonKeyAreaMsg alarm = GsonUtils.parseJsonWithGson(response.body(), PersonKeyAreaMsg.class);
                        importPoints = alarm.result;
                        if (importPoints == null || importPoints.size() == 0) {
                            setLocationOverlay(RED);
                        } else {
                            // Only the first area whose time window contains now is drawn; drawing
                            // it fills pts, which the containment test below relies on.
                            PersonKeyAreaMsg.ResultBean currentTaskResultBean = hasTaskCurrent();
                            if (currentTaskResultBean != null) {
                                drawsOverlayOptions(currentTaskResultBean, false);
                            }
                            if (currentTaskResultBean != null) {
                                // Tests the globally stored position that intBaidDuMap centred on;
                                // later positions arrive through onEventMainThread.
                                boolean isIn = SpatialRelationUtil.isPolygonContainsPoint(pts, new LatLng(AppApi.getGlobalData().getmLatitude(), AppApi.getGlobalData().getmLongitude()));
                                if (isIn) {
                                    setLocationOverlay(BLUE);
                                } else {
                                    setLocationOverlay(RED);
                                }
                            } else {
                                setLocationOverlay(RED);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void drawsOverlayOptions(PersonKeyAreaMsg.ResultBean importPoint, boolean animate) {
        // pts is cleared rather than replaced, so every reader sees the new vertices; an empty
        // polygon string returns with pts left empty and nothing drawn.
        if (pts == null)
            pts = new ArrayList<>();
        pts.clear();
        if (TextUtils.isEmpty(importPoint.polygons))
            return;
        String strings[] = importPoint.polygons.split(";");
        // The first vertex is the point the camera flies to when animate is set, at zoom 15.
        String temp[] = strings[0].split(",");
        for (String s : strings
        ) {
            String tempPoint[] = s.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(tempPoint[1]), Double.parseDouble(tempPoint[0]));
            pts.add(latLng);
        }
        OverlayOptions polygonOption = new PolygonOptions()
                .points(pts)
                .stroke(new Stroke(5, 0xFF0000FF))
                .fillColor(0x660000FF);
        // Only the newest polygon is remembered, so callers wanting a single polygon must remove
        // importOverlay first, as onItemClick does.
        importOverlay = mBaiduMap.addOverlay(polygonOption);
        if (animate) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(temp[1]), Double.parseDouble(temp[0])), 15);
            mBaiduMap.animateMapStatus(u);
        }


    }

    private void intBaidDuMap() {
        mBaiduMap = bmapView.getMap();
        // Seeds the location layer with the globally stored position and radius; the direction is
        // a fixed 100 degrees.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(AppApi.getGlobalData().getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(AppApi.getGlobalData().getmLatitude())
                .longitude(AppApi.getGlobalData().getmLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        // Two separate animations: first centre on the stored position, then zoom to level 16; the
        // marker starts red until the key-area reply decides otherwise.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(AppApi.getGlobalData().getmLatitude(), AppApi.getGlobalData().getmLongitude()));
        mBaiduMap.animateMapStatus(u);
        MapStatusUpdate z = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(z);
        setLocationOverlay(RED);
    }

    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.more:
                // Until key areas have loaded, or when the reply had none, only a toast is shown.
                if (importPoints == null || importPoints.size() <= 0) {
                    showToast("无重要区域");
                    return;
                }
                // One item per area as "startTime~endTime" plus a final extra item. With 3 areas,
                // positions 0 to 2 pick an area and position 3 picks the current one.
                String[] stringItems = new String[importPoints.size() + 1];
                for (int i = 0; i < importPoints.size(); i++) {
                    stringItems[i] = importPoints.get(i).startTime + "~" + importPoints.get(i).endTime;
                }
                stringItems[importPoints.size()] = "当前时间";
                AlertView alertView = new AlertView("选择时间范围", null, "取消", null,
                        stringItems,
                        this, AlertView.Style.ActionSheet, this);
                alertView.show();
                break;
        }
    }

    /**
     * Runs on the main thread for each location update: it moves the location dot, then recolours
     * it by testing the new point against pts.
     */
    public void onEventMainThread(PersonAddressMsg event) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(event.radius)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(event.mLatitude)
                .longitude(event.mLongitude).build();
        mBaiduMap.setMyLocationData(locData);
        boolean isIn = SpatialRelationUtil.isPolygonContainsPoint(pts, new LatLng(event.mLatitude, event.mLongitude));
        if (isIn) {
            setLocationOverlay(BLUE);
        } else {
            setLocationOverlay(RED);
        }
    }

    @Override
    protected void onDestroy() {
        // The map is released before the base class's teardown, and the EventBus registration from
        // initData is removed last.
        mBaiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Swaps the marker icon between the red and blue drawables; both accuracy-circle colours are
     * fully transparent, so only the icon shows.
     */
    public void setLocationOverlay(int model) {
        if (model == RED) {
            Log.d("owen", "red");
            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.redman);
        } else {
            Log.d("owen", "blue");
            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.blueman);
        }
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, mCurrentMarker,
                Color.parseColor("#00000000"), Color.parseColor("#00000000")));
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Negative positions are ignored without touching the drawn polygon.
        if (position < 0)
            return;
        // The old polygon is removed first; if the extra item is chosen and no area is current, no
        // polygon is left on the map.
        if (importOverlay != null) {
            importOverlay.remove();
        }
        if (position == importPoints.size()) {
            PersonKeyAreaMsg.ResultBean currentTaskResultBean = hasTaskCurrent();
            if (currentTaskResultBean != null) {
                drawsOverlayOptions(currentTaskResultBean, true);
            }
        } else {
            drawsOverlayOptions(importPoints.get(position), true);
        }
    }

    /**
     * Returns the first area whose start is strictly before now and whose end is strictly after,
     * or null. Areas missing either time are skipped, and any parse failure ends the search with
     * null.
     */
    public PersonKeyAreaMsg.ResultBean hasTaskCurrent() {
        try {
            for (PersonKeyAreaMsg.ResultBean importPoint : importPoints
            ) {
                if (TextUtils.isEmpty(importPoint.startTime) || TextUtils.isEmpty(importPoint.endTime))
                    continue;
                Date start = TimeUtil.sdf.parse(importPoint.startTime);
                Date end = TimeUtil.sdf.parse(importPoint.endTime);
                // Now is formatted and reparsed so it carries only the formatter's fields; with
                // strict comparisons, a start equal to that truncated now is not yet current.
                String time = TimeUtil.sdf.format(new Date());
                Date compareTime = TimeUtil.sdf.parse(time);
                Log.d("owen", "start " + start.before(compareTime));
                Log.d("owen", "end " + end.after(compareTime));
                if (start.before(compareTime) && end.after(compareTime)) {
                    return importPoint;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
