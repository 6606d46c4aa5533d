/*
 * Lists the rooms of one device group and opens a device list for the room the user taps. initData
 * reads the group, the code and the title from the launching Intent, builds the adapter, then
 * posts the group id to the second-level device-tree endpoint. The response's result list becomes
 * both the adapter's data and addressResult, which the item-click handler indexes by position, so
 * both must refer to the same list. Pull-to-refresh empties that list and repeats the request, and
 * loading more is switched off.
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
import com.syrino.ecs.bean.device.DeviceGroupBean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class DeviceAdressVideoActivity extends ECSBaseActivity {

    MiniRefreshLayout mini_refresh;
    ImageView tv_empty;
    TextView title_text;
    RecyclerView device_list;
    LinearLayout back_btn_layout;

    /**
     * Created in loadTreeAddressData; the network callback calls setDatas and notifyDataSetChanged
     * on it.
     */
    private EXTRecyclerAdapter<DeviceAddressDataBean.ResultBean> mAdapter;
    /**
     * Taken from the "devicegroupVideo" extra; its id is read on every request, so the screen
     * needs that extra to be present.
     */
    private DeviceGroupBean groupBean;
    private String entCode;
    private DeviceAddressDataBean deviceAddressDataBean;
    /**
     * The list currently shown: item clicks read from it by position, and refresh empties it in
     * place.
     */
    private ArrayList<DeviceAddressDataBean.ResultBean> addressResult;
    private String titleText;

    @Override
    public void initData() {
        super.initData();
        titleText = getIntent().getStringExtra("DeviceCheckVideoActivity");
        title_text.setText(titleText);
        groupBean = (DeviceGroupBean) getIntent().getSerializableExtra("devicegroupVideo");
        entCode = getIntent().getStringExtra("deviceEntCode");
        // The adapter is built before the request whose response fills it.
        loadTreeAddressData();
        // The loading indicator shown here is dismissed in both the success and the error
        // callback.
        showLoading();
        getDeviceTreeTwo();
    }

    //获取设备地址二级树状信息
    private void getDeviceTreeTwo() {

        JSONObject object = new JSONObject();
        try {
            // Sends "isDel" 0, the code under the key "endCode" and the group's id as
            // "roomgroupId".
            object.put("isDel", 0);
            object.put("endCode", entCode);
            object.put("roomgroupId", groupBean.id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> postRequest =OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.deviceTreeTwo);
        postRequest.upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        deviceAddressDataBean = GsonUtils.parseJsonWithGson(response.body(), DeviceAddressDataBean.class);
                        // Only code 0 counts as success; other codes show the empty image and
                        // toast the desc field read from the raw body.
                        if (deviceAddressDataBean.code  == 0) {
                            addressResult =  (ArrayList<DeviceAddressDataBean.ResultBean>) deviceAddressDataBean.result;
                            // A null or empty list clears the adapter's data and shows the empty
                            // image.
                            if (addressResult != null && addressResult.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                                mAdapter.setDatas(addressResult);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A fresh empty list is assigned so that item clicks and later
                                // refreshes work on the list the adapter now holds.
                                addressResult = new ArrayList<>();
                                mAdapter.setDatas(addressResult);
                                mAdapter.notifyDataSetChanged();
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            try {
                                tv_empty.setVisibility(View.VISIBLE);

                                // The body is parsed a second time as a plain JSONObject; if it
                                // has no desc, the JSONException is caught and no toast appears.
                                String desc = new JSONObject(response.body()).getString("desc");
                                showToast(desc);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after each success branch and ends both the loading indicator and
                        // any refresh animation.
                        dismissLoading();
                        mini_refresh.finishAll();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                        // Errors show the user nothing; they only stop the indicator and the
                        // refresh animation and leave the list as it is.
                        mini_refresh.finishAll();
                    }
                });
    }

    private void loadTreeAddressData() {
        device_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EXTRecyclerAdapter<DeviceAddressDataBean.ResultBean>(R.layout.item_device_video) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, DeviceAddressDataBean.ResultBean bean) {
                TextView tv_devices = (TextView) holder.findViewById(R.id.tv_video_device);
                tv_devices.setText(bean.roomName);
            }
        };
        // On the call from initData addressResult is still null; the adapter gets its real list
        // when a response arrives.
        mAdapter.setDatas(addressResult);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                Intent intent = new Intent(DeviceAdressVideoActivity.this, DeviceListVideoActivity.class);
                // The position indexes addressResult, the same list given to the adapter, so the
                // tapped row and the item read here match.
                DeviceAddressDataBean.ResultBean resultBean = addressResult.get(position);
                // The next screen gets the room name as its title, the room's own endCode, and the
                // whole room bean under "devicegroupaddressVideo"; the cast relies on ResultBean
                // being Serializable.
                intent.putExtra("DeviceAdressVideoActivity", resultBean.roomName);
                intent.putExtra("deviceEntCode", resultBean.endCode);
                intent.putExtra("devicegroupaddressVideo", (Serializable) addressResult.get(position));
                startActivity(intent);
            }
        });
        device_list.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A tap on the back button reaches onClick below, which finishes the screen.
        back_btn_layout.setOnClickListener(this);
        // Only pull-to-refresh is enabled, and onLoadMore below is left empty.
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                // Clears the adapter's list in place until the new response replaces it.
                if (addressResult != null) {
                    addressResult.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getDeviceTreeTwo();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onOffsetYChanged(float offset_y, float maxHeight, PullState pullState) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }
    
}
