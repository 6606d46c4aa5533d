/*
 * Tests capture through HYClient with the native layer replaced by ShadowJniIntf, which counts
 * capture starts and records the last message id sent. Each test initialises the SDK and sets a
 * user token before starting a capture. It then runs the main looper's queued work so results are
 * in place, asserts, and finally stops the capture and clears the user. That last step keeps
 * shared SDK state from carrying into the next test.
 */
package com.syrino.sdk.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureReq;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A capture started through HYClient gets its media address, starts the native capture, and once
 * the library reports it started, announces it to the server and tells the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureStartTest {

    /**
     * Filled by the callback's onSuccess and read after the looper is idled; it stays null if
     * success is never reported.
     */
    CStartMobileCaptureRsp started;
    SdkCallback.ErrorInfo error;

    @Test
    public void startCaptureReachesJniAndItsStartReachesTheCaller() {
        // Resets the shadow's counters, since startCaptures must be exactly 1 below.
        ShadowJniIntf.reset();
        HYClient.initSdk(RuntimeEnvironment.getApplication());
        // a capture is started for a logged-in user
        HYClient.getSdkOptions().User().setUserTokenId("token-1");

        HYClient.getHYCapture().startCapture(Capture.Params.get(), new Capture.Callback() {
            @Override
            public void onRepeatCapture() {
            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase message) {
            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp rsp) {
                started = rsp;
            }

            @Override
            public void onError(ErrorInfo info) {
                error = info;
            }
        });
        // Runs the main looper's pending work so the native start and the callback have happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowJniIntf.startCaptures);
        assertTrue(HYClient.getHYCapture().isCapturing());
        // The last message passed to the native layer must be the start-capture request.
        assertEquals(CStartMobileCaptureReq.SelfMessageId, ShadowJniIntf.lastMsgId);
        assertNull(error);
        // A result code of 0 means the start succeeded; if onSuccess never ran, started is null
        // and this line throws.
        assertEquals(0, started.nResultCode);

        // Stops and idles again, then clears the token, so the capture and the user do not outlive
        // this test.
        HYClient.getHYCapture().stopCapture(null);
        shadowOf(Looper.getMainLooper()).idle();
        HYClient.getSdkOptions().User().clear();
    }

    @Test
    public void inLandscapeConferenceModeADeviceTurnedToNinetyDegreesStreamsLandscapeRight() {
        HYClient.initSdk(RuntimeEnvironment.getApplication());
        HYClient.getSdkOptions().User().setUserTokenId("token-1");
        // Uses the back camera and passes no callback, since only orientation is checked.
        HYClient.getHYCapture().startCapture(Capture.Params.get().setCameraIndex(HYCapture.Camera.Background), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Casts to the implementation to reach its orientation listener and conference mode
        // directly.
        $$CaptureImpl capture = ($$CaptureImpl) HYClient.getHYCapture();
        capture.setCameraConferenceMode(HYCapture.CameraConferenceMode.LANDSCAPE);

        // Feeds a 90-degree reading straight to the listener in place of a device sensor.
        capture.mOrientationEventListener.onOrientationChanged(90);
        assertEquals(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPERIGHT, capture.getCaptureOrientation());
        // held upright again, the back camera keeps that side
        capture.mOrientationEventListener.onOrientationChanged(0);
        assertEquals(HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPERIGHT, capture.getCaptureOrientation());

        HYClient.getHYCapture().stopCapture(null);
        shadowOf(Looper.getMainLooper()).idle();
        HYClient.getSdkOptions().User().clear();
    }
}
