package com.syrino.sdk.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.user.UserReal;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDynamicUrlReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live video of a user: the player asks the server for the stream's address, plays it
 * through JniIntf.StartRealPlay and reports its start and stop to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerUserRealTest {

    /**
     * Set by the wrapper's callbacks; JUnit makes a new instance per test, so each test starts
     * with all three null.
     */
    VideoParams started;
    SdkCallback.ErrorInfo error;
    SdpMessageBase status;

    @Before
    public void setUp() {
        // Resets the recorded JNI values, so lastPlaySession reads 0 unless a play call happens.
        ShadowJniIntf.reset();
        HYClient.initSdk(RuntimeEnvironment.getApplication());
    }

    private UserReal play() {
        // The token t2 is what ends the expected stream address.
        UserReal user = Player.Params.TypeUserReal().setUserDomainCode("d1").setUserTokenID("t2");
        user.setMixCallback(new VideoCallbackWrapper() {
            @Override
            public void onSuccess(VideoParams params) {
                started = params;
            }

            @Override
            public void onError(VideoParams params, SdkCallback.ErrorInfo info) {
                error = info;
            }

            @Override
            public void onVideoStatusChanged(VideoParams params, SdpMessageBase message) {
                status = message;
            }
        });
        // Idling the looper lets the address answer and the play call run before play returns.
        HYClient.getHYPlayer().startPlay(user);
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    @Test
    public void userRealPlayReachesStartRealPlayAndReportsItsStatus() {
        UserReal user = play();

        // The play call must carry the session id that the UserReal holds.
        assertEquals(user.getSessionID(), ShadowJniIntf.lastPlaySession);
        assertEquals("rtsp://media/user/t2", ShadowJniIntf.lastPlayUrl);
        assertNull(error);
        // onSuccess must be handed the very params object that was started.
        assertSame(user, started);

        // Stopped with no callback; the stop is seen through onVideoStatusChanged after idling.
        HYClient.getHYPlayer().stopPlay(null, user);
        shadowOf(Looper.getMainLooper()).idle();

        // The last status must report a stop, and one that the user asked for.
        assertTrue(((SdkMsgNotifyPlayStatus) status).isStopped());
        assertTrue(((SdkMsgNotifyPlayStatus) status).isOperationFromUser());
    }

    @Test
    public void refusedStreamAddressReachesOnErrorAndPlaysNothing() {
        // The address request is answered with this error code before play is called.
        ShadowJniIntf.refuse(CGetMobileDynamicUrlReq.SelfMessageId, 1720400001);

        play();

        // 0 is the reset value, meaning no play call reached JNI.
        assertEquals(0, ShadowJniIntf.lastPlaySession);
        assertNull(started);
        assertEquals(1720400001, error.getCode());
    }
}
