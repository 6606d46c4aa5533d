/*
 * Remembers, per person code, when an alarm for that person was last passed on. An alarm inside
 * the interval is dropped; any other is recorded and delivered.
 */
package com.syrino.sdk.sdkabi.abilities.subscribe;

import com.syrino.cmf.sdp.SdpMsgFRAlarmNotify;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkNotifyCallback;

import java.util.HashMap;

/**
 * Passes on the local face recognition alarms, but the same person at most once in the face alarm
 * interval of the options.
 */
public enum CmfFaceAlarmRestrainer {
    SINGLETON;

    /**
     * Never cleared, so it holds one entry per person code ever passed on; a null person code is
     * one shared key.
     */
    private final HashMap<String, Long> mLastAlarmMillis = new HashMap<>();

    public synchronized void handle(SdpMsgFRAlarmNotify notify, SdkNotifyCallback callback) {
        long now = System.currentTimeMillis();
        Long last = mLastAlarmMillis.get(notify.m_strPersonCode);
        // Dropped alarms do not reset the time: with an interval of 5000, alarms at 0, 3000 and
        // 5000 pass the first and the third, since 5000 minus 0 is not under 5000.
        if (last != null && now - last < HYClient.getSdkOptions().Face().getFaceAlarmIntervalMillions()) {
            return;
        }
        // The time is recorded even when no callback is given, so that alarm still holds back the
        // next one.
        mLastAlarmMillis.put(notify.m_strPersonCode, now);
        if (callback != null) {
            callback.onEvent(notify);
        }
    }
}
