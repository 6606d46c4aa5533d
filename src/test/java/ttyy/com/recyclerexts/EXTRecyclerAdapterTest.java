/*
 * Robolectric tests for EXTRecyclerAdapter and TagsAdapter in a real RecyclerView. They check that
 * data is bound into rows, that a click reaches OnItemClickListener with the row view and its
 * position, that MultiType keys serve as view types and choose each row's layout, and that
 * TagsAdapter in MultiChoice mode updates its checks before the click listener runs. show() hosts
 * each adapter in a started Activity and idles the main looper, so the first layout has created
 * and bound the visible rows before any assertion.
 */
package ttyy.com.recyclerexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.base.MultiType;
import ttyy.com.recyclerexts.tags.TagsAdapter;

@RunWith(RobolectricTestRunner.class)
public class EXTRecyclerAdapterTest {

    /**
     * A LinearLayoutManager is required here: without a layout manager a RecyclerView lays out no
     * children, and getChildAt would find no rows.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The items show in the list and a click reports the item view and its position. */
    @Test
    public void showsItemsAndReportsClick() {
        final List<String> datas = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // One layout id for every row; simple_list_item_1 holds a single TextView with id text1,
        // where the item's text is bound.
        EXTRecyclerAdapter<String> adapter = new EXTRecyclerAdapter<String>(android.R.layout.simple_list_item_1) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, String item) {
                holder.setText(android.R.id.text1, item);
            }
        }.setDatas(datas);
        // One-element arrays let the anonymous listener store its arguments; -1 marks a listener
        // that was never called.
        final View[] clicked = new View[1];
        final int[] position = {-1};
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int p) {
                clicked[0] = itemView;
                position[0] = p;
            }
        });
        RecyclerView list = show(adapter);

        // All three short rows fit on the default Activity screen, so there is one child for each
        // item.
        assertEquals(3, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("b", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        // The click is performed on the row view itself, so the adapter must have put its click
        // handling on the item view for the listener to run.
        second.performClick();
        assertEquals(second, clicked[0]);
        assertEquals(1, position[0]);
    }

    /** getItemViewType is the MultiType's own key, and each key gets its layout. */
    @Test
    public void multiTypeKeysPickLayouts() {
        MultiType<String> type = new MultiType<String>() {
            @Override
            public int getItemType(int position, String data) {
                // An empty string gets key 5 and any other string gets key 2. "x" maps to 2 and
                // simple_list_item_1; "" maps to 5 and simple_list_item_2.
                return data.isEmpty() ? 5 : 2;
            }
        };
        type.add(2, android.R.layout.simple_list_item_1);
        type.add(5, android.R.layout.simple_list_item_2);
        final List<Integer> bound = new ArrayList<>();
        EXTRecyclerAdapter<String> adapter = new EXTRecyclerAdapter<String>(type) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, String item) {
                // Records the view type seen at bind time. Rows bind in position order, so the
                // list is expected to be [2, 5].
                bound.add(getItemViewType(position));
            }
        }.setDatas(Arrays.asList("x", ""));
        RecyclerView list = show(adapter);

        assertEquals(Arrays.asList(2, 5), bound);
        // Only a row inflated from simple_list_item_2 has a text2 view. Row 1 has one and row 0
        // has none, which shows that each key got its own layout.
        assertNotNull(list.getChildAt(1).findViewById(android.R.id.text2));
        assertEquals(null, list.getChildAt(0).findViewById(android.R.id.text2));
    }

    /** In MultiChoice mode a click checks the item before the listener reads the choices. */
    @Test
    public void multiChoiceClickTogglesBeforeListener() {
        // The bind body is empty because the test reads only check state, never row content.
        final TagsAdapter<String> adapter = new TagsAdapter<String>(android.R.layout.simple_list_item_1) {
            @Override
            public void onBindTagViewHolder(EXTViewHolder holder, int position, String item) {
            }
        };
        final List<Integer> seen = new ArrayList<>();
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // Records how many positions are selected at the moment the listener runs, which
                // shows whether the check came before the callback.
                seen.add(adapter.getSelectedPositions().size());
            }
        });
        // The modes are set before the data and before show(), so the rows are created under
        // MultiChoice.
        adapter.setCheckTimeMode(1);
        adapter.setChoiceMode(TagsAdapter.Mode.MultiChoice);
        adapter.setDatas(Arrays.asList("a", "b"));
        RecyclerView list = show(adapter);

        // First click: row 1 becomes checked and the listener sees 1 selection. Second click: it
        // is unchecked and the listener sees 0. That gives seen = [1, 0].
        list.getChildAt(1).performClick();
        assertTrue(adapter.isItemChecked(1));
        list.getChildAt(1).performClick();
        assertFalse(adapter.isItemChecked(1));
        assertEquals(Arrays.asList(1, 0), seen);
    }
}
