/*
 * Lists self-test items, each row showing a name and its current state. A finished test shows a
 * green check or a red cross, a running test shows a progress bar, and a test that is neither
 * shows no indicator. The adapter reads the caller's list directly, so changes to its beans appear
 * only after the caller notifies the adapter.
 */
package com.syrino.ecs.ui.command.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.bean.SelfTestBean;

import java.util.List;

public class SlefTestAdapter extends RecyclerView.Adapter<SlefTestAdapter.ViewHolder> {

    private Context context;
    private List<SelfTestBean> selfList;
    private LayoutInflater inflater;

    public SlefTestAdapter(Context context, List<SelfTestBean> selfList) {
        this.context = context;
        this.selfList = selfList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout parameters from the item layout
        // are not applied.
        View view = inflater.inflate(R.layout.item_self_test_result, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SelfTestBean bean = selfList.get(position);
        holder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.tvName.setText(bean.testName);
        // isChecked means the test has finished, and isPass then picks the icon; isLoading only
        // matters while the test has not finished.
        if (bean.isChecked) {
            holder.progressBar.setVisibility(View.GONE);
            if (bean.isPass) {
                holder.ivCheck.setImageResource(R.drawable.ic_check_green_24dp);
            } else {
                holder.ivCheck.setImageResource(R.drawable.ic_close_red_24dp);
            }
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
            if (bean.isLoading) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        holder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return selfList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View viewItem;
        TextView tvName;
        TextView tvIsPass;
        ProgressBar progressBar;
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            viewItem = itemView.findViewById(R.id.view_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvIsPass = (TextView) itemView.findViewById(R.id.tv_is_pass);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }

}
