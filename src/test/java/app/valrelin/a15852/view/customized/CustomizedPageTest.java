/*
 * Checks the custom shop home in two ways. The first test opens the main screen's shop tab, reads
 * the visible texts, and switches to the second template tab. Because those pages load one call
 * after another, textsWith keeps rereading the view tree until the wanted text shows up. The
 * second test builds a news card by hand, binds two different one-row modules to the same holder
 * in turn, and checks that the row shows the second module's title.
 */
package app.valrelin.a15852.view.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.InfoBean;
import app.valrelin.a15852.model.javabean.customized.InfoItemBean;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Views;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.customized.viewHolder.storeNews.StoreNewsWithTitleHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomizedPageTest {
    @Rule
    public ServerRule server = new ServerRule(18204);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /** The texts on screen. */
    private static List<String> texts(View view, List<String> into) {
        // isShown leaves out text views that are hidden themselves or sit inside a hidden parent,
        // so texts from other tabs do not count.
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        // The instanceof test inside the loop condition lets a leaf view skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The texts on screen once one of them is the given one (the pages load one call after another). */
    private static List<String> textsWith(View root, String wanted) throws InterruptedException {
        List<String> texts = texts(root, new ArrayList<String>());
        // Rereads up to 20 times with 500 ms pauses, about 10 seconds in all. It returns the last
        // read even when the text never appears, so the caller's assertion can print what was on
        // screen.
        for (int i = 0; i < 20 && !texts.contains(wanted); i++) {
            Waits.settle(500);
            texts = texts(root, new ArrayList<String>());
        }
        return texts;
    }

    @Test
    public void shopHomeShowsTheTemplateTabsAndTheirModules() throws Exception {
        // The seeded business opened its custom home, so the main page has a tab for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1500);
        // The shop tab exists only because the business has a custom home.
        main.findViewById(R.id.main_tab_shop).performClick();
        View root = main.getWindow().getDecorView();
        List<String> picks = textsWith(root, "Bestsellers");
        assertTrue(picks.toString(), picks.contains("Bestsellers") && picks.contains("Cotton crew T-shirt"));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        List<String> news = textsWith(root, "Store news");
        assertTrue(news.toString(), news.contains("Store news") && news.contains("Five ways to pair a winter coat"));
    }

    /** A one-row news module. */
    private static BaseDataBean<InfoBean> newsModule(String id, String title) {
        InfoItemBean item = new InfoItemBean();
        item.setTitle(title);
        InfoBean info = new InfoBean();
        info.setModularId(id);
        // The total is set to match the single row, so the card has exactly one row to show.
        info.setItemTotal(1);
        info.setModularDataList(Collections.singletonList(item));
        BaseDataBean<InfoBean> module = new BaseDataBean<>();
        module.setData(info);
        return module;
    }

    @Test
    public void aTitleNewsCardReboundWithAnotherModuleShowsThatModulesRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(activity).inflate(R.layout.item_custom_page_info_new, null);
        // The holder is built directly on an inflated card, outside any RecyclerView, so bindData
        // can be called on it twice in a row.
        StoreNewsWithTitleHolder holder = new StoreNewsWithTitleHolder(card);
        RecyclerView rows = (RecyclerView) card.findViewById(R.id.recy_view);
        holder.bindData(newsModule("1", "Old news"));
        // Row 0 is requested after the first bind, so the list has already shown "Old news" before
        // the module changes.
        Views.row(rows, 0);
        holder.bindData(newsModule("2", "New news"));
        // After rebinding with module 2, row 0 must show that module's title and not keep the old
        // one.
        assertEquals("New news", ((TextView) Views.row(rows, 0).findViewById(R.id.title_tv)).getText().toString());
    }
}
