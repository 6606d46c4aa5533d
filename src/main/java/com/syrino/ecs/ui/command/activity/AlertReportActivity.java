/*
 * Lets the user report an alarm on a map screen. Setup sets the screen title from the intent and
 * shows a save button. It puts the device location on the map, centers it, and starts two requests
 * whose results fill the type and level lists. Tapping the type or level field opens a picker
 * built from those lists and stores the chosen entry's id. A long-press on the map stores the
 * position and drops a marker. Save checks that title, type, level and position are present, then
 * posts the report and finishes the screen when the server answers code 0.
 */
package com.syrino.ecs.ui.command.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.hs.widget.alert.AlertView;
import com.hs.widget.alert.OnItemClickListener;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.Helper;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.bean.AlarmLevelBean;
import com.syrino.ecs.ui.command.bean.AlarmTypeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertReportActivity extends ECSBaseActivity {

	/**
	 * The injector writes these view fields directly, so they keep package access and exactly
	 * these names.
	 */
	MapView bmapView;
	TextView tv_level;
	LinearLayout m_right_text_btn_layout;
	EditText edt_content;

	TextView tv_type;
	EditText edt_title;

	TextView title_text;
	LinearLayout back_btn_layout;
	TextView m_right_text_btn;
	private BaiduMap mBaiduMap;

	// Initialize bitmap
	BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	private View view;
	private AlertView levelAlertView;
	private AlertView typeAlertView;
	/**
	 * Boxed so that null means no position chosen yet. Only the map long-press sets them, and the
	 * save check relies on that null.
	 */
	private Double lng;
	private Double lat;
	/**
	 * Both lists start empty and are replaced whole by the server responses. While a list is
	 * empty, its picker does not open.
	 */
	private List<AlarmLevelBean.ResultBean> levelList=new ArrayList<>();
	private List<AlarmTypeBean.ResultBean> typeList=new ArrayList<>();
	/**
	 * Hold the dataId of the chosen entry. An empty string means nothing is chosen yet, which the
	 * save check tests with TextUtils.isEmpty.
	 */
	private String type="";
	private String level="";

	/**
	 * Loaded in initData and read in reportAlert for loginName and entCode.
	 */
	private LogInResponce.ResultBean lastLoginUserInfo;

	@Override
	public void initData() {
		super.initData();
		view = View.inflate(getApplicationContext(), R.layout.map_backgroud, null);
		lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
		// The caller passes the screen title as a string extra under this key.
		title_text.setText(getIntent().getStringExtra("AlertReportActivity"));
		m_right_text_btn_layout.setVisibility(View.VISIBLE);
		m_right_text_btn.setText("保存");

		// Besides the map setup, this also fires the type and level list requests.
		intBaidDuMap();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		// Only the four views the injector gave this listener reach this dispatch.
		if (i == R.id.back_btn_layout) {
			finish();

		} else if (i == R.id.m_right_text_btn) {
			// Checks run in the order title, type, level, position. Only the first missing field's
			// toast is shown, and the method returns before any request.
			if (TextUtils.isEmpty(edt_title.getText().toString().trim())) {
				showToast("请输入警情名称");
				return;
			}
			if (TextUtils.isEmpty(type)) {
				showToast("请选择警情类型");
				return;
			}
			if (TextUtils.isEmpty(level)) {
				showToast("请选择警情等级");
				return;
			}
			if (lng==null||lat==null) {
				showToast("请长按地图标记位置");
				return;
			}


			// Disabled before the request so a second tap cannot send a duplicate report. Both the
			// success and error callbacks enable it again.
			m_right_text_btn.setEnabled(false);

			showLoading();
			reportAlert();

		} else if (i == R.id.tv_level) {
			Helper.closeKeyboard(edt_title);
			// No dialog opens before the level list arrives, or after its request failed.
			if (levelList != null && levelList.size() > 0) {
				// Items are built in list order, so a picked position indexes levelList directly.
				// For example, position 1 shows levelAlertData[1] and stores
				// levelList.get(1).dataId.
				final String[] levelAlertData=new String[levelList.size()];
				for (int i1 = 0; i1 < levelList.size(); i1++) {
					levelAlertData[i1] = levelList.get(i1).dataName;
				}
				levelAlertView = new AlertView(null, null, "取消", null, levelAlertData,
						this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Positions outside the item array are ignored, which leaves the previous
						// choice unchanged.
						if (position>= 0 && position <= levelAlertData.length - 1) {
							tv_level.setText(levelAlertData[position]);
							level=levelList.get(position).dataId;
						}
					}
				});
				levelAlertView.show();
				levelAlertView.setCancelable(true);
			}


		} else if (i == R.id.tv_type) {
			// Same flow as the level picker, but it reads typeList and sets type.
			Helper.closeKeyboard(edt_title);
			if (typeList != null && typeList.size() > 0) {
				final String[] typeAlertData=new String[typeList.size()];
				for (int i1 = 0; i1 < typeList.size(); i1++) {
					typeAlertData[i1] = typeList.get(i1).dataName;
				}
				typeAlertView = new AlertView(null, null, "取消", null, typeAlertData,
						this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position>= 0 && position <= typeAlertData.length - 1) {
							tv_type.setText(typeAlertData[position]);
							type=typeList.get(position).dataId;
						}
					}
				});
				typeAlertView.show();
				typeAlertView.setCancelable(true);
			}

		}

	}
	private void intBaidDuMap() {
		// The location layer shows the position and accuracy radius held in AppApi global data,
		// with a fixed direction of 100.
		mBaiduMap = bmapView.getMap();
		//开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(AppApi.getGlobalData().getRadius())
				.direction(100).latitude(AppApi.getGlobalData().getmLatitude())
				.longitude(AppApi.getGlobalData().getmLongitude()).build();
		// 设置定位数据
		mBaiduMap.setMyLocationData(locData);

		//设置地图的中心点
		centerMap();

		// A plain tap only hides the info window. POI taps return false.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				mBaiduMap.hideInfoWindow();
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
		});

		// A long-press is the only way to set lng and lat for the report.
		mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng latLng) {
				lng=latLng.longitude;
				lat=latLng.latitude;
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
				MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
				// Clearing the map first keeps at most one marker, the latest long-pressed point.
				mBaiduMap.clear();
				//在地图上添加Marker，并显示
				mBaiduMap.addOverlay(option);


			}
		});


		// Both requests are asynchronous and independent of each other, so either list may arrive
		// first.
		requestTypeList();
		requestLevelList();
	}


	/**
	 * Animates the camera to the global latitude and longitude at zoom 14.
	 */
	private void centerMap() {
		LatLng point = new LatLng(AppApi.getGlobalData().getmLatitude(),
				AppApi.getGlobalData().getmLongitude());
		//定义地图状态
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(point).zoom(14f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}


	/**
	 * Posts groupId ALARM_LEVEL to the same list endpoint that requestTypeList calls. Only the
	 * groupId differs between the two requests.
	 */
	public void requestLevelList() {

		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("groupId","ALARM_LEVEL");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("FXT","请求参数："+jsonObject.toString());

		OkGo.<String>post(Constants.Connect.testHttp+Constants.Connect.http_domain+Constants.Connect.giveAnAlarmList)
				.upJson(jsonObject)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						LogUtil.d("FXT","等级列表："+response.body());
						// On code 0 the parsed result replaces levelList. Any other code shows the
						// server's desc as a toast.
						AlarmLevelBean alarmLevelBean = new Gson().fromJson(response.body(), AlarmLevelBean.class);
						if(alarmLevelBean.code==0) {
							levelList = alarmLevelBean.result;
						}else{
							showToast(alarmLevelBean.desc);
						}
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						// getResources is checked as non-null before the toast is shown.
						if (getResources() != null) {
							showToast("获取失败");
						}


					}
				});

	}

	/**
	 * Same request as requestLevelList, but with groupId ALARM_TYPE, and it fills typeList.
	 */
	public void requestTypeList() {

		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("groupId","ALARM_TYPE");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("FXT","请求参数："+jsonObject.toString());

		OkGo.<String>post(Constants.Connect.testHttp+Constants.Connect.http_domain+Constants.Connect.giveAnAlarmList)
				.upJson(jsonObject)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						LogUtil.d("FXT","类型列表："+response.body());

						AlarmTypeBean alarmTypeBean = new Gson().fromJson(response.body(), AlarmTypeBean.class);
						if(alarmTypeBean.code==0) {
							typeList = alarmTypeBean.result;
						}else{
							showToast(alarmTypeBean.desc);
						}
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						if (getResources() != null) {
							showToast("获取失败");
						}


					}
				});

	}

	/**
	 * Called only after the save checks pass, so type, level, lng and lat are already set here.
	 */
	public void reportAlert() {

		JSONObject jsonObject=new JSONObject();
		try {

			// The title is sent untrimmed. Validation only required its trimmed text to be
			// non-empty.
			jsonObject.put("alarmName",edt_title.getText());
			jsonObject.put("alarmType",type);
			jsonObject.put("alarmRemark",edt_content.getText());
			jsonObject.put("loginName",lastLoginUserInfo.loginName);
			jsonObject.put("entCode",lastLoginUserInfo.entCode);
			// The department id comes from the settings store under the key dept_id.
			jsonObject.put("deptId", AppApi.getSettingSp().getString("dept_id"));
			jsonObject.put("lng",lng);
			jsonObject.put("lat",lat);
			jsonObject.put("level",level);
			// Every report is sent with status "0".
			jsonObject.put("status","0");

		} catch (JSONException e) {
			e.printStackTrace();
		}


		Log.d("FXT","请求参数："+jsonObject.toString());
		OkGo.<String>post(Constants.Connect.testHttp+Constants.Connect.http_domain+Constants.Connect.giveAnAlarm)
				.upJson(jsonObject)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						LogUtil.d("FXT","上报结果："+response.body());

						// The button is enabled again and loading is dismissed before parsing, so
						// a malformed body still leaves the screen usable.
						m_right_text_btn.setEnabled(true);
						dismissLoading();

						try {
							JSONObject object=new JSONObject(response.body());
							// On code 0 the activity finishes, yet desc is still shown after it;
							// loading is dismissed before the body is parsed.
							if(object.getInt("code")==0){
								showToast("保存成功");

								finish();
							}
							showToast(object.getString("desc"));
						} catch (JSONException e) {
							// A body that is not JSON, or lacks code or desc, is only logged and
							// shows no toast.
							e.printStackTrace();
						}

					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						// On a network or HTTP error the save button is enabled again, so the user
						// can retry.
						m_right_text_btn.setEnabled(true);
						dismissLoading();

						if (getResources() != null) {
							showToast("保存失败");
						}

					}
				});

	}

	@Override
	protected void onPause() {
		// The MapView lifecycle calls are forwarded here, as the Baidu map SDK requires.
		bmapView.onPause();
		super.onPause();
	}


	@Override
	protected void onResume() {
		bmapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map is torn down first, and then the marker bitmap bd is recycled.
		bmapView.onDestroy();
		super.onDestroy();
		// 回收 bitmap 资源
		bd.recycle();
	}

}
