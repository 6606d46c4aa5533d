/*
 * Checks ApiMeet.requestMeetDetail. With a user token and domain set on the SDK options, a builder
 * with meet domain and id must send CGetMeetingInfoReq carrying the token. The parsed
 * CGetMeetingInfoRsp, holding meeting id 7, must reach onSuccess. A builder without a meet id must
 * be refused through onError with -603 and its message, and no message may reach JNI.
 */
package com.syrino.sdk.sdkabi._api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.meet.ParamsRequestMeetInfo;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoReq;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Params builder makes the request the ability sends, and the answer is parsed into the
 * response bean the ability hands to its caller; a builder missing a required value stops the
 * call before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiMeetDetailTest {

    CGetMeetingInfoRsp success;
    SdkCallback.ErrorInfo error;

    @Before
    public void setUp() {
        ShadowJniIntf.reset();
        HYClient.initSdk(RuntimeEnvironment.getApplication());
        // The token set here is what the request's JSON must carry.
        HYClient.getSdkOptions().User().setUserTokenId("token-1").setDomainCode("d1");
    }

    private void requestDetail(ParamsRequestMeetInfo params) {
        HYClient.getModule(ApiMeet.class).requestMeetDetail(params, new SdkCallback<CGetMeetingInfoRsp>() {
            @Override
            public void onSuccess(CGetMeetingInfoRsp rsp) {
                success = rsp;
            }

            @Override
            public void onError(ErrorInfo info) {
                error = info;
            }
        });
        // Runs the posted answer so the callback has fired before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meetDetailIsAskedForAndItsAnswerReachesOnSuccess() {
        requestDetail(SdkParamsCenter.Meet.RequestMeetDetail().setMeetDomainCode("meet-d").setMeetID(7));

        assertEquals(CGetMeetingInfoReq.SelfMessageId, ShadowJniIntf.lastMsgId);
        assertTrue(ShadowJniIntf.lastJson, ShadowJniIntf.lastJson.contains("\"strUserTokenID\":\"token-1\""));
        assertNull(error);
        // The response carries the requested meeting id, 7.
        assertEquals(7, success.nMeetingID);
    }

    @Test
    public void missingMeetIdIsRefusedThroughTheCallbackAndNothingIsSent() {
        // setMeetID is left out.
        requestDetail(SdkParamsCenter.Meet.RequestMeetDetail().setMeetDomainCode("meet-d"));

        assertNull(success);
        assertEquals(-603, error.getCode());
        assertEquals("Meet Detail Need MeetID", error.getMessage());
        // 0 is the value after reset, so nothing was sent.
        assertEquals(0, ShadowJniIntf.lastMsgId);
    }
}
