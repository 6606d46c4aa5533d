/*
 * Binds the members of a group to RecyclerView rows that show an avatar, a name and a
 * swipe-to-delete action. Each bind decides whether that row's SwipeLayout gets true or false for
 * setStartOrCloseDelete, based on the group status flag and whether the member is the creator. The
 * member's actions are reported to a GroupPersonLisenter. Open swipe rows are tracked in
 * openedItems, so a tap first closes any open row before a member can be opened.
 */
package com.syrino.ecs.ui.command.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.command.activity.GroupPersonActivity;
import com.syrino.ecs.ui.message.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupPersonItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<CommonGroupDetailsBean> groupDetailsBeen;
    public GroupPersonActivity mActivity;
    /**
     * SwipeLayouts currently open; filled by onOpen, emptied by onClose and onStartOpen, and
     * checked before a row tap opens details.
     */
    private ArrayList<SwipeLayout> openedItems;
    /**
     * Member id treated as the group creator; the row whose id equals it shows the group_name
     * label.
     */
    private int mCreateUserId;
    /**
     * When true, non-creator rows get setStartOrCloseDelete(true); when false, every row gets
     * false.
     */
    private boolean mGroupStatus;
    GroupPersonLisenter groupPersonLisenter;

    public GroupPersonLisenter getGroupPersonLisenter() {
        return groupPersonLisenter;
    }

    public void setGroupPersonLisenter(GroupPersonLisenter groupPersonLisenter) {
        this.groupPersonLisenter = groupPersonLisenter;
    }

    /**
     * Callbacks to the hosting screen for deleting a member, opening a member and learning the
     * creator's name.
     */
    public interface GroupPersonLisenter {
        void deleteGroupPerson(CommonGroupDetailsBean groupDetailsBean);
        void startGroupPerson(CommonGroupDetailsBean groupDetailsBean);
        void getGroupName(String name);
    }

    public GroupPersonItemAdapter(GroupPersonActivity mActivity, List<CommonGroupDetailsBean> groupDetailsBeen, int createUserId, boolean groupStatus) {
        this.mActivity = mActivity;
        // The list must really be an ArrayList, otherwise this cast throws ClassCastException.
        this.groupDetailsBeen = (ArrayList<CommonGroupDetailsBean>) groupDetailsBeen;
        this.openedItems = new ArrayList<>();
        this.mCreateUserId = createUserId;
        this.mGroupStatus = groupStatus;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View view_divider;
        private TextView personName, group_name;
        private ImageView iv_head;
        private SwipeLayout group_item;
        private LinearLayout msg_delete;
        private RelativeLayout contact_item;

        public ViewHolder(View view) {
            super(view);
            group_name = (TextView) view.findViewById(R.id.group_name);
            personName = (TextView) view.findViewById(R.id.name);
            iv_head = (ImageView) view.findViewById(R.id.avatar);
            group_item = (SwipeLayout) view.findViewById(R.id.group_item);
            msg_delete = (LinearLayout) view.findViewById(R.id.msg_delete);
            contact_item = (RelativeLayout) view.findViewById(R.id.contact_item);
            view_divider = view.findViewById(R.id.view_divider);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mActivity, R.layout.group_person_view, null);
        return new GroupPersonItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Null entries are skipped, leaving whatever the recycled holder last showed.
        final CommonGroupDetailsBean commonGroupDetailsBean = groupDetailsBeen.get(i);

        if (commonGroupDetailsBean == null) {
            return;
        }
        final ViewHolder holder = (ViewHolder) viewHolder;
        // In both branches the creator row shows the group label and passes its name to
        // getGroupName, which is invoked without a null check, so the listener must be set before
        // any row binds.
        if (mGroupStatus) {
            if(commonGroupDetailsBean.id == mCreateUserId) {
                holder.group_name.setVisibility(View.VISIBLE);
                groupPersonLisenter.getGroupName(commonGroupDetailsBean.name);
                holder.group_item.setStartOrCloseDelete(false);
            }else{
                holder.group_name.setVisibility(View.GONE);
                holder.group_item.setStartOrCloseDelete(true);
            }

        } else {
            if (commonGroupDetailsBean.id == mCreateUserId) {
                holder.group_name.setVisibility(View.VISIBLE);
                groupPersonLisenter.getGroupName(commonGroupDetailsBean.name);

            } else {
                holder.group_name.setVisibility(View.GONE);
            }
            holder.group_item.setStartOrCloseDelete(false);
        }

        // The divider is hidden only under the final row, for example row 4 of a 5-member list.
        if (i == groupDetailsBeen.size() - 1) {
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
        }
        deleteItemListener(holder.group_item, i);

        String url;
        // The internal-network base from settings is preferred; an empty value falls back to the
        // external one, and the member's imgUrl is appended, so base "B" with imgUrl "x.jpg" loads
        // "Bx.jpg".
        String url1 = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        if (TextUtils.isEmpty(url1)) {
            url1 = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        }
        url = url1 + commonGroupDetailsBean.imgUrl;
        RequestOptions options = new RequestOptions();
        // The user icon is shown both while loading and when the load fails.
        options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.ic_user).error(R.drawable.ic_user);
        Glide.with(mActivity.getApplicationContext()).load(url).apply(options).into(holder.iv_head);
        holder.personName.setText(commonGroupDetailsBean.name);

        holder.msg_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGroupPerson(commonGroupDetailsBean);

            }
        });

        holder.contact_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGroupDetails(commonGroupDetailsBean);

            }
        });

    }

    private void deleteGroupPerson(CommonGroupDetailsBean commonGroupDetailsBean) {
        if(groupPersonLisenter !=null){
            groupPersonLisenter.deleteGroupPerson(commonGroupDetailsBean);
        }
    }

    private void startGroupDetails(CommonGroupDetailsBean commonGroupDetailsBean) {

        // If any row is swiped open, the tap only closes all of them and clears the list; details
        // open only on a tap made while nothing is open.
        if (openedItems != null && openedItems.size() > 0) {
            for (int j = 0; j < openedItems.size(); j++) {
                openedItems.get(j).close(true);
            }
            openedItems.clear();
        } else {
            if(groupPersonLisenter !=null){
                groupPersonLisenter.startGroupPerson(commonGroupDetailsBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return groupDetailsBeen != null ? groupDetailsBeen.size() : 0;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView, and the same ArrayList cast
     * rule as the constructor applies.
     */
    public void setData(List<CommonGroupDetailsBean> commonGroupDetailsBeans) {

        groupDetailsBeen = (ArrayList<CommonGroupDetailsBean>) commonGroupDetailsBeans;
    }

    private void deleteItemListener(SwipeLayout swipeLayout, int position) {

        // Keeps openedItems in step with the rows' swipe state.
        swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onClose(SwipeLayout layout) {
                openedItems.remove(layout);

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

                // Before a row opens, every other open row is closed and the list is cleared, so
                // at most one row stays open.
                for (int j = 0; j < openedItems.size(); j++) {
                    openedItems.get(j).close(true);
                }
                openedItems.clear();

            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openedItems.add(layout);
            }

        });
    }
}
