/*
 * Unit checks of helpers the screens use: pinyin index letters and the name sort, chat time-line
 * rules and time formats, Base64 and MD5, and JinPromise's step chaining across IO and UI threads.
 * It runs under Robolectric so the main looper can be idled by hand for the promise's UI step.
 */
package com.syrino.ecs.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.common.ECSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Rules the contact, chat and upload screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    /** As the contact presenters do it: index letter from the first character, then sort. */
    @Test
    public void contactsSortUnderTheirPinyinLetter() {
        List<ContactsPersonData.ResultBean> people = new ArrayList<>();
        for (String name : new String[]{"王五", "zhao", "阿明", "123", "李四", "张三", "周七"}) {
            ContactsPersonData.ResultBean bean = new ContactsPersonData.ResultBean();
            bean.name = name;
            // Only the first character is spelled and then uppercased; in the expected result "王五"
            // gives "W", "zhao" gives "Z" and "123" gives "#".
            bean.firstZM = PinYinUtil.getFirstSpell(name.substring(0, 1)).toUpperCase();
            people.add(bean);
        }
        Collections.sort(people, new PinYinUtil.SortByName());
        StringBuilder order = new StringBuilder();
        for (ContactsPersonData.ResultBean bean : people) {
            order.append(bean.firstZM).append(bean.name).append(' ');
        }
        // The expected string fixes the letter order with "#" after Z, and also the order of the
        // three Z entries among themselves.
        assertEquals("A阿明 L李四 W王五 Zzhao Z周七 Z张三 #123 ", order.toString());
        // not a common character: indexed under "#"
        assertEquals("#", PinYinUtil.getFirstSpell("①"));
    }

    @Test
    public void chatTimeLinesAndFormats() {
        // Exactly 300 seconds apart (10:00:00 to 10:05:00) needs no new time line, while 301
        // seconds does, so the limit is strictly greater than five minutes.
        assertFalse(TimeUtil.chatDistanceTime("2024-03-04 10:00:00", "2024-03-04 10:05:00"));
        assertTrue(TimeUtil.chatDistanceTime("2024-03-04 10:00:00", "2024-03-04 10:05:01"));
        // minute-precision text is read too; unreadable text always shows a time
        assertTrue(TimeUtil.chatDistanceTime("2024-03-04 10:00", "2024-03-04 10:06:00"));
        assertTrue(TimeUtil.chatDistanceTime(null, "2024-03-04 10:00:00"));
        // Seconds are dropped, not rounded: 10:06:59 gives "10:06".
        assertEquals("10:06", TimeUtil.formatToHm("2024-03-04 10:06:59"));
        assertEquals("01:15", TimeUtil.formatForPlayerTime(75));
        // 75 s is 1 min 15 s, giving "01:15"; 3725 s is 1 h 2 min 5 s, giving "01:02:05".
        assertEquals("01:02:05", TimeUtil.timeCalculate(3725));

        Calendar weekStart = Calendar.getInstance();
        weekStart.setTimeInMillis(TimeUtil.getTimeOfWeekStart());
        assertEquals(Calendar.MONDAY, weekStart.get(Calendar.DAY_OF_WEEK));
        // The week starts on a Monday no more than seven days before today's midnight.
        assertTrue(TimeUtil.getTodayZero() - weekStart.getTimeInMillis() < 7 * 24 * 3600 * 1000L);
        assertEquals(TimeUtil.getTodayZero(), TimeUtil.getCommonTime(TimeUtil.getYMDString() + " 00:00:00"));
    }

    @Test
    public void base64RoundTripAndMd5() throws Exception {
        String text = "{\"content\":\"现场 ok\"}";
        String encoded = ECSUtils.getBase64(text);
        // No line breaks in the encoded text, so it can sit inside a JSON string value.
        assertFalse(encoded.contains("\n"));
        assertEquals(text, ECSUtils.getFromBase64(encoded));
        // null decodes to an empty string rather than failing.
        assertEquals("", ECSUtils.getFromBase64(null));
        // The digest comes out as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ECSUtils.getMD5("abc"));
    }

    @Test
    public void promiseHandsValuesOnAndStopsOnBreak() throws Exception {
        final List<Object> seen = Collections.synchronizedList(new ArrayList<>());
        // then(41) inside a step hands 41 on as the next step's arguments.
        JinPromise.get().then(new JinPromise.IO() {
            @Override
            public void run(Object... args) {
                then(41);
            }
        }).then(new JinPromise.IO() {
            @Override
            public void run(Object... args) {
                // no then(): the next step still runs, with no values
                seen.add(args[0]);
            }
        }).then(new JinPromise.UI() {
            @Override
            public void run(Object... args) {
                // Records the argument count only when running on the main looper, -1 otherwise;
                // breakAll should then stop the step after it.
                seen.add(Looper.myLooper() == Looper.getMainLooper() ? args.length : -1);
                breakAll();
            }
        }).then(new JinPromise.IO() {
            @Override
            public void run(Object... args) {
                seen.add("after break");
            }
        }).start();
        // Polls for up to five seconds, idling the main looper each time so the UI step can run.
        long end = System.currentTimeMillis() + 5000;
        while (seen.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The extra wait and idle give a fourth step that wrongly runs the chance to add its entry
        // before the assertion.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // 41 comes from the second step, 0 from the UI step (no arguments, main looper), and
        // "after break" is absent.
        assertEquals("[41, 0]", seen.toString());
    }
}
