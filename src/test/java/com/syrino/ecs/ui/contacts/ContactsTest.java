/*
 * Covers the contacts tab: walking the organisation down to a person, name search, and a person's
 * page with call, chat, video talk and the common-contact toggle. contactsTabOf, shows and
 * lastNotice are shared with the friends and groups tests. shows waits on the texts of the whole
 * window and returns them, so tests can assert on order. lastNotice reads what the shadow native
 * layer recorded as the last self-message request. The tall screen qualifier lets each
 * RecyclerView lay out enough rows for the asserted text to be present.
 */
package com.syrino.ecs.ui.contacts;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserReq;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.ecs.bean.customerview.HorizontalListView;
import com.syrino.ecs.ui.contacts.activity.CompanyDetailActivity;
import com.syrino.ecs.ui.contacts.activity.DepartDetailActivity;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.contacts.activity.SearchAllActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 15: the contacts tab, the organisation down to a person, search, and a person's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ContactsTest {

    /** Logs in from the launcher and opens the contacts tab once it shows the common contacts. */
    static MainActivity contactsTabOf(String user) {
        MainActivity main = logIn(launchToLogin(), user, "123456", MainActivity.class);
        // The tab is only returned once its common contacts header is shown, so callers can tap
        // its rows at once.
        click(main, R.id.rb_contacts);
        shows(main, "常用联系人");
        return main;
    }

    /** Waits until the screen shows the text; returns all it shows. */
    static String shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        try {
            // texts ends every text with "\n", so matching text plus "\n" requires a whole text
            // equal to it, not just a prefix; for example "李娜" doesn't match a longer text that
            // begins with those characters.
            waitFor(() -> texts(root).contains(text + "\n"));
        } catch (AssertionError e) {
            // Rethrown with everything the screen showed, so a failed wait shows what was there
            // instead.
            throw new AssertionError("no " + text + " in:\n" + texts(root));
        }
        return texts(root);
    }

    /** The last notice this user's screens sent through the SDK, decoded; its receiver first. */
    static String lastNotice() {
        // the user's own notices come back to the user's screens, which may ask for more after them
        JsonObject req = JsonParser.parseString(ShadowJniIntf.sent.get(CSendMsgToUserReq.SelfMessageId)).getAsJsonObject();
        // Gives the receiver's login, one space, then the base64-decoded message body, so tests
        // can match "login {" as a prefix.
        return req.get("strToUserID").getAsString() + " " + ECSUtils.getFromBase64(req.get("strMsg").getAsString());
    }

    @Test
    public void browsesTheOrganisationDownToAPerson() {
        MainActivity main = contactsTabOf("zhangwei");
        // Checks the tab's order from the start: fixed entries, the organisation, groups, then
        // common contacts, each followed by a status.
        assertTrue(texts(main.findViewById(R.id.rct_contacts)).startsWith(
                "新的好友\n组织架构\n省应急指挥中心\n我的群组\n防汛应急群\n常用联系人\n李娜\n空闲\n王强\n采集中\n"));

        tap(main.findViewById(R.id.rct_contacts), "省应急指挥中心");
        CompanyDetailActivity company = next(main, CompanyDetailActivity.class);
        String rows = shows(company, "刘洋");
        // The company screen lists sub-companies, then departments, then people grouped under
        // their initial letters.
        assertTrue(rows, rows.contains("企业\n市应急指挥分中心\n部门\n指挥调度科\n应急值班室\n"
                + "L\n李娜\n空闲\n刘洋\n离线\nW\n王强\n采集中\nZ\n张伟\n空闲\n"));

        tap(company.findViewById(R.id.mlv_depart_and_person), "应急值班室");
        DepartDetailActivity depart = next(company, DepartDetailActivity.class);
        rows = shows(depart, "李娜");
        assertTrue(rows, rows.contains("现场处置一组\nL\n李娜\n空闲\n"));
        HorizontalListView path = depart.findViewById(R.id.hlv_cell);
        // The breadcrumb ends every level but the last with "  >".
        assertEquals("省应急指挥中心  >\n应急值班室\n", texts(path));

        tap(depart.findViewById(R.id.rct_contacts), "现场处置一组");
        DepartDetailActivity team = next(depart, DepartDetailActivity.class);
        shows(team, "王强");
        path = team.findViewById(R.id.hlv_cell);
        assertEquals("省应急指挥中心  >\n应急值班室  >\n现场处置一组\n", texts(path));
        // Clicking breadcrumb item 1, the department level, closes the team screen to return
        // there.
        path.performItemClick(path.getChildAt(1), 1, 1);
        assertTrue(team.isFinishing());

        // The team screen has finished, so the department screen is tapped again.
        tap(depart.findViewById(R.id.rct_contacts), "李娜");
        PersonDetailActivity person = next(depart, PersonDetailActivity.class);
        rows = shows(person, "13800000002");
        assertTrue(rows, rows.contains("李娜\n[空闲]\n省应急指挥中心\n应急值班室\n值班员\n13800000002\n"));
    }

    @Test
    public void searchesPeopleByName() {
        MainActivity main = contactsTabOf("zhangwei");
        tap(main.findViewById(R.id.more), "更多");
        SearchAllActivity search = next(main, SearchAllActivity.class);
        type(search, R.id.et_search, "张");
        click(search, R.id.view_search);
        // A search with no match shows "暂无数据" and hides the results list.
        shows(search, "暂无数据");
        assertEquals(View.GONE, search.findViewById(R.id.ls_contact).getVisibility());
        type(search, R.id.et_search, "王");
        click(search, R.id.view_search);
        shows(search, "王强");
        tap(search.findViewById(R.id.ls_contact), "王强");
        PersonDetailActivity person = next(search, PersonDetailActivity.class);
        shows(person, "现场处置一组");
    }

    @Test
    public void callsChatsAndDropsACommonContactFromTheirPage() {
        MainActivity main = contactsTabOf("zhangwei");
        tap(main.findViewById(R.id.rct_contacts), "李娜");
        PersonDetailActivity person = next(main, PersonDetailActivity.class);
        shows(person, "13800000002");

        // The phone number opens a dialog; its "呼叫" button starts an ACTION_DIAL intent with a
        // tel: URI, not a direct call.
        click(person, R.id.tv_phone);
        tap(lastDialog().getWindow().getDecorView(), "呼叫");
        Intent dial = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        click(person, R.id.send_message);
        assertEquals(ChatActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        click(person, R.id.video_talking_tv);
        assertEquals(TalkingActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());

        // save_collection toggles: on a common contact it deletes them and sends a notice; pressed
        // again, it sends a friend request.
        click(person, R.id.save_collection);
        waitFor(() -> "删除常用联系人成功".equals(lastToast()));
        // The delete notice goes to the removed contact and carries the deleteCommonContact type.
        assertTrue(lastNotice(), lastNotice().startsWith("lina {"));
        assertTrue(lastNotice(), lastNotice().contains("\"contentType\":\"deleteCommonContact\""));
        click(person, R.id.save_collection);
        waitFor(() -> "已发送添加好友申请".equals(lastToast()));
    }
}
