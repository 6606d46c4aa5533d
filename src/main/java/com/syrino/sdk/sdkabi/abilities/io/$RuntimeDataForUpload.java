/*
 * One process-wide map from upload session id to the running upload task; put and remove are
 * package-only and unsynchronized.
 */
package com.syrino.sdk.sdkabi.abilities.io;

import java.util.HashMap;

/**
 * The uploads that are running, by session id, so that one can be cancelled.
 */
public enum $RuntimeDataForUpload {
    INSTANCE;

    final HashMap<Long, AbilityUploadVideo> mUploadingTasks = new HashMap<>();

    void onUploadStart(long sessionId, AbilityUploadVideo task) {
        // A second start under the same id replaces the earlier task in the map.
        mUploadingTasks.put(sessionId, task);
    }

    void onUploadStop(long sessionId) {
        // Removing an id that is not in the map does nothing.
        mUploadingTasks.remove(sessionId);
    }
}
