/*
 * Plays back a recorded talkback as a timed sequence of per-user recordings, acting both as the
 * invocation handler for a proxied player and as the listener for its own SdpUITask. A proxied
 * startPlay sends the record query. The reply becomes a queue of units in server order, and one
 * playback URL is requested per unit in turn. Once every URL is known, startSequencePlay starts
 * the first group, and play-time notifications for the tracked session then decide when each later
 * group starts. destruct ends the task and the executor and stops every talking user; all state
 * sits in plain fields that are also read and written by tasks on the single-thread executor.
 */
package com.syrino.sdk.media.player;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgNotifyPlayTime;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRecordImpl;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRecordImpl;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackRecordInfoRsp;
import com.syrino.sdk.sdpmsgs.video.CPlaybackCTSReq;
import com.syrino.sdk.sdpmsgs.video.CPlaybackCTSRsp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class $PlayerProxyTalkRecordImpl implements InvocationHandler, SdpUITask.SdpUIListener {

    /**
     * One queued recording: the record info from the server, its start offset from the previous
     * recording, the playback URL filled in from a 419 reply, and the talking-user object created
     * when it is started.
     */
    static class TalkUserRecordUnit {
        /**
         * Milliseconds between this recording's start time and the previous one's; 0 means the
         * same second as the previous recording, so it joins that recording's group.
         */
        long nStartDelayedMillions;
        CGetTalkbackRecordInfoRsp.TalkUserVideoRecord mTalkUserInfo;
        TalkingUserRecordImpl mVideoRef;
        String strVideoUri;
    }

    SdpUITask mSdpUITask;
    Method mMethod;
    TalkRecordImpl mTalkRecord;
    /**
     * Units not yet started; getTimeReadyVideos pops from the head, so the queue shrinks as groups
     * start.
     */
    LinkedList<TalkUserRecordUnit> mUserVideoRecords;
    /**
     * Unit whose session play time drives the schedule; null when no notify should advance the
     * sequence.
     */
    TalkUserRecordUnit mSequenceProgressFlag;
    /**
     * Runs the delayed startSequencePlay and the 150 ms empty-check; destruct shuts it down and
     * nulls it.
     */
    ScheduledThreadPoolExecutor scheduledThreadExecutor = new ScheduledThreadPoolExecutor(1);

    /**
     * Registers three notify codes; of these, only 45011 and 45016 have cases in onSdpMessage.
     */
    $PlayerProxyTalkRecordImpl() {
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
        mSdpUITask.registerSdpNotify(45005);
        mSdpUITask.registerSdpNotify(45011);
        mSdpUITask.registerSdpNotify(45016);
    }

    /**
     * Only startPlay does work, and every proxied call returns null. args[0] must be a VideoParams
     * array whose first element is a TalkRecordImpl; that record's business message starts the
     * query answered by message 54357.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        mMethod = method;

        if (method.getName().equals("startPlay")) {
            mTalkRecord = (TalkRecordImpl) ((VideoParams[]) args[0])[0];
            mSdpUITask.sendSdpMessage(mTalkRecord.getSdpBusinessMessage());
        }
        return null;
    }


    @Override
    public void onSdpMessage(final SdpMessageBase message, int sessionID) {
        // destruct nulls the task, so messages that arrive after teardown are dropped here.
        if (mSdpUITask == null) {
            return;
        }
        switch (message.GetMessageType()) {
            case 31:// request timed out
                mTalkRecord.getHYPlayerCallback().onError(mTalkRecord.getSessionID(), SDKInnerMessageCode.TIME_OUT());
                destruct();
                break;
            case 54357:// talkback record info response
                CGetTalkbackRecordInfoRsp rsp = (CGetTalkbackRecordInfoRsp) message;
                if (rsp.nResultCode == 0) {
                    // A null queue means a start time failed to parse; that path tears down
                    // without calling onError.
                    mUserVideoRecords = convertVideoQueue(rsp);
                    if (mUserVideoRecords == null) {
                        destruct();
                    } else if (mUserVideoRecords.isEmpty()) {
                        mTalkRecord.getHYPlayerCallback().onError(mTalkRecord.getSessionID(), new SdkCallback.ErrorInfo(-1, "Talk Record Videos Is Empty", rsp.GetMessageType()));
                        destruct();
                    } else {
                        // URLs are fetched one at a time starting at index 0; each 419 reply
                        // advances index and asks for the next URL.
                        requestVideoUri(index);
                    }
                } else {
                    mTalkRecord.getHYPlayerCallback().onError(mTalkRecord.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    destruct();
                }

                break;
            case 419:// playback url response
                CPlaybackCTSRsp rsp2 = (CPlaybackCTSRsp) message;
                if (rsp2.nResultCode == 0) {
                    mUserVideoRecords.get(index).strVideoUri = rsp2.playbackUrlInfo.strPlaybackUrl;
                    // Example: three units fill indexes 0, 1 and 2; after the third reply index
                    // becomes 3, equal to size, so playback starts.
                    if (++index < mUserVideoRecords.size()) {
                        requestVideoUri(index);
                    } else {
                        startSequencePlay();
                    }
                } else {
                    mTalkRecord.getHYPlayerCallback().onError(mTalkRecord.getSessionID(), new SdkCallback.ErrorInfo(rsp2.nResultCode, rsp2.strResultDescribe, rsp2.GetMessageType()));
                    destruct();
                }
                break;
            case 45016:// play time notify
                SdpMsgNotifyPlayTime temp = (SdpMsgNotifyPlayTime) message;
                if (mSequenceProgressFlag != null && temp.m_nServiceSessionID == mSequenceProgressFlag.mVideoRef.getSessionID()) {
                    // nNextDelayedSeconds is measured on the tracked session's clock: if it is 25,
                    // the next group starts once that session reports 25 s played.
                    if (temp.m_nPlayTime >= nNextDelayedSeconds) {
                        startSequencePlay();
                    } else if (temp.m_nPlayTime >= mSequenceProgressFlag.mTalkUserInfo.nTimeDuration) {
                        // The gap is reduced in place and tracking is cleared, so a later notify
                        // for the same session is ignored.
                        if ((nNextDelayedSeconds -= mSequenceProgressFlag.mTalkUserInfo.nTimeDuration) > 0) {
                            // Example: gap 25, tracked duration 20: the tracked video ends first,
                            // 5 s remain, and the next group is scheduled 5 s later.
                            scheduledThreadExecutor.schedule(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            startSequencePlay();
                                        }
                                    },
                                    nNextDelayedSeconds, TimeUnit.SECONDS);
                        }
                        mSequenceProgressFlag = null;
                    }
                }
                break;
            case 45011:
                // With no talking users left, the whole playback ends; with exactly one left, the
                // check is repeated after 150 ms, and playback ends only if the list is null or
                // empty by then.
                if (mTalkRecord.getTalkingUsers().isEmpty()) {
                    destruct();
                } else if (mTalkRecord.getTalkingUsers().size() == 1) {
                    scheduledThreadExecutor.schedule(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             if (mTalkRecord.getTalkingUsers() == null || mTalkRecord.getTalkingUsers().isEmpty()) {
                                                                 destruct();
                                                             }
                                                         }
                                                     },
                            150, TimeUnit.MILLISECONDS);
                }
                break;
        }
    }

    /**
     * Only the first call does anything, because it nulls mSdpUITask. It stops every talking user
     * still held by the record before dropping references. A delayed startSequencePlay that still
     * runs afterwards sees the null task and returns.
     */
    void destruct() {
        if (mSdpUITask != null) {
            mSdpUITask.exit();
            mSdpUITask = null;
            scheduledThreadExecutor.shutdown();
            scheduledThreadExecutor = null;

            if (mTalkRecord.getTalkingUsers().size() > 0) {
                HYClient.getHYPlayer().stopPlay(null, mTalkRecord.getTalkingUsers().toArray(new VideoParams[0]));
            }
            mTalkRecord = null;
            mUserVideoRecords = null;
            mMethod = null;
        }
    }

    /**
     * Position of the unit whose playback URL is being awaited; only 419 replies advance it.
     */
    int index = 0;

    /**
     * Builds the queue in server order, giving each unit its gap from the previous start. Any
     * unparsable start time returns null and discards the whole list, while an empty record list
     * gives an empty queue. Example: starts 10:00:00, 10:00:05 and 10:00:05 give 0, 5000 and 0 ms.
     */
    LinkedList<TalkUserRecordUnit> convertVideoQueue(CGetTalkbackRecordInfoRsp rsp) {
        LinkedList<TalkUserRecordUnit> temp = new LinkedList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date current, last = null;

        for (int i = 0; i < rsp.listRecordInfo.size(); i++) {
            try {

                CGetTalkbackRecordInfoRsp.TalkUserVideoRecord videoRecord = rsp.listRecordInfo.get(i);
                current = sdf.parse(videoRecord.strRecordStartTime);

                TalkUserRecordUnit unit = new TalkUserRecordUnit();
                unit.mTalkUserInfo = videoRecord;
                if (i == 0) {
                    unit.nStartDelayedMillions = 0;
                } else {
                    unit.nStartDelayedMillions = current.getTime() - last.getTime();
                }
                temp.add(unit);

                last = current;
            } catch (ParseException e) {
                Logger.err("$PlayerProxyTalkRecordImpl ParseException line 129 Date Can't Parse");
                return null;
            }
        }
        return temp;
    }


    /**
     * Asks for the playback URL of the unit at index, using the signed-in user's token and domain
     * and the unit's record ID; the channel, device and stream codes are sent empty.
     */
    void requestVideoUri(int index) {
        TalkUserRecordUnit target = mUserVideoRecords.get(index);
        CPlaybackCTSReq req = new CPlaybackCTSReq();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.unRecordId = target.mTalkUserInfo.nRecordID;
        req.serviceUrl.strChannelCode = "";
        req.serviceUrl.strDeviceCode = "";
        req.serviceUrl.strDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.serviceUrl.strStreamCode = "";
        req.unRecordId = target.mTalkUserInfo.nRecordID;
        mSdpUITask.sendSdpMessage(req);
    }

    /**
     * Duration in seconds of the tracked unit, used as the end of the tracked clock.
     */
    int nMaxTimeSeconds = 0;
    int nTotalDelayedSecondsOffset = 0;//累计时间 对比与 最长时间
    /**
     * Play time of the tracked session at which the next group starts; getTimeReadyVideos first
     * sets it to the rounded gap.
     */
    int nNextDelayedSeconds = 0;

    /**
     * Starts the next group of same-time recordings together and picks which session to track.
     * When nothing is ready (empty queue or no free texture), tracking is cleared so that notifies
     * stop advancing the sequence.
     */
    void startSequencePlay() {
        if (mSdpUITask == null) {
            destruct();
            return;
        }
        ArrayList<TalkUserRecordUnit> temps = getTimeReadyVideos();
        if(temps == null || temps.isEmpty()){
            mSequenceProgressFlag = null;
            return ;
        }
        int size = temps.size();
        TalkingUserRecordImpl[] sources = new TalkingUserRecordImpl[size];
        for (int i = 0; i < temps.size(); i++) {
            TalkUserRecordUnit temp = temps.get(i);
            // Duration plus offset is where this unit ends on the tracked clock. If that passes
            // the tracked unit's end, this unit becomes the tracked one and the clock restarts at
            // 0. Example: tracked 60 s, offset 10, new unit 55 s: 65 > 60, so the new unit is
            // tracked with max 55.
            if (temp.mTalkUserInfo.nTimeDuration + nTotalDelayedSecondsOffset > nMaxTimeSeconds) {
                mSequenceProgressFlag = temp;
                nTotalDelayedSecondsOffset = 0;
                nMaxTimeSeconds = temp.mTalkUserInfo.nTimeDuration;
            }
            sources[i] = temp.mVideoRef;
        }

        // With units still queued, the gap is added to the time already elapsed on the tracked
        // clock, and the sum becomes the new offset. Example: offset 10 and gap 15 put the next
        // start at 25 s. With nothing queued, all tracking resets.
        if (mUserVideoRecords != null && !mUserVideoRecords.isEmpty()) {
            nNextDelayedSeconds += nTotalDelayedSecondsOffset;
            nTotalDelayedSecondsOffset = nNextDelayedSeconds;
        } else {
            mSequenceProgressFlag = null;
            nNextDelayedSeconds = 0;
            nTotalDelayedSecondsOffset = 0;
        }
        if (size > 0) {
            HYClient.getHYPlayer().startPlay(sources);
        }
    }

    /**
     * Collects the head unit plus each following unit with a zero gap, creating and adding a
     * talking user for each one. It stops at the first nonzero gap, leaving that unit queued, or
     * when the record refuses a user.
     */
    ArrayList<TalkUserRecordUnit> getTimeReadyVideos() {
        ArrayList<TalkUserRecordUnit> timestamps = new ArrayList<>();
        while (mUserVideoRecords != null && mUserVideoRecords.size() > 0) {
            TalkUserRecordUnit audio = mUserVideoRecords.peek();
            // The head is due whenever this runs, so its gap is cleared and the pending delay is
            // reset.
            if (timestamps.size() < 1) {
                audio.nStartDelayedMillions = 0;
                nNextDelayedSeconds = 0;
            }
            if (audio.nStartDelayedMillions == 0) {
                TalkingUserRecordImpl newAudio = new TalkingUserRecordImpl(mTalkRecord);
                newAudio.setRecordID(audio.mTalkUserInfo.nRecordID)
                        .setTalkingUserDomainCode(audio.mTalkUserInfo.strUserDomainCode)
                        .setTalkingUserID(audio.mTalkUserInfo.strUserID)
                        .setTalkingUserTokenID(audio.mTalkUserInfo.strUserTokenID)
                        .setResourcePath(audio.strVideoUri);

                // A false return leaves the unit at the head of the queue for a later call.
                if (mTalkRecord.addTalkingUser(newAudio)) {
                    mUserVideoRecords.pop();
                    audio.mVideoRef = newAudio;
                    timestamps.add(audio);
                } else {
                    Logger.log("$PlayerProxyTalkRecordImpl Not Enough Texture");
                    break;
                }
            } else {
                // Rounds milliseconds to the nearest second: 4300 gives (int)4.8 = 4, and 4600
                // gives (int)5.1 = 5.
                nNextDelayedSeconds = (int) (audio.nStartDelayedMillions / 1000f + 0.5f);
                Logger.log("$PlayerProxyTalkRecordImpl This Video Need To Play Delayed Some Millions");
                break;
            }
        }
        return timestamps;
    }
}
