/*
 * Shows chat images full screen in a ViewPager, starting at the picture the user tapped. The
 * images come as a ready list in the "chatImageCheck" extra. When that extra is absent, they come
 * from chat messages loaded through ChatMessageDataDao for a group or a single person, filtered to
 * contentType 1. initData fills list and chooseImagePosition, then creates LocalImageAdapter,
 * which reads the same list to build one zoomable page per image, and tapping a page closes the
 * screen.
 */
package com.syrino.ecs.ui.command.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.message.view.PhotoView;

import java.util.ArrayList;
import java.util.Collections;

//图片全局显示
public class PictureChatImageActivity extends ECSBaseActivity {
    ViewPager viewpager_image;//预览图片的ViewPager
    private ArrayList<ChatMessageData> list;//显示图片的集合
    private int chooseImagePosition;//点击图片的参数
    private ArrayList<ChatMessageData> chatMessage;//聊天信息集合
    private LocalImageAdapter localImageAdapter;//聊天信息图片的预览适配器
    private CommonGroupPersonData groupPersonData;//群组人员信息
    private int position, personId;//点击图品的位置信息,点击的聊天信息的人员的ID
    private int groupId;//群组的ID
    /**
     * True, the default, loads a group chat; false loads a one-to-one chat.
     */
    private boolean chatImageCheckNumber;//查找图片的参数
    private LogInResponce.ResultBean lastLoginUserInfo;
    private String personEntCode = "";
    private int chatIndex;

    @Override
    public void initData() {
        super.initData();
        // The login user's id is needed by both DAO queries below.
        if (lastLoginUserInfo == null) lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        list = (ArrayList<ChatMessageData>) this.getIntent().getSerializableExtra("chatImageCheck");
        chooseImagePosition = getIntent().getIntExtra("LocadImagePosition", 0);//点击图片的参数
        // The chat position, the chat kind and the message count are read from the intent only
        // when no list was passed in.
        if (list == null) {
            list = new ArrayList<>();
            position = this.getIntent().getIntExtra("LocadChatImagePosition", 0);//点击图品的位置信息
            chatImageCheckNumber = getIntent().getBooleanExtra("chatImageCheckNumber", true);//查找图片的参数
            chatIndex = getIntent().getIntExtra("searchChatDataCount", 0);
            if (chatImageCheckNumber) {
                groupPersonData = (CommonGroupPersonData) this.getIntent().getSerializableExtra("groupPersonData");//点击的聊天信息的群组人员信息
                groupId = this.getIntent().getIntExtra("groupChatId", 0);//群组ID
                chatMessage = ChatMessageDataDao.getInstance().findGroupChatMessage(1, 1, groupId, groupPersonData.entCode, lastLoginUserInfo.id, 0, chatIndex);
            } else {//如果chatImageCheckNumber为false,那么点击的是单个用户的聊天信息
                personId = getIntent().getIntExtra("personDetail", 0);
                personEntCode = getIntent().getStringExtra("personEntCode");
                chatMessage = ChatMessageDataDao.getInstance().findChatMessage(1, 0, personId, personEntCode, lastLoginUserInfo.id, 0, chatIndex);
            }
            if (chatMessage != null) {
                // After reversing, position is counted in the reversed order.
                Collections.reverse(chatMessage);
                ChatMessageData data = null;
                Log.d("FXT", "pos: " + position + " size：" + chatMessage.size());
                // If position is out of range, data stays null, and each comparison below throws
                // and is caught, leaving chooseImagePosition at the intent's value.
                try {
                    data = chatMessage.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (ChatMessageData data1 : chatMessage) {
                    if (data1.contentType == 1) list.add(data1);//收集聊天信息中的全部图片
                }
                // Finds the tapped message among the images by equal mdTime and msgContent. There
                // is no break, so the last match wins; if the tapped message is the third image,
                // chooseImagePosition becomes 2.
                for (int i = 0; i < list.size(); i++) {
                    try {
                        if (data.mdTime.equals(list.get(i).mdTime) && list.get(i).msgContent.equals(data.msgContent)) {
                            chooseImagePosition = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        localImageAdapter = new LocalImageAdapter();
        viewpager_image.setAdapter(localImageAdapter);
        // Runs after setAdapter so the pager has pages to select.
        viewpager_image.setCurrentItem(chooseImagePosition);
    }

    public class LocalImageAdapter extends PagerAdapter {//用于聊天信息全局图片预览,使用ArrayList
        @Override
        public int getCount() {
            return list.size();//图片的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view itself is the key returned by instantiateItem, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);//移除销毁的页面
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = View.inflate(PictureChatImageActivity.this, R.layout.picture_image_preview, null);
            PhotoView photoView = (PhotoView) inflate.findViewById(R.id.previews_image);
            photoView.enable();
            ChatMessageData data = list.get(position);//当前预览的图片数据
            if (data != null) {
                // The path comes from passing msgContent through ECSUtils.getFromBase64.
                String localUri = ECSUtils.getFromBase64(data.msgContent);
                String netImagePrefix = AppApi.getSettingSp().getString("inNetworkImageOrFile");//局域网的前缀
                if (TextUtils.isEmpty(netImagePrefix)) {
                    netImagePrefix = AppApi.getSettingSp().getString("outNetworkImageOrFile");//内网前缀为空时使用外网前缀
                }
                // Unless content_jz is set, the decoded path gets the inner-network prefix, or the
                // outer one when the inner prefix is empty.
                if (!data.content_jz) {
                    localUri = netImagePrefix + localUri;
                }
                // The extension is the text after the last '.' of the last path segment.
                // "a/photo.gif" gives "photo.gif", indexof 5 and "gif"; with no dot indexof stays
                // 0, so "photo" yields "hoto".
                String[] gif = localUri.split("/");
                String Imagegif = gif[gif.length - 1];
                char[] Imagegif1 = Imagegif.toCharArray();
                int indexof = 0;
                for (int i = 0; i < Imagegif1.length; i++) {
                    if (Imagegif1[i] == '.') {
                        indexof = i;
                    }
                }
                // Both branches apply the same fitCenter, error image and no-animation options.
                if (Imagegif.substring(indexof + 1, Imagegif1.length).equals("gif")) {//gif图片
                    RequestOptions options = new RequestOptions();
                    options.fitCenter().error(R.drawable.image_placeholder)
                            .dontAnimate();
                    Glide.with(PictureChatImageActivity.this).load(localUri).apply(options).into(photoView);

                } else {
                    RequestOptions options = new RequestOptions();
                    options.fitCenter().error(R.drawable.image_placeholder)
                            .dontAnimate();
                    Glide.with(PictureChatImageActivity.this).load(localUri).apply(options).into(photoView);//使用开源框架Glide加载图片
                }
            }
            // The page is added to the container before it is returned as its own key.
            container.addView(inflate, 0);//页面添加在索引0处
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the image closes the viewer with the a3 exit animation and no enter
                    // animation.
                    finish();
                    overridePendingTransition(0, R.anim.a3);
                }
            });
            return inflate;
        }
    }
}
