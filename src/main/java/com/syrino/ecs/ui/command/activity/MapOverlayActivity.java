/*
 * Shows an event's participants as markers on a Baidu map and offers a chat panel for the same
 * event, with text, gallery or camera images, a voice call and a video meeting. initData reads the
 * intent extras and decides chooseOnkeyStatus, which gates the message, video and voice buttons.
 * It then builds the map, the picker grid and the message list, and fetches earlier chat messages.
 * The participant list in result is shared by the markers, the per-person message fan-out, the
 * voice call and the meeting. Outgoing messages go to MapOverlayActivityPresent and are also
 * posted to the task-message endpoint. Incoming ones arrive through EventBus, and all of them are
 * appended to chatMessage.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.event.EventPersonAddressBean;
import com.syrino.ecs.bean.event.TaskMessageData;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.UploadImage;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.present.MapOverlayActivityPresent;
import com.syrino.ecs.ui.command.view.MapOverlayActivityLisenter;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.ecs.ui.message.adapter.ChatMessageAdapter;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingRsp;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * Acts as ChatMessageAdapter's image-click listener and as the presenter's view callback;
 * addMsgContent is that callback's entry point for appending a message.
 */
public class MapOverlayActivity extends ECSBaseActivity implements ChatMessageAdapter.OnItemImageClickLisenter, MapOverlayActivityLisenter {
    /**
     * The package-private widget fields are assigned by id in MapOverlayActivity$$HSELEMENT, which
     * sits in the same package.
     */
    MapView bmapView;
    TextView voice_Common;
    LinearLayout back_btn_layout;
    TextView video_Common;
    Button btn_send;
    TextView task_msg;
    RelativeLayout msg_show;
    RelativeLayout map_layout;
    /**
     * Set only in initData; false blocks the chat, video and voice actions with a toast.
     */
    public boolean chooseOnkeyStatus;
    /**
     * Aliases the intent's participant list. intBaidDuMap later removes the current user's own
     * entries from it, so from then on it holds only other participants.
     */
    private ArrayList<EventPersonAddressBean.ResultBean> result;
    RelativeLayout hold_to_talk;
    /**
     * One icon shared by every marker; it is recycled in onDestroy after the map view is
     * destroyed.
     */
    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    EditText chat_input_box;
    private InputMethodManager imm;
    /**
     * Set by the global layout listener: true while the keyboard height estimate exceeds 150, and
     * read by onBackPress.
     */
    private boolean InputStatus;
    /**
     * move and mIndex hold a pending alignment: moveToPosition sets them when the target lies
     * below the visible rows, and onScrolled completes the scroll.
     */
    private boolean move;
    private int mIndex;
    ImageView img_voice;
    private LinearLayoutManager layoutManager;
    TextView event_name;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Info-window content inflated once and reused for every marker tap; its labels and click
     * listeners are overwritten on each tap.
     */
    private View view;
    RecyclerView chat_camer, message_list;//底部图片
    /**
     * Labels for the picker grid; the item click handler treats position 0 as the gallery and
     * position 1 as the camera.
     */
    ArrayList<String> downData; //底部图片数据
    private EXTRecyclerAdapter<String> adapter;
    private BaiduMap mBaiduMap;
    /**
     * markers and markerBeans are parallel lists filled together by initOverlay, so the same index
     * links a marker to its bean. Both stay null until the first marker is added.
     */
    private ArrayList<Marker> markers;
    private ArrayList<EventPersonAddressBean.ResultBean> markerBeans;
    private InfoWindow mInfoWindow;
    //消息列表关联
    private ArrayList<ChatMessageData> chatMessage;
    private ChatMessageAdapter messageAdapter;
    private String outputCameraPath;
    /**
     * Absolute path of the camera output file, stored before the capture intent starts and read
     * back when request 909 returns.
     */
    private String cameraPath;
    private LocalMedia media;
    /**
     * Assigned in intBaidDuMap. It is used as the fallback event id for the history fetch, to
     * filter incoming EventBus messages, and as taskId for the voice call and meeting.
     */
    private String eventId;
    /**
     * onKeyCheckItemId, execId and entCode come straight from the intent; startMeeting uses all
     * three, and entCode also goes into the history fetch.
     */
    private String onKeyCheckItemId;
    private String execId, entCode;
    private MapOverlayActivityPresent present;
    EventPersonAddressBean.ResultBean taskResultBean;


    @Override
    public void initData() {
        super.initData();
        // Registration pairs with the unregister in onDestroy; until then onEventMainThread
        // receives ChatMessageData events.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String eventName = intent.getStringExtra("eventName");
        event_name.setText(eventName);
        // The stored login is dereferenced here and throughout without a null check, so a saved
        // login must exist when this screen opens.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        view = View.inflate(getApplicationContext(), R.layout.map_backgroud, null);
        // The cast is unchecked and result refers to the same list object, so the removals in
        // intBaidDuMap change this list too.
        ArrayList<EventPersonAddressBean.ResultBean> eventPersonMapData = (ArrayList) getIntent().getSerializableExtra("eventPersonMapData");
        result = eventPersonMapData;
        // Example: with userType 4 and the list [A, B], where B has the user's loginName and
        // schedulingServerCode as sieDomainCode, the flag becomes true. If no bean matches, it
        // keeps its default false. Any other userType with a non-empty list gets true, and a null
        // or empty list gives false.
        if (eventPersonMapData != null && eventPersonMapData.size() > 0) {
            if (lastLoginUserInfo.userType == 4) {
                for (EventPersonAddressBean.ResultBean bean : eventPersonMapData
                ) {
                    // The loop does not break after a match; later beans cannot reset the flag, so
                    // the outcome is the same either way.
                    if (bean.loginName.equals(lastLoginUserInfo.loginName) && bean.sieDomainCode.equals(lastLoginUserInfo.schedulingServerCode)) {
                        chooseOnkeyStatus = true;
                    }
                }
            } else {
                chooseOnkeyStatus = true;
            }
        } else {
            chooseOnkeyStatus = false;
        }
        onKeyCheckItemId = getIntent().getStringExtra("onKeyCheckItemId");
        execId = getIntent().getStringExtra("execId");
        entCode = getIntent().getStringExtra("entCode");
        // Order matters: intBaidDuMap sets eventId and taskResultBean, which getTaskChatMsg reads.
        // localInitData creates chatMessage, present and messageAdapter, which getTaskChatMsg and
        // the send paths use.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        intBaidDuMap();
        setDownData();
        localInitData();
        getTaskChatMsg();


    }

    /**
     * Shows the device location, centres the map on the first participant with coordinates, and
     * drops the user's own entries from result before placing markers. It then installs the map
     * and marker tap handlers.
     */
    private void intBaidDuMap() {
        mBaiduMap = bmapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Accuracy and coordinates come from the app's global location data; the direction is
        // fixed at 100.
        MyLocationData locationData = new MyLocationData.Builder().accuracy(AppApi.getGlobalData().getRadius())
                .direction(100).latitude(AppApi.getGlobalData().getmLatitude())
                .longitude(AppApi.getGlobalData().getmLongitude()).build();
        mBaiduMap.setMyLocationData(locationData);

        if (result != null && result.size() > 0) {
            for (EventPersonAddressBean.ResultBean bean : result) {
                eventId = String.valueOf(bean.eventId);
                // eventId is overwritten for every bean visited, so it ends as the id of the first
                // bean with a non-empty lat and lng, or of the last bean if none has one. The
                // eventId check never fails, because String.valueOf never returns an empty string.
                if (!TextUtils.isEmpty(bean.lat) && !TextUtils.isEmpty(bean.lng) && !TextUtils.isEmpty(String.valueOf(bean.eventId))) {
                    // Only the first bean with both coordinates moves and zooms the map and
                    // becomes taskResultBean. If no bean has coordinates, taskResultBean stays
                    // null and saveTaskMsg later posts an empty body.
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                            .newLatLng(new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng)));
                    mBaiduMap.animateMapStatus(mapStatusUpdate);// 改变地图状态
                    //设置地图缩放级别
                    MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.zoomTo(14);
                    mBaiduMap.animateMapStatus(mapStatusUpdate2);
                    // This selection runs before the removal below, so taskResultBean may be the
                    // current user's own entry.
                    taskResultBean = bean;
                    break;
                }

            }
            // Walking backwards keeps remove(j) from skipping entries. With [me, me, X], a forward
            // loop removes index 0, shifts the second "me" into index 0 and moves past it;
            // backwards, each removal only shifts entries that were already checked.
            for (int j = result.size() - 1; j >= 0; j--) {
                if (result.get(j).loginName.equals(lastLoginUserInfo.loginName) && result.get(j).sieDomainCode.equals(lastLoginUserInfo.schedulingServerCode)) {
                    result.remove(j);
                }
            }


        }
        //在地图上添加marker
        initOverlay();
        //覆盖物点击事件监听，弹出窗口
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            // Tapping empty map area closes any open info window.
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unconsumed.
                return false;
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The four views are looked up again on every tap inside the shared info-window
                // view.
                LinearLayout linearBg = (LinearLayout) view.findViewById(R.id.map_bg);
                TextView msg = (TextView) view.findViewById(R.id.map_msg);
                TextView checks = (TextView) view.findViewById(R.id.map_check);
                TextView tv_head = (TextView) view.findViewById(R.id.tv_head);
                linearBg.setBackgroundResource(R.drawable.map_button);
                // The dimension resource is converted to pixels and truncated to int for the
                // minimum width.
                float width = getResources().getDimension(R.dimen.x280);
                linearBg.setMinimumWidth((int) width);
                // Finds the clicked marker's position in markers and uses the same index in
                // markerBeans, which initOverlay fills in step with markers.
                for (int i = 0; i < markers.size(); i++) {
                    // Markers are compared by reference with the objects addOverlay returned in
                    // initOverlay.
                    if (markers.get(i) == marker) {
                        EventPersonAddressBean.ResultBean resultBean = markerBeans.get(i);
                        tv_head.setText(resultBean.execName);
                        msg.setText("消息");
                        checks.setText("观摩");
                        // The listeners capture this tap's resultBean, replacing those from the
                        // previous tap, so the buttons always act on the last tapped marker.
                        msg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //跳转到聊天界面
                                Intent oneToOne = new Intent(MapOverlayActivity.this, ChatActivity.class);
                                // ChatActivity receives a contact built from the bean's user id,
                                // domain code, name, login name and entCode.
                                PersonDetailMsg.ResultBean mResult = new PersonDetailMsg.ResultBean();
                                mResult.id = resultBean.userId;
                                mResult.domainCode = resultBean.sieDomainCode;
                                mResult.name = resultBean.execName;
                                mResult.loginName = resultBean.loginName;
                                mResult.entCode = resultBean.entCode;
                                oneToOne.putExtra("personSelfDetail", mResult);
                                startActivity(oneToOne);
                            }
                        });
                        checks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only userState "2" or "4" opens the viewing screen; any other
                                // value shows a toast instead.
                                if (resultBean.userState.equals("2") || resultBean.userState.equals("4")) {
                                    Intent oneToMany = new Intent(MapOverlayActivity.this, OnkeyCheckActivity.class);
                                    oneToMany.putExtra("id", resultBean.sieUserTokenId);
                                    oneToMany.putExtra("domainCode", resultBean.sieDomainCode);
                                    oneToMany.putExtra("userName", resultBean.execName);
                                    oneToMany.putExtra("loginName", resultBean.loginName);
                                    oneToMany.putExtra("execType", resultBean.execType);
                                    oneToMany.putExtra("entCodeCheck", resultBean.entCode);

                                    // This extra tells OnkeyCheckActivity it was opened from this
                                    // screen.
                                    oneToMany.putExtra("MapOverlayActivity", "MapOverlayActivity");
                                    startActivity(oneToMany);
                                } else {
                                    showToast("该执行人员当前没有在采集");
                                }
                            }
                        });
                    }
                }
                LatLng latLng = marker.getPosition();
                // The info window is anchored at the marker with a vertical offset of -47 and
                // replaces any window already shown.
                mInfoWindow = new InfoWindow(view, latLng, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true consumes the marker tap so the map's own handling does not run.
                return true;
            }
        });
    }

    /*
     *在地图上添加marker
     */
    private void initOverlay() {
        // Beans without coordinates get no marker, so markerBeans can be shorter than result.
        // Indexes line up only between markers and markerBeans.
        if (result != null) {
            for (EventPersonAddressBean.ResultBean bean : result) {
                if (!TextUtils.isEmpty(bean.lat) && !TextUtils.isEmpty(bean.lng)) {
                    // lat and lng are checked for null and empty here; other unparseable values
                    // still make parseDouble throw.
                    OverlayOptions overlayOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng))).icon(bd).zIndex(9)
                            .draggable(true);
                    //生长动画
                    ((MarkerOptions) overlayOptions).animateType(MarkerOptions.MarkerAnimateType.grow);
                    // The overlay returned for MarkerOptions is cast to Marker and kept for the
                    // tap lookup.
                    Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                    // Both lists are created together, so they are either both null or both
                    // non-null.
                    if (markers == null) {
                        markers = new ArrayList<>();
                        markerBeans = new ArrayList<>();
                    }
                    markers.add(marker);
                    markerBeans.add(bean);
                }
            }
        }
    }

    @Override
    public void initListener() {
        // The four header views and, below, img_voice and btn_send route their clicks to this
        // activity's onClick switch.
        super.initListener();
        back_btn_layout.setOnClickListener(this);
        video_Common.setOnClickListener(this);
        voice_Common.setOnClickListener(this);
        task_msg.setOnClickListener(this);

        //消息列表
        message_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Finishes a scroll started by moveToPosition. Example: mIndex 20 with adapter
                // position 15 as the first child gives n = 5. If child 5 is laid out, scrolling by
                // its top brings item 20 to the top edge.
                if (move) {
                    move = false;
                    int n = mIndex - message_list.getChildAdapterPosition(message_list.getChildAt(0));
                    // The range check skips alignment when the target row is not among the
                    // laid-out children.
                    if (0 <= n && n < message_list.getChildCount()) {
                        int top = message_list.getChildAt(n).getTop();
                        message_list.scrollBy(0, top);
                    }

                }
            }
        });
        message_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down first closes the voice panel if it is open, and otherwise hides the
                // keyboard. Returning true consumes the down event, while other actions fall
                // through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (hold_to_talk.getVisibility() == View.VISIBLE) {
                        hold_to_talk.setVisibility(View.GONE);
                    } else {
                        imm.hideSoftInputFromWindow(chat_input_box.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        img_voice.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        chat_input_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the voice panel so it and the keyboard are not shown
                // together.
                if (hasFocus) {
                    if (hold_to_talk.getVisibility() == View.VISIBLE) {
                        hold_to_talk.setVisibility(View.GONE);
                    }
                }
                // Runs on both gaining and losing focus, so the list jumps to the last message
                // either way.
                setrecycleViewLastPosition();
            }
        });
        chat_input_box.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the screen height minus the bottom of the visible frame. For
                // example, 1920 minus 1100 gives 820, which is over 150 and counts as open.
                Rect r = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //此处就是键盘的高度
                int keyHeight = screenHeight - r.bottom;
                if (keyHeight > 150) {
                    //键盘展开
                    setrecycleViewLastPosition();
                    InputStatus = true;
                } else {
                    //键盘隐藏
                    InputStatus = false;
                }
            }
        });
        chat_input_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is on the untrimmed text, so spaces alone enable the button, but
                // onClick's trim then shows the empty-message toast.
                if (TextUtils.isEmpty(chat_input_box.getText().toString())) {
                    btn_send.setEnabled(false);
                    btn_send.setBackground(getResources().getDrawable(R.drawable.btn_shape_enable_corners));
                } else {
                    btn_send.setEnabled(true);
                    btn_send.setBackground(getResources().getDrawable(R.drawable.btn_shape_corners));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, before this class's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                onBackPress();
                break;
            case R.id.btn_send:
                // Input is trimmed before the empty check, and the box is cleared only when there
                // is something to send.
                String sendTxt = chat_input_box.getText().toString().trim();
                if (!TextUtils.isEmpty(sendTxt)) {
                    chat_input_box.setText("");
                    // The presenter receives the text once with type 0, then once per other
                    // participant via sendTextmsg.
                    present.updateChatmeeting(sendTxt, 0);
                    JSONArray jsonArray = new JSONArray();
                    // Every participant, self included, is added to destList, but only others get
                    // sendTextmsg. result is iterated without a null check here.
                    for (EventPersonAddressBean.ResultBean bean : result
                    ) {
                        if (lastLoginUserInfo.loginName.equals(bean.loginName) && lastLoginUserInfo.schedulingServerCode.equals(bean.sieDomainCode)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("loginName", bean.loginName);
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            present.sendTextmsg(sendTxt, 0, bean);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("loginName", bean.loginName);
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Type 1 marks text in the saved task message; images use 3.
                    saveTaskMsg(1, sendTxt, jsonArray);


                } else {
                    showToast("消息内容不能为空");
                }
                break;
            case R.id.img_voice:
                // Toggles between the voice panel and the keyboard, hiding the keyboard before the
                // panel is shown.
                if (hold_to_talk.getVisibility() == View.VISIBLE) {
                    hold_to_talk.setVisibility(View.GONE);
                    chat_input_box.requestFocus();
                } else {
                    chat_input_box.clearFocus();
                    imm.hideSoftInputFromWindow(chat_input_box.getWindowToken(), 0);
                    hold_to_talk.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.task_msg://消息
                // The chat panel replaces the map view only for users allowed by
                // chooseOnkeyStatus.
                if (chooseOnkeyStatus) {
                    map_layout.setVisibility(View.GONE);
                    msg_show.setVisibility(View.VISIBLE);
                    setrecycleViewLastPosition();
                } else {
                    showToast("您不属于该事件或者任务，无法指挥");
                }
                break;
            case R.id.video_Common://视频会议
                if (chooseOnkeyStatus) {
                    startMeeting();
                } else {
                    showToast("您不属于该事件或者任务，无法指挥");
                }
                break;
            case R.id.voice_Common://语音通话
                if (chooseOnkeyStatus) {
                    // isFastDoubleClick drops repeated taps so only one call screen opens.
                    if (!ECSUtils.isFastDoubleClick()) {
                        // An empty list, once the user's own entries are removed, means nobody
                        // else to call. A null result skips this check and passes null as the
                        // extra.
                        if (result != null && result.size() == 0) {
                            showToast("该事件执行人只有自己");
                            return;
                        }
                        //显示语音通话界面
                        Intent voiceCommand = new Intent(MapOverlayActivity.this, VoiceCommandActivity.class);
                        // The extra is the list without the user's own entries, and taskId is the
                        // eventId chosen in intBaidDuMap.
                        voiceCommand.putExtra("eventPersonMapData", result);
                        voiceCommand.putExtra("taskId", eventId);
                        voiceCommand.putExtra("ex1", entCode);
                        startActivity(voiceCommand);
                    }
                } else {
                    showToast("您不属于该事件或者任务，无法指挥");
                }

                break;
        }
    }

    /**
     * Posts one chat message record for the event; the response is only logged. The body is filled
     * only when taskResultBean is set; otherwise an empty JSON object is sent.
     */
    private void saveTaskMsg(int contentType, String sendTxt, JSONArray destListName) {  //contentType 消息类型(1:文本,3:图片),

        JSONObject jsonObject = new JSONObject();

        if (taskResultBean != null) {
            try {
                jsonObject.put("entCode", taskResultBean.entCode);
                jsonObject.put("eventId", taskResultBean.eventId);
                jsonObject.put("src", lastLoginUserInfo.loginName);
                jsonObject.put("srcName", lastLoginUserInfo.name);
                jsonObject.put("imgUrl", lastLoginUserInfo.imgUrl);
                jsonObject.put("srcEntCode", lastLoginUserInfo.entCode);
                // dest is left empty, and the recipients travel in destList as objects holding
                // loginName.
                jsonObject.put("dest", "");
                jsonObject.put("contentType", contentType);
                jsonObject.put("content", sendTxt);
                jsonObject.put("destList", destListName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Tagged with this activity, so cancelTag in onDestroy cancels the request if it is still
        // pending.
        PostRequest<String> post = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.taskMsgSave);
        post.upJson(jsonObject);
        post.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsMsg = new JSONObject(response.body());
                    // A missing code or desc field throws JSONException, which the catch below
                    // prints.
                    String code = jsMsg.getString("code");
                    String desc = jsMsg.getString("desc");
                    if (code.equals("0")) {
                        Log.d("Test", desc);
                    } else {
                        Log.d("Test", desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void onBackPress() {
        // When the keyboard is open it is only hidden. Otherwise the voice panel closes first,
        // then the chat panel, and only then does the activity finish.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(chat_input_box.getWindowToken(), 0);
        }
        if (!InputStatus) {
            if (hold_to_talk.getVisibility() == View.VISIBLE) {
                hold_to_talk.setVisibility(View.GONE);
                chat_input_box.requestFocus();
            } else if (msg_show.getVisibility() == View.VISIBLE) {
                map_layout.setVisibility(View.VISIBLE);
                msg_show.setVisibility(View.GONE);
                // Returning from the chat panel to the map shows the event title again.
                event_name.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    //下半部分
    private void setDownData() {
        // The labels are added once; each later call keeps the same list.
        if (downData == null) {
            downData = new ArrayList<>();
            downData.add("相册");
            downData.add("拍照");
        }
        // Three columns, so the two items fill part of one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        chat_camer.setLayoutManager(gridLayoutManager);
        adapter = new EXTRecyclerAdapter<String>(R.layout.item_chat_down) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, String itemData) {
                holder.setText(R.id.chat_text, downData.get(position));
                if (position == 0) {
                    holder.setImageResouce(R.id.chat_img, R.drawable.picture_news);
                } else if (position == 1) {
                    holder.setImageResouce(R.id.chat_img, R.drawable.photo_news);
                } else {
                    holder.setImageResouce(R.id.chat_img, R.drawable.video_news);
                }
            }
        };
        adapter.setDatas(downData);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int pos) {
                if (pos == 0) {
                    //跳转相册
                    AppApi.getSettingSp().putInteger("chatPictureCount", 1);
                    Intent chooseImg = new Intent(MapOverlayActivity.this, LocalVideoImgAvtivity.class);
                    chooseImg.putExtra("chatChoosePicture", "chatChoosePicture");
                    // The picker's reply is handled in onActivityResult by resultCode 3 and the
                    // EventSubmitAddImage extra; request code 0 is not checked there.
                    startActivityForResult(chooseImg, 0);
                } else if (pos == 1) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture starts only if some app can handle it; otherwise the tap
                        // does nothing.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            File imageFile = PictureFileUtils.createCameraFile(MapOverlayActivity.this, 1, outputCameraPath);
                            // The path is kept because onActivityResult receives no file path for
                            // request 909 and must rebuild the File from it.
                            cameraPath = imageFile.getAbsolutePath();
                            //使用共享文件的形式
                            Uri imageUri = parUri(imageFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, 909);
                        }
                    }

                }
            }
        });
        chat_camer.setAdapter(adapter);
    }

    /**
     * Returns a content URI through FileProvider on API 23 and above, and a file URI below that.
     * The authority must match a provider declared as the package name plus ".provider".
     */
    private Uri parUri(File imageFile) {
        Uri imageUri;
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }

    /**
     * 初始化数据
     */
    public void localInitData() {
        // The null guards keep the message list and presenter if this is called again; the layout
        // manager and adapter are rebuilt each time.
        if (chatMessage == null) {
            chatMessage = new ArrayList<>();
        }
        if (present == null) {
            present = new MapOverlayActivityPresent(this, this);
        }
        // The screen stays on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        message_list.setLayoutManager(layoutManager);
        messageAdapter = new ChatMessageAdapter(this, chatMessage);
        messageAdapter.setOnItemImageClickLisenter(this);
        message_list.setAdapter(messageAdapter);
        setrecycleViewLastPosition();
    }

    /**
     * Loads earlier event messages into the chat list. The event id comes from taskResultBean when
     * one was chosen, and otherwise from the eventId field; entCode always comes from the intent.
     */
    private void getTaskChatMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (taskResultBean != null) {
                jsonObject.put("entCode", entCode);
                jsonObject.put("eventId", taskResultBean.eventId);
            } else {
                jsonObject.put("entCode", entCode);
                jsonObject.put("eventId", eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> post = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.taskMsgCheack);

        post.tag(this).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                TaskMessageData taskMessageData = GsonUtils.parseJsonWithGson(response.body(), TaskMessageData.class);
                // Only code 0 fills the list; any other code shows desc as a toast.
                if (taskMessageData.code == 0) {
                    for (TaskMessageData.ResultBean bean : taskMessageData.result
                    ) {
                        // Each loaded message is stamped with the current time, not a server time.
                        // mdTime is its MD5, so messages loaded within the same time string share
                        // an mdTime, and imageItemClick then tells them apart by content.
                        String curYMDTime = TimeUtil.getCurYMDTime();
                        // Messages whose src is the user's loginName are shown as outgoing:
                        // msgType 0, status 2, own name and image. All others are shown as
                        // incoming from the sender's fields, with status 3.
                        if (lastLoginUserInfo.loginName.equals(bean.src)) {
                            ChatMessageData chatMessageData = new ChatMessageData();
                            chatMessageData.type = 1;
                            // The server's contentType "1" maps to local 0 for text; anything
                            // else, such as the 3 saveTaskMsg sends for images, maps to local 1
                            // for images.
                            if (bean.contentType.equals("1")) {
                                chatMessageData.contentType = 0;
                            } else {
                                chatMessageData.contentType = 1;
                            }
                            chatMessageData.msgType = 0;
                            // The stored content is passed through ECSUtils.getBase64 before
                            // display.
                            chatMessageData.msgContent = ECSUtils.getBase64(bean.content);
                            chatMessageData.msgTime = curYMDTime;
                            chatMessageData.userImg = lastLoginUserInfo.imgUrl;
                            chatMessageData.selfID = lastLoginUserInfo.id;
                            try {
                                chatMessageData.mdTime = ECSUtils.getMD5(curYMDTime);
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                            chatMessageData.name = lastLoginUserInfo.name;
                            chatMessageData.msgStatus = 2;
                            chatMessage.add(chatMessageData);
                        } else {
                            ChatMessageData chatMessageData = new ChatMessageData();
                            chatMessageData.type = 1;
                            if (bean.contentType.equals("1")) {
                                chatMessageData.contentType = 0;
                            } else {
                                chatMessageData.contentType = 1;
                            }
                            chatMessageData.msgType = 1;
                            chatMessageData.msgContent = ECSUtils.getBase64(bean.content);
                            chatMessageData.selfID = bean.createUserId;
                            chatMessageData.msgTime = curYMDTime;
                            chatMessageData.selfName = bean.srcName;
                            chatMessageData.userImg = bean.imgUrl;
                            chatMessageData.eventId = String.valueOf(bean.eventId);
                            chatMessageData.msgGroupType = 0;
                            try {
                                chatMessageData.mdTime = ECSUtils.getMD5(curYMDTime);
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                            chatMessageData.msgStatus = 3;

                            chatMessage.add(chatMessageData);
                        }
                    }
                    // The adapter is refreshed and scrolled once after the whole batch, not per
                    // message.
                    messageAdapter.notifyDataSetChanged();
                    setrecycleViewLastPosition();
                } else {
                    showToast(taskMessageData.desc);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
        // Runs as soon as the request is queued, before any response has arrived.
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 让界面保持在最后一行
     */
    private void setrecycleViewLastPosition() {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) message_list.getLayoutManager();
        // Targets the last index; with 12 messages that is position 11.
        moveToPosition(chatMessage.size() - 1);
    }

    /**
     * Brings item n to the top of the list. Example with rows 10 to 18 visible: n = 5 calls
     * scrollToPosition, and n = 14 scrolls by the top of child 4. n = 25 calls scrollToPosition,
     * which only brings it into view, so move is set for onScrolled to finish the alignment.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        LinearLayoutManager manager = (LinearLayoutManager) message_list
                .getLayoutManager();
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            message_list.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = message_list.getChildAt(n - firstItem).getTop();
            message_list.scrollBy(0, top);
        } else {
            message_list.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * Starts a hosted, recorded meeting with every participant whose execStatus is not "2" and
     * whose execType is "1". It builds two request records that differ only in destList: the
     * empty-list one travels as the meeting's trunk message, and the one listing login names is
     * saved under meetingText.
     */
    private void startMeeting() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonArray = new JSONObject();
        ArrayList<CStartMeetingReq.UserInfo> meetingUsers = new ArrayList<>();
        JSONArray jsonArray1 = new JSONArray();
        if (result != null) {
            for (EventPersonAddressBean.ResultBean bean : result) {
                if (!bean.execStatus.equals("2")) {
                    if (bean.execType.equals("1")) {
                        CStartMeetingReq.UserInfo user = new CStartMeetingReq.UserInfo();
                        //会议中用到的人员数据
                        user.nDevType = 1;
                        user.strUserDomainCode = bean.sieDomainCode;
                        user.strUserID = bean.loginName;
                        user.strUserName = bean.execName;
                        Map<String, String> map = new HashMap<>();
                        map.put("loginName", bean.loginName);
                        jsonArray1.put(new JSONObject(map));
                        meetingUsers.add(user);
                    }

                }
            }

            try {
                JSONObject objectTrans = new JSONObject();
                JSONObject objectRec = new JSONObject();
                // String.valueOf turns a missing extra into the text "null" rather than a JSON
                // null.
                objectTrans.put("eventId", String.valueOf(onKeyCheckItemId));
                objectTrans.put("execLoginName", lastLoginUserInfo.loginName);
                objectTrans.put("execId", execId);
                objectTrans.put("entCode", entCode);
                objectTrans.put("callCode", "");
                objectTrans.put("destList", "");
                jsonObject.put("busiType", "startMeetingRecord");
                jsonObject.put("object", objectTrans);
                objectRec.put("eventId", String.valueOf(onKeyCheckItemId));
                objectRec.put("execLoginName", lastLoginUserInfo.loginName);
                objectRec.put("execId", execId);
                objectRec.put("entCode", entCode);
                objectRec.put("callCode", "");
                objectRec.put("destList", jsonArray1);
                jsonArray.put("busiType", "startMeetingRecord");
                jsonArray.put("object", objectRec);
                // The record with the full destList is kept in settings under meetingText.
                AppApi.getSettingSp().putString("meetingText", jsonArray.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The trunk message is passed through ECSUtils.getBase64 and carries the record with
            // an empty destList. The meeting name and description are both the user's name
            // followed by a fixed suffix.
            HYClient.getModule(ApiMeet.class).createMeeting(SdkParamsCenter.Meet.CreateMeet()
                    .setUsers(meetingUsers)
                    .setMeetTrunkMessage(ECSUtils.getBase64(jsonObject.toString()))
                    .setOpenRecord(true)
                    .setMeetName(lastLoginUserInfo.name + "发起的会议")
                    .setMeetDesc(lastLoginUserInfo.name + "发起的会议")
                    .setMeetMode(SdkBaseParams.MeetMode.Host)
                    .setInviteMode(SdkBaseParams.InviteMode.Normal), new SdkCallback<CStartMeetingRsp>() {
                @Override
                public void onSuccess(CStartMeetingRsp cStartMeetingRsp) {
                    // taskId and ex1 are stored in settings only after the meeting is created; on
                    // failure the SDK message is shown instead.
                    AppApi.getSettingSp().putString("taskId", eventId);
                    AppApi.getSettingSp().putString("ex1", entCode);
                }

                @Override
                public void onError(ErrorInfo error) {
                    showToast(error.getMessage());
                }
            });
        } else {
            // A null result shows a toast, but an empty non-null list still creates a meeting with
            // no invited users.
            showToast("人员类表为空");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are recognised by resultCode 3 alone, whatever the request code.
        if (resultCode == 3) {
            if (data == null) {
                return;
            }
            ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) data.getSerializableExtra("EventSubmitAddImage");
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia media : selectList) {
                    String pathName;//用来判断图片是否为GIF
                    String picName = media.getPath();
                    String[] split = picName.split("/");
                    // Takes the text after the last '.' in the file name. For "a/b/pic.v2.gif"
                    // that is "gif". With no dot, pointIndex stays 0, so "photo" yields "hoto".
                    // The comparison is case-sensitive, so "GIF" takes the resize path.
                    pathName = split[split.length - 1];
                    char[] chars = pathName.toCharArray();
                    int pointIndex = 0;
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '.') {
                            pointIndex = i;
                        }
                    }
                    String substring = pathName.substring(pointIndex + 1, chars.length);
                    if (substring.equals("gif")) {
                        // GIFs are uploaded from the original file without resizing.
                        upLoadImage(media.getPath(), media.getPath());
                    } else {
                        // Other images are written to a new JPEG named by the current
                        // milliseconds, with 800 and 480 passed to getSmallBitmap. The original
                        // path is kept for display if the upload fails.
                        String newPath = (MapOverlayActivity.this).getExternalFilesDir("image").getPath() + File.separator + System.currentTimeMillis() + ".JPEG";
                        ECSUtils.getSmallBitmap(media.getPath(), newPath, 800, 480);
                        upLoadImage(newPath, media.getPath());
                    }
                }
            }
        }

        // RESULT_OK is -1, so at most one of the two result branches runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == 909) {
                //拍照
                File imageFile = new File(cameraPath);
                // The scan broadcast asks the media scanner to index the new photo file.
                MapOverlayActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                String pictureType = PictureMimeType.fileToType(imageFile);
                // The photo is rotated and saved over itself before resizing, so the uploaded copy
                // uses the corrected orientation.
                rotateImage(PictureFileUtils.readPictureDegree(imageFile.getAbsolutePath()), imageFile);
                // 设置资源
                media = new LocalMedia();
                media.setPath(imageFile.getAbsolutePath());
                String newPath = (MapOverlayActivity.this).getExternalFilesDir("image").getPath() + File.separator + System.currentTimeMillis() + ".JPEG";
                ECSUtils.getSmallBitmap(media.getPath(), newPath, 800, 480);
                upLoadImage(newPath, imageFile.getAbsolutePath());
            }
        }
    }

    /**
     * Uploads one image file and then sends its returned reference like a text message, as image
     * type. The internal base URL from settings is used when it is non-empty, and the external one
     * otherwise. This request is not tagged, so onDestroy's cancelTag does not cancel it.
     */
    private void upLoadImage(String localPath, String showPath) {
        File file = new File(localPath);
        String inImgUl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        String baseUrl;
        if (TextUtils.isEmpty(inImgUl)) {
            String outImgUl = AppApi.getSettingSp().getString("outNetworkImageOrFile");
            baseUrl = outImgUl + Constants.Connect.uploadImage;
        } else {
            baseUrl = inImgUl + Constants.Connect.uploadImage;
        }
        PostRequest<String> post = OkGo.<String>post(baseUrl);
        post.params("upfile", file).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("uploadImage", response.body());
                UploadImage uploadImage = GsonUtils.parseJsonWithGson(response.body(), UploadImage.class);
                if (uploadImage.code == 0) {
                    JSONArray jsonArray = new JSONArray();
                    // The first entry of result.result is the uploaded image's reference; it goes
                    // to the presenter with type 1 and to saveTaskMsg with type 3.
                    present.updateChatmeeting(uploadImage.result.get(0), 1);
                    for (EventPersonAddressBean.ResultBean bean : result
                    ) {
                        if (lastLoginUserInfo.loginName.equals(bean.loginName) && lastLoginUserInfo.schedulingServerCode.equals(bean.sieDomainCode)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("loginName", bean.loginName);
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            present.sendTextmsg(uploadImage.result.get(0), 1, bean);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("loginName", bean.loginName);
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    saveTaskMsg(3, uploadImage.result.get(0), jsonArray);
                    // After a successful send the voice panel is closed and the input box enabled.
                    hold_to_talk.setVisibility(View.GONE);
                    chat_input_box.setEnabled(true);
                } else {
                    showToast(uploadImage.desc);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed upload still appends a local outgoing image message, built from
                // showPath with success 1 and status 1, so the picture stays visible in the chat.
                String curYMDTime = TimeUtil.getCurYMDTime();
                ChatMessageData chatMessageData = new ChatMessageData();
                chatMessageData.type = 1;
                chatMessageData.contentType = 1;
                chatMessageData.msgType = 0;
                chatMessageData.msgContent = showPath;
                chatMessageData.success = 1;
                chatMessageData.msgTime = curYMDTime;
                try {
                    chatMessageData.mdTime = ECSUtils.getMD5(curYMDTime);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                chatMessageData.name = UserDao.get().findLastLoginUserInfo().name;
                chatMessageData.msgStatus = 1;
                chatMessage.add(chatMessageData);
                messageAdapter.notifyDataSetChanged();
                setrecycleViewLastPosition();
                showToast("发送图片失败");
            }
        });
    }

    //图片旋转功能
    protected void rotateImage(int angle, File file) {
        // Only a positive angle triggers work. inSampleSize 2 decodes at half width and height, so
        // the rewritten file is also half size. Any exception is printed and the file is left as
        // it was.
        if (angle > 0) {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                Bitmap bmp = PictureFileUtils.rotaingImageView(angle, bitmap);
                PictureFileUtils.saveBitmapFile(bmp, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * EventBus delivers this on the main thread. Only status-3 messages for this screen's eventId
     * are appended, and the call reads the eventId field, which must be set by intBaidDuMap.
     */
    public void onEventMainThread(ChatMessageData result) {
        //聊天
        LogInResponce.ResultBean lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        if (result.msgStatus == 3 && eventId.equals(result.eventId) && result.selfID != lastLoginUserInfo.id && result.domainCode != lastLoginUserInfo.schedulingServerCode) {
            chatMessage.add(result);
            messageAdapter.notifyDataSetChanged();
            setrecycleViewLastPosition();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same staged close as the header back button rather than
        // finishing at once.
        onBackPress();
    }

    @Override
    protected void onPause() {
        //生命周期管理
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //生命周期管理
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //页面销毁
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        bmapView.onDestroy();
        super.onDestroy();
        bd.recycle();
    }

    @Override
    public void imageItemClick(int position) {
        // position is an index into chatMessage, the list the adapter shows.
        ChatMessageData data = chatMessage.get(position);
        ArrayList<ChatMessageData> imageDatas = new ArrayList<>();
        //刪選出界面上所有的圖片信息
        for (ChatMessageData cData : chatMessage) {
            if (cData.contentType == 1) {
                imageDatas.add(cData);
            }
        }
        // Finds the image's index among images only, keeping the last match on both mdTime and
        // content. Example: chat [text, img1, text, img2] and a tap on position 3 give imageDatas
        // [img1, img2] and index 1. With no match the viewer opens at 0.
        int imagePosition = 0;
        for (int i = 0; i < imageDatas.size(); i++) {
            //根據時間戳確定當前滑動item，顯示圖片
            if (imageDatas.get(i).mdTime.equals(data.mdTime) && imageDatas.get(i).msgContent.equals(data.msgContent)) {
                imagePosition = i;
            }
        }
        Intent chatImg = new Intent(this, PictureChatImageActivity.class);
        chatImg.putExtra("chatImageCheck", imageDatas);
        chatImg.putExtra("LocadImagePosition", imagePosition);
        startActivity(chatImg);
        // The viewer opens with the a5 enter animation and no exit animation.
        overridePendingTransition(R.anim.a5, 0);
    }

    @Override
    public void addMsgContent(ChatMessageData data) {
        // Appends a message handed over by the presenter and scrolls to the bottom.
        chatMessage.add(data);
        messageAdapter.notifyDataSetChanged();
        setrecycleViewLastPosition();
    }
}
