/*
 * Shows locally recorded videos, newest first, in a list that puts a date header above each day's
 * group, and tracks which videos the user has picked. onViewCreated loads the records, builds the
 * adapter and wires the click handlers. After that, a host calls setSelectStatus to show or hide
 * the selection marks, setChooseAllVideo to pick all or none, and deleteVideo or deleteUploadOver
 * to drop records. localVideoDatas, each record's checked and selectStatus flags, and selectVideo
 * are shared state that these calls keep in step. video_recycler and tv_empty must be set before
 * onViewCreated, which uses them directly.
 */
package com.syrino.ecs.ui.command.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.bean.OnkeyLocalVideoDao;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.upload.MediaLocalVideoPlayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class LocalVideoFragment extends ECSBaseFragment {

    /**
     * Filled from R.id.video_recycler by LocalVideoFragment$$HSELEMENT; onViewCreated dereferences
     * it without a null check.
     */
    RecyclerView video_recycler;
    EXTRecyclerAdapter<OnkeyLocalVideo> mAdapter;
    /**
     * Records in display order; the adapter's data and the position lookups in the click handlers
     * both index this same list.
     */
    private List<OnkeyLocalVideo> localVideoDatas;
    /**
     * Holds the same record objects as localVideoDatas; taps and setChooseAllVideo add exactly the
     * records whose selectStatus becomes true.
     */
    public ArrayList<OnkeyLocalVideo> selectVideo = new ArrayList<>();
    /**
     * Read once in onViewCreated; it decides how deleteVideo addresses the DAO and whether a
     * deselect tap reports to the listener.
     */
    private boolean offlineVideoImage;
    /**
     * May be null; each call site checks it before use.
     */
    onLocalVideoFragmentListener mListener;
    ImageView tv_empty;

    public LocalVideoFragment.onLocalVideoFragmentListener getmListener() {
        return mListener;
    }

    public void setmListener(LocalVideoFragment.onLocalVideoFragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * setChooseStatus(true) is sent when a tap picks the last unpicked record, and false on a
     * deselect tap only while offlineVideoImage is on.
     */
    public interface onLocalVideoFragmentListener {
        void setChooseStatus(boolean all);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to false when the setting has never been stored.
        offlineVideoImage = AppApi.getSettingSp().getBoolean("offlineVideoImage", false);
        localVideoDatas = OnkeyLocalVideoDao.getInstance().findQuery();
        // Reverses the query result in place, so that list must be mutable; all later position
        // lookups use this reversed order.
        Collections.reverse(localVideoDatas); // 倒序排列
        // Runs before the adapter exists, so an empty result shows only the placeholder image.
        setEmptyUi();

        video_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EXTRecyclerAdapter<OnkeyLocalVideo>(R.layout.layout_item_upload_video) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, final int position, final OnkeyLocalVideo data) {
                // A date header shows on row 0 and on any row whose dataTime differs from the row
                // above; for example, dates A, A, B put headers at rows 0 and 2 only. Equal dates
                // must therefore be adjacent.
                if (position == 0) {//每天第一次录制视频的标题
                    holder.setVisibility(R.id.item_time, View.VISIBLE);
                    holder.setText(R.id.tv_video_time, data.dataTime);
                    holder.setText(R.id.tv_video_title, data.time + " 录制的视频");
                } else {
                    String lastRecordData = localVideoDatas.get(position - 1).dataTime;
                    if (data.dataTime.equals(lastRecordData)) {
                        holder.setVisibility(R.id.item_time, View.GONE);
                        holder.setText(R.id.tv_video_title, data.time + " 录制的视频");
                    } else {
                        holder.setVisibility(R.id.item_time, View.VISIBLE);
                        holder.setText(R.id.tv_video_time, data.dataTime);
                        holder.setText(R.id.tv_video_title, data.time + " 录制的视频");
                    }
                }

                //显示选择状态
                if (data.checked) {
                    // checked turns on selection mode for the row; selectStatus then picks the
                    // filled or the empty mark.
                    holder.setVisibility(R.id.iv_selected_status, View.VISIBLE);
                    if (data.selectStatus) {
                        holder.setImageResouce(R.id.iv_selected_status, R.drawable.but_xuanze_press);
                    } else {
                        holder.setImageResouce(R.id.iv_selected_status, R.drawable.bt_xuanze);
                    }
                } else {
                    holder.setVisibility(R.id.iv_selected_status, View.GONE);
                }
                // A new listener is made on each bind and captures this bind's data and position.
                holder.findViewById(R.id.choose_butvideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the pick: a picked record leaves selectVideo and is unmarked;
                        // otherwise it is added and marked.
                        if (data.selectStatus) {
                            selectVideo.remove(data);
                            data.selectStatus = false;
                            if (offlineVideoImage) {
                                if (mListener != null)
                                    mListener.setChooseStatus(false);
                            }
                        } else {
                            selectVideo.add(data);
                            data.selectStatus = true;
                            // With 3 records, the third pick makes 3 == 3 and reports that all are
                            // chosen.
                            if (selectVideo.size() == localVideoDatas.size()) {
                                if (mListener != null)
                                    mListener.setChooseStatus(true);
                            }
                        }
                        // Redraws only this row so its mark switches image.
                        mAdapter.notifyItemChanged(position);
                    }
                });
            }
        }.setDatas(localVideoDatas);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(getActivity(), MediaLocalVideoPlayActivity.class);
                // Only the path is copied into a fresh record, which goes into the intent as an
                // extra; putExtra with an object needs it to be Serializable or Parcelable.
                OnkeyLocalVideo videoData = new OnkeyLocalVideo();
                videoData.path = (localVideoDatas.get(position).path);

                intent.putExtra("video_file_path", videoData);
                getActivity().startActivity(intent);
            }
        });
        video_recycler.setAdapter(mAdapter);
    }

    /**
     * Shows the placeholder image and hides the list when there are no records, and the reverse
     * otherwise.
     */
    private void setEmptyUi() {
        if (localVideoDatas.size() <= 0) {
            tv_empty.setVisibility(View.VISIBLE);
            video_recycler.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            video_recycler.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns selection mode on or off for every record. Turning it off also unpicks every record
     * and empties selectVideo. Turning it on keeps existing picks. It does nothing until
     * onViewCreated has built the adapter.
     */
    public void setSelectStatus(boolean status) {
        if (mAdapter != null) {
            for (OnkeyLocalVideo data : localVideoDatas) {
                data.checked = status;
                if (!status) {
                    if (data.selectStatus) {
                        data.selectStatus = status;
                    }
                    if (selectVideo != null && selectVideo.size() > 0) {
                        selectVideo.clear();
                    }
                }

            }
            mAdapter.setDatas(localVideoDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the fragment's picks.
     */
    public ArrayList<OnkeyLocalVideo> getselectVideoData() {
        if (selectVideo != null) {
            return selectVideo;
        }
        return null;
    }

    /**
     * Removes each given record from the list and from storage. With offlineVideoImage on, the DAO
     * deletes by time alone; otherwise it deletes by owner id and time. Needs mAdapter from
     * onViewCreated.
     */
    public void deleteVideo(ArrayList<OnkeyLocalVideo> videoData) {
        for (OnkeyLocalVideo data : videoData) {
            localVideoDatas.remove(data);
            if (offlineVideoImage) {
                OnkeyLocalVideoDao.getInstance().deleteLocalVideo(data.time);
            } else {
                OnkeyLocalVideoDao.getInstance().deleteLocalVideo(data.userId, data.time);
            }
        }
        // Clearing after the loop means selectVideo itself can be passed as videoData, because it
        // is not changed while being iterated.
        selectVideo.clear();
        mAdapter.setDatas(localVideoDatas);
        mAdapter.notifyDataSetChanged();
        setEmptyUi();
    }

    /**
     * Drops one record after its upload ends, deleting it under the last logged-in user's id
     * whatever offlineVideoImage says; selectVideo is left unchanged.
     */
    public void deleteUploadOver(OnkeyLocalVideo onkeyLocalVideo) {
        localVideoDatas.remove(onkeyLocalVideo);
        OnkeyLocalVideoDao.getInstance().deleteLocalVideo(UserDao.get().findLastLoginUserInfo().id,onkeyLocalVideo.time);
        // The adapter is refreshed only when records remain; when none remain, the list is hidden
        // instead.
        if (localVideoDatas.size() <= 0) {
            tv_empty.setVisibility(View.VISIBLE);
            video_recycler.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            video_recycler.setVisibility(View.VISIBLE);
            mAdapter.setDatas(localVideoDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties selectVideo only; the records' selectStatus flags and the rows' marks stay as they
     * are.
     */
    public void clearSelectVideo() {
        if (selectVideo != null) {
            selectVideo.clear();
        }

    }

    /**
     * Sets every record picked or unpicked, then rebuilds selectVideo from the flags; choosing all
     * of 4 records leaves 4 entries, and choosing none leaves 0. It does not set checked, so marks
     * show only if selection mode is already on. With no records it only shows a notice.
     */
    public void setChooseAllVideo(boolean isSelected) {
        if (localVideoDatas != null && localVideoDatas.size() > 0) {
            for (OnkeyLocalVideo data : localVideoDatas) {
                data.selectStatus = isSelected;
            }
            mAdapter.setDatas(localVideoDatas);
            mAdapter.notifyDataSetChanged();
            selectVideo.clear();
            for (OnkeyLocalVideo data : localVideoDatas) {
                if (data.selectStatus) {
                    selectVideo.add(data);
                }
            }
        } else {
            showToast("当前没有视频数据");
        }
    }
}
