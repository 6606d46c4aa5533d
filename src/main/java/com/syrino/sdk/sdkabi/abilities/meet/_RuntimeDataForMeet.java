/*
 * Both collections are keyed by "domain:id", so the same number in two domains counts as two
 * meetings. Start clears the left mark and stores the ability; stop marks the meeting left and
 * destructs the stored ability.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.sdk.core.SdkBaseAbility;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The meetings this client is in (the ability that joined each) and those it has left, so that
 * leaving ends the joined ability and the capture is stopped only once.
 */
public enum _RuntimeDataForMeet {
    INSTANCE;

    private final HashMap<String, SdkBaseAbility> mRunningMeets = new HashMap<>();
    private final HashSet<String> mStoppedMeets = new HashSet<>();

    private static String key(String strMeetDomainCode, int nMeetID) {
        // "d1" and 5 give "d1:5"; a null domain code gives "null:5".
        return strMeetDomainCode + ":" + nMeetID;
    }

    public synchronized void onMeetStart(String strMeetDomainCode, int nMeetID, SdkBaseAbility ability) {
        String key = key(strMeetDomainCode, nMeetID);
        // Clearing the mark first means a meeting that is joined again no longer reads as left.
        mStoppedMeets.remove(key);
        // An ability already stored under the key is replaced without being destructed.
        mRunningMeets.put(key, ability);
    }

    /**
     * Marks the meeting left and ends the ability that joined it.
     */
    public void onMeetStop(String strMeetDomainCode, int nMeetID) {
        SdkBaseAbility ability;
        synchronized (this) {
            String key = key(strMeetDomainCode, nMeetID);
            // The key stays marked until onMeetStart is called again for it; stopping twice only
            // finds the ability the first time.
            mStoppedMeets.add(key);
            ability = mRunningMeets.remove(key);
        }
        // Destruct runs outside the lock, so the lock is not held while the ability ends.
        if (ability != null) {
            ability.destruct();
        }
    }

    /**
     * True only after a stop and before any new start; false for a meeting never started or
     * stopped.
     */
    public synchronized boolean isMeetAbilityStopped(String strMeetDomainCode, int nMeetID) {
        return mStoppedMeets.contains(key(strMeetDomainCode, nMeetID));
    }
}
