/*
 * Checks login through the ApiAuth module. The request built by SdkParamsCenter.Auth.Login, with
 * address localhost:9000 and a user id, must be sent as CUserRegisterReq carrying the user id in
 * its JSON. The reply must reach onSuccess with code 0 and description ok. When the request is
 * refused with a code, onError gets that code and the response message id, and onSuccess never
 * runs. Each test resets the JNI records and initializes the SDK first.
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
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterReq;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A call through an API interface goes by the ability proxy to JniIntf, and the answer handed
 * back through JniIntf.DispatchUINotify comes to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiAuthLoginTest {

    /**
     * Filled by the callback; in each test one of the two stays null.
     */
    CUserRegisterRsp success;
    SdkCallback.ErrorInfo error;

    @Before
    public void setUp() {
        ShadowJniIntf.reset();
        HYClient.initSdk(RuntimeEnvironment.getApplication());
    }

    private void login() {
        HYClient.getModule(ApiAuth.class).login(SdkParamsCenter.Auth.Login()
                        .setAddress("localhost", 9000)
                        .setUserId("zhangwei")
                        .setUserName("张伟"),
                new SdkCallback<CUserRegisterRsp>() {
                    @Override
                    public void onSuccess(CUserRegisterRsp rsp) {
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
    public void loginRequestReachesJniAndItsResponseReachesOnSuccess() {
        login();

        assertEquals(CUserRegisterReq.SelfMessageId, ShadowJniIntf.lastMsgId);
        // The field is checked by substring of the sent JSON, which is also the failure message.
        assertTrue(ShadowJniIntf.lastJson, ShadowJniIntf.lastJson.contains("\"strUserID\":\"zhangwei\""));
        assertNull(error);
        assertEquals(0, success.nResultCode);
        assertEquals("ok", success.strResultDescribe);
    }

    @Test
    public void refusedLoginReachesOnErrorWithItsCode() {
        // The answer to CUserRegisterReq now carries this code.
        ShadowJniIntf.refuse(CUserRegisterReq.SelfMessageId, 1720200001);

        login();

        assertNull(success);
        assertEquals(1720200001, error.getCode());
        // The error names the response message, not the request.
        assertEquals(CUserRegisterRsp.SelfMessageId, error.getRespMessageId());
    }
}
