/*
 * Lists the last-logged-in user's locally cached videos under day headers and lets the user play,
 * delete or upload them. initData loads the rows from VideoLocalCachedDao, builds a TagsAdapter
 * and a FloatingTitleDecoration, then attaches both to rc_videos. The edit button switches the
 * adapter between None and MultiChoice mode, which the select-all, delete and upload controls
 * depend on. An upload sends an SdpMsgUploadRecordReq through mSdpUITask for the head of
 * readyUploadVideoIndexs while mUploadingDialog is shown. uploadVideoFinish then drops the
 * positions in successUploadedVideoIndexs from the cache and from the list.
 */
package com.syrino.ecs.ui.upload;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.cmf.sdp.SdpMsgStopUploadRecordReq;
import com.syrino.cmf.sdp.SdpMsgUploadRecordReq;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.utils.JinPromise;
import com.syrino.ecs.common.views.CheckableLinearLayout;
import com.syrino.ecs.common.views.CommonTip2BtnDialog;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.dao.VideoLocalCachedDao;
import com.syrino.ecs.dao.bean.VideoLocalCacheBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.idcs.FloatingTitleDecoration;
import ttyy.com.recyclerexts.tags.TagsAdapter;

public class VideoUploadActivity extends ECSBaseActivity {
    /**
     * Stays null until the second initData step builds it, and stays null if no cached rows are
     * found; several handlers check for null and return early.
     */
    TagsAdapter<VideoLocalCacheBean> mAdapter;
    /**
     * Positions queued for upload, sorted ascending; its head is the row being uploaded and the
     * one whose file a cancel stops.
     */
    LinkedList<Integer> readyUploadVideoIndexs = new LinkedList<>();
    /**
     * Positions whose cache entries uploadVideoFinish removes; a fresh list is made at the start
     * of each upload run.
     */
    LinkedList<Integer> successUploadedVideoIndexs = new LinkedList<>();
    UploadingDialog mUploadingDialog;

    /**
     * Checked before any upload starts; while it is null, the upload button only shows a toast.
     */
    String mUploadIP;
    int mUploadPORT;
    /**
     * Created in the last initData step; the delete and finish paths pass each removed position to
     * its updateCacheWhenRemoveItem.
     */
    FloatingTitleDecoration decoration;
    LinearLayout ll_operation;//上传视频操作
    LinearLayout ll_select_all;
    TextView tv_delete;
    TextView tv_upload;
    RecyclerView rc_videos;
    TextView tv_selecteall;
    ImageView iv_selecteall_status;
    View view_back;
    TextView tv_title;
    ImageView iv_empty;
    TextView tv_text_0;

    @Override
    public void initWidget() {
        super.initWidget();

        // The dialog can't be closed by an outside tap or the back key, so an upload is stopped by
        // hand only through its cancel button, wired to videoUploadCancel in initListener; onPause
        // also cancels.
        mUploadingDialog = new UploadingDialog(this);
        mUploadingDialog.setCanceledOnTouchOutside(false);
        mUploadingDialog.setCancelable(false);
        rc_videos.setLayoutManager(new LinearLayoutManager(this));
        tv_text_0.setText("编辑");
        view_back.setVisibility(View.VISIBLE);
        tv_text_0.setVisibility(View.VISIBLE);
        tv_title.setText("本地上传");
    }

    @Override
    public void initListener() {
        super.initListener();

        mUploadingDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoUploadCancel();
            }
        });

        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_text_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IO step turns the current mode into a flag passed on as args[0]. None gives
                // true, which enters MultiChoice and shows ll_operation. Any other mode gives
                // false, which goes back to None and resets the select-all icon and text. With no
                // adapter yet, breakAll ends the chain before the UI step runs.
                JinPromise.get().then(new JinPromise.IO() {
                    @Override
                    public void run(Object... args) {
                        if (mAdapter == null) {
                            breakAll();
                            return;
                        }
                        then(mAdapter.getMode() == TagsAdapter.Mode.None);
                    }
                }).then(new JinPromise.UI() {
                    @Override
                    public void run(Object... args) {
                        if ((Boolean) args[0]) {
                            tv_text_0.setText("取消");
                            ll_operation.setVisibility(View.VISIBLE);
                            mAdapter.setChoiceMode(TagsAdapter.Mode.MultiChoice);
                        } else {
                            tv_text_0.setText("编辑");
                            ll_operation.setVisibility(View.GONE);
                            mAdapter.setChoiceMode(TagsAdapter.Mode.None);
                            iv_selecteall_status.setImageResource(R.drawable.bt_xuanze);
                            tv_selecteall.setText("全选");
                        }
                        // Rebinds every row so onBindTagViewHolder shows or hides each row's
                        // selection icon for the new mode.
                        mAdapter.notifyDataSetChanged();
                    }
                }).start();
            }
        });

        ll_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JinPromise.get().then(new JinPromise.IO() {
                    @Override
                    public void run(Object... args) {
                        if (mAdapter == null) {
                            breakAll();
                            return;
                        }
                        // True means not every row is selected, so the UI step checks all rows;
                        // for example, 3 of 5 selected gives true and checks the other 2. When the
                        // counts match, including 0 of 0, it gives false and unchecks every row.
                        then(mAdapter.getSelectedPositions().size() == mAdapter.getItemCount() ? false : true);
                    }
                }).then(new JinPromise.UI() {
                    @Override
                    public void run(Object... args) {
                        if ((Boolean) args[0]) {
                            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                                if (!mAdapter.isItemChecked(i)) {
                                    mAdapter.setItemChecked(i, true);
                                }
                            }
                            iv_selecteall_status.setImageResource(R.drawable.but_xuanze_press);
                            tv_selecteall.setText("全不选");
                        } else {
                            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                                if (mAdapter.isItemChecked(i)) {
                                    mAdapter.setItemChecked(i, false);
                                }
                            }
                            iv_selecteall_status.setImageResource(R.drawable.bt_xuanze);
                            tv_selecteall.setText("全选");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }).start();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null)
                    return;
                // A null or empty selection ends with a toast before any dialog is built.
                if (mAdapter.getSelectedPositions() == null ||
                        (mAdapter.getSelectedPositions() != null && mAdapter.getSelectedPositions().size() <= 0)) {
                    showToast("请选择一条删除");
                    return;
                }
                final CommonTip2BtnDialog dialog = new CommonTip2BtnDialog(VideoUploadActivity.this);
                dialog.setBtnText("确认", "取消");
                dialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs only on confirm. It walks every position once, removing each
                        // selected row from the cache and the decoration by its original index and
                        // keeping the rest in order. For example, 4 rows with 1 and 3 selected
                        // leave rows 0 and 2 as the new data.
                        List<VideoLocalCacheBean> resultData = new ArrayList<>();
                        LinkedList<Integer> selectedPositions = mAdapter.getSelectedPositions();
                        for (int i = 0; i < mAdapter.getItemCount(); i++) {
                            if (selectedPositions.contains(i)) {
                                VideoLocalCacheBean bean = mAdapter.getDataForItemPosition(i);
                                VideoLocalCachedDao.get().rmCachedVideoInfo(bean);
                                decoration.updateCacheWhenRemoveItem(i);
                            } else {
                                resultData.add(mAdapter.getDataForItemPosition(i));
                            }
                        }
                        // Choice state is cleared before the shorter list is set, because after
                        // removal the old positions refer to different rows.
                        mAdapter.clearChoiceCache();
                        mAdapter.setDatas(resultData);
                        mAdapter.notifyDataSetChanged();
                        // Leaves edit mode, and shows the empty image when no rows remain.
                        resetOperationStatus();
                    }
                });
                dialog.setTitlMsg("本地上传");
                dialog.setTipMsg("确认删除么?");
                dialog.show();
            }
        });

        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's selected positions, sorted ascending, so selections 3, 0, 2
                // are queued as 0, 2, 3.
                readyUploadVideoIndexs = mAdapter.getSelectedPositions();
                Collections.sort(readyUploadVideoIndexs);
                if (readyUploadVideoIndexs.size() == 0) {
                    showToast("请选择需要上传的本地视频", 500);
                    return;
                }
                if (mUploadIP == null) {
                    showToast("没有可以上传的IP/PORT服务", 500);
                    return;
                }
                // A new success list for each run keeps positions from an earlier run from being
                // removed again.
                successUploadedVideoIndexs = new LinkedList<>();
                uploadVideo();
            }
        });

        // This replaces the listener set on view_back earlier in this method, because a view keeps
        // only its last OnClickListener; a tap therefore calls finish().
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mSdpUITask.registerSdpNotify(45031);
        JinPromise.get().then(new JinPromise.IO() {
            @Override
            public void run(Object... args) {
                // Matches rows whose userId is the last logged-in user's id or -1; an id of 7
                // gives "userId in ( 7, -1)".
                String CONDITION = "userId in ( " + UserDao.get().findLastLoginUserInfo().id + ", -1)";
                List<VideoLocalCacheBean> array = VideoLocalCachedDao.get().getCachedVideoInfos(CONDITION);
                // A null or empty result shows iv_empty through mHandler and ends the chain, so no
                // adapter or decoration is created.
                if (array == null || array.size() < 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_empty.setVisibility(View.VISIBLE);
                        }
                    });
                    breakAll();
                } else {
                    then(array);
                }
            }
        }).then(new JinPromise.IO() {
            @Override
            public void run(Object... args) {
                List<VideoLocalCacheBean> resultUI = (List<VideoLocalCacheBean>) args[0];
                // The adapter is built in this IO step but is only attached to rc_videos in the UI
                // step that follows.
                mAdapter = new TagsAdapter<VideoLocalCacheBean>(R.layout.layout_item_upload_video) {
                    @Override
                    public void onBindTagViewHolder(EXTViewHolder extViewHolder, int i, final VideoLocalCacheBean videoLocalCacheBean) {
                        extViewHolder.setText(R.id.tv_video_title, videoLocalCacheBean.getCachedVideoTitle());
                        // In None mode the row's selection icon is hidden. Otherwise it is shown,
                        // and the row's CheckableLinearLayout writes each check change into the
                        // bean's isSelected and refreshes the icon.
                        if (mAdapter.getMode() == TagsAdapter.Mode.None) {
                            extViewHolder.setVisibility(R.id.iv_selected_status, View.GONE);
                        } else {
                            final CheckableLinearLayout layout = (CheckableLinearLayout) extViewHolder.findViewById(R.id.root);
                            extViewHolder.setVisibility(R.id.iv_selected_status, View.VISIBLE);
                            layout.setOnCheckedListener(new CheckableLinearLayout.OnCheckedChangedListener() {
                                @Override
                                public void onCheckedChanged(View checkableView, boolean isChecked) {
                                    videoLocalCacheBean.isSelected = isChecked;
                                    setSelectStatus(extViewHolder, videoLocalCacheBean);
                                }
                            });
                        }
                    }

                    // Shows the pressed icon for a selected bean and the plain icon otherwise.
                    void setSelectStatus(EXTViewHolder extViewHolder, VideoLocalCacheBean videoLocalCacheBean) {
                        if (videoLocalCacheBean.isSelected) {
                            extViewHolder.setImageResouce(R.id.iv_selected_status, R.drawable.but_xuanze_press);
                        } else {
                            extViewHolder.setImageResouce(R.id.iv_selected_status, R.drawable.bt_xuanze);
                        }
                    }
                };
                mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                        // In MultiChoice a tap only refreshes the select-all icon: pressed when
                        // every row is selected, plain otherwise. In any other mode the tap opens
                        // MediaLocalVideoPlayActivity with the row's cachePath under
                        // video_file_path.
                        if (mAdapter.getMode() == TagsAdapter.Mode.MultiChoice) {
                            if (mAdapter.getSelectedPositions().size() == mAdapter.getItemCount()) {
                                iv_selecteall_status.setImageResource(R.drawable.but_xuanze_press);
                            } else {
                                iv_selecteall_status.setImageResource(R.drawable.bt_xuanze);
                            }
                        } else {
                            VideoLocalCacheBean videoLocalCacheBean = mAdapter.getDataForItemPosition(position);
                            Intent intent = new Intent(VideoUploadActivity.this, MediaLocalVideoPlayActivity.class);
                            intent.putExtra("video_file_path", videoLocalCacheBean.cachePath);
                            startActivity(intent);
                        }
                    }
                });
                mAdapter.setCheckTimeMode(1);
                // Starts outside edit mode, so row taps open the player until the edit button is
                // used.
                mAdapter.setChoiceMode(TagsAdapter.Mode.None);
                mAdapter.setDatas(resultUI);
            }
        }).then(new JinPromise.UI() {
            @Override
            public void run(Object... args) {
                decoration = new FloatingTitleDecoration();
                decoration.setTitleHeight(getResources().getDimensionPixelOffset(R.dimen.y78))
                        .setTitleBackgroundColor(Color.parseColor("#f4f4f4"))
                        .setTitleTextColor(Color.parseColor("#333333"))
                        .setTitleTextSize(getResources().getDimensionPixelOffset(R.dimen.y24))
                        .setTitleTextLeftOffset(getResources().getDimensionPixelOffset(R.dimen.x20))
                        .setNormalDividerBackgroundColor(Color.parseColor("#f4f4f4"))
                        .setNormalDividerHeight(getResources().getDimensionPixelOffset(R.dimen.y10))
                        .setCallback(new FloatingTitleDecoration.TitleCallback() {
                            @Override
                            public boolean isPositionTitle(int position) {
                                // Position 0 always starts a section; a later position starts one
                                // when its day string differs from the previous row's, so days A,
                                // A, B put headers at 0 and 2.
                                if (position == 0) {
                                    return true;
                                }
                                String lastData = mAdapter.getDataForPosition(position - 1).getDateDetailToDay();
                                String currentData = mAdapter.getDataForPosition(position).getDateDetailToDay();
                                if (lastData.equals(currentData)) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public String titleForPosition(int position) {
                                VideoLocalCacheBean videoBean = mAdapter.getDataForPosition(position);
                                // The header text is the same day string used to split the
                                // sections.
                                String title = videoBean.getDateDetailToDay();
                                return title;
                            }
                        });
                rc_videos.addItemDecoration(decoration);
                rc_videos.setAdapter(mAdapter);

                // Reached only when the load found rows, since an empty result breaks the chain
                // earlier.
                getUploadVideoIPPORT();
            }
        }).start();
    }

    /**
     * Returns the screen to its non-edit state after a delete or an upload run, and shows iv_empty
     * when the list has no items.
     */
    void resetOperationStatus() {
        ll_operation.setVisibility(View.GONE);
        tv_selecteall.setText("全选");
        iv_selecteall_status.setImageResource(R.drawable.bt_xuanze);
        tv_text_0.setText("编辑");
        if (mAdapter != null) {
            mAdapter.setChoiceMode(TagsAdapter.Mode.None);
        }
        if (mAdapter.getItemCount() < 1) {
            iv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only calls showLoading(); mUploadIP and mUploadPORT are not assigned here.
     */
    void getUploadVideoIPPORT() {
        showLoading();
    }

    /**
     * Uploads one row. The dialog title joins the row's day and video title, and progress restarts
     * at 0 of 100. The request carries the row's cachePath, the stored IP and port, and the row's
     * time to the second.
     */
    void uploadVideoCore(int index) {
        VideoLocalCacheBean bean = mAdapter.getDataForItemPosition(index);
        String title = bean.getDateDetailToDay() + " " + bean.getCachedVideoTitle();
        mUploadingDialog.setTitleText("上传 " + title);
        mUploadingDialog.setProgress(0, 100);
        SdpMsgUploadRecordReq req = new SdpMsgUploadRecordReq();
        req.m_fileName = bean.cachePath;
        req.m_strUploadIP = mUploadIP;
        req.m_nUploadPort = mUploadPORT;
        req.m_strActionTime = bean.getDateDetailToSecond();
        mSdpUITask.sendSdpMessage(req);
    }

    /**
     * Reads the head without removing it, and returns -1 when the queue is null or empty.
     */
    int getNextVideoIndex() {
        if (readyUploadVideoIndexs != null && readyUploadVideoIndexs.size() > 0) {
            return readyUploadVideoIndexs.get(0);
        }
        return -1;
    }

    /**
     * With a queued index, it shows the dialog if needed and uploads that row. With none, and only
     * while the dialog is showing, it closes the dialog, reports success and runs
     * uploadVideoFinish. An empty queue with no dialog showing does nothing.
     */
    void uploadVideo() {
        int index = getNextVideoIndex();
        if (index != -1) {
            if (!mUploadingDialog.isShowing()) {
                mUploadingDialog.show();
            }
            uploadVideoCore(index);
        } else {
            if (mUploadingDialog.isShowing()) {
                mUploadingDialog.dismiss();
                showToast("上传成功");
                iv_empty.setVisibility(View.VISIBLE);
                uploadVideoFinish();
            }
        }
    }

    /**
     * Filters the same way as the delete confirm, but by successUploadedVideoIndexs: uploaded rows
     * leave the cache and the list, the rest keep their order, and the success list is then
     * emptied.
     */
    void uploadVideoFinish() {
        List<VideoLocalCacheBean> resultData = new ArrayList<>();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (successUploadedVideoIndexs.contains(i)) {
                VideoLocalCacheBean bean = mAdapter.getDataForItemPosition(i);
                VideoLocalCachedDao.get().rmCachedVideoInfo(bean);
                decoration.updateCacheWhenRemoveItem(i);
            } else {
                resultData.add(mAdapter.getDataForItemPosition(i));
            }
        }
        mAdapter.clearChoiceCache();
        mAdapter.setDatas(resultData);
        mAdapter.notifyDataSetChanged();
        successUploadedVideoIndexs.clear();
        resetOperationStatus();
    }

    /**
     * Expects a non-empty queue, because its head names the file in the stop request and get(0)
     * throws on an empty list. The queue is then cleared, and uploadVideoFinish removes any rows
     * already recorded as uploaded.
     */
    void videoUploadCancel() {
        SdpMsgStopUploadRecordReq req = new SdpMsgStopUploadRecordReq();
        req.m_fileName = mAdapter.getDataForItemPosition(readyUploadVideoIndexs.get(0)).cachePath;
        mSdpUITask.sendSdpMessage(req);
        mUploadingDialog.dismiss();
        readyUploadVideoIndexs.clear();
        showToast("停止上传");
        uploadVideoFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen while the upload dialog is showing stops the upload through the same
        // path as the dialog's cancel button.
        if (mUploadingDialog.isShowing()) {
            videoUploadCancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
