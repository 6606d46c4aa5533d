/*
 * Shows one level of a device tree as a list that mixes groups and child entries, and lets the
 * user drill down. initData reads the title, entCode and an optional ChildrenBean from the intent
 * and builds the adapter. It then fills the shared deviceUpDowns list from that bean's groups and
 * children, or, when no bean was passed, from a POST to the deviceTreeOne endpoint. Tapping a
 * group opens DeviceAdressVideoActivity; tapping a child opens this activity again with that
 * child, so each deeper level is a new instance. Pull-to-refresh clears the list and repeats the
 * same choice of source.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.device.DeviceGroupBean;
import com.syrino.ecs.bean.device.DeviceUpDown;
import com.syrino.ecs.bean.device.DeviceVideoDataResultBean;
import com.syrino.ecs.bean.device.DeviceVideoDatabean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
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
 * 分组
 */
public class DeviceCheckVideoActivity extends ECSBaseActivity {
    MiniRefreshLayout mini_refresh;
    ImageView tv_empty;
    TextView title_text;
    RecyclerView device_list;
    private EXTRecyclerAdapter<DeviceUpDown> mAdapter;
    /**
     * Last top-level response; group clicks fall back to its result.entCode when no entCode came
     * in the intent.
     */
    private DeviceVideoDatabean deviceVideoDatabean;
    /**
     * Backing list given to the adapter and read by position in the click handler; it is cleared
     * and refilled but never reassigned.
     */
    private ArrayList<DeviceUpDown> deviceUpDowns = new ArrayList<>();
    /**
     * Null at the top level; otherwise the child entry whose groups and children this screen
     * lists.
     */
    private DeviceVideoDataResultBean.ChildrenBean childrenBean;
    private String titleText;
    private String entCode;
    LinearLayout back_btn_layout;

    @Override
    public void initData() {
        super.initData();
        childrenBean = (DeviceVideoDataResultBean.ChildrenBean) getIntent().getSerializableExtra("devicegroupVideo");
        titleText = getIntent().getStringExtra("DeviceCheckVideoActivity");
        entCode = getIntent().getStringExtra("deviceEntCode");
        title_text.setText(titleText);
        // Must run before the list is filled below, because that branch calls
        // mAdapter.notifyDataSetChanged, and mAdapter is only created here.
        loadTreeData();

        // No bean in the intent means the top level, which is loaded from the server; the loading
        // dialog is dismissed in the callback.
        if (childrenBean == null) {
            showLoading();
            getDeviceTreeOne();
        } else {
            // Groups come first, then children: for example, 2 groups and 3 children give
            // positions 0–1 to groups and 2–4 to children.
            deviceUpDowns.addAll(childrenBean.groups);
            deviceUpDowns.addAll(childrenBean.children);
            if(deviceUpDowns != null && deviceUpDowns.size() > 0){
                tv_empty.setVisibility(View.GONE);
            }else{
                tv_empty.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getDeviceTreeOne() {
        // Empty JSON body; the top-level request sends no parameters.
        JSONObject jsonObject = new JSONObject();
        PostRequest<String> route = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.deviceTreeOne);
        route.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("Test", response.body());
                deviceVideoDatabean = GsonUtils.parseJsonWithGson(response.body(), DeviceVideoDatabean.class);
                // A code of 0 is treated as success; any other code shows the server's desc text
                // as a toast.
                if (deviceVideoDatabean.code == 0) {
                    // Appends rather than replaces, so the list must be empty beforehand; initData
                    // calls this on a fresh list, and onRefresh clears it first.
                    deviceUpDowns.addAll(deviceVideoDatabean.result.groups);
                    deviceUpDowns.addAll(deviceVideoDatabean.result.children);
                    if (deviceUpDowns != null && deviceUpDowns.size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                        mAdapter.setDatas(deviceUpDowns);
                        mAdapter.notifyDataSetChanged();
                    } else {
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
                // Ends the pull-to-refresh animation and the loading dialog on both the success
                // and the server-error path; onError does the same for a failed request.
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
     * 显示树
     */
    private void loadTreeData() {
        device_list.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows roomgroupName for a group and entName for a child; any other DeviceUpDown
        // subtype leaves the row's text as it was.
        mAdapter = new EXTRecyclerAdapter<DeviceUpDown>(R.layout.item_device_video) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, DeviceUpDown item) {
                TextView tvItemVideoDevice = (TextView) holder.findViewById(R.id.tv_video_device);
                if (item instanceof DeviceGroupBean) {
                    tvItemVideoDevice.setText(((DeviceGroupBean) item).roomgroupName);
                } else if (item instanceof DeviceVideoDataResultBean.ChildrenBean) {
                    tvItemVideoDevice.setText(((DeviceVideoDataResultBean.ChildrenBean) item).entName);
                }
            }
        };
        mAdapter.setDatas(deviceUpDowns);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Looks up the tapped item in deviceUpDowns by position, relying on it being the
                // list the adapter shows.
                DeviceUpDown deviceUpDown = deviceUpDowns.get(position);
                Intent intent = null;
                if (deviceUpDown instanceof DeviceGroupBean) {
                    intent = new Intent(DeviceCheckVideoActivity.this, DeviceAdressVideoActivity.class);
                    DeviceGroupBean deviceviceBean = (DeviceGroupBean) deviceUpDown;
                    intent.putExtra("DeviceCheckVideoActivity", deviceviceBean.roomgroupName);
                    // Forwards this screen's entCode. At the top level, where none was passed, it
                    // uses the entCode from the deviceTreeOne response instead, if that response
                    // has arrived.
                    if (!TextUtils.isEmpty(entCode)) {
                        intent.putExtra("deviceEntCode", entCode);
                    } else {
                        if (deviceVideoDatabean != null && deviceVideoDatabean.result != null) {
                            intent.putExtra("deviceEntCode", String.valueOf(deviceVideoDatabean.result.entCode));
                        }
                    }
                    intent.putExtra("devicegroupVideo", deviceviceBean);
                } else if (deviceUpDown instanceof DeviceVideoDataResultBean.ChildrenBean) {
                    DeviceVideoDataResultBean.ChildrenBean deviceviceBean = (DeviceVideoDataResultBean.ChildrenBean) deviceUpDown;
                    // A child reopens this same activity with the child as devicegroupVideo, so
                    // the new instance lists that child's groups and children without a request.
                    intent = new Intent(DeviceCheckVideoActivity.this, DeviceCheckVideoActivity.class);
                    intent.putExtra("DeviceCheckVideoActivity", deviceviceBean.entName);
                    intent.putExtra("deviceEntCode", deviceviceBean.entCode);
                    intent.putExtra("devicegroupVideo", deviceviceBean);
                }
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
        // Only pull-down refresh is active; onLoadMore and onOffsetYChanged are left empty.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                // Clears before either source appends, so a refresh does not duplicate rows.
                deviceUpDowns.clear();
                mAdapter.notifyDataSetChanged();
                if (childrenBean == null) {
                    getDeviceTreeOne();
                } else {
                    deviceUpDowns.addAll(childrenBean.groups);
                    deviceUpDowns.addAll(childrenBean.children);
                    if(deviceUpDowns != null && deviceUpDowns.size() > 0){
                        tv_empty.setVisibility(View.GONE);
                    }else{
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The local branch ends the refresh itself, since no network callback will do
                    // it.
                    mini_refresh.finishAll();
                }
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
            // The back button closes this level and returns to the previous one.
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
