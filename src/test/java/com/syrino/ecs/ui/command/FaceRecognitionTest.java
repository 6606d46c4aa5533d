/*
 * Checks the face-recognition screen opened from home. Its capture starts once the surface exists,
 * the server's blacklist is fetched, and recognition is enabled with it. Matches pushed through
 * ShadowJniIntf show a result and are reported. ShadowJniIntf is reset before and after each test,
 * and each test destroys the screen and waits for the capture to stop, so no state carries over.
 * sent(id) reads only the latest message under an id, so tests remove an entry when they need to
 * see a fresh one.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.cmf.sdp.SdpMsgFRAlarmNotify;
import com.syrino.ecs.AppDriver;
import com.syrino.ecs.R;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.command.activity.FracDistinguishActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdpmsgs.face.CMobileNotifyAlarmReq;
import com.syrino.sdk.sdpmsgs.face.CServerNotifyAlarmInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Face recognition on the device against the server's blacklist, and its alarms. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {

    @Before
    public void setUp() {
        ShadowJniIntf.reset();
    }

    @After
    public void tearDown() {
        WatchTest.stopMedia();
        ShadowJniIntf.reset();
    }

    /**
     * Parses the latest JSON that ShadowJniIntf holds for msgId, so a later send replaces what it
     * returns.
     */
    private static JsonObject sent(int msgId) {
        return JsonParser.parseString(ShadowJniIntf.sent.get(msgId)).getAsJsonObject();
    }

    /** Home → 人脸识别: the capture runs, the blacklist is downloaded and recognition opens with it. */
    private static FracDistinguishActivity openFaceRecognition() {
        FracDistinguishActivity face = openFaceScreen();
        // Message 45057 is sent only after the blacklist has arrived, so waiting for it waits for
        // both.
        waitFor(() -> ShadowJniIntf.sent.containsKey(45057));
        return face;
    }

    private static FracDistinguishActivity openFaceScreen() {
        MainActivity main = DeviceVideoTest.logInToMain("zhangwei");
        openModule(main, "人脸识别");
        FracDistinguishActivity face = next(main, FracDistinguishActivity.class);
        // The capture starts only once its surface is shown.
        AppDriver.showSurface(face.findViewById(R.id.captureView));
        return face;
    }

    /** The system destroys the screen that finished, which stops the capture. */
    private static void destroy(FracDistinguishActivity face) {
        assertTrue(face.isFinishing());
        // Robolectric does not destroy a finishing activity on its own, so it is done here to run
        // the screen's teardown.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(face);
        waitFor(() -> !HYClient.getHYCapture().isCapturing());
    }

    /** The device's face processor finds a person of the blacklist in the capture. */
    private static void faceFound(String personCode) {
        SdpMsgFRAlarmNotify found = new SdpMsgFRAlarmNotify();
        found.m_strPicCode = "PIC1";
        found.m_strThumbPath = "";
        // The screen must show this similarity as "87%".
        found.m_nSimilarity = 87;
        found.m_strPersonCode = personCode;
        ShadowJniIntf.push(found);
    }

    @Test
    public void recognisesAFaceOfTheBlacklistReportsItAndCloses() {
        FracDistinguishActivity face = openFaceRecognition();
        JsonObject open = sent(45057);
        assertTrue(open.get("bEnable").getAsBoolean());
        // Recognition is enabled with the blacklist group the server returned.
        assertEquals("BLACKLIST", open.getAsJsonArray("frBlackListInfo").get(0).getAsJsonObject().get("strGroupCode").getAsString());
        // Alarm types 1 and 2 are subscribed.
        assertEquals("[1,2]", sent(54925).get("lstAlarmTypeID").toString());

        faceFound("P0001");
        RecyclerView details = face.findViewById(R.id.show_faceData);
        // The result shows the matched person's details from the blacklist.
        waitFor(() -> AppDriver.texts(DeviceVideoTest.layOut(details)).contains("孙立"));
        assertEquals(View.VISIBLE, face.findViewById(R.id.face_similar).getVisibility());
        assertEquals("87%", ((TextView) face.findViewById(R.id.similar_image)).getText().toString());
        waitFor(() -> ShadowJniIntf.sent.containsKey(54913));
        // The match is reported with the pushed person code.
        assertEquals("P0001", sent(54913).get("strPersonCode").getAsString());

        // the server reports an alarm: it is answered with an alarm message that says where
        ShadowJniIntf.sent.remove(CMobileNotifyAlarmReq.SelfMessageId);
        ShadowJniIntf.push(new CServerNotifyAlarmInfo());
        waitFor(() -> "上传人脸识别成功".equals(AppDriver.lastToast()));
        // The reply carries the device's latitude from the app's global data.
        assertEquals(String.valueOf(AppApi.getGlobalData().getmLatitude()), sent(CMobileNotifyAlarmReq.SelfMessageId).get("strLatitude").getAsString());

        click(face, R.id.open_close_face);
        tap(lastDialog().getWindow().getDecorView(), "确认");
        // Confirming the close sends 45057 again, this time disabled.
        assertFalse(sent(45057).get("bEnable").getAsBoolean());
        destroy(face);
    }

    /**
     * While a result is shown further matches are ignored; back first closes the result. (The SDK
     * passes on one person once in its alarm interval: each match here is another person.)
     */
    @Test
    public void aShownResultHoldsBackFurtherMatchesUntilClosed() {
        FracDistinguishActivity face = openFaceRecognition();
        faceFound("P0002");
        waitFor(() -> ShadowJniIntf.sent.containsKey(54913));
        faceFound("P0003");
        // Runs everything queued on the main looper, so a second match would already have replaced
        // the reported code if it had been handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("P0002", sent(54913).get("strPersonCode").getAsString());

        // With a result shown, back hides it and keeps the screen open.
        face.onBackPressed();
        assertEquals(View.GONE, face.findViewById(R.id.face_similar).getVisibility());
        assertFalse(face.isFinishing());
        faceFound("P0004");
        // Once the result is closed, the next match is reported again.
        waitFor(() -> sent(54913).get("strPersonCode").getAsString().equals("P0004"));
        assertEquals(View.VISIBLE, face.findViewById(R.id.face_similar).getVisibility());
        click(face, R.id.close_person_msg);
        assertEquals(View.GONE, face.findViewById(R.id.face_similar).getVisibility());
        face.onBackPressed();
        // With nothing shown, back asks for confirmation before leaving.
        tap(lastDialog().getWindow().getDecorView(), "确认");
        destroy(face);
    }

    /** Without the server's blacklist there is nothing to recognise: the screen closes. */
    @Test
    public void aRefusedBlacklistClosesTheScreen() {
        // Set before the screen opens, so its 54881 request is refused with code 1.
        ShadowJniIntf.refuse(54881, 1);
        FracDistinguishActivity face = openFaceScreen();
        waitFor(face::isFinishing);
        assertEquals("refused", AppDriver.lastToast());
        // Without a blacklist, recognition is never enabled.
        assertFalse(ShadowJniIntf.sent.containsKey(45057));
        destroy(face);
    }
}
