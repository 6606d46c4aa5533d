/*
 * Adapter base that keeps a reference to the caller's list, builds rows with an HSViewHolder and
 * hands each position to handlerUI to fill.
 */
package com.hs.tools.common.autoview.adapter_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's own list (changes to it show after notifyDataSetChanged):
 * each row inflates layoutId once and is filled in handlerUI.
 */
public class HeraclesAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutId;
    private List<T> mDatas;

    public HeraclesAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * Replaces only the list reference; the view changes only after notifyDataSetChanged.
     */
    public void setmDatas(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem is never asked for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings back its holder through the tag that HSViewHolder set; inflating
        // with attach set to false leaves it to the list to add the row to the parent.
        HSViewHolder holder = convertView == null
                ? new HSViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))
                : (HSViewHolder) convertView.getTag();
        // Runs on every call, for fresh and recycled rows alike, so handlerUI must set every view
        // it touches to clear values left over from an earlier item.
        handlerUI(holder, getItem(position));
        return holder.getConvertView();
    }

    /** Fills one row; subclasses override it. */
    public void handlerUI(HSViewHolder holder, T item) {
    }
}
