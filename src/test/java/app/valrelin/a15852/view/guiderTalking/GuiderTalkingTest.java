package app.valrelin.a15852.view.guiderTalking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.DynamicDetailActivity;

import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuiderTalkingTest {
    @Rule
    public ServerRule server = new ServerRule(18708);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void stationListsTheSeededPostsAndOpensOne() throws Exception {
        GuiderTalkingActivity station = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        Waits.settle(2000);
        RecyclerView list = ((PullToRefreshRecyclerView) station.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        RecyclerView.Adapter adapter = list.getAdapter();
        // The header, then the four seeded posts, newest first.
        assertEquals(5, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(station), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("Our winter coats are in: wool and down, in camel, grey and black.",
                ((TextView) row.itemView.findViewById(R.id.guider_dynamic_content_tv)).getText().toString());
        row.itemView.performClick();
        Intent next = Waits.nextScreen();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void albumShowsTheFirstPageOfPhotos() throws Exception {
        GuiderTalkingActivity station = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        Waits.settle(2000);
        station.findViewById(R.id.head_shop_guide_photos_rl).performClick();
        Waits.settle(2000);
        RecyclerView list = ((PullToRefreshRecyclerView) station.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        // The header, then the first six of the ten seeded pictures in rows of three.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
