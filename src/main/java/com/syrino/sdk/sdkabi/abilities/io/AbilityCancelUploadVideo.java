/*
 * Looks up the running upload by the session id passed under "param" and tells it to stop, then
 * ends this ability at once; the given callback is never used.
 */
package com.syrino.sdk.sdkabi.abilities.io;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;

import java.util.Map;

/**
 * Stops a running upload: the file in progress is stopped and the files left are dropped; the
 * upload then reports its end through its own callback.
 */
public class AbilityCancelUploadVideo extends SdkBaseAbility {

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiIO Module CancelUploadVideo");
        // "param" must hold a Long or the cast throws ClassCastException; a missing entry gives a
        // null key, which finds no task.
        AbilityUploadVideo task = $RuntimeDataForUpload.INSTANCE.mUploadingTasks.get((Long) params.get("param"));
        // An unknown or finished session id is ignored without an error.
        if (task != null) {
            task.stop();
        }
        destruct();
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase sdpMessage, int id) {
    }
}
