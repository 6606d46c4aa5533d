/*
 * Single shared player facade that starts, stops and controls video sessions on one HYPlayer core,
 * keeping non-talk sessions in a map keyed by session ID. startPlay tags each param's player
 * config by its type and registers it. It then either hands the param to a dynamic Player proxy
 * built around this instance, or starts it on the core directly. Most other operations resolve
 * their arguments through a SupportTool built over the same map; when nothing matches they fall
 * back to session -1 or to every managed session. The TextureView "Ex" variants map views to
 * params first. Meet, Talk and Tool receive this map by reference.
 */
package com.syrino.sdk.media.player;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.player.ext.$$MeetPlayerImpl;
import com.syrino.sdk.media.player.ext.$$SupportToolImpl;
import com.syrino.sdk.media.player.ext.$$TalkPlayerImpl;
import com.syrino.sdk.media.player.ext.MeetPlayer;
import com.syrino.sdk.media.player.ext.SupportTool;
import com.syrino.sdk.media.player.ext.TalkPlayer;
import com.syrino.sdk.media.player.sdk.VideoDebugInfoCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.media.player.sdk.params.device.DeviceReal;
import com.syrino.sdk.media.player.sdk.params.device.DeviceRecord;
import com.syrino.sdk.media.player.sdk.params.meet.MeetReal;
import com.syrino.sdk.media.player.sdk.params.meet.MeetRealImpl;
import com.syrino.sdk.media.player.sdk.params.p2p.P2PReal;
import com.syrino.sdk.media.player.sdk.params.talk.TalkReal;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRecord;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRealImpl;
import com.syrino.sdk.media.player.sdk.params.talk.trunkchannel.TrunkChannelRealImpl;
import com.syrino.sdk.media.player.sdk.params.wear.WearRealImpl;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class $$PlayerImpl implements Player {

    /**
     * Session ID to params for every started non-talk session. startPlay adds entries and stopPlay
     * removes them; the Meet, Talk and Tool helpers get this same instance rather than a copy.
     */
    HashMap<Integer, VideoParams> mManagingParams = new HashMap<>();//管理着播放列表

    /**
     * Fetched once when the singleton is built; every per-session call below addresses it by
     * session ID.
     */
    HYPlayer mPlayerCore = $$HYPlayerImpl.get();

    /**
     * Private so that instances come only from Holder.
     */
    private $$PlayerImpl() {

    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first initialised, which happens on the
     * first call here, under the JVM's class-initialisation lock.
     */
    public static Player getInstance() {
        return $$PlayerImpl.Holder.INSTANCE;
    }

    @Override
    public void startPlay(VideoParams... params) {

        // A null or empty argument list starts nothing.
        if (null == params || params.length < 1) {
            return;
        }

        // Several branches below return rather than continue, which ends the whole call. For
        // example, with [P2P param, DeviceReal param], the P2P branch returns and the device param
        // is never started.
        for (VideoParams param : params) {
            if (null == param) {
                continue;
            }


            // Device live and record params are forced to the TCP player before validation, so the
            // flag is set even if validation then fails.
            if (param instanceof DeviceReal || param instanceof DeviceRecord) {
                param.getHYPlayerConfig().setTcpPlayer(true);
            }

            //check params invalid
            if (!param.assertValidate()) {
                // The first invalid param aborts the rest of the list, while params before it have
                // already been started.
                Logger.log("ApiMediaPlayer invalid params");
                return;
            }

            // Talk params are never cached, so no-argument stopPlay, togglePausePlay's fallback,
            // onPlayFront/onPlayBackground and getPlayerVP never see them. A repeated session ID
            // replaces the earlier entry.
            if (!(param instanceof TalkReal) && !(param instanceof TalkRecord)) {
                mManagingParams.put(param.getSessionID(), param);
                Logger.log("$$PlayerImpl Add Cache Video Session " + param.getSessionID() + " PoolSize " + mManagingParams.size());
            }


            if (param instanceof P2PReal) {

                // With no resource path yet, the P2P param goes to $$PlayerProxy, and the loop
                // ends after that call.
                if (TextUtils.isEmpty(param.getResourcePath())) {
                    ((Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Player.class}, new $$PlayerProxy(this))).startPlay(param);
                    return;
                }

                // When startPlayEnd() returns true, this P2P param is not started on the core and
                // the call ends.
                if (param.startPlayEnd()) {
                    return;
                }
                // The preview view and P2P flag must be on the config before the core starts,
                // because only the config and callback are passed to it.
                param.getHYPlayerConfig().mPlayerView = param.getPreview();
                param.getHYPlayerConfig().isP2P = true;
                mPlayerCore.startPlay(param.getHYPlayerConfig(), param.getHYPlayerCallback());
                return;
            }

            // Wear params skip the resource-path and startPlayEnd checks and start straight away,
            // again ending the call.
            if (param instanceof WearRealImpl) {
                param.getHYPlayerConfig().mPlayerView = param.getPreview();
                param.getHYPlayerConfig().isWear = true;
                mPlayerCore.startPlay(param.getHYPlayerConfig(), param.getHYPlayerCallback());
                return;
            }


            // Remote params flagged needLoad go through $$PlayerGetIpPortProxy. Unlike the P2P
            // branch this continues, so later params are still processed.
            if (!param.getHYPlayerConfig().isLocalFile() && param.getHYPlayerConfig().needLoad) {
                ((Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Player.class}, new $$PlayerGetIpPortProxy(this))).startPlay(param);
                continue;
            }

            // A missing resource path is routed through $$PlayerProxy, and the loop moves on to
            // the next param.
            if (TextUtils.isEmpty(param.getResourcePath())) {
                ((Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Player.class}, new $$PlayerProxy(this))).startPlay(param);
                continue;
            }

            //start playing
            if (param.startPlayEnd()) {
                // A true startPlayEnd() here ends the whole call, not only this param.
                return;
            }

            Logger.log("ApiMediaPlayer   resource path " + param.getResourcePath() + " tmp class " + param.getClass().getName());

            //设置一些额外参数
            if (param instanceof TalkingUserRealImpl) {
                // Talking-user sessions are neither group nor meet, meet sessions are both, and
                // trunk-channel sessions are group only. The three checks are independent, so a
                // param matching several types keeps the flags set last.
                param.getHYPlayerConfig().setGroup(false);
                param.getHYPlayerConfig().setMeet(false);
            }

            if (param instanceof MeetRealImpl) {
                param.getHYPlayerConfig().setGroup(true);
                param.getHYPlayerConfig().setMeet(true);
            }

            if (param instanceof TrunkChannelRealImpl) {
                param.getHYPlayerConfig().setGroup(true);
            }

            // The preview is copied into the config at start time; setPreviewWindow later updates
            // the params and the core separately.
            param.getHYPlayerConfig().mPlayerView = param.getPreview();
            mPlayerCore.startPlay(param.getHYPlayerConfig(), param.getHYPlayerCallback());

        }

    }

    @Override
    public synchronized void stopPlay(final SdkCallback<VideoParams> callback, VideoParams... params) {
        // Synchronized, unlike startPlay. unzipParams resolves the arguments to managed params; an
        // empty or null result stops every cached session.
        List<VideoParams> coreParams = Tool().unzipParams(params);

        if (null == coreParams || coreParams.isEmpty()) {
            Logger.log("$$PlayerImpl stopPlay coreParams Empty");
            // Iterates over a copy, so hooks or callbacks that change mManagingParams cannot break
            // the iteration. The map is cleared only after all sessions are stopped.
            Set<Map.Entry<Integer, VideoParams>> entries = new HashMap<>(mManagingParams).entrySet();
            for (Map.Entry<Integer, VideoParams> item : entries) {
                int sessionID = item.getKey();
                // Assumes every cached value is a VideoParamsImpl. Per session the order is core
                // stop, then lifecycle onDestroy, then the callback.
                VideoParamsImpl videoParams = (VideoParamsImpl) item.getValue();
                mPlayerCore.stopPlay(sessionID);

                if (null != videoParams.getLifeCycleHook()) {
                    videoParams.getLifeCycleHook().onDestroy();
                }

                if (null != callback) {
                    callback.onSuccess(videoParams);
                }
            }
            mManagingParams.clear();
        } else {
            Logger.log("$$PlayerImpl stopPlay coreParams size = " + coreParams.size());
            for (VideoParams param : coreParams) {

                if (null != param) {
                    // Removed from the cache before the core stop, so the pool size logged below
                    // already excludes it.
                    mManagingParams.remove(param.getSessionID());
                    mPlayerCore.stopPlay(param.getSessionID());
                }

                // The null check covers null entries from unzipParams, which skip the removal
                // above but still reach the branch below.
                VideoParamsImpl videoParams = (VideoParamsImpl) param;
                if (null != videoParams && null != videoParams.getLifeCycleHook()) {
                    videoParams.getLifeCycleHook().onDestroy();
                }


                //close
                if (param instanceof DeviceReal || param instanceof DeviceRecord) {
                    ((Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Player.class},
                            new $$PlayerProxy(this))).stopPlay(callback, param);

                } else {
                    // Only non-device params get onSuccess here. Device params are handed,
                    // together with the callback, to a $$PlayerProxy stopPlay call, and this
                    // method does not call the callback for them itself.
                    if (null != callback) {
                        callback.onSuccess(param);
                    }
                }
            }
        }
        Logger.log("ApiMediaPlayer After StopPlay Cached Pool Size " + mManagingParams.size());

    }

    @Override
    public void stopPlayEx(SdkCallback<VideoParams> callback, TextureView... textureViews) {

        // When no view matches a session, the callback receives onSuccess(null), so callers must
        // accept a null result. stopPlay is reached only with at least one matched param.
        VideoParams[] params = Tool().convertToArray(textureViews);
        if (null == params || params.length < 1) {
            Logger.log("ApiMediaPlayer The Video Has Stopped");
            if (null != callback) {
                callback.onSuccess(null);
            }
            return;
        }
        stopPlay(callback, params);
    }

    @Override
    public Player setAudioOn(boolean openOrClose, VideoParams... params) {
        List<VideoParams> coreParams = Tool().unzipParams(params);
        if (null == coreParams || coreParams.isEmpty()) {
            // With no matched params the core receives a single call with session -1 instead of a
            // per-session loop.
            mPlayerCore.setAudioOn(-1, openOrClose);
            return this;
        }
        for (VideoParams param : coreParams) {
            mPlayerCore.setAudioOn(param.getSessionID(), openOrClose);
        }

        return this;
    }

    @Override
    public Player setAudioOnEx(boolean openOrClose, TextureView... textureViews) {
        // The Ex variants return before delegating when no view matches, so they never reach the
        // session -1 fallback of the plain method.
        VideoParams[] params = Tool().convertToArray(textureViews);
        if (null == params || params.length < 1) {
            Logger.log("ApiMediaPlayer Didn't find suit videos maybe stopped");
            return this;
        }
        return setAudioOn(openOrClose, params);
    }


    @Override
    public Player toggleAudioOn(VideoParams... params) {
        List<VideoParams> coreParams = Tool().unzipParams(params);
        if (null == coreParams || coreParams.isEmpty()) {
            // Same session -1 fallback as setAudioOn.
            mPlayerCore.toggleAudioOn(-1);
            return this;
        }
        for (VideoParams param : coreParams) {
            int sessionId = param.getSessionID();
            mPlayerCore.toggleAudioOn(sessionId);
            // getSessionID copies the params' audio state into the config, so the params keep it
            param.setAudioOn(mPlayerCore.isAudioOn(sessionId));
        }
        return this;
    }

    @Override
    public Player toggleAudioOnEx(TextureView... textureViews) {
        VideoParams[] params = Tool().convertToArray(textureViews);
        if (null == params || params.length < 1) {
            Logger.log("ApiMediaPlayer Didn't find suit videos maybe stopped");
            return this;
        }
        return toggleAudioOn(params);
    }

    @Override
    public boolean isAudioOn(VideoParams... params) {
        List<VideoParams> coreParams = Tool().unzipParams(params);
        if (null == coreParams || coreParams.isEmpty()) {
            return false;
        }
        // True only if every matched session has audio on; an empty match gives false. Example:
        // sessions 3 (on) and 5 (off) give true at 3, false at 5, and the loop stops there.
        boolean result = true;
        for (VideoParams param : coreParams) {
            result = result && mPlayerCore.isAudioOn(param.getSessionID());
            if (!result) {
                break;
            }
        }
        return result;
    }

    @Override
    public boolean isAudioOnEx(TextureView... textureViews) {
        // There is no early return here; an empty conversion reaches isAudioOn, which returns
        // false.
        return isAudioOn(Tool().convertToArray(textureViews));
    }

    @Override
    public Player setProgress(int progress, VideoParams... params) {
        List<VideoParams> coreParams = Tool().unzipParams(params);
        if (null == coreParams || coreParams.isEmpty()) {
            // An unmatched call sends the progress to session -1.
            mPlayerCore.setPlayProgress(-1, progress);
            return this;
        }
        for (VideoParams param : coreParams) {
            mPlayerCore.setPlayProgress(param.getSessionID(), progress);
        }
        return this;
    }

    @Override
    public Player setProgressEx(int progress, TextureView... textureViews) {
        VideoParams[] params = Tool().convertToArray(textureViews);
        if (null == params || params.length < 1) {
            Logger.log("ApiMediaPlayer Didn't find suit videos maybe stopped");
            return this;
        }

        return setProgress(progress, params);
    }

    @Override
    public Player pausePlay(boolean pause, VideoParams... params) {
        List<VideoParams> coreParams = Tool().unzipParams(params);
        if (null == coreParams || coreParams.isEmpty()) {
            // Same session -1 fallback for pausing.
            mPlayerCore.pausePlay(-1, pause);
            return this;
        }
        for (VideoParams param : coreParams) {
            mPlayerCore.pausePlay(param.getSessionID(), pause);
        }

        return this;
    }

    @Override
    public Player pausePlayEx(boolean pause, TextureView... textureViews) {
        VideoParams[] params = Tool().convertToArray(textureViews);
        if (null == params || params.length < 1) {
            Logger.log("ApiMediaPlayer Didn't find suit videos maybe stopped");
            return this;
        }
        return pausePlay(pause, params);
    }

    @Override
    public Player togglePausePlay(VideoParams... params) {
        List<VideoParams> coreParams = Tool().unzipParams(params);

        if (null == coreParams || coreParams.isEmpty()) {
            // Unlike the other toggles, an empty match falls back to every cached session, not to
            // session -1.
            coreParams = new LinkedList<>(mManagingParams.values());
        }
        for (VideoParams param : coreParams) {
            // The new state comes from the config's isPlayPaused flag, not from the core. For
            // example, isPlayPaused false leads to pausePlay(id, true). This method does not
            // update the flag itself.
            mPlayerCore.pausePlay(param.getSessionID(), !param.getHYPlayerConfig().isPlayPaused);
        }
        return this;
    }

    @Override
    public Player togglePausePlayEx(TextureView... textureViews) {
        VideoParams[] params = Tool().convertToArray(textureViews);
        if (null == params || params.length < 1) {
            Logger.log("ApiMediaPlayer Didn't find suit videos maybe stopped");
            return this;
        }
        return togglePausePlay(params);
    }

    @Override
    public boolean isPlayPaused(VideoParams... params) {
        List<VideoParams> coreParams = Tool().unzipParams(params);
        if (null == coreParams || coreParams.isEmpty()) {
            return false;
        }
        // True only if every matched session is paused; an empty match gives false.
        boolean result = true;
        for (VideoParams param : coreParams) {
            result = result && mPlayerCore.isPaused(param.getSessionID());
            if (!result) {
                break;
            }
        }
        return result;
    }

    @Override
    public boolean isPlayPausedEx(TextureView... textureViews) {
        return isPlayPaused(Tool().convertToArray(textureViews));
    }

    @Override
    public Player setPreviewWindow(VideoParams param, TextureView previewView) {
        // Talk params cover several players, so one preview view cannot be assigned to them.
        if (param instanceof TalkReal || param instanceof TalkRecord) {
            Logger.log("ApiMediaPlayer method not support single preview for multi talk plays");
            return this;
        }
        // With no current preview, the new view is accepted only if it is neither bound to a
        // cached session nor the capture preview window. Otherwise the request becomes a swap
        // between the existing preview and the new view.
        if (null == param.getPreview()) {
            VideoParamsImpl second1 = (VideoParamsImpl) Tool().convertOne(previewView);
            if (null != second1 || HYClient.getHYCapture().getPreviewWindow() == previewView) {
                Logger.log("ApiMediaPlayer setPreviewWindowEx textureView is in render");
                return this;
            }

            param.setPreview(previewView);
            mPlayerCore.setPreviewWindow(param.getSessionID(), previewView);
        } else {
            setPreviewWindowEx(param.getPreview(), previewView);
        }
        return this;
    }

    @Override
    public Player setPreviewWindowEx(TextureView textureView, TextureView previewView) {
        Logger.log("ApiMediaPlayer setPreviewWindowEx player " + textureView + " preview " + previewView);
        if (null == textureView) {
            Logger.log("ApiMediaPlayer setPreviewWindowEx invalid texture null");
            return this;
        }

        // Each view is looked up among the cached sessions by its preview.
        VideoParamsImpl v1 = (VideoParamsImpl) Tool().convertOne(textureView);
        VideoParamsImpl v2 = (VideoParamsImpl) Tool().convertOne(previewView);
        // Either view may be unknown; the swap below moves only the known sessions.
        if (null == v1 && null == v2) {
            Logger.log("ApiMediaPlayer no videos");
            return this;
        }

        // A null target only detaches v1's session from its view.
        if (null == previewView) {
            Logger.log("ApiMediaPlayer setPreviewWindowEx otherTexture null");
            v1.setPreview(null);
            mPlayerCore.setPreviewWindow(v1.getSessionID(), null);
            return this;
        }
        Logger.log("ApiMediaPlayer setPreviewWindowEx otherTexture not null");

        // v2's session is detached first so that no view is bound to two sessions mid-swap.
        // Example: session 1 on A, session 2 on B, call (A, B): session 2 is set to null, session
        // 1 moves to B, session 2 moves to A.
        if (null != v2) {
            mPlayerCore.setPreviewWindow(v2.getSessionID(), null);
        }

        if (null != v1) {
            v1.setPreview(previewView);
            mPlayerCore.setPreviewWindow(v1.getSessionID(), previewView);
        }
        if (null != v2) {
            v2.setPreview(textureView);
            mPlayerCore.setPreviewWindow(v2.getSessionID(), textureView);
        }
        return this;
    }

    @Override
    public void onPlayFront() {
        Logger.log("ApiMediaPlayer onPlayFront..." + mManagingParams.size());

        // Reattaches the stored preview of each started cached session, which undoes
        // onPlayBackground.
        for (Map.Entry<Integer, VideoParams> item : mManagingParams.entrySet()) {
            int sessionID = item.getKey();
            VideoParams videoParams = item.getValue();
            if (mPlayerCore.isPlayStarted(videoParams.getSessionID())) {
                mPlayerCore.setPreviewWindow(sessionID, videoParams.getPreview());
            }
        }
    }

    @Override
    public void onPlayBackground() {
        Logger.log("ApiMediaPlayer onPlayBackground..." + mManagingParams.size());
        // Detaches views on the core only; each params keeps its preview, which onPlayFront uses
        // to restore it.
        for (Map.Entry<Integer, VideoParams> item : mManagingParams.entrySet()) {
            int sessionID = item.getKey();
            VideoParams videoParams = item.getValue();
            //判断是否是播放
            if (mPlayerCore.isPlayStarted(videoParams.getSessionID())) {
                mPlayerCore.setPreviewWindow(sessionID, null);
            }


        }
    }

    @Override
    public Player requestMediaInfo(final VideoDebugInfoCallback callback, VideoParams videoParams) {

        // Talk params are refused; all others are served through $$PlayerProxy.
        if (videoParams instanceof TalkRecord || videoParams instanceof TalkReal) {
            Logger.log("ApiMediaPlayer not support for talk because talk contains multi players");
            return this;
        }

        Player proxyInstance = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Player.class}, new $$PlayerProxy(this));
        proxyInstance.requestMediaInfo(callback, videoParams);
        return this;
    }

    @Override
    public Player requestMediaInfoEx(VideoDebugInfoCallback callback, TextureView textureView) {
        // For an unmatched view nothing is requested and the callback is never invoked.
        VideoParams videoParams = Tool().convertOne(textureView);
        if (null != videoParams) {
            return requestMediaInfo(callback, videoParams);
        }
        return this;
    }

    @Override
    public MeetPlayer Meet(MeetReal param) {

        if (null == param) {
            return null;
        }
        // A new wrapper on each call, working on the same shared session map.
        return new $$MeetPlayerImpl(param, mManagingParams);
    }

    @Override
    public MeetPlayer Meet(TextureView textureView) {
        VideoParams param = Tool().convertOne(textureView);
        // instanceof already rejects null; only cached meet sessions produce a MeetPlayer.
        if (null != param && param instanceof MeetReal) {
            return Meet((MeetReal) param);
        }
        return null;
    }

    @Override
    public VideoParams getPlayerVP(TextureView textureView) {
        // Linear scan comparing view identity; the first cached session whose preview is this view
        // wins, and talk sessions are never found.
        for (Map.Entry<Integer, VideoParams> item : mManagingParams.entrySet()) {
            VideoParams videoParams = item.getValue();
            if (videoParams.getPreview() == textureView) {
                return videoParams;
            }
        }
        return null;
    }

    @Override
    public boolean isVideoRendering(TextureView textureView) {
        return null != Tool().convertOne(textureView);
    }

    @Override
    public boolean hasVideoRendering() {
        // True when any non-talk session is cached, whether or not it is currently drawing.
        return !mManagingParams.isEmpty();
    }

    @Override
    public TalkPlayer Talk() {
        // A fresh TalkPlayer on each call, sharing the live session map.
        return new $$TalkPlayerImpl(mManagingParams);
    }

    public SupportTool Tool() {
        // A fresh helper on each call; it reads the live map, so results reflect the sessions at
        // call time.
        return new $$SupportToolImpl(mManagingParams);
    }


    public HYPlayer getPlayerCore() {
        return mPlayerCore;
    }

    /**
     * 停止所有播放并清空缓存
     */
    public void reset() {
        // A null array goes to stopPlay. The clear afterwards empties the cache even if stopPlay
        // left entries behind.
        stopPlay(null, (VideoParams[]) null);
        mManagingParams.clear();
    }

    static class Holder {
        /**
         * Eagerly built on Holder's class initialisation; shared by all callers.
         */
        static $$PlayerImpl INSTANCE = new $$PlayerImpl();
    }

}
