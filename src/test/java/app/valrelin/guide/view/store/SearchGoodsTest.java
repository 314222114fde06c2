/*
 * Checks the goods search screen: clearing the keyword brings back the unfiltered first page, and
 * commission text keeps a decimal dot under a German locale. searchFor is shared with
 * MyNewShopTest; it opens the screen, types the word, fires the keyboard's search action, then
 * waits for results.
 */
package app.valrelin.guide.view.store;

import static app.valrelin.guide.Views.row;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {
    @Rule
    public ServerRule server = new ServerRule(18602);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /** Opens the search screen and searches for word, as the keyboard's search key does. */
    static SearchGoodsActivity searchFor(String word) throws InterruptedException {
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        // The first wait lets the screen's initial load finish before the keyword search is fired.
        Waits.settle(1000);
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText(word);
        // onEditorAction with IME_ACTION_SEARCH runs the same listener the keyboard's search key
        // would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.settle(1500);
        return search;
    }

    @Test
    public void emptyKeywordSearchesAllGoods() throws Exception {
        SearchGoodsActivity search = searchFor("pillow");
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        // Clearing the text and searching again checks that an empty word lists goods rather than
        // nothing.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.settle(1500);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter();
        // The first page (10) of the shop's 12 goods.
        assertEquals(10, found.getData().size());
    }

    @Test
    @Config(qualifiers = "de")
    public void commissionShowsOnAPhoneWithCommaDecimals() throws Exception {
        SearchGoodsActivity search = searchFor("pillow");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        // Row 0's commission must still read 7.95 with a dot.
        assertEquals("销售佣金：¥7.95", ((TextView) row(found, 0).findViewById(R.id.server_commission_tv)).getText().toString());
    }
}
