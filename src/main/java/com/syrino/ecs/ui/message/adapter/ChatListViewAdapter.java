/*
 * Feeds a chat ListView with two kinds of rows: text rows for ChatMessageInfo and voice rows for
 * ChatVoiceInfo, each inflated once and reused through a tagged holder. Voice rows play their
 * Base64-encoded audio through the shared MediaPlayUtil and swap their icon for an animation while
 * playing. lastVoiceHolder records the playing row's holder and position, so rebinding and the
 * completion callback can restore the icon. When ECSApp.chat_vioce is set, tapping a voice row
 * plays nothing and calls the registered ItemOnclickListener instead. The add and clear methods
 * change the list without refreshing it, so callers must call notifyDataSetChanged.
 */
package com.syrino.ecs.ui.message.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.utils.MediaPlayUtil;
import com.syrino.ecs.common.utils.StringUtil;
import com.syrino.ecs.ui.message.data.ChatMessageInfo;
import com.syrino.ecs.ui.message.data.ChatVoiceInfo;
import com.syrino.ecs.ui.message.iView.IChatTypeView;

import java.util.ArrayList;
import java.util.List;

public class ChatListViewAdapter extends BaseAdapter {

    private List<IChatTypeView> datas = new ArrayList<>();

    private Context context;
    private MediaPlayUtil mediaPlayUtil;

    /**
     * Holder of the row whose clip was last started; null before any playback and after a clip
     * completes.
     */
    private ViewHolderVoice lastVoiceHolder;
    ItemOnclickListener itemOnclickListener;

    public ItemOnclickListener getItemOnclickListener() {
        return itemOnclickListener;
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {
        void setOnItemOnclick();
    }

    public ChatListViewAdapter(Context context, MediaPlayUtil mediaPlayUtil) {
        this.context = context;
        this.mediaPlayUtil = mediaPlayUtil;
    }

    public void addDataToAdapter(ChatMessageInfo chatMessageInfo) {
        datas.add(chatMessageInfo);
    }

    public void addVoiceToAdapter(ChatVoiceInfo chatVoiceInfo) {
        datas.add(chatVoiceInfo);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // 聊天布局的种类：文字和语音两种
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other IChatTypeView gets type 0 and a text layout, but getView then leaves it
        // unbound because its instanceof check fails.
        if (datas.get(position) instanceof ChatMessageInfo) {
            return 0;
        } else if (datas.get(position) instanceof ChatVoiceInfo ) {
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public View getView(int i, View so, ViewGroup viewGroup) {
        View view = so;
        ViewHolder viewHolder = null;
        // 通过item的类型，动态的设置item的布局
        int type = getItemViewType(i);
        ViewHolderVoice viewHolderVoice = null;
        // ListView only hands back a recycled view of the same type, so the tag cast below matches
        // the holder created at inflation.
        if (so == null) {

            if (type == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_chat, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else if (type == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.item_voice, null);
                viewHolderVoice = new ViewHolderVoice(view);
                view.setTag(viewHolderVoice);
            }

        } else {
            if (type == 0) {
                viewHolder = (ViewHolder) so.getTag();
                view = so;
            } else if (type == 1) {
                viewHolderVoice = (ViewHolderVoice) so.getTag();
                view = so;
            }else {
                view = so;
            }
        }

        //因为是增量添加 position是固定的
        switch (getItemViewType(i)) {

            case 0:
                if (datas.get(i) instanceof ChatMessageInfo) {
                    String text_right = ((ChatMessageInfo) datas.get(i)).getRight_text();

                    // ViewHolder never assigns right, so its visibility is only set when that
                    // field has been set elsewhere.
                    viewHolder.text_right.setText(text_right);
                    if (viewHolder.right != null) {
                        viewHolder.right.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 1:
                if (datas.get(i) instanceof ChatVoiceInfo) {
                    viewHolderVoice.chat_voice_time.setText(((ChatVoiceInfo) datas.get(i)).getVoiceTime() + "\"");
                    // A new listener is attached on each bind, so a recycled row plays the clip at
                    // its current position.
                    viewHolderVoice.voice_right.setOnClickListener(new VoiceClickListener(viewHolderVoice, i));
                    // While a clip plays, a recycled holder may still show the animation for
                    // another row. The row whose position matches the playing one restarts the
                    // animation, and any other row with an animated icon is reset to the still
                    // icon.
                    if (mediaPlayUtil.isPlaying()) {
                        if (lastVoiceHolder != null) {

                            if (lastVoiceHolder.position == i) {
                                //有语音播放时，新增语音要把新增的语音播放状态刷新  否则新增加的语音没有播放状态的效果
                                startAnim(viewHolderVoice);
                            } else {
                                //先回到初始状态
                                if (viewHolderVoice.iv_voice_image.getDrawable() instanceof AnimationDrawable) {
                                    ((AnimationDrawable) viewHolderVoice.iv_voice_image.getDrawable()).stop();
                                    viewHolderVoice.iv_voice_image.setImageResource(R.drawable.liaotian_yuyin3);
                                }
                            }
                        }
                    }

                }
                break;
        }
        return view;
    }


    private class VoiceClickListener implements View.OnClickListener {
        private ViewHolderVoice viewHolderVoice;
        private int position;

        public VoiceClickListener(ViewHolderVoice viewHolderVoice, int position) {
            this.viewHolderVoice = viewHolderVoice;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            //  生成播放动画

            if (!ECSApp.chat_vioce) {
                // Tapping while a clip plays stops it and resets the previous icon; only a
                // different row then starts its own clip, so tapping the playing row again works
                // as stop. Example: row 2 is playing and row 5 is tapped, so row 2 resets and row
                // 5 becomes lastVoiceHolder with position 5 and plays; tapping row 5 again stops
                // it and nothing restarts. With no lastVoiceHolder, the tap only stops playback.
                if (mediaPlayUtil.isPlaying()) {
                    mediaPlayUtil.stop();
                    if (lastVoiceHolder != null) {
                        lastVoiceHolder.mImageAnim.stop();
                        lastVoiceHolder.iv_voice_image.setImageResource(R.drawable.liaotian_yuyin3);

                        //  如果上一条的语音消息回调和现在点击的是同一条，那么就不去重新播放
                        if (lastVoiceHolder.position != position) {
                            // lastVoiceHolder is set before startAnim because startAnim stores the
                            // animation in it, and its completion callback reads it.
                            lastVoiceHolder = viewHolderVoice;
                            lastVoiceHolder.position = position;
                            startAnim(viewHolderVoice);
                            mediaPlayUtil.play(StringUtil.decoderBase64File(((ChatVoiceInfo) datas.get(position)).getVoiceData()));
                        }
                    }
                } else {
                    lastVoiceHolder = viewHolderVoice;
                    lastVoiceHolder.position = position;
                    startAnim(viewHolderVoice);
                    mediaPlayUtil.play(StringUtil.decoderBase64File(((ChatVoiceInfo) datas.get(position)).getVoiceData()));
                }
            } else if (itemOnclickListener != null) {
                itemOnclickListener.setOnItemOnclick();
            }
        }
    }

    /**
     * Stops the last holder's animation frames without restoring the still icon or clearing
     * lastVoiceHolder.
     */
    public void clearAnim() {
        if (lastVoiceHolder != null) {
            if (lastVoiceHolder.iv_voice_image.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) lastVoiceHolder.iv_voice_image.getDrawable()).stop();
            }
        }
    }


    public class ViewHolder {
        public View rootView;
        public TextView text_right;
        public LinearLayout right;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.text_right = rootView.findViewById(R.id.text_right);
        }
    }

    public class ViewHolderVoice {
        public View rootView;
        public TextView voice_right;
        public TextView chat_voice_time;
        public ImageView iv_voice_image;

        /**
         * -1 until this holder's row is played; after that, the list position of that row,
         * compared against positions in getView.
         */
        public int position = -1;

        /**
         * Set by startAnim and stopped when playback is interrupted or completes.
         */
        public AnimationDrawable mImageAnim;


        public ViewHolderVoice(View rootView) {
            this.rootView = rootView;
            this.voice_right = rootView.findViewById(R.id.voice_right);
            this.chat_voice_time = rootView.findViewById(R.id.chat_voice_time);
            this.iv_voice_image = rootView.findViewById(R.id.iv_voice_image);
        }
    }

    /**
     * 开始播放动画
     */
    private void startAnim(final ViewHolderVoice viewHolderVoice) {
        viewHolderVoice.iv_voice_image.setImageResource(R.drawable.chat_voice_anim);
        // The cast needs chat_voice_anim to be an animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) viewHolderVoice.iv_voice_image.getDrawable();
        animationDrawable.start();
        lastVoiceHolder.mImageAnim = animationDrawable;

        //  设置播放完成回调监听，在播放完成之后把播放动画设置为原来状态
        mediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                lastVoiceHolder.mImageAnim.stop();
                lastVoiceHolder.iv_voice_image.setImageResource(R.drawable.liaotian_yuyin3);
                lastVoiceHolder = null;
            }
        });

    }

    public void clear() {
        datas.clear();
    }

}
