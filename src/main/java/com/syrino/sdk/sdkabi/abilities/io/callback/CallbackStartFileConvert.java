/*
 * A callback with two stages: startResult for the server's answer to the start request, and
 * convertResult for each later conversion status notice.
 */
package com.syrino.sdk.sdkabi.abilities.io.callback;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdpmsgs.io.CStartFileConvertRsp;
import com.syrino.sdk.sdpmsgs.io.NotifyFileConvertStatus;

/**
 * A file conversion: the server's answer to the start, then the conversion's status.
 */
public interface CallbackStartFileConvert extends SdkCallback<CStartFileConvertRsp> {

    /**
     * The answer to the start request, which comes before any status.
     */
    void startResult(CStartFileConvertRsp rsp);

    void convertResult(NotifyFileConvertStatus status);
}
