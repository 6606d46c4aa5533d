/*
 * Shows the contacts tab. It styles the header, lets a pull gesture re-request the organization
 * through ContactsFragmentPresent, and shows or hides the empty-state view when asked. The
 * presenter drives the screen back through setAdapter, setEmpty, startRef and refreshCompete. Each
 * adapter it hands over closes the pull-to-refresh indicator and calls mPresent.refresh after a
 * short delay. EventBus events for user status, groups, new friends, accepted friend requests and
 * incoming chat messages are delivered on the main thread and turned into presenter reloads.
 */
package com.syrino.ecs.ui.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.message.ChatMessageReceiver;
import com.syrino.ecs.bean.message.FriendsAgree;
import com.syrino.ecs.bean.message.GroupRefresh;
import com.syrino.ecs.bean.message.NewFriendsRefresh;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.ui.command.activity.InvitationMeetingPersonActivity;
import com.syrino.ecs.ui.contacts.activity.SearchAllActivity;
import com.syrino.ecs.ui.contacts.iviews.IContactsFragmentView;
import com.syrino.ecs.ui.contacts.present.ContactsFragmentPresent;
import com.syrino.sdk.sdpmsgs.social.CNotifyUserStatus;

import de.greenrobot.event.EventBus;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class ContactsFragment extends ECSBaseFragment implements IContactsFragmentView {
    TextView title_txt;
    View view_search_rv;
    RecyclerView rct_contacts;

    View back_btn_layout;
    ImageView back_btn;
    MiniRefreshLayout mini_refresh;
    ContactsFragmentPresent mPresent;

    View tv_no_data;
    TextView et_search;
    /**
     * False until the first onResume, so only later resumes reload group contacts; the initial
     * load comes from requestOrganization in initData.
     */
    private boolean dataStatus;

    @Override
    protected void initData() {
        super.initData();
        // The isRegistered guard keeps a repeated initData call from registering twice, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        title_txt.setText("通讯录");
        // back_btn is reused here as an add button; its click opens
        // InvitationMeetingPersonActivity rather than going back.
        back_btn.setImageResource(R.drawable.group_add);
        title_txt.setTextColor(Color.parseColor("#ffffff"));
        back_btn_layout.setVisibility(View.VISIBLE);
        view_search_rv.setVisibility(View.VISIBLE);

        rct_contacts.setLayoutManager(new LinearLayoutManager(getActivity()));

        initListener();

        // The existing presenter is kept if initData runs again, so its state survives.
        if(mPresent == null){
            mPresent = new ContactsFragmentPresent(getActivity(),this);
        }
        mPresent.requestOrganization();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(dataStatus){
            mPresent.getGroupContacts(true);
        }
        dataStatus = true;
    }

    private void initListener() {
        back_btn_layout.setOnClickListener(this);
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        // Load more is disabled, so only onRefresh does any work: a pull re-requests the whole
        // organization.
        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
            }
            @Override
            public void onRefresh() {
                super.onRefresh();

                mPresent.requestOrganization();
            }
        });

        view_search_rv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The back_btn_layout id opens the invitation screen and the id more opens
        // SearchAllActivity; any other id does nothing.
        switch (v.getId()) {
            case R.id.back_btn_layout:
                startActivity(new Intent(getActivity(), InvitationMeetingPersonActivity.class));
                break;
            case R.id.more:
                startActivity(new Intent(getActivity(), SearchAllActivity.class));
                break;
        }
    }

    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        rct_contacts.setAdapter(adapter);
        // Each new adapter is treated as the end of a load, which closes the refresh indicator.
        refreshCompete();
    }

    @Override
    public void setEmpty(boolean status) {

        if(status){
            tv_no_data.setVisibility(View.VISIBLE);
        }else{
            tv_no_data.setVisibility(View.GONE);
        }

    }


    @Override
    public void startRef() {
        // A call made before the views are bound does nothing.
        if(rct_contacts == null){
            return;
        }
        // Posting through the list's handler runs setRefreshing 100 ms later on the UI thread
        // rather than inside the caller.
        rct_contacts.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.setRefreshing();
            }
        },100);
    }

    @Override
    public void refreshCompete() {

        // After 100 ms the indicator is closed and the presenter's refresh is called, so every
        // setAdapter call leads to one mPresent.refresh about 100 ms later.
        rct_contacts.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.finishAll();
                mPresent.refresh();
            }
        }, 100);

    }


    /**
     * EventBus calls onEventMainThread methods on the main thread, matched by parameter type. This
     * handler and the ones for GroupRefresh and ChatMessageReceiver all reload group contacts.
     */
    public void onEventMainThread(CNotifyUserStatus userStatus) {
        mPresent.getGroupContacts(true);
    }
    public void onEventMainThread(GroupRefresh groupID) {
        mPresent.getGroupContacts(true);
    }
    public void onEventMainThread(NewFriendsRefresh friends) {
        // The event's hasNewFriends flag is passed straight to the presenter.
        mPresent.hasNewFriend(friends.hasNewFriends);
    }
    public void onEventMainThread(FriendsAgree chatBean) {
        // An accepted friend request reloads the common contact list rather than the groups.
        mPresent.getCommonContacts(true);
    }
    public void onEventMainThread(ChatMessageReceiver chatBean) {
        mPresent.getGroupContacts(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}
