/*
 * Runs the new-friends screen: it loads friend invitations from the server, shows them as rows
 * under an optional header, and sends accept or refuse replies. The constructor picks the avatar
 * base URL and maps FriendListBean rows to the apply layout, with every other item going to the
 * header layout. It then binds the adapter to allData and hands it to the view. requestFriendsData
 * refills friendList and allData in place and calls refreshCompete on the view, and refresh picks
 * the empty state and redraws. Each button click marks its row locally and calls applyAgree, whose
 * error path resets the row to pending and redraws.
 */
package com.syrino.ecs.ui.contacts.present;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CTopNewFriendsBean;
import com.syrino.ecs.bean.contacts.CommonAddOrDeletePerson;
import com.syrino.ecs.bean.contacts.FriendContentBean;
import com.syrino.ecs.bean.contacts.FriendListBean;
import com.syrino.ecs.bean.contacts.NewFriendsData;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.contacts.iviews.IFriendsView;
import com.syrino.ecs.ui.contacts.iviews.INewFriendsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.base.MultiType;

public class NewFriendsPresenter {

    Activity mActivity;
    INewFriendsView mINewFriendsView;
    /**
     * Rows as displayed: an optional header bean followed by the filtered invitations.
     * requestFriendsData clears and refills this list in place and never calls setDatas again, and
     * the divider check reads its size.
     */
    ArrayList<IFriendsView> allData = new ArrayList<>();
    /**
     * Invitations kept after filtering. The error callback in applyAgree searches this list by
     * messageId to roll a row back to pending.
     */
    private List<FriendListBean> friendList = new ArrayList<>();
    private MultiType<IFriendsView> multiType;
    EXTRecyclerAdapter<IFriendsView> mAdapter;
    public NewFriendsPresenter(final Activity mActivity, INewFriendsView mINewFriendsView){
        this.mActivity=mActivity;
        this.mINewFriendsView=mINewFriendsView;
        // Avatar base URL: the in-network setting wins, and the out-network one is used only when
        // that is empty. It is read once here and captured by every bind.
        String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        final String url;
        if (TextUtils.isEmpty(inNetworkImageOrFile)) {
            url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        } else {
            url = inNetworkImageOrFile;
        }
        multiType=new MultiType<IFriendsView>() {
            @Override
            public int getItemType(int position, IFriendsView iFriendsView) {
               // FriendListBean rows use type 1. CTopNewFriendsBean and any other item fall
               // through to type 0, which is the header layout registered below.
               if (iFriendsView instanceof FriendListBean){
                   return 1;
               }else if (iFriendsView instanceof CTopNewFriendsBean){
                   return 0;
               }
                return 0;
            }
        };
        multiType.add(0, R.layout.activity_contacts_footerview);
        multiType.add(1, R.layout.item_friends_apply);
        (mAdapter = new EXTRecyclerAdapter<IFriendsView>(multiType) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder,final int position, IFriendsView iFriendsView) {
                if(getItemViewType(position) == 1) {
                    final FriendListBean friendListBean=(FriendListBean)iFriendsView;
                    Log.d("FXT","申请数据："+friendListBean.toString());
                    // The invitation details arrive as a JSON string in content and are parsed
                    // again on every bind. The name, the image path and every field applyAgree
                    // needs come from this parsed bean.
                    final FriendContentBean friendContentBean= GsonUtils.parseJsonWithGson(friendListBean.content,FriendContentBean.class);
                    TextView nameTextView = (TextView) holder.findViewById(R.id.tv_name);
                    nameTextView.setText(friendContentBean.srcName);
                    ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                    // The base URL and srcImg are joined as-is with no separator added, so any
                    // slash between them must come from the stored values.
                    String finalPath =url+friendContentBean.srcImg;
                    RequestOptions options = new RequestOptions();
                    options
                            .centerCrop()
                            .placeholder(R.drawable.ic_user)
                            .error(R.drawable.ic_user);
                     Glide
                             .with(mActivity.getApplicationContext())
                             .load(finalPath)
                             .into(avatar);

                    final Button btn_refuse = (Button) holder.findViewById(R.id.btn_refuse);
                    final Button btn_apply= (Button) holder.findViewById(R.id.btn_apply);
                    //新的好友   2:拒绝  1：接受
                    if(friendListBean.idx2!=null) {
                        // Refused and accepted rows differ only in the label: the accept button
                        // turns into a disabled grey label and the refuse button is removed.
                        if (friendListBean.idx2.equals("2")) {
                            btn_apply.setText("已拒绝");
                            btn_apply.setTextColor(Color.parseColor("#bbbbbb"));
                            btn_apply.setBackgroundResource(0);
                            btn_apply.setEnabled(false);
                            btn_refuse.setVisibility(View.GONE);
                        } else if (friendListBean.idx2.equals("1")) {
                            btn_apply.setText("已接受");
                            btn_apply.setTextColor(Color.parseColor("#bbbbbb"));
                            btn_apply.setBackgroundResource(0);
                            btn_apply.setEnabled(false);
                            btn_refuse.setVisibility(View.GONE);
                        } else if (friendListBean.idx2.equals("0")) {
                            //自己处理
                            btn_refuse.setVisibility(View.VISIBLE);
                            // Pending row: both buttons are shown and enabled so the user can
                            // still answer. The accept button ends with the accept colour and the
                            // accept background.
                            btn_refuse.setText("拒绝");
                            btn_apply.setTextColor(Color.parseColor("#f24b4b"));
                            btn_apply.setBackgroundResource(R.drawable.shape_new_friends_refuse);
                            btn_apply.setEnabled(true);
                            btn_apply.setVisibility(View.VISIBLE);
                            btn_apply.setText("接受");
                            btn_apply.setTextColor(Color.parseColor("#427fed"));
                            btn_apply.setBackgroundResource(R.drawable.shape_new_friends_accept);
                            btn_apply.setEnabled(true);


                        }
                    }
                    // The button state changes before the reply is sent and is rolled back to the
                    // pending state if the request fails.
                    btn_refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btn_apply.setText("已拒绝");
                            btn_apply.setTextColor(Color.parseColor("#bbbbbb"));
                            btn_apply.setBackgroundResource(0);
                            btn_apply.setEnabled(false);
                            btn_refuse.setVisibility(View.GONE);
                            // idx2 is changed before the request so that a later rebind of this
                            // row, for example after scrolling, keeps the refused look.
                            friendListBean.idx2 = "2";
                            applyAgree(friendContentBean,"2",friendListBean.messageId);

                        }
                    });

                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btn_apply.setText("已接受");
                            btn_apply.setTextColor(Color.parseColor("#bbbbbb"));
                            btn_apply.setBackgroundResource(0);
                            btn_apply.setEnabled(false);
                            btn_refuse.setVisibility(View.GONE);
                            friendListBean.idx2 = "1";
                            // Sends status 1, the accepted value that applyAgree puts into idx3,
                            // together with this row's messageId.
                            applyAgree(friendContentBean,"1",friendListBean.messageId);

                        }
                    });
                    View divider = holder.findViewById(R.id.view_divider);
                    // The last row hides its divider. With a header and two invitations, allData
                    // holds 3 rows, so only position 2 has no divider.
                    if (position == allData.size() - 1) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }

                }else {
                    // Type 0 rows are cast to the header bean and show its topContact text.
                    CTopNewFriendsBean topNewFriendsBean=(CTopNewFriendsBean)iFriendsView;
                    TextView topMsg = (TextView) holder.findViewById(R.id.top_contact);
                    topMsg.setText(topNewFriendsBean.topContact);
                }

            }
        }).setDatas(allData);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {


            }
        });
        mINewFriendsView.setAdapter(mAdapter);

    }

    /**
     * Loads the invitation list for the last logged-in user and rebuilds allData from it. The
     * results arrive on the OkGo callbacks below.
     */
    public void requestFriendsData(){
        // Cancels any earlier list request tagged with this activity; accept or refuse replies
        // from applyAgree use a separate tag.
        OkGo.getInstance().cancelTag(mActivity);
        // Request body: the current user's login name and enterprise code as the destination, with
        // message type 3.
        HashMap<String,Object>map=new HashMap<>();
        // Declared final because onSuccess uses its id to drop invitations that this user sent.
        final LogInResponce.ResultBean myUserInfo=UserDao.get().findLastLoginUserInfo();
        map.put("dest",myUserInfo.loginName);
        map.put("destEntcode",myUserInfo.entCode);
        map.put("messageType","3");
        final JSONObject object=new JSONObject(map);
        Log.d("FXT","请求参数："+object.toString());
        OkGo.<String>post(Constants.Connect.testHttp+Constants.Connect.http_domain+Constants.Connect.queryMessageList)
                .upJson(object)
                .tag(mActivity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("FXT","新的好友数据："+response.body());
                        // An empty body ends the refresh without touching the current rows.
                        if(TextUtils.isEmpty(response.body())){
                            mINewFriendsView.refreshCompete();
                            return;
                        }
                        NewFriendsData newFriendsData= GsonUtils.parseJsonWithGson(response.body(), NewFriendsData.class);
                        // Only code 0 replaces the rows. Any other code shows the raw response
                        // body in a toast and keeps the old rows.
                        if (newFriendsData.code==0){
                             if(allData!=null){
                                 // Both lists are cleared before refilling, so a repeated request
                                 // does not double the rows.
                                 allData.clear();
                                 friendList.clear();
                                 List<FriendListBean>mData=newFriendsData.result;
                                 for(int i=0;i<mData.size();i++){
                                     FriendContentBean friendContentBean= GsonUtils.parseJsonWithGson(mData.get(i).content,FriendContentBean.class);
                                     // Keeps only contactInvite messages whose sender id differs
                                     // from the current user's id, so invitations this user sent
                                     // are left out.
                                     if(friendContentBean.contentType.equals("contactInvite")&&!friendContentBean.srcId.equals(String.valueOf(myUserInfo.id))) {
                                         friendList.add(mData.get(i));
                                     }
                                 }
                                 // The header is added only when at least one invitation survives
                                 // the filter. With none, allData stays empty and refresh shows
                                 // the empty state.
                                 if(friendList.size()!=0){
                                     CTopNewFriendsBean topNewFriendsBean=new CTopNewFriendsBean();
                                     topNewFriendsBean.topContact="新的好友";
                                     allData.add(topNewFriendsBean);
                                 }
                                 allData.addAll(friendList);
                                 mINewFriendsView.refreshCompete();

                             }
                        }else{
                            Toast.makeText(mActivity,response.body(),Toast.LENGTH_SHORT).show();
                            mINewFriendsView.refreshCompete();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {

                        // Failures whose exception text contains "Failed" are reported as a
                        // network problem, and all others get the generic retry message. Both
                        // paths end the refresh.
                        if (response.getException().toString().contains("Failed")){
                            Toast.makeText(mActivity,"请检查网络..",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mActivity,"获取新的好友失败,请刷新..",Toast.LENGTH_SHORT).show();
                        }
                        mINewFriendsView.refreshCompete();
                    }
                });
    }


    /**
     * 接受或者拒绝好友
     *
     */
    public void applyAgree(final FriendContentBean inviterInfo, String status,final String messageId){
        // Cancels requests tagged with the activity, which includes a requestFriendsData call
        // still in flight. This reply is tagged with the presenter instead.
        OkGo.getInstance().cancelTag(mActivity);

        // inviterInfo参数
        ArrayList<String> inviterArrayList= new ArrayList<String>();
        inviterArrayList.add(inviterInfo.src);
        inviterArrayList.add(inviterInfo.srcName);//name
        inviterArrayList.add(inviterInfo.srcEntCode);//entCode
        inviterArrayList.add("");
        inviterArrayList.add("");
        inviterArrayList.add(inviterInfo.domainCode);//inviterInfo.domainCode
        inviterArrayList.add(inviterInfo.srcId);//用户ID
        inviterArrayList.add(inviterInfo.srcImg);//imageUrl

        HashMap<String,Object> map=new HashMap<>();
        LogInResponce.ResultBean myUserInfo=UserDao.get().findLastLoginUserInfo();
        map.put("userId",String.valueOf(myUserInfo.id));
        map.put("entCode",myUserInfo.entCode);
        map.put("loginName",myUserInfo.loginName);
        // An empty or null inviterGroupId is sent as an empty string rather than being left out.
        if(TextUtils.isEmpty(inviterInfo.extraInfo.inviterGroupId)){
            map.put("groupId","");
        }else{
            map.put("groupId",inviterInfo.extraInfo.inviterGroupId);
        }
        // idx1 carries the invitation token, idx3 the reply status from the clicked button (1 or
        // 2), and idx4 the message id that onError uses to find the row again.
        map.put("idx1",inviterInfo.extraInfo.token);
        map.put("contactDomainCode",inviterInfo.domainCode);
        map.put("inviterInfo",new JSONArray(inviterArrayList));
        map.put("idx3",status);//idx3:1-->同意，2-->拒绝
        map.put("idx4", messageId);
        final JSONObject object=new JSONObject(map);

        OkGo.<String>post(Constants.Connect.testHttp+Constants.Connect.http_domain+Constants.Connect.addContactExt)
                .upJson(object)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT","接受好友请求："+response.body());
                        try {
                            CommonAddOrDeletePerson commonAddOrDeletePerson= GsonUtils.parseJsonWithGson(response.body(), CommonAddOrDeletePerson.class);
                            // Only code 1 is shown to the user, as a toast of desc, and other
                            // codes pass silently. A malformed body is caught and only printed.
                            if (commonAddOrDeletePerson.code==1){
                                Toast.makeText(mActivity,commonAddOrDeletePerson.desc,Toast.LENGTH_SHORT).show();
                            }

                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d("FXT","接受好友请求失败");
                        // Every row with this messageId goes back to pending (0) and the list is
                        // redrawn, so both buttons reappear for another try.
                        for (FriendListBean bean : friendList) {
                            if (TextUtils.equals(messageId, bean.messageId)) {
                                bean.idx2 = "0";
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(mActivity,"操作失败,请重试..",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Shows the empty state when there are no rows; either way redraws from allData.
     */
    public void refresh(){
        // getItemCount includes the header row, which exists only when there are invitations, so a
        // count of zero means there are none to show.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mINewFriendsView.setEmpty(false);
            mAdapter.notifyDataSetChanged();
        } else {
            mINewFriendsView.setEmpty(true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


}
