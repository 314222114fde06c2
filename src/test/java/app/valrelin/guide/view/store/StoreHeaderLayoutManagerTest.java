/*
 * Checks under Robolectric that StoreHeaderLayoutManager, attached to a RecyclerView on the test
 * application's context, allows vertical scrolling at first and refuses it after
 * setScrollEnabled(false).
 */
package app.valrelin.guide.view.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreHeaderLayoutManagerTest {
    @Test
    public void scrollingStopsWhenDisabled() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        StoreHeaderLayoutManager manager = new StoreHeaderLayoutManager(list.getContext());
        list.setLayoutManager(manager);
        // Checked first, so a manager that never scrolls cannot pass the final assertion.
        assertTrue(manager.canScrollVertically());
        manager.setScrollEnabled(false);
        assertFalse(manager.canScrollVertically());
    }
}
