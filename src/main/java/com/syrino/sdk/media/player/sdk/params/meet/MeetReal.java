/*
 * Chaining parameters for a meeting picture. The getters expose the meeting's domain code, its id
 * and the current play quality, so meeting controls can address it.
 */
package com.syrino.sdk.media.player.sdk.params.meet;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

/**
 * Live picture of a meeting, named by the meeting's domain code and id.
 */
public interface MeetReal extends VideoParams {

    MeetReal setMeetDomainCode(String strMeetDomainCode);

    MeetReal setMeetID(int nMeetID);

    /**
     * True when this user takes part in the meeting, false when only watching it.
     */
    MeetReal setIsInMeet(boolean isInMeet);

    String getMeetDomainCode();

    int getMeetID();

    SdkBaseParams.PlayQuality getQuality();
}
