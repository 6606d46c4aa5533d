/*
 * Lists the devices of one room and opens GMShareActivity for the chosen device. initData reads
 * the title, the room bean and an ent code from the intent, then builds the adapter. It shows the
 * loading dialog and POSTs to the deviceTreeThree endpoint. Each response replaces detailResult,
 * which both the adapter and the click handler read; a tap passes the selected device as
 * deviceStartPlay. Pull-to-refresh clears the current list and sends the same request again.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.device.DeviceAddressDataBean;
import com.syrino.ecs.bean.device.DeviceDetailVideoBean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.message.activity.GMShareActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * 设备
 */
public class DeviceListVideoActivity extends ECSBaseActivity {
    MiniRefreshLayout mini_refresh;
    ImageView tv_empty;
    TextView title_text;
    RecyclerView device_list;
    LinearLayout back_btn_layout;
    private EXTRecyclerAdapter<DeviceDetailVideoBean.ResultBean> mAdapter;
    private DeviceDetailVideoBean deviceDetailVideoBean;
    /**
     * Null until the first successful response; after that it is never null, since an empty result
     * is replaced by a new empty list.
     */
    private ArrayList<DeviceDetailVideoBean.ResultBean> detailResult;
    private String titleText;
    /**
     * Room chosen on the previous screen; its id selects which devices are fetched, so the
     * devicegroupaddressVideo extra is required.
     */
    private DeviceAddressDataBean.ResultBean resultBean;
    /**
     * Ent code from the intent, sent to the server as extendIndexa.
     */
    private String endCode;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        titleText = getIntent().getStringExtra("DeviceAdressVideoActivity");
        title_text.setText(titleText);
        resultBean = (DeviceAddressDataBean.ResultBean) intent.getSerializableExtra("devicegroupaddressVideo");
        endCode = getIntent().getStringExtra("deviceEntCode");
        // The adapter is built before the request so the callback has one to update.
        loadTreeListData();
        showLoading();
        getDeviceTreeThree();
    }

    /**
     * 三级树，获取设备
     */
    private void getDeviceTreeThree() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request filters: isDel 0, the ent code as extendIndexa, and the room id.
            jsonObject.put("isDel", 0);
            jsonObject.put("extendIndexa", endCode);
            jsonObject.put("roomId", resultBean.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> route = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.deviceTreeThree);
        route.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                deviceDetailVideoBean = GsonUtils.parseJsonWithGson(response.body(), DeviceDetailVideoBean.class);
                if (deviceDetailVideoBean.code == 0) {
                    // The cast requires the parsed result list to be an ArrayList at runtime.
                    detailResult = (ArrayList<DeviceDetailVideoBean.ResultBean>) deviceDetailVideoBean.result;
                    if (detailResult != null && detailResult.size() > 0) {
                        // Non-empty results go to the adapter; empty results clear the adapter
                        // data and show the empty image.
                        tv_empty.setVisibility(View.GONE);
                        mAdapter.setDatas(detailResult);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A fresh list keeps detailResult non-null for later clicks and refreshes.
                        detailResult = new ArrayList<>();
                        mAdapter.setDatas(detailResult);
                        mAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        tv_empty.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(response.body());
                        String desc = jsonObject.getString("desc");
                        showToast(desc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on both the success and the server-error path; onError does the same.
                mini_refresh.finishAll();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mini_refresh.finishAll();
                dismissLoading();
            }
        });
    }

    /**
     * 获得adapter
     */
    private void loadTreeListData() {
        device_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EXTRecyclerAdapter<DeviceDetailVideoBean.ResultBean>(R.layout.item_device_video) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, DeviceDetailVideoBean.ResultBean item) {
                TextView tvItemVideoDevice = (TextView) holder.findViewById(R.id.tv_video_device);
                // Each row shows only the device's roomNodeName.
                tvItemVideoDevice.setText(item.roomNodeName);
            }
        };
        // detailResult is still null here; the first successful response supplies the real list.
        mAdapter.setDatas(detailResult);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Indexes detailResult, the list last passed to setDatas, by the tapped position.
                DeviceDetailVideoBean.ResultBean detailVideoBean = detailResult.get(position);
                Intent intent = new Intent(DeviceListVideoActivity.this, GMShareActivity.class);
                intent.putExtra("deviceStartPlay", detailVideoBean);
                startActivity(intent);
            }
        });
        device_list.setAdapter(mAdapter);
    }


    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);
        // 设置是否启动加载更多
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                // Guards the case where no successful response has arrived yet.
                if (detailResult != null) {
                    detailResult.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Resends the same room and ent code filters; the callback ends the refresh
                // animation.
                getDeviceTreeThree();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onOffsetYChanged(float v, float v1, PullState pullState) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                // The back button closes this screen.
                finish();
                break;
        }
    }
}
