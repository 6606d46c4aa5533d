/*
 * Exercises the Datas query API against SQLite under Robolectric. One test inserts chat messages
 * into a named database, reads them back by where clause, order and page, then updates and deletes
 * them, checking that another user's row is untouched. The other builds a version-1 table by hand
 * and reopens it as version 2, so the callback's onUpgrade adds a new column and skips one that
 * exists. It then checks selectLast, including null when no row matches.
 */
package ttyy.com.datasdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.ui.command.bean.LocalVideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatasTest {

    /**
     * Builds a type-1 message for the given user; entCode holds a single quote, so the where
     * clauses must double it.
     */
    private static ChatMessageData message(int userID, String msgTime, String content) {
        ChatMessageData data = new ChatMessageData();
        data.type = 1;
        data.userID = userID;
        data.entCode = "e'1";
        data.msgTime = msgTime;
        data.msgContent = content;
        return data;
    }

    /** A chat message bean goes in, is found by where and order, paged, updated and deleted. */
    @Test
    public void chatMessageRoundTrip() {
        // Creates or opens the database named round_trip; later calls find it again by that name.
        Datas.createSqliteDatabase(DaoBuilder.from(RuntimeEnvironment.getApplication()).setDbName("round_trip"));
        // Five messages for user 7, m1 to m5, whose msgTime rises with i, so descending order puts
        // m5 first.
        for (int i = 1; i <= 5; i++) {
            Datas.from("round_trip").insertQuery(ChatMessageData.class).insert(message(7, "2020-01-0" + i, "m" + i));
        }
        // One message for user 8, which every where clause below leaves out.
        Datas.from("round_trip").insertQuery(ChatMessageData.class).insert(message(8, "2020-01-09", "other"));
        // The quote in e'1 is doubled, as SQL string literals require.
        String where = "type = 1 and entCode = 'e''1' and userID = 7";

        // Ordered by msgTime descending, selectAllAt(0, 2) gives m5 and m4.
        List<ChatMessageData> page1 = Datas.from("round_trip").findQuery(ChatMessageData.class)
                .where(where).orderBy("msgTime", "desc").selectAllAt(0, 2);
        // selectAllAt(2, 4) gives m3 and m2, two rows; if the second argument were a count, three
        // rows (m3, m2, m1) would come back, so the arguments act as a from-to range.
        List<ChatMessageData> page2 = Datas.from("round_trip").findQuery(ChatMessageData.class)
                .where(where).orderBy("msgTime", "desc").selectAllAt(2, 4);
        assertEquals("m5", page1.get(0).msgContent);
        assertEquals("m4", page1.get(1).msgContent);
        assertEquals(2, page2.size());
        assertEquals("m3", page2.get(0).msgContent);
        // The quoted entCode reads back unchanged.
        assertEquals("e'1", page2.get(0).entCode);

        // set takes a raw SQL assignment list.
        Datas.from("round_trip").updateQuery(ChatMessageData.class).where(where)
                .set("isRead = 1,readCount = 0").update();
        // With no orderBy the test expects insertion order, so m1 comes first.
        ArrayList<ChatMessageData> all = (ArrayList<ChatMessageData>) Datas.from("round_trip")
                .findQuery(ChatMessageData.class).where(where).selectAll();
        assertEquals(5, all.size());
        assertEquals("m1", all.get(0).msgContent);
        for (ChatMessageData data : all) {
            assertEquals(1, data.isRead);
        }
        // User 8's row keeps isRead 0.
        assertEquals(0, Datas.from("round_trip").findQuery(ChatMessageData.class)
                .where("userID = 8").selectFirst().isRead);

        Datas.from("round_trip").deleteQuery(ChatMessageData.class).where(where).delete();
        // All five of user 7's rows are gone, and user 8's single row is all that remains.
        assertTrue(Datas.from("round_trip").findQuery(ChatMessageData.class).where(where).selectAll().isEmpty());
        assertEquals(1, Datas.from("round_trip").findQuery(ChatMessageData.class).selectAll().size());
    }

    /** An upgrade adds a missing column and skips one the table has; selectLast is the last row. */
    @Test
    public void upgradeAddsColumnsOnce() {
        // A version-1 database made directly, whose table already has path but no mdTime; the
        // index column is quoted because index is an SQL keyword.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("upgrade"), null);
        v1.execSQL("CREATE TABLE \"LocalVideoData\" (\"index\" INTEGER, nTime TEXT, path TEXT, type INTEGER, nUserID INTEGER)");
        v1.setVersion(1);
        v1.close();
        // Holds the old and new versions passed to onUpgrade.
        final int[] upgraded = new int[2];
        // Opening at version 2 over the version-1 file calls onUpgrade with 1 and 2.
        Datas.createSqliteDatabase(DaoBuilder.from(RuntimeEnvironment.getApplication()).setDbName("upgrade").setVersion(2)
                .setCallback(new DaoBuilder.Callback() {
                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        upgraded[0] = oldVersion;
                        upgraded[1] = newVersion;
                        // mdTime is absent and gets added.
                        Datas.from(db).alterQuery(LocalVideoData.class).addColumn("mdTime", String.class);
                        // path already exists, and the test expects this call to go through
                        // without error.
                        Datas.from(db).alterQuery(LocalVideoData.class).addColumn("path", String.class);
                    }

                    @Override
                    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }));
        assertEquals(1, upgraded[0]);
        assertEquals(2, upgraded[1]);
        // Three rows for user 3, index 0 to 2, each with mdTime in the new column.
        for (int i = 0; i < 3; i++) {
            LocalVideoData video = new LocalVideoData();
            video.index = i;
            video.mdTime = "t" + i;
            video.nUserID = 3;
            Datas.from("upgrade").insertQuery(LocalVideoData.class).insert(video);
        }
        // The last matching row is the one with index 2.
        LocalVideoData last = Datas.from("upgrade").findQuery(LocalVideoData.class).where("nUserID = 3").selectLast();
        assertEquals(2, last.index);
        assertEquals("t2", last.mdTime);
        // No row matches user 4, so selectLast gives null.
        assertNull(Datas.from("upgrade").findQuery(LocalVideoData.class).where("nUserID = 4").selectLast());
    }
}
