/*
 * Both collections are keyed by "domain:id", so the same number in two domains counts as two
 * talks. Start clears the left mark and stores the ability; stop marks the talk left and destructs
 * the stored ability.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import com.syrino.sdk.core.SdkBaseAbility;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The talks this client is in (the ability that started or joined each) and those it has left,
 * so that leaving ends that ability and the capture is stopped only once.
 */
public enum _RuntimeDataForTalk {
    INSTANCE;

    private final HashMap<String, SdkBaseAbility> mRunningTalks = new HashMap<>();
    private final HashSet<String> mStoppedTalks = new HashSet<>();

    private static String key(String strTalkDomainCode, int nTalkID) {
        // "d1" and 7 give "d1:7"; a null domain code gives "null:7".
        return strTalkDomainCode + ":" + nTalkID;
    }

    public synchronized void onTalkStarted(String strTalkDomainCode, int nTalkID, SdkBaseAbility ability) {
        String key = key(strTalkDomainCode, nTalkID);
        // Clearing the mark first means a talk that is joined again no longer reads as left.
        mStoppedTalks.remove(key);
        // An ability already stored under the key is replaced without being destructed.
        mRunningTalks.put(key, ability);
    }

    /**
     * Marks the talk left and ends the ability that started or joined it.
     */
    public void onTalkStopped(String strTalkDomainCode, int nTalkID) {
        SdkBaseAbility ability;
        synchronized (this) {
            String key = key(strTalkDomainCode, nTalkID);
            // The key stays marked until onTalkStarted is called again for it; stopping twice only
            // finds the ability the first time.
            mStoppedTalks.add(key);
            ability = mRunningTalks.remove(key);
        }
        // Destruct runs outside the lock, so the lock is not held while the ability ends.
        if (ability != null) {
            ability.destruct();
        }
    }

    /**
     * True only after a stop and before any new start; false for a talk never started or stopped.
     */
    public synchronized boolean isTalkAbilityStopped(String strTalkDomainCode, int nTalkID) {
        return mStoppedTalks.contains(key(strTalkDomainCode, nTalkID));
    }
}
