/*
 * Adapts a list of command entries into ListView rows that show a voice-message item with a wave
 * animation while its audio plays. A single shared field, laseStartHolder, records which row
 * holder was last started. It is read and updated by the row click listener, by getView when rows
 * are rebound, by the player completion listener registered in startAnim, and by the failure
 * callback from MediaPlayUtil. Because ListView recycles row views, the animation state is matched
 * by the stored position rather than by the holder object itself.
 */
package com.syrino.ecs.ui.command.adapter;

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
import android.widget.Toast;

import com.syrino.ecs.R;
import com.syrino.ecs.common.utils.MediaPlayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the MediaPlayUtil in the constructor, so playFiled is invoked by that
 * utility on playback failure.
 */
public class EmergencyCommandAdapter extends BaseAdapter implements MediaPlayUtil.VideoPlayFailedCallBack {
    public Context mContext;
    public MediaPlayUtil mMediaPlayUtil;
    /**
     * Raw list whose size alone decides the row count; getItem and getItemId do not read it.
     */
    public List datas;
    /**
     * Holder of the row whose animation was last started; its position field links it to a data
     * row across view recycling, and it is reset to null when playback completes.
     */
    private ViewHolderVoices laseStartHolder;

    public EmergencyCommandAdapter(Context mContext, MediaPlayUtil mUtil) {
        this.datas = new ArrayList();
        this.mContext = mContext;
        this.mMediaPlayUtil = mUtil;
        this.mMediaPlayUtil.setCallBack(this);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 1, so every row is built from the voice layout and the type-0 message branches in
        // getView are not reached.
        int itemType = 1;
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns, because ListView keeps one recycle pool
        // per type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderVoices viewHolder = null;
        ViewHolderMsg viewHolderMsg = null;
        // A fresh view gets its holder stored as the tag; a recycled view reads the holder back,
        // which works because a view is only reused for the same type.
        if (convertView == null) {
            int itemType = getItemViewType(position);
            switch (itemType) {
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_command, null);
                    viewHolderMsg = new ViewHolderMsg(convertView);
                    convertView.setTag(viewHolderMsg);
                    break;
                case 1:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_voice_command, null);
                    viewHolder = new ViewHolderVoices(convertView);
                    convertView.setTag(viewHolder);
                    break;
                default:
                    break;
            }
        } else {
            int itemType = getItemViewType(position);
            switch (itemType) {
                case 0:
                    viewHolderMsg = (ViewHolderMsg) convertView.getTag();
                    break;
                case 1:
                    viewHolder = (ViewHolderVoices) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        if (getItemViewType(position) == 1) {
            // A new listener is attached on every bind so the click carries the position this view
            // currently shows, not the one it was first created for.
            viewHolder.v_left.setOnClickListener(new ViewVoiceHolder(viewHolder, position));
            if (mMediaPlayUtil.isPlaying()) {
                // If the playing row scrolls out and back in, it may come back in a different
                // recycled view; matching on position restarts the wave on that view.
                if (laseStartHolder != null && laseStartHolder.position == position) {
                    startAnim(viewHolder);
                } else {
                    // A recycled view may still show another row's running wave, so it is stopped
                    // and reset to the static icon.
                    if (laseStartHolder != null) {
                        if (viewHolder.command_voice_image.getDrawable() instanceof AnimationDrawable) {
                            AnimationDrawable wavedDrawable = (AnimationDrawable) viewHolder.command_voice_image.getDrawable();
                            wavedDrawable.stop();
                            viewHolder.command_voice_image.setImageResource(R.drawable.liaotian_yuyin_green3);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Requires laseStartHolder to be non-null, because the started drawable is stored on it; the
     * completion listener later stops and resets that holder.
     */
    private void startAnim(ViewHolderVoices holder) {
        holder.command_voice_image.setImageResource(R.drawable.command_voice_anim);
        AnimationDrawable wavedDrawable = (AnimationDrawable) holder.command_voice_image.getDrawable();
        wavedDrawable.start();
        laseStartHolder.mAnimation = wavedDrawable;
        // A fresh completion listener replaces the previous one on each start, so completion only
        // affects the holder current at that moment.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                laseStartHolder.mAnimation.stop();
                laseStartHolder.command_voice_image.setImageResource(R.drawable.liaotian_yuyin_green3);
                laseStartHolder = null;
            }
        });
    }

    /**
     * Holder for the text-message layout, used only when getItemViewType returns 0.
     */
    public class ViewHolderMsg {
        public TextView name_msg;
        public TextView time_msg;
        public TextView text_left;
        public View rootView;

        public ViewHolderMsg(View view) {
            rootView = view;
            name_msg = (TextView) view.findViewById(R.id.name_tv);
            time_msg = (TextView) view.findViewById(R.id.time_tv);
            text_left = (TextView) view.findViewById(R.id.text_left);
        }
    }

    public class ViewHolderVoices {
        public TextView name_voice;
        public TextView time_voice;
        public TextView voice_left;
        public LinearLayout v_left;
        public TextView command_voice_time;
        public ImageView command_voice_image;
        /**
         * Stays -1 until this holder is clicked, so it never matches a real row position before
         * then.
         */
        private int position = -1;
        public View rootView;
        private AnimationDrawable mAnimation;

        public ViewHolderVoices(View view) {
            rootView = view;
            name_voice = (TextView) view.findViewById(R.id.name_tv);
            time_voice = (TextView) view.findViewById(R.id.time_tv);
            voice_left = (TextView) view.findViewById(R.id.voice_left);
            v_left = (LinearLayout) view.findViewById(R.id.command_left);
            command_voice_time = (TextView) view.findViewById(R.id.command_voice_time);
            command_voice_image = (ImageView) view.findViewById(R.id.command_voice_image);
        }
    }

    public class ViewVoiceHolder implements View.OnClickListener {
        public ViewHolderVoices mHolderVoices;
        public int position;

        ViewVoiceHolder(ViewHolderVoices viewHolderVoices, int position) {
            mHolderVoices = viewHolderVoices;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // While audio plays, any click stops it and resets the previous row's icon; a click on
            // the same row ends there, a click on another row moves laseStartHolder to it and
            // starts its wave.
            if (mMediaPlayUtil.isPlaying()) {
                mMediaPlayUtil.stop();
                if (laseStartHolder != null) {
                    laseStartHolder.mAnimation.stop();
                    laseStartHolder.command_voice_image.setImageResource(R.drawable.liaotian_yuyin_green3);
                    if (laseStartHolder.position == position) {
                        // The same row was tapped again, so playback stays stopped as a
                        // toggle-off; laseStartHolder is left pointing at that holder.
                        return;
                    } else {
                        laseStartHolder = mHolderVoices;
                        laseStartHolder.position = position;
                        startAnim(laseStartHolder);
                    }
                }
            } else {
                // Nothing is playing, so the tapped row becomes the current one and its wave
                // starts.
                laseStartHolder = mHolderVoices;
                laseStartHolder.position = position;
                startAnim(laseStartHolder);
            }

        }
    }

    @Override
    public void playFiled() {
        Toast.makeText(mContext, "音频错误", Toast.LENGTH_SHORT).show();
        //播放失败停止动画
        if (laseStartHolder != null) {
            if (laseStartHolder.command_voice_image.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable wavedDrawable = (AnimationDrawable) laseStartHolder.command_voice_image.getDrawable();
                wavedDrawable.stop();
                laseStartHolder.command_voice_image.setImageResource(R.drawable.liaotian_yuyin_green3);
            }
        }
    }

    /**
     * Stops the running wave but leaves the image and laseStartHolder unchanged.
     */
    public void clearAnim(){
        if (laseStartHolder != null) {
            if (laseStartHolder.command_voice_image.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable wavedDrawable = (AnimationDrawable) laseStartHolder.command_voice_image.getDrawable();
                wavedDrawable.stop();
            }
        }
    }
}
