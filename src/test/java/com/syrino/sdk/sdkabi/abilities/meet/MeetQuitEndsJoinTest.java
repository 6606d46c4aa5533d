/*
 * Joins meeting 7 in domain md with NoneMedia and then quits it. The join must play the meeting's
 * sd stream and its callback must hear onSuccess, and later onMeetFinished. The play session the
 * join started must no longer be started after the quit. The callback is a dynamic proxy that
 * records the name of every method called on it, so any CallbackJoinMeet method can be checked
 * without implementing them all.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.$$PlayerImpl;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackJoinMeet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Quitting a joined meeting ends the ability that joined it: the meeting's picture stops and the
 * join's caller hears that the meeting is over.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetQuitEndsJoinTest {

    @Test
    public void quittingAJoinedMeetingStopsItsPictureAndFinishesTheJoin() {
        ShadowJniIntf.reset();
        HYClient.initSdk(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        // Every call is recorded by name. hashCode returns 0 because a null for a primitive return
        // type throws; all other methods return null.
        CallbackJoinMeet callback = (CallbackJoinMeet) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CallbackJoinMeet.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getName().equals("hashCode") ? 0 : null;
                });

        HYClient.getModule(ApiMeet.class).joinMeeting(SdkParamsCenter.Meet.JoinMeet()
                .setMeetDomainCode("md").setMeetID(7).setMediaMode(SdkBaseParams.MediaMode.NoneMedia), callback);
        shadowOf(Looper.getMainLooper()).idle();

        // Even with NoneMedia, the join plays the meeting's stream at an address ending in the
        // meeting id and sd.
        assertEquals("rtsp://media/meet/7/sd", ShadowJniIntf.lastPlayUrl);
        assertTrue(calls.toString(), calls.contains("onSuccess"));
        // The session is kept so the player core can be asked about it after the quit.
        int session = ShadowJniIntf.lastPlaySession;
        assertTrue(core().isPlayStarted(session));

        // Quit with a null callback; the outcome is seen through the join's callback.
        HYClient.getModule(ApiMeet.class).quitMeeting(SdkParamsCenter.Meet.QuitMeet()
                .setMeetDomainCode("md").setMeetID(7), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calls.toString(), calls.contains("onMeetFinished"));
        assertFalse(core().isPlayStarted(session));
    }

    private static HYPlayer core() {
        // Reaches the inner player behind HYClient.getHYPlayer by a cast to $$PlayerImpl, which
        // throws ClassCastException if the player is of another class.
        return (($$PlayerImpl) HYClient.getHYPlayer()).getPlayerCore();
    }
}
