package app.valrelin.guide.view.message;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomGoodsTest {
    @Rule
    public ServerRule server = new ServerRule(18904);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void listsTheGoodsOnSale() throws Exception {
        CustomGoodsActivity goods = Robolectric.buildActivity(CustomGoodsActivity.class).setup().get();
        Waits.settle(1500);
        ListView list = (ListView) goods.findViewById(R.id.custom_goods_lv);
        assertEquals("共10件商品", ((TextView) goods.findViewById(R.id.custom_goods_total_tv)).getText().toString());
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Cotton crew T-shirt", ((ProductInfoBean) list.getAdapter().getItem(0)).getTitle());
    }
}
