/*
 * Checks the store's goods list: the seeded goods appear, the category dialog narrows them, and a
 * keyword search returns only matches. The list helper reads whichever BaseQuickAdapter backs the
 * recycler_view of the given activity, so it serves the shop screen and the search screen, which
 * comes from SearchGoodsTest.searchFor.
 */
package app.valrelin.guide.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyNewShopTest {
    @Rule
    public ServerRule server = new ServerRule(18103);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Both screens keep their goods in a RecyclerView with id recycler_view; the cast fails if the
     * adapter is not a BaseQuickAdapter.
     */
    private static BaseQuickAdapter<?, ?> list(android.app.Activity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void shopListsTheSeededGoods() throws Exception {
        MyNewShopActivity shop = Robolectric.buildActivity(MyNewShopActivity.class).setup().get();
        Waits.settle(1500);
        BaseQuickAdapter<?, ?> goods = list(shop);
        assertTrue(goods.getData().size() > 0);
        // Item 0 is the T-shirt, so this also pins the order the server returns.
        assertEquals("Cotton crew T-shirt", ((MyShopBean.ShopGoodsBean) goods.getData().get(0)).getTitle());
    }

    @Test
    public void categoryFromTheDialogNarrowsTheGoods() throws Exception {
        MyNewShopActivity shop = Robolectric.buildActivity(MyNewShopActivity.class).setup().get();
        Waits.settle(1500);
        shop.findViewById(R.id.classify_tv).performClick();
        // The dialog's content holds one layout whose children 0 and 1 are the category and
        // subcategory ListViews, reached by position because they are not looked up by id.
        ViewGroup tree = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) tree.getChildAt(0)).performItemClick(null, 2, 2); // "Home"
        ((ListView) tree.getChildAt(1)).performItemClick(null, 0, 0); // all of it
        Waits.settle(1500);
        assertEquals("Home", ((TextView) shop.findViewById(R.id.classify_tv)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (Object item : list(shop).getData()) {
            titles.add(((MyShopBean.ShopGoodsBean) item).getTitle());
        }
        // Four goods are in Home, and two are named to show the filter kept the right ones.
        assertEquals(4, titles.size());
        assertTrue(titles.contains("Cast-iron skillet 26 cm"));
        assertTrue(titles.contains("Goose-down pillow"));
    }

    @Test
    public void searchFindsOnlyMatchingGoods() throws Exception {
        // searchFor already waits for results, so the adapter is read straight away.
        SearchGoodsActivity search = SearchGoodsTest.searchFor("pillow");
        BaseQuickAdapter<?, ?> found = list(search);
        // Two goods match, and each title is lowercased so a capitalised "Pillow" still counts.
        assertEquals(2, found.getData().size());
        for (Object item : found.getData()) {
            assertTrue(((GoodsBean) item).getTitle().toLowerCase().contains("pillow"));
        }
    }
}
