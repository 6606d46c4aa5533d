package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.next;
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
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.AppDriver;
import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.activity.FracDistinguishActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {

    @Before
    @After
    public void resetSignalling() {
        ShadowJniIntf.reset();
    }

    private static JsonObject lastRequest(int msgId) {
        assertEquals(msgId, ShadowJniIntf.lastMsgId);
        return JsonParser.parseString(ShadowJniIntf.lastJson).getAsJsonObject();
    }

    private static FracDistinguishActivity openFaceRecognition() {
        MainActivity main = DeviceVideoTest.logInToMain("zhangwei");
        DeviceVideoTest.tapModule(main, "人脸识别");
        FracDistinguishActivity face = next(main, FracDistinguishActivity.class);
        AppDriver.showSurface(face.findViewById(R.id.captureView));
        return face;
    }

    /** The system destroys the screen that finished, which stops the capture. */
    private static void destroy(FracDistinguishActivity face) {
        assertTrue(face.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(face);
        waitFor(() -> !HYClient.getHYCapture().isCapturing());
    }

    /** The device's face processor finds a person of the blacklist in the capture. */
    private static void faceFound(String personCode) {
        JniIntf.DispatchUINotify(-1, 45056, 0, "{\"m_strPicCode\":\"PIC1\",\"m_strThumbPath\":\"\","
                + "\"m_nSimilarity\":87,\"m_strPersonCode\":\"" + personCode + "\"}");
    }

    @Test
    public void recognisesAFaceOfTheBlacklistReportsItAndCloses() {
        FracDistinguishActivity face = openFaceRecognition();
        // the capture runs, the server's blacklist is downloaded and recognition opens with it
        waitFor(() -> ShadowJniIntf.lastMsgId == 45057);
        JsonObject open = lastRequest(45057);
        assertTrue(open.get("bEnable").getAsBoolean());
        assertEquals("BLACKLIST", open.getAsJsonArray("frBlackListInfo").get(0).getAsJsonObject().get("strGroupCode").getAsString());

        faceFound("P0001");
        RecyclerView details = face.findViewById(R.id.show_faceData);
        waitFor(() -> AppDriver.texts(DeviceVideoTest.layOut(details)).contains("孙立"));
        assertEquals(View.VISIBLE, face.findViewById(R.id.face_similar).getVisibility());
        assertEquals("87%", ((TextView) face.findViewById(R.id.similar_image)).getText().toString());
        waitFor(() -> ShadowJniIntf.lastMsgId == 54913);
        assertEquals("P0001", lastRequest(54913).get("strPersonCode").getAsString());

        // the server reports an alarm: it is answered with an alarm message
        JniIntf.DispatchUINotify(-1, 54929, 0, "{}");
        waitFor(() -> "上传人脸识别成功".equals(AppDriver.lastToast()));

        click(face, R.id.open_close_face);
        AppDriver.tapText(AppDriver.lastDialog().getWindow().getDecorView(), "确认");
        assertFalse(lastRequest(45057).get("bEnable").getAsBoolean());
        destroy(face);
    }

    /**
     * While a result is shown further matches are ignored; back first closes the result. (The SDK
     * passes on one person once in its alarm interval: each match here is another person.)
     */
    @Test
    public void aShownResultHoldsBackFurtherMatchesUntilClosed() {
        FracDistinguishActivity face = openFaceRecognition();
        waitFor(() -> ShadowJniIntf.lastMsgId == 45057);
        faceFound("P0002");
        waitFor(() -> ShadowJniIntf.lastMsgId == 54913);
        faceFound("P0003");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("P0002", lastRequest(54913).get("strPersonCode").getAsString());

        face.onBackPressed();
        assertEquals(View.GONE, face.findViewById(R.id.face_similar).getVisibility());
        assertFalse(face.isFinishing());
        faceFound("P0004");
        waitFor(() -> lastRequest(54913).get("strPersonCode").getAsString().equals("P0004"));
        assertEquals(View.VISIBLE, face.findViewById(R.id.face_similar).getVisibility());
        click(face, R.id.close_person_msg);
        assertEquals(View.GONE, face.findViewById(R.id.face_similar).getVisibility());
        face.onBackPressed();
        AppDriver.tapText(AppDriver.lastDialog().getWindow().getDecorView(), "确认");
        destroy(face);
    }

    /** Without the server's blacklist there is nothing to recognise: the screen closes. */
    @Test
    public void aRefusedBlacklistClosesTheScreen() {
        ShadowJniIntf.refuse(54881, 1);
        FracDistinguishActivity face = openFaceRecognition();
        waitFor(face::isFinishing);
        assertEquals("refused", AppDriver.lastToast());
        destroy(face);
    }
}
