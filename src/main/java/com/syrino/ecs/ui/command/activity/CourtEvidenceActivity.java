/*
 * Lists the evidence files of one trial as expandable groups. initData reads trialId from the
 * intent, starts a POST request for the evidence, then builds an expandable adapter over
 * mFileGrouplist and attaches it to a vertical list. On a success code the response callback
 * rebuilds mFileGrouplist, one FileGroup per result with a FileSingle per file. It then hands the
 * list to the adapter through refreshCompete.
 */
package com.syrino.ecs.ui.command.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.command.bean.EvidenceBean;
import com.syrino.ecs.ui.command.bean.FileGroup;
import com.syrino.ecs.ui.command.bean.FileItem;
import com.syrino.ecs.ui.command.bean.FileSingle;
import com.syrino.ecs.ui.command.view.FileGroupItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zaihuishou.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractAdapterItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourtEvidenceActivity extends ECSBaseActivity {

    TextView title;
    View back_layout;
    RecyclerView recylerview;

    ImageView img_empty;

    //用于区分组Item和普通Item的类型的分类
    private final int ITEM_TYPE_FILEGROUP = 1;
    /**
     * These type keys are returned by getItemViewType and matched in getItemView. They must stay
     * distinct from each other and from -1.
     */
    private final int ITEM_TYPE_FILE = 2;
    private String trialId;

    /**
     * Holds the results of the last successful response. The groups are rebuilt from this list.
     */
    private List<EvidenceBean.ResultBean> listData = new ArrayList<>();
    private List<EvidenceBean.ResultBean.ListBean> fileList = new ArrayList<>();
    /**
     * This raw list is the adapter's initial data. It holds FileGroup objects and is cleared and
     * refilled by the response callback.
     */
    private List mFileGrouplist = new ArrayList();
    private BaseExpandableAdapter mBaseExpandableAdapter;

    @Override
    public void initData() {
        super.initData();
        title.setText("庭审证据");

        trialId = getIntent().getStringExtra("trialId");

        // Only the request is started here. Its callback calls refreshCompete, which reads
        // mBaseExpandableAdapter, and that field is assigned below in this same method.
        getEvidenceData();

        mBaseExpandableAdapter = new BaseExpandableAdapter(mFileGrouplist) {
            @Override
            public AbstractAdapterItem<Object> getItemView(Object type) {
                // type is the boxed Integer produced by getItemViewType. An unknown item yields
                // -1, which falls to the default branch and returns null.
                int type_int = (int) type;
                switch (type_int) {
                    case ITEM_TYPE_FILEGROUP:
                        return new FileGroupItem();
                    case ITEM_TYPE_FILE:
                        return new FileItem(CourtEvidenceActivity.this);
                    default:
                        return null;
                }
            }

            @Override
            public Object getItemViewType(Object t) {
                // FileGroup entries map to group rows (1) and FileSingle entries to file rows (2).
                // Any other object maps to -1.
                if (t instanceof FileGroup) {
                    return ITEM_TYPE_FILEGROUP;
                } else {
                    if (t instanceof FileSingle) {
                        return ITEM_TYPE_FILE;
                    }
                    return -1;
                }
            }
        };
        recylerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //多组收放操作时，使用 setExpandCollapseListener 监听子节点数据的收放(展开/关闭)事件
        mBaseExpandableAdapter.setExpandCollapseListener(new BaseExpandableAdapter.ExpandCollapseListener() {
            @Override
            public void onListItemExpanded(int positionStart) {
            }

            @Override
            public void onListItemCollapsed(int positionStart) {
            }
        });
        recylerview.setAdapter(mBaseExpandableAdapter);

    }

    /**
     * Wraps one result's file list in a FileGroup. Each ListBean becomes a FileSingle in the same
     * order, and the group starts expanded when mExpanded is true. data.list must be non-null; an
     * empty list gives a group with no children.
     */
    private FileGroup createFileGroup(String groupName, EvidenceBean.ResultBean data, boolean mExpanded
    ) {
        FileGroup mFileGroup = new FileGroup();
        mFileGroup.name = groupName;
        List<FileSingle> mFileList = new ArrayList<>();
        for (int i = 0; i < data.list.size(); i++) {
            EvidenceBean.ResultBean.ListBean listBean = data.list.get(i);
            FileSingle mFileSingle = new FileSingle();
            mFileSingle.mFileBean = listBean;
            mFileList.add(mFileSingle);
        }
        mFileGroup.mFileList = mFileList;
        mFileGroup.mExpanded = mExpanded;
        return mFileGroup;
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

    private void getEvidenceData() {
        // A null trialId leaves receptionId out of the body, since JSONObject.put with a null
        // value removes the key. A JSONException is only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receptionId", trialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("FXT", "请求参数：" + jsonObject.toString());
        // The URL is three Constants.Connect parts joined in order. The body is the JSON object
        // built above.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.getCourtEvidence)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("FXT", "庭审证据数据：" + response.body());
                        EvidenceBean bean = GsonUtils.parseJsonWithGson(response.body(), EvidenceBean.class);
                        // Code 0 is treated as success. The old data is cleared before the new
                        // results are appended, so a repeated response replaces the groups rather
                        // than duplicating them. Any other code shows desc as a toast and leaves
                        // the lists untouched.
                        if (bean.code == 0) {
                            listData.clear();
                            mFileGrouplist.clear();
                            listData.addAll(bean.result);
                            for (EvidenceBean.ResultBean data : listData) {
                                // Every result becomes one group, named by its fileGroupName, that
                                // starts expanded.
                                FileGroup fileGroup = createFileGroup(data.fileGroupName, data, true);
                                mFileGrouplist.add(fileGroup);
                            }
                        } else {
                            showToast(bean.desc);
                        }
                        // Runs after both branches, so after a failure code the adapter is
                        // refreshed with the unchanged list.
                        refreshCompete();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures are only logged, and the list keeps whatever it showed
                        // before.
                        Log.d("FXT", "庭审证据错误：" + response.getException().toString());
                    }
                });
    }

    private void refreshCompete() {
        // Passes the same mFileGrouplist instance that the callback has just refilled.
        mBaseExpandableAdapter.updateData(mFileGrouplist);
    }
}
