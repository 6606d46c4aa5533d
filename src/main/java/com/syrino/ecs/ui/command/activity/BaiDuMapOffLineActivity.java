/*
 * Shows Baidu's hot city list for offline map download, with each city's download state. At setup
 * the listener is registered first. Then one row per hot city is built, and stored progress is
 * merged from the SDK's saved update info. Listener callbacks move the matching row to downloading
 * or finished and refresh the list. Tapping a row starts, resumes or updates its download, or
 * opens the offline viewer once complete. The offline map object is destroyed with the activity.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.OfflineMapCityBean;
import com.syrino.ecs.common.ECSBaseActivity;

import java.util.ArrayList;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class BaiDuMapOffLineActivity extends ECSBaseActivity {

	RecyclerView baidu_loading;
	private EXTRecyclerAdapter<OfflineMapCityBean> mAdapter;
	private ArrayList<OfflineMapCityBean> mDatas;
	/**
	 * Created and initialised in initData and destroyed in onDestroy.
	 */
	private MKOfflineMap mOffline = null;
	private ArrayList<MKOLSearchRecord> offlineAllCityList;

	@Override
	public void initData() {
		super.initData();
		mOffline = new MKOfflineMap();
		mOffline.init(new MKOfflineMapListener() {

			@Override
			public void onGetOfflineMapState(int type, int state) {
				// The meaning of state depends on type. For download updates it is the city id
				// passed to getUpdateInfo and matched against getCityCode.
				switch (type) {
					case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
						MKOLUpdateElement update = mOffline.getUpdateInfo(state);
						Log.d("baiduoffline", update.cityName + update.ratio);
						// Updates only the first row whose city code matches. For example, ratio
						// 45 shows as downloading 45%, and ratio 100 switches the row to OVER.
						for (OfflineMapCityBean element : mDatas) {
							if (element.getCityCode() == state) {
								// 处理下载进度更新提示
								element.setProgress(update.ratio);
								element.setFlag(OfflineMapCityBean.Flag.DOWNLOADING);

								if (update.ratio == 100) {
									element.setFlag(OfflineMapCityBean.Flag.OVER);
								}
								break;
							}
						}
						// The whole list is refreshed, even when no row matched the city.
						mAdapter.notifyDataSetChanged();
					}
					break;
					case MKOfflineMap.TYPE_NEW_OFFLINE:
						// 有新离线地图安装
						Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
						break;
					case MKOfflineMap.TYPE_VER_UPDATE:
						// 版本更新提示
						Log.d("OfflineDemo", String.format("new offlinemap ver"));
						break;
				}

			}
		});

		// Creates the list only if it does not exist yet. The loop below appends to it.
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}

		// Only the hot city list is offered; a city with a stored update entry counts as complete
		// at ratio 100 and as paused otherwise.
		offlineAllCityList = mOffline.getHotCityList();
		ArrayList<MKOLUpdateElement> offLines = mOffline.getAllUpdateInfo();

		for (MKOLSearchRecord element : offlineAllCityList) {
			OfflineMapCityBean offline = new OfflineMapCityBean();
			offline.setCityName(element.cityName);
			offline.setCityCode(element.cityID);
			// Cities with no stored entry keep whatever flag a new OfflineMapCityBean starts with.
			if (offLines != null) {
				for (MKOLUpdateElement offLine : offLines) {
					if (offLine.cityID == element.cityID) {
						offline.setProgress(offLine.ratio);
						// For example, a stored ratio of 60 gives STOPUPLOAD, shown as paused at
						// 60%, while 100 gives OVER.
						offline.setFlag(offLine.ratio == 100 ? OfflineMapCityBean.Flag.OVER : OfflineMapCityBean.Flag.STOPUPLOAD);
					}
				}
			}
			mDatas.add(offline);
		}

		baidu_loading.setLayoutManager(new LinearLayoutManager(this));
		// Each row shows the city name and a status text chosen by flag. Both downloading and
		// paused rows append the progress as a percentage.
		mAdapter = new EXTRecyclerAdapter<OfflineMapCityBean>(R.layout.item_baidu_load) {
			@Override
			public void onBindViewHolder(EXTViewHolder holder, int position, OfflineMapCityBean offlineMapCityBean) {
				TextView textView = (TextView) holder.findViewById(R.id.tv_video_device);
				textView.setText(offlineMapCityBean.getCityName());
				TextView tv_num = (TextView) holder.findViewById(R.id.tv_num);
				switch (offlineMapCityBean.getFlag()) {
					case NO_STATUS:
						tv_num.setText("等待下载");
						break;
					case DOWNLOADING:
						tv_num.setText("正在下载" + offlineMapCityBean.getProgress() + "%");
						break;
					case STOPUPLOAD:
						tv_num.setText("暂停下载" + offlineMapCityBean.getProgress() + "%");
						break;
					case OVER:
						tv_num.setText("下载完成");
						break;
				}

			}
		}.setDatas(mDatas);
		mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClicked(View view, int itemPosition) {
				// The adapter was given mDatas, so the clicked position indexes it directly.
				OfflineMapCityBean offlineCityInfo = mDatas.get(itemPosition);
				OfflineMapCityBean.Flag flag = offlineCityInfo.getFlag();
				// DOWNLOADING calls update, NO_STATUS and STOPUPLOAD call start, and OVER shows a
				// toast and opens BaiDuMapOfflineShowActivity.
				if (flag == OfflineMapCityBean.Flag.DOWNLOADING) {
					mOffline.update(offlineCityInfo.getCityCode());
				} else if (flag == OfflineMapCityBean.Flag.NO_STATUS) {
					mOffline.start(offlineCityInfo.getCityCode());
				} else if (flag == OfflineMapCityBean.Flag.OVER) {
					showToast("已经下载完成");
					Intent intent = new Intent(BaiDuMapOffLineActivity.this, BaiDuMapOfflineShowActivity.class);
					startActivity(intent);
				} else if (flag == OfflineMapCityBean.Flag.STOPUPLOAD) {
					mOffline.start(offlineCityInfo.getCityCode());
				}
			}
		});
		baidu_loading.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the offline map object after the base class has finished its own teardown.
		mOffline.destroy();
	}
}
