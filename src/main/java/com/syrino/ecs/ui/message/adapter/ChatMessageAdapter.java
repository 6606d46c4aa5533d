/*
 * Shows a chat conversation in a RecyclerView by mapping each ChatMessageData to one of ten row
 * layouts: text, image, voice, document or audio/video, each on the local user's side or the other
 * side. getItemViewType picks the row type and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder then fills the row, builds media URLs from a server prefix read from settings,
 * and wires taps to the image callback, voice playback, file download or viewer activities. Voice
 * playback goes through a shared AudioClient and the lastVoiceHolder field, which
 * onclickVoiceItem, startChatVoice, startAnimation and updateVoiceItemImage keep in step so the
 * animated icon follows the row being played. Received documents are downloaded with OkGo into the
 * external cache dir behind a progress dialog built in the constructor, then opened through
 * openFile.
 */
package com.syrino.ecs.ui.message.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GlideUtils;
import com.syrino.ecs.common.MyIntent;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.CheckVideoActivity;
import com.syrino.ecs.ui.command.activity.ViewDocumentActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

/**
 * Row types 0, 1, 2, 6 and 7 use the local user's layouts and 3, 4, 5, 8 and 9 use the other
 * side's. getItemViewType is the single place that decides which holder class a position gets, so
 * onBindViewHolder's casts depend on it.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list, stored without copying. Changes the caller makes to it show up here
     * only after a notify call, and addChatMessage appends to this same list.
     */
    public ArrayList<ChatMessageData> messageDatas;
    public Activity mActivity;
    private AudioClient audioClient;
    private boolean timeStatus;
    private String chatTime;
    /**
     * Read once in the constructor. Group rows compare each message's userID against its id to
     * decide the side, so a later login change is not seen by this adapter.
     */
    private final LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * The voice row that playback was last started on, or null when nothing has been started or
     * the AudioClient stop listener has cleared it. Its position and msgType fields identify which
     * message is playing.
     */
    private ViewVoiceHolder lastVoiceHolder;

    /**
     * Optional. Both image row types call it on tap and skip the call when it is null.
     */
    OnItemImageClickLisenter onItemImageClickLisenter;

    public OnItemImageClickLisenter getOnItemImageClickLisenter() {
        return onItemImageClickLisenter;
    }

    public void setOnItemImageClickLisenter(OnItemImageClickLisenter onItemImageClickLisenter) {
        this.onItemImageClickLisenter = onItemImageClickLisenter;
    }

    /**
     * Must run with an Activity, because the ProgressDialog built by showDownLoadDialog here needs
     * one. The logged-in user is looked up once and kept for the adapter's lifetime.
     */
    public ChatMessageAdapter(Activity mActivity, ArrayList<ChatMessageData> messageDatas) {
        this.mActivity = mActivity;
        this.messageDatas = messageDatas;
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        showDownLoadDialog();
    }

    /**
     * Must be called before any voice row is tapped or rebound after playback, since
     * onclickVoiceItem, updateVoiceItemImage and startAnimation read audioClient without a null
     * check. stopMedia is the only method that tolerates it being null.
     */
    public void setVoiceSeetingClass(AudioClient audioClient) {
        this.audioClient = audioClient;
    }

    /**
     * 增加数据
     */
    public void addChatMessage(ChatMessageData chatMessageData) {
        // Appends at the end and rebinds every row. Each row then recomputes timeStatus from its
        // predecessor, and click listeners capture fresh positions.
        messageDatas.add(chatMessageData);
        notifyDataSetChanged();
    }

    /**
     * Decides the row type from three fields. msgGroupType 0 splits on msgType, where 0 is the
     * local side and anything else is the other side. Any other msgGroupType is treated as group,
     * where the side also requires userID to match the logged-in user. For example, a one-to-one
     * message with msgType 0 and contentType 3 whose getFromBase64(msgContent) ends in "pdf" gets
     * type 6.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageData chatMessageData = messageDatas.get(position);
        // In one-to-one messages, files sent by this side are classified by the suffix of
        // getFromBase64(msgContent), and files from the other side by fileName. The suffix tests
        // are case-sensitive, so "PDF" matches none of them.
        if (chatMessageData.msgGroupType == 0) {
            if (chatMessageData.msgType == 0) {//用户发的
                if (chatMessageData.contentType == 0) {//text
                    return 0;
                } else if (chatMessageData.contentType == 1) {//图片
                    return 1;
                } else if (chatMessageData.contentType == 2) {//语音
                    return 2;
                } else if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("doc") || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("txt")
                        || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("pdf") || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("docx")) {//文档
                    return 6;
                } else if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("mp3") || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("mp4")
                        || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("wav")) {//音频
                    return 7;
                }
            } else {//服务器发送的
                if (chatMessageData.contentType == 0) {//text
                    return 3;
                } else if (chatMessageData.contentType == 1) {//图片
                    return 4;
                } else if (chatMessageData.contentType == 2) {//语音
                    return 5;
                } else if (chatMessageData.fileName.endsWith("doc") || chatMessageData.fileName.endsWith("txt")
                        || chatMessageData.fileName.endsWith("pdf") || chatMessageData.fileName.endsWith("docx")) {//文档
                    return 8;
                } else if (chatMessageData.fileName.endsWith("mp3") || chatMessageData.fileName.endsWith("mp4") || chatMessageData.fileName.endsWith("wav")) {//音频
                    return 9;
                }
            }
        } else {//组群信息
            // A group message counts as this user's only when both msgType is 0 and userID
            // matches, so a msgType 0 message from another group member is drawn on the other
            // side.
            if (chatMessageData.msgType == 0 && chatMessageData.userID == lastLoginUserInfo.id) {//用户发的
                if (chatMessageData.contentType == 0) {//text
                    return 0;
                } else if (chatMessageData.contentType == 1) {//图片
                    return 1;
                } else {//语音
                    // Any group contentType other than 0 or 1 lands here, so group files are shown
                    // with the voice layout.
                    return 2;
                }
            } else {//服务器发送的
                if (chatMessageData.contentType == 0) {
                    return 3;
                } else if (chatMessageData.contentType == 1) {
                    return 4;
                }
                return 5;
            }
        }
        // Reached only for one-to-one file messages whose suffix matches none of the lists above.
        // They are shown as document rows on the matching side.
        return chatMessageData.msgType == 0 ? 6 : 8;
    }

    /**
     * getItemViewType only yields 0 to 9, so each type it can return has a case below. Every view
     * is tagged with its holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Types 0, 1, 2 and 5 inflate with no parent, so the root's layout_ attributes are
                // not applied to these rows.
                View view = View.inflate(mActivity, R.layout.item_chat, null);
                ViewTextHolder textHolder = new ViewTextHolder(view);
                view.setTag(textHolder);
                return textHolder;
            case 1:
                View view1 = View.inflate(mActivity, R.layout.item_chat_image, null);
                ViewImageHolder imageHolder = new ViewImageHolder(view1);
                view1.setTag(imageHolder);
                return imageHolder;
            case 2:
                View view2 = View.inflate(mActivity, R.layout.item_chat_voice, null);
                ViewVoiceHolder voiceHolder = new ViewVoiceHolder(view2);
                view2.setTag(voiceHolder);
                return voiceHolder;
            case 3:
                // Types 3, 4 and 6 to 9 inflate against parent without attaching, so the root's
                // layout_ attributes are applied and RecyclerView attaches the view itself.
                View textView = LayoutInflater.from(mActivity).inflate(R.layout.item_selef_chat, parent, false);
                ViewTextHolder holder = new ViewTextHolder(textView);
                textView.setTag(holder);
                return holder;
            case 4:
                View imageView = LayoutInflater.from(mActivity).inflate(R.layout.item_chat_imageleft, parent, false);
                ViewImageHolder imageHolders = new ViewImageHolder(imageView);
                imageView.setTag(imageHolders);
                return imageHolders;
            case 5:
                View view5 = View.inflate(mActivity, R.layout.item_chat_left_voice, null);
                ViewVoiceHolder leftvoiceHolder = new ViewVoiceHolder(view5);
                view5.setTag(leftvoiceHolder);
                return leftvoiceHolder;
            case 6:
                View view6 = LayoutInflater.from(mActivity).inflate(R.layout.item_right_document, parent, false);
                ViewDocumentHolder viewDocumentHolder = new ViewDocumentHolder(view6);
                view6.setTag(viewDocumentHolder);
                return viewDocumentHolder;
            case 7:
                View view7 = LayoutInflater.from(mActivity).inflate(R.layout.item_music_right, parent, false);
                ViewMusicHolder viewMusicHolder = new ViewMusicHolder(view7);
                view7.setTag(viewMusicHolder);
                return viewMusicHolder;
            case 8:
                View view8 = LayoutInflater.from(mActivity).inflate(R.layout.itm_left_socument, parent, false);
                ViewDocumentHolder leftDocumentHolder = new ViewDocumentHolder(view8);
                view8.setTag(leftDocumentHolder);
                return leftDocumentHolder;
            case 9:
                View view9 = LayoutInflater.from(mActivity).inflate(R.layout.item_music_left, parent, false);
                ViewMusicHolder leftMusicHolder = new ViewMusicHolder(view9);
                view9.setTag(leftMusicHolder);
                return leftMusicHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        // Each branch below re-runs getItemViewType for this position and casts holders to the
        // class that onCreateViewHolder built for that type.
        ChatMessageData chatMessageData = messageDatas.get(position);
        // timeStatus is scratch state shared with showTalkingTime and must be set before it is
        // called. The first row always shows its time, and later rows ask chatDistanceTime about
        // the gap since the previous message.
        if (position == 0) {
            timeStatus = true;
        } else {
            ChatMessageData preChatMessage = messageDatas.get(position - 1);
            timeStatus = TimeUtil.chatDistanceTime(preChatMessage.msgTime, chatMessageData.msgTime);
        }
        //比较当前的时间与今天的时间戳
        long timeMillis = TimeUtil.getTodayZero();
        long weekTime = TimeUtil.getTimeOfWeekStart();
        // These three values feed showTalkingTime. They are computed once per bind and shared by
        // every branch.
        long commonTime = TimeUtil.getCommonTime(chatMessageData.msgTime);
        // The server prefix prefers the inNetworkImageOrFile setting and falls back to
        // outNetworkImageOrFile only when the first is empty. Avatars and relative media paths are
        // appended to it.
        String inNetworkUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        String url;
        if (TextUtils.isEmpty(inNetworkUrl)) {
            url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        } else {
            url = inNetworkUrl;
        }


        // Text sent by this side. The time label and avatar are filled the same way as in every
        // other branch.
        if (getItemViewType(position) == 0) {
            ViewTextHolder viewTextHolder = (ViewTextHolder) holders;
            viewTextHolder.text_right.setText(ECSUtils.getFromBase64(chatMessageData.msgContent));
            viewTextHolder.chat_name.setText(chatMessageData.name);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewTextHolder.time);
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewTextHolder.self_image, userImageUrl);
            // sendType "one" shows the siliao view and names the recipient, while any other value
            // hides siliao and shows a fixed label for all recipients. A null sendType would throw
            // here.
            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewTextHolder.siliao.setVisibility(View.VISIBLE);
                viewTextHolder.who.setText(chatMessageData.destName);
            } else {//群消息
                viewTextHolder.siliao.setVisibility(View.GONE);
                viewTextHolder.who.setText("所有人");
            }
        } else if (getItemViewType(position) == 1) {
            ViewImageHolder viewImageHolder = (ViewImageHolder) holders;
            viewImageHolder.chat_name.setText(chatMessageData.name);
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewImageHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewImageHolder.time);
            String msgUrl = "";
            // When success is 1, getFromBase64(msgContent) is already a complete path and is used
            // as is. Otherwise it is treated as relative to the server prefix.
            if (chatMessageData.success == 1) {
                msgUrl = ECSUtils.getFromBase64(chatMessageData.msgContent);
            } else {
                msgUrl = url + ECSUtils.getFromBase64(chatMessageData.msgContent);
            }
            // The suffix is the text after the last '.' in the last '/' segment. For
            // "img/2/pic.v1.gif", str0 is "pic.v1.gif", hou ends at 6, and the suffix is "gif".
            String[] split = msgUrl.split("/");
            String str0 = split[split.length - 1];
            int hou = 0;
            char[] chars = str0.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char aChar = chars[i];
                if (aChar == '.') {
                    hou = i;
                }
            }
            // With no dot, hou stays 0 and the suffix is everything after the first character, so
            // "xgif" gives "gif". Matching is case-sensitive.
            String gif = str0.substring(hou + 1, chars.length);
            if (gif.equals("gif")) {
                loadChatGifImage(viewImageHolder.image_right, msgUrl);
            } else {
                loadChatImage(viewImageHolder.image_right, msgUrl);
            }
            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewImageHolder.siliao.setVisibility(View.VISIBLE);
                viewImageHolder.who.setText(chatMessageData.destName);
            } else {//群消息
                viewImageHolder.siliao.setVisibility(View.GONE);
                viewImageHolder.who.setText("所有人");
            }
            // position is captured at bind time. It stays right as long as list changes are
            // followed by a notify call that rebinds the row.
            viewImageHolder.image_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageClickLisenter != null) {
                        onItemImageClickLisenter.imageItemClick(position);
                    }
                }
            });
        } else if (getItemViewType(position) == 2) {
            ViewVoiceHolder viewVoiceHolder = (ViewVoiceHolder) holders;
            viewVoiceHolder.chat_name.setText(chatMessageData.name);
            // The duration label gets a trailing apostrophe only when voiceTime is non-empty.
            // Otherwise the TextView keeps whatever text it already had.
            if (!TextUtils.isEmpty(chatMessageData.voiceTime)) {
                viewVoiceHolder.voice_time.setText(chatMessageData.voiceTime + "'");
            }
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewVoiceHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewVoiceHolder.time);
            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewVoiceHolder.siliao.setVisibility(View.VISIBLE);
                viewVoiceHolder.who.setText(chatMessageData.destName);
            } else {//群消息
                viewVoiceHolder.siliao.setVisibility(View.GONE);
                viewVoiceHolder.who.setText("所有人");
            }
            // Taps start or stop playback through onclickVoiceItem only while ECSApp.chat_vioce is
            // false. After this, updateVoiceItemImage restores the icon state for this possibly
            // recycled row.
            viewVoiceHolder.voice_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ECSApp.chat_vioce && !ECSApp.chat_vioce) {
                        onclickVoiceItem(viewVoiceHolder, position, chatMessageData, url);
                    }
                }
            });
            //更新语音图标
            updateVoiceItemImage(viewVoiceHolder, position, chatMessageData.msgType);
        } else if (getItemViewType(position) == 3) {
            // Message from the other side. The row is titled with selfName, and a one-to-one
            // message is labelled as addressed to the local user instead of showing destName.
            ViewTextHolder viewTextHolder = (ViewTextHolder) holders;
            viewTextHolder.text_right.setText(ECSUtils.getFromBase64(chatMessageData.msgContent));
            viewTextHolder.chat_name.setText(chatMessageData.selfName);
            Log.d("FXT", "sendType =" + chatMessageData.sendType);
            if (chatMessageData.sendType.equals("one")) {
                viewTextHolder.siliao.setVisibility(View.VISIBLE);
                viewTextHolder.who.setText("我");
            } else {
                viewTextHolder.siliao.setVisibility(View.GONE);
                viewTextHolder.who.setText("所有人");
            }
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewTextHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewTextHolder.time);
        } else if (getItemViewType(position) == 4) {
            ViewImageHolder viewImageHolder = (ViewImageHolder) holders;
            viewImageHolder.chat_name.setText(chatMessageData.selfName);
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewImageHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewImageHolder.time);
            String msgUrl = "";
            // For received images, content_jz plays the role that success plays for sent ones:
            // when true, getFromBase64(msgContent) is used without the server prefix.
            if (chatMessageData.content_jz) {
                msgUrl = ECSUtils.getFromBase64(chatMessageData.msgContent);
            } else {
                msgUrl = url + ECSUtils.getFromBase64(chatMessageData.msgContent);
            }
            Log.d("FXT", "对方图片的地址=" + msgUrl);
            String[] split = msgUrl.split("/");
            String str0 = split[split.length - 1];
            int hou = 0;
            char[] chars = str0.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char aChar = chars[i];
                if (aChar == '.') {
                    hou = i;
                }
            }
            String gif = str0.substring(hou + 1, chars.length);
            if (gif.equals("gif")) {
                loadChatGifImage(viewImageHolder.image_right, msgUrl);
            } else {
                loadChatImage(viewImageHolder.image_right, msgUrl);
            }

            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewImageHolder.siliao.setVisibility(View.VISIBLE);
                viewImageHolder.who.setText("我");
            } else {//群消息
                viewImageHolder.siliao.setVisibility(View.GONE);
                viewImageHolder.who.setText("所有人");
            }
            viewImageHolder.image_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the sent-image row, this tap is also ignored while ECSApp.chat_vioce
                    // is true.
                    if (onItemImageClickLisenter != null && !ECSApp.chat_vioce) {
                        onItemImageClickLisenter.imageItemClick(position);
                    }
                }
            });
        } else if (getItemViewType(position) == 5) {
            ViewVoiceHolder viewVoiceHolder = (ViewVoiceHolder) holders;
            viewVoiceHolder.chat_name.setText(chatMessageData.selfName);
            if (!TextUtils.isEmpty(chatMessageData.voiceTime)) {
                viewVoiceHolder.voice_time.setText(chatMessageData.voiceTime + "'");
            }
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewVoiceHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewVoiceHolder.time);
            // This row sets no siliao or who text, so those views keep what the layout or a
            // previous bind left there.
            viewVoiceHolder.voice_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ECSApp.chat_vioce) {
                        onclickVoiceItem(viewVoiceHolder, position, chatMessageData, url);
                    }
                }
            });
            //更新语音图标
            updateVoiceItemImage(viewVoiceHolder, position, chatMessageData.msgType);
        } else if (getItemViewType(position) == 6) {//待区分文档右边
            // Sent document. Tapping it opens getFromBase64(msgContent) directly as a path, with
            // no download step, so the file is expected to be reachable at that path.
            ViewDocumentHolder viewDocumentHolder = (ViewDocumentHolder) holders;
            viewDocumentHolder.chat_name.setText(chatMessageData.name);
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewDocumentHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewDocumentHolder.time);

            // The icon is chosen by suffix. xls and xlsx reach this row type only through the
            // fallback at the end of getItemViewType.
            if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("doc") || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("txt")|| ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("docx")) {
                viewDocumentHolder.document_icon.setBackgroundResource(R.drawable.ic_word);
            } else if(ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("xls") || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("xlsx")){
                viewDocumentHolder.document_icon.setBackgroundResource(R.drawable.ic_excel);
            }else if(ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("pdf")){
                viewDocumentHolder.document_icon.setBackgroundResource(R.drawable.ic_pdf);
            }
            // The empty-string prefix turns a null fileName into the text "null" instead of
            // passing null to setText.
            viewDocumentHolder.document_name.setText("" + chatMessageData.fileName);
            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewDocumentHolder.siliao.setVisibility(View.VISIBLE);
                viewDocumentHolder.who.setText(chatMessageData.destName);
            } else {//群消息
                viewDocumentHolder.siliao.setVisibility(View.GONE);
                viewDocumentHolder.who.setText("所有人");
            }
            // The same choice as openFile, but applied to the message's own path: the TBS viewer
            // when isSupportTBS is set, otherwise an outside app picked by suffix. Any exception
            // while building or starting the intent becomes a long toast.
            viewDocumentHolder.document_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //支持X5内核的话，使用腾讯的内核。否则按文件类型调用外部应用打开
                    if (ECSApp.isSupportTBS) {
                        Intent wpsWordIntent = new Intent( mActivity, ViewDocumentActivity.class);
                        wpsWordIntent.putExtra("path", ECSUtils.getFromBase64(chatMessageData.msgContent));
                        mActivity.startActivity(wpsWordIntent);
                    }else {
                        try {
                            if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("pdf")) {
                                Intent pdfFileIntent = MyIntent.getPdfFileIntent(mActivity, ECSUtils.getFromBase64(chatMessageData.msgContent));
                                mActivity.startActivity(pdfFileIntent);
                            } else if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("txt")) {
                                Intent textFileIntent = MyIntent.getTextFileIntent(mActivity, ECSUtils.getFromBase64(chatMessageData.msgContent), false);
                                mActivity.startActivity(textFileIntent);
                            } else if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("doc") || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("docx")) {
                                Intent wordFileIntent = MyIntent.getWordFileIntent(mActivity, ECSUtils.getFromBase64(chatMessageData.msgContent));
                                mActivity.startActivity(wordFileIntent);
                            } else {
                                Toast.makeText(mActivity, "暂不支持其他格式的文件", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "您的手机暂不支持打开该文件，请下载第三方应用来打开", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == 7) {//待区分音频右边
            // Sent audio or video. The icon and tap action are set only for mp3, wav and mp4
            // suffixes, and other suffixes leave the recycled row's previous ones in place.
            ViewMusicHolder viewMusicHolder = (ViewMusicHolder) holders;
            viewMusicHolder.chat_name.setText(chatMessageData.name);
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewMusicHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewMusicHolder.time);
            viewMusicHolder.music_name.setText("" + chatMessageData.fileName);
            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewMusicHolder.siliao.setVisibility(View.VISIBLE);
                viewMusicHolder.who.setText(chatMessageData.destName);
            } else {//群消息
                viewMusicHolder.siliao.setVisibility(View.GONE);
                viewMusicHolder.who.setText("所有人");
            }

            // mp3 and wav open through MyIntent.getAudioFileIntent with no exception handling. mp4
            // below is wrapped in try/catch and shows a toast on failure.
            if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("mp3") || ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("wav")) {
                viewMusicHolder.music_icon.setBackgroundResource(R.drawable.ic_yinpin);//音频图片
                viewMusicHolder.music_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent audioFileIntent = MyIntent.getAudioFileIntent(mActivity, ECSUtils.getFromBase64(chatMessageData.msgContent));
                        mActivity.startActivity(audioFileIntent);
                    }
                });
            } else if (ECSUtils.getFromBase64(chatMessageData.msgContent).endsWith("mp4")) {
                viewMusicHolder.music_icon.setBackgroundResource(R.drawable.ic_shipin);//视频图片
                viewMusicHolder.music_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("FXT", "打开自己视频的地址=" + ECSUtils.getFromBase64(chatMessageData.msgContent));
                        try {
                            Intent videoFileIntent = MyIntent.getVideoFileIntent(mActivity, ECSUtils.getFromBase64(chatMessageData.msgContent));
                            mActivity.startActivity(videoFileIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "您的手机暂不支持打开该文件，请下载第三方应用来打开", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else if (getItemViewType(position) == 8) {//待区分文档左边
            // Received document. Its icon is chosen from fileName, not msgContent, matching how
            // getItemViewType classified this row.
            ViewDocumentHolder viewDocumentHolder = (ViewDocumentHolder) holders;
            viewDocumentHolder.chat_name.setText(chatMessageData.selfName);
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewDocumentHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewDocumentHolder.time);

            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewDocumentHolder.siliao.setVisibility(View.VISIBLE);
                viewDocumentHolder.who.setText("我");
            } else {//群消息
                viewDocumentHolder.siliao.setVisibility(View.GONE);
                viewDocumentHolder.who.setText("所有人");
            }
            viewDocumentHolder.document_name.setText(chatMessageData.fileName);
            if (chatMessageData.fileName.endsWith("doc") || chatMessageData.fileName.endsWith("txt")|| chatMessageData.fileName.endsWith("docx")) {
                viewDocumentHolder.document_icon.setBackgroundResource(R.drawable.ic_word);
            } else if(chatMessageData.fileName.endsWith("xls") || chatMessageData.fileName.endsWith("xlsx")){
                viewDocumentHolder.document_icon.setBackgroundResource(R.drawable.ic_excel);
            }else if(chatMessageData.fileName.endsWith("pdf")){
                viewDocumentHolder.document_icon.setBackgroundResource(R.drawable.ic_pdf);
            }
            viewDocumentHolder.document_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the last path component of fileName is kept, so two messages whose file
                    // names end in the same name share one cached copy, and the second tap opens
                    // the first download.
                    final String localFileName = new File(chatMessageData.fileName).getName();
                    final String downloadFilePath = mActivity.getExternalCacheDir() + File.separator + localFileName;
                    File httpFile = new File(downloadFilePath);
                    Log.d("FXT", "文件地址=" + downloadFilePath);
                    // A missing cache file triggers a download that opens the file itself on
                    // success. A present one opens at once without checking whether it is
                    // complete.
                    if (!httpFile.exists()) {//还未下载的
                        downFile(localFileName, ECSUtils.getFromBase64(chatMessageData.msgContent), chatMessageData.content_jz);
                    } else {
                        openFile(downloadFilePath);
                    }
                }
            });
        } else if (getItemViewType(position) == 9) {//待区分音频左边
            // Received audio or video. Both suffix groups open CheckVideoActivity with a network
            // URL rather than a local file.
            ViewMusicHolder viewMusicHolder = (ViewMusicHolder) holders;
            viewMusicHolder.chat_name.setText(chatMessageData.selfName);
            String userImageUrl = url + chatMessageData.userImg;
            chatUserImage(viewMusicHolder.self_image, userImageUrl);
            showTalkingTime(chatMessageData, timeMillis, weekTime, commonTime, viewMusicHolder.time);
            viewMusicHolder.music_name.setText("" + chatMessageData.fileName);

            if (chatMessageData.sendType.equals("one")) {//单聊消息
                viewMusicHolder.siliao.setVisibility(View.VISIBLE);
                viewMusicHolder.who.setText("我");
            } else {//群消息
                viewMusicHolder.siliao.setVisibility(View.GONE);
                viewMusicHolder.who.setText("所有人");
            }
            if (chatMessageData.fileName.endsWith("mp3") || chatMessageData.fileName.endsWith("wav")) {
                viewMusicHolder.music_icon.setBackgroundResource(R.drawable.ic_yinpin);
                viewMusicHolder.music_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prefix and URL are rebuilt when tapped, so a settings change made
                        // after the row was bound is picked up.
                        String inNetworkUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
                        String url;
                        if (TextUtils.isEmpty(inNetworkUrl)) {
                            url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
                        } else {
                            url = inNetworkUrl;
                        }
                        String msgUrl = "";
                        if (chatMessageData.content_jz) {
                            msgUrl = ECSUtils.getFromBase64(chatMessageData.msgContent);
                        } else {
                            msgUrl = url + ECSUtils.getFromBase64(chatMessageData.msgContent);
                        }
                        Log.d("FXT", "播放音频的地址=" + msgUrl);
                        // Audio and video both go to the same activity under the "path" extra, and
                        // only the icon differs between the two branches.
                        Intent intent = new Intent( mActivity, CheckVideoActivity.class);
                        intent.putExtra("path", msgUrl);
                        mActivity.startActivity(intent);
                    }
                });

            } else if (chatMessageData.fileName.endsWith("mp4")) {
                viewMusicHolder.music_icon.setBackgroundResource(R.drawable.ic_shipin);
                viewMusicHolder.music_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inNetworkUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
                        String url;
                        if (TextUtils.isEmpty(inNetworkUrl)) {
                            url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
                        } else {
                            url = inNetworkUrl;
                        }
                        String msgUrl = "";
                        if (chatMessageData.content_jz) {
                            msgUrl = ECSUtils.getFromBase64(chatMessageData.msgContent);
                        } else {
                            msgUrl = url + ECSUtils.getFromBase64(chatMessageData.msgContent);
                        }
                        Log.d("FXT", "播放视频的地址=" + msgUrl);
                        Intent intent = new Intent(mActivity, CheckVideoActivity.class);
                        intent.putExtra("path", msgUrl);
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }

    //下载文件中用到的
    private ProgressDialog progressDialog;
    /**
     * Builds, but does not show, the single dialog that downFile reuses: horizontal bar from 0 to
     * 100, not cancellable by back press or outside touch. Calling it again replaces the dialog
     * object.
     */
    public void showDownLoadDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIcon(R.mipmap.ic_launcher);
        progressDialog.setTitle("下载附件");
        progressDialog.setMax(100);
        progressDialog.setMessage("正在下载");
    }

    /**
     * Downloads into the external cache dir and opens the result. b has the same meaning as
     * content_jz: true means document_url is complete, false means it is prefixed with the server
     * URL.
     */
    private void downFile(String fileName, String document_url, boolean b) {
        // Reduced to its last path component, so the saved name matches the one the type 8 click
        // handler checks for.
        final String localFileName = new File(fileName).getName();
        String inNetworkUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        String url;
        if (TextUtils.isEmpty(inNetworkUrl)) {
            url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        } else {
            url = inNetworkUrl;
        }
        String msgUrl = "";
        if (b) {
            msgUrl = document_url;
        } else {
            msgUrl = url + document_url;
        }
        Log.d("FXT", "服务器的下载地址=" + msgUrl);
        // Below API 19 nothing happens: no dialog, no download and no message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            progressDialog.show();
            // The dialog is shown before the request starts, and onSuccess, onError and a fraction
            // of exactly 1.0 each dismiss it.
            OkGo.<File>get(msgUrl)
                    .execute(new FileCallback(mActivity.getExternalCacheDir().getAbsolutePath(), File.separator + localFileName) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            // The saved file is found again by rebuilding its path rather than by
                            // using response.body(), and it is opened only if it exists.
                            File file = response.body();
                            Log.d("FXT", "下载文件success");
                            progressDialog.dismiss();
                            final String downloadFilePath = mActivity.getExternalCacheDir() + File.separator + localFileName;
                            File httpFile = new File(downloadFilePath);
                            // After a successful download the file opens using the same TBS or
                            // suffix rules as a tap on an already cached file.
                            if (httpFile.exists()) {
                                openFile(downloadFilePath);
                            }
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            // fraction runs from 0 to 1. For example, 0.374 becomes 37. The dialog
                            // closes when fraction reaches exactly 1.0, on success, or on error.
                            int mCurrentProgress = (int) (progress.fraction * 100);
                            // Progress updates before completion only move the bar. The dismiss
                            // here can come before onSuccess, which dismisses again.
                            if (progress.fraction == 1.0f) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.setProgress(mCurrentProgress);
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            Log.d("FXT", "下载文件error=" + response.body());
                            Toast.makeText(mActivity, "下载附件失败", Toast.LENGTH_SHORT).show();
                            // On failure the partial file, if any, is removed from the cache so a
                            // later tap downloads it again.
                            new File(mActivity.getExternalCacheDir(), localFileName).delete();
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Runs on every voice bind. It does nothing until some playback has been started, because
     * lastVoiceHolder is null before that.
     */
    private void updateVoiceItemImage(ViewVoiceHolder viewVoiceHolder, int position, int msgType) {
        if (lastVoiceHolder != null) {
            if (audioClient.isPlaying) {
                // Matching positions mean this row holds the playing message, so its animation
                // restarts. startAnimation stores that animation on lastVoiceHolder, so later stop
                // calls halt the icon on this row.
                if (lastVoiceHolder.position == position) {//正在播放的包包含在我当前的holder上
                    startAnimation(viewVoiceHolder, msgType);
                } else {//播放的不包含在我当前的holder上，更新当前的Holder的状态
                    updateDrawableAnimation(viewVoiceHolder, msgType);
                }
            } else {//没有在播放
                updateDrawableAnimation(viewVoiceHolder, msgType);
            }
        }
    }

    /**
     * Resets only rows currently showing an animation, stopping it and putting back the static
     * icon for the side given by msgType. A msgType other than 0 or 1 leaves the stopped
     * animation's frame.
     */
    private void updateDrawableAnimation(ViewVoiceHolder viewVoiceHolder, int msgType) {
        if (viewVoiceHolder.voice_image_right.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) viewVoiceHolder.voice_image_right.getDrawable()).stop();
            //显示之前的状态
            if (msgType == 0) {//我说的话
                viewVoiceHolder.voice_image_right.setImageResource(R.drawable.liaotian_yuyin3);
            } else if (msgType == 1) {//服务器说的话
                viewVoiceHolder.voice_image_right.setImageResource(R.drawable.liaotian_yuyin_green3);
            }
        }
    }


    /**
     * Acts as a toggle and does nothing while recording. If audio is playing, it stops playback
     * and resets the previous row's icon, then starts this message only if it is a different
     * position. Tapping the playing row therefore just stops it. If lastVoiceHolder is null while
     * audio is playing, playback stops and nothing new starts.
     */
    private void onclickVoiceItem(ViewVoiceHolder viewVoiceHolder, int position, ChatMessageData chatMessageData, String url) {
        //没有录音的情况才可以播放
        if (!audioClient.isRecording) {
            if (audioClient.isPlaying) {
                audioClient.stopPlay();
                if (lastVoiceHolder != null) {
                    lastVoiceHolder.mImageAnim.stop();
                    if (lastVoiceHolder.msgType == 0) {
                        lastVoiceHolder.voice_image_right.setImageResource(R.drawable.liaotian_yuyin3);
                    } else if (lastVoiceHolder.msgType == 1) {
                        lastVoiceHolder.voice_image_right.setImageResource(R.drawable.liaotian_yuyin_green3);
                    }
                    // Same position means the user tapped the row that was playing, so no new
                    // playback starts.
                    if (lastVoiceHolder.position != position) {
                        startChatVoice(viewVoiceHolder, position, chatMessageData, url);
                    }
                }
            } else {
                startChatVoice(viewVoiceHolder, position, chatMessageData, url);
            }
        }
    }

    //开始聊天的语音播放
    private void startChatVoice(ViewVoiceHolder viewVoiceHolder, int position, ChatMessageData chatMessageData, String url) {
        // Records this holder, its position and msgType before starting, because startAnimation
        // and the stop listener work through lastVoiceHolder.
        this.lastVoiceHolder = viewVoiceHolder;
        lastVoiceHolder.position = position;
        lastVoiceHolder.msgType = chatMessageData.msgType;
        startAnimation(viewVoiceHolder, chatMessageData.msgType);
        if (chatMessageData.msgType == 0) {
            // Messages sent by this side prefer the local recording at excleText when that file
            // exists and otherwise stream from the server prefix plus getFromBase64(msgContent).
            // Messages from the other side always stream.
            File recordFile = new File(chatMessageData.excleText);
            if (!recordFile.exists()) {
                audioClient.playFromChatNet(url + ECSUtils.getFromBase64(chatMessageData.msgContent));
            } else {
                audioClient.playFromChatDisk(chatMessageData.excleText);
            }
        } else if (chatMessageData.msgType == 1) {
            audioClient.playFromChatNet(url + ECSUtils.getFromBase64(chatMessageData.msgContent));
        }
    }

    /**
     * Swaps in the animated drawable for the side, starts it, and stores it on lastVoiceHolder.
     * The cast below relies on msgType being 0 or 1, since only those set an animated drawable.
     */
    private void startAnimation(ViewVoiceHolder viewVoiceHolder, int msgType) {
        if (msgType == 0) {
            viewVoiceHolder.voice_image_right.setImageResource(R.drawable.record_voice_chatright_anim);
        } else if (msgType == 1) {
            viewVoiceHolder.voice_image_right.setImageResource(R.drawable.record_voice_chatleft_anim);
        }
        AnimationDrawable mImageAnim = (AnimationDrawable) viewVoiceHolder.voice_image_right.getDrawable();
        mImageAnim.start();
        lastVoiceHolder.mImageAnim = mImageAnim;
        // Each call replaces the AudioClient stop listener. When playback ends, the listener stops
        // the animation, restores the static icon for the msgType captured here, and clears
        // lastVoiceHolder.
        audioClient.setStopPlayLisenter(new AudioClient.AudioStopPlayLisenter() {
            @Override
            public void stopPlayAudio() {
                lastVoiceHolder.mImageAnim.stop();
                if (msgType == 0) {
                    lastVoiceHolder.voice_image_right.setImageResource(R.drawable.liaotian_yuyin3);
                } else if (msgType == 1) {
                    lastVoiceHolder.voice_image_right.setImageResource(R.drawable.liaotian_yuyin_green3);
                }
                lastVoiceHolder = null;
            }
        });
    }


    /**
     * 展示Gif图片
     */
    private void loadChatGifImage(ImageView view, String imageUrl) {
        // Differs from loadChatImage only in the fourth argument, 2 instead of 1. Both use the
        // same placeholder drawable for the loading and failed states.
        GlideUtils.loadImage(mActivity, imageUrl, view, 2, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
    }

    /**
     * 展示聊天中的图片
     */
    private void loadChatImage(ImageView view, String imageUrl) {
        GlideUtils.loadImage(mActivity, imageUrl, view, 1, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
    }

    /**
     * 聊天的用户头像
     */
    private void chatUserImage(ImageView view, String imageUrl) {
        // Avatars use the user placeholder for both states and pass the x75 dimension for both
        // width and height.
        GlideUtils.loadImage(mActivity, imageUrl, view, 1, R.drawable.ic_user, R.drawable.ic_user, R.dimen.x75, R.dimen.x75);
    }

    /**
     * 展示时间
     */
    private void showTalkingTime(ChatMessageData chatMessageData, long timeMillis, long weekTime, long commonTime, TextView timeTextView) {
        // Messages before the week start show the raw msgTime string. Messages after the week
        // start but before today's midnight take the prefixed formatToHm branch, not only
        // yesterday's. Today's messages show formatToHm alone. When timeStatus is false, the label
        // is hidden.
        if (timeStatus) {
            if (weekTime > commonTime) {
                timeTextView.setText(chatMessageData.msgTime);
            } else if (timeMillis > commonTime) {//时间显示的是昨天的数据
                timeTextView.setText("昨天:" + TimeUtil.formatToHm(chatMessageData.msgTime));
            } else {
                timeTextView.setText(TimeUtil. formatToHm(chatMessageData.msgTime));
            }
            timeTextView.setVisibility(View.VISIBLE);
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a cached document: in the TBS viewer when supported, else in an outside app chosen by
     * suffix.
     */
    private void openFile(String downloadFilePath) {
        //支持X5内核的话，使用腾讯的内核。否则按文件类型调用外部应用打开
        if (ECSApp.isSupportTBS) {
            Intent wpsWordIntent = new Intent( mActivity, ViewDocumentActivity.class);
            wpsWordIntent.putExtra("path", downloadFilePath);
            mActivity.startActivity(wpsWordIntent);
        }else {
            try {
                // docx fails endsWith("doc"), so the word branch checks both suffixes. Suffixes
                // other than pdf, txt, doc and docx get a short toast instead of an intent.
                if (downloadFilePath.endsWith("pdf")) {
                    Intent pdfFileIntent = MyIntent.getPdfFileIntent(mActivity, downloadFilePath);
                    mActivity.startActivity(pdfFileIntent);
                } else if (downloadFilePath.endsWith("txt")) {
                    Intent textFileIntent = MyIntent.getTextFileIntent(mActivity, downloadFilePath, false);
                    mActivity.startActivity(textFileIntent);
                } else if (downloadFilePath.endsWith("doc") || downloadFilePath.endsWith("docx")) {
                    Intent wordFileIntent = MyIntent.getWordFileIntent(mActivity, downloadFilePath);
                    mActivity.startActivity(wordFileIntent);
                } else {
                    Toast.makeText(mActivity, "暂不支持其他格式的文件", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, "您的手机暂不支持打开该文件，请下载第三方应用来打开", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the shared list directly, so the caller must notify after changing that list
        // itself.
        return messageDatas.size();
    }

    /**
     * 界面停止展示聊天页面的时候
     */
    public void stopMedia() {
        // Called when the chat screen stops showing. If audio is playing, it stops the animation
        // and playback, then rebinds the row that was playing so updateVoiceItemImage redraws its
        // icon. A position of -1 means that holder was never used for playback, so nothing is
        // rebound.
        if (audioClient != null) {
            if (audioClient.isPlaying) {
                if (lastVoiceHolder != null) {
                    lastVoiceHolder.mImageAnim.stop();
                }
                audioClient.stopPlay();
                if(lastVoiceHolder!=null) {
                    if (lastVoiceHolder.position != -1) {
                        notifyItemChanged(lastVoiceHolder.position);
                    }
                }
            }
        }
    }


    /**
     * Used for both text types, 0 and 3. The layouts for both must provide every id looked up
     * here.
     */
    public class ViewTextHolder extends RecyclerView.ViewHolder {

        private TextView text_right;
        private TextView who;
        private TextView siliao;
        private TextView chat_name;
        private TextView time;
        private ImageView self_image;

        public ViewTextHolder(View view) {
            super(view);
            text_right = view.findViewById(R.id.text_right);
            who = view.findViewById(R.id.who);
            siliao = view.findViewById(R.id.siliao);
            chat_name = view.findViewById(R.id.chat_name);
            time = view.findViewById(R.id.time);
            self_image = view.findViewById(R.id.self_Image);
        }
    }

    public class ViewImageHolder extends RecyclerView.ViewHolder {

        private ImageView image_right;
        private TextView time;
        private TextView chat_name;
        private ImageView self_image;
        private TextView siliao;
        private TextView who;

        public ViewImageHolder(View view) {
            super(view);
            image_right = view.findViewById(R.id.image_right);
            time = view.findViewById(R.id.time);
            chat_name = view.findViewById(R.id.chat_name);
            siliao = view.findViewById(R.id.siliao);
            who = view.findViewById(R.id.who);
            self_image = view.findViewById(R.id.self_Image);
        }
    }

    /**
     * Shared by voice types 2 and 5. mImageAnim, position and msgType are written by
     * startAnimation and startChatVoice only while this holder is, or becomes, lastVoiceHolder.
     */
    public class ViewVoiceHolder extends RecyclerView.ViewHolder {

        private ImageView voice_image_right;
        private RelativeLayout voice_right;
        private TextView voice_time;
        private TextView time;
        private TextView chat_name;
        private ImageView self_image;
        private TextView siliao;
        private TextView who;
        public AnimationDrawable mImageAnim;
        /**
         * -1 until startChatVoice assigns the adapter position. stopMedia uses -1 to skip
         * rebinding.
         */
        public int position = -1;
        public int msgType = -1;

        public ViewVoiceHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            siliao = view.findViewById(R.id.siliao);
            who = view.findViewById(R.id.who);
            voice_image_right = view.findViewById(R.id.voice_image_right);//语音动画
            chat_name = view.findViewById(R.id.chat_name);
            self_image = view.findViewById(R.id.self_Image);
            voice_right = view.findViewById(R.id.voice_right);//语音Item
            voice_time = view.findViewById(R.id.voice_time);//语音时间
        }
    }

    /**
     * Shared by document types 6 and 8. document_right is the tap target that opens or downloads
     * the file.
     */
    public class ViewDocumentHolder extends RecyclerView.ViewHolder {

        private ImageView document_icon;
        private TextView document_name;
        private TextView time;
        private TextView siliao;
        private TextView who;
        private TextView chat_name;
        private ImageView self_image;
        private RelativeLayout document_right;

        public ViewDocumentHolder(View view) {
            super(view);
            document_icon = view.findViewById(R.id.document_icon);
            document_name = view.findViewById(R.id.document_name);
            time = view.findViewById(R.id.time);
            siliao = view.findViewById(R.id.siliao);
            who = view.findViewById(R.id.who);
            chat_name = view.findViewById(R.id.chat_name);
            self_image = view.findViewById(R.id.self_Image);
            document_right = view.findViewById(R.id.document_right);
        }
    }

    /**
     * Shared by audio/video types 7 and 9. music_right is the tap target that gets a listener only
     * for mp3, wav and mp4 file names.
     */
    public class ViewMusicHolder extends RecyclerView.ViewHolder {

        private ImageView music_icon;
        private TextView music_name;
        private TextView time;
        private TextView siliao;
        private TextView who;
        private TextView chat_name;
        private ImageView self_image;
        private RelativeLayout music_right;

        public ViewMusicHolder(View view) {
            super(view);
            music_icon = view.findViewById(R.id.music_icon);
            music_name = view.findViewById(R.id.music_name);
            siliao = view.findViewById(R.id.siliao);
            who = view.findViewById(R.id.who);
            time = view.findViewById(R.id.time);
            chat_name = view.findViewById(R.id.chat_name);
            self_image = view.findViewById(R.id.self_Image);
            music_right = view.findViewById(R.id.music_right);
        }
    }

    //图片的点击事件
    public interface OnItemImageClickLisenter {
        /**
         * Receives the adapter position captured when the image row was bound, not the position at
         * tap time.
         */
        void imageItemClick(int position);
    }
}
