/*
 * Shows a paged ranking of guider sales in a refreshable list. onCreateView stores the store and
 * range types, creates the presenter, binds the views, builds the headers and adapter, then asks
 * for page 1; the presenter answers through showResult or error. pageIndex, isRefreshing and the
 * shared list tie refresh, load-more and parameter changes together. Refresh and updateParams
 * reset to page 1 and set isRefreshing, so the next result replaces the list and header, while
 * load-more appends. Scrolling 50 px or more from the start posts an OUT status event, and less
 * posts IN.
 */
package app.valrelin.guide.view.achievement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.event.StoreStatusEvent;
import app.valrelin.a15852.model.javabean.achievement.AchievementRankBean;
import app.valrelin.a15852.presenter.achievement.AchievementRankPresenter;
import app.valrelin.a15852.presenter.achievement.AchievementRankShowView;
import app.valrelin.a15852.view.customer.widget.MemberLinearLayoutManager;
import app.valrelin.a15852.view.recycler.LoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreRankFragment extends BaseFragment implements AchievementRankShowView {

  public static final String STORE_RANK_TYPE = "storeType";
  public static final String RANK_SORT_TYPE = "sortType";
  @Bind(R.id.rank_recycler_view)
  RecyclerView rankRecyclerView;
  @Bind(R.id.rank_refresh_layout)
  RefreshLayout rankRefreshLayout;
  /**
   * Passed to the presenter and the adapter; a value above 1 also shows the store name in the No.1
   * header.
   */
  protected int StoreType;
  protected int RangeType;
  protected AchievementRankBean achievementRankBean;
  private StoreRankAdapter storeRankAdapter;
  private View noRankHeaderView;
  private View oneRankHeadView;
  private ImageView No1HeaderView;
  private TextView No1StoreNameView;
  private TextView No1GuiderNameView;
  private TextView No1GuiderSaleMoneyView;
  private AchievementRankPresenter rankPresenter;
  /**
   * 1-based page sent to the presenter; reset to 1 on refresh and on parameter change.
   */
  private int pageIndex = 1;
  /**
   * Server-reported rank count, compared with list.size() to stop load-more.
   */
  private int total;
  /**
   * Starts true so the first result also clears the list and sets a header.
   */
  private boolean isRefreshing = true;
  /**
   * Running vertical offset in pixels, summed from onScrolled deltas.
   */
  private int scrollY = 0;

  /**
   * Backing list shared with the adapter; it is changed in place and the adapter is then notified.
   */
  private List<AchievementRankBean.GuiderRankBean> list = new ArrayList<>();

  public StoreRankFragment() {
  }

  /**
   * Takes the types as arguments instead of a Bundle, so the caller must invoke this and supply
   * them. The types and presenter must be set before the views are built and the first page is
   * requested.
   */
  public View onCreateView(LayoutInflater inflater, ViewGroup container, int StoreType,
      int RangeType) {
    View view = super.onCreateView(inflater, container, R.layout.fragment_all_store, true, false);
    this.StoreType = StoreType;
    this.RangeType = RangeType;
    rankPresenter = new AchievementRankPresenter(getActivity(), this);
    // Binding must come before initBindView, which uses the bound recycler and refresh views.
    ButterKnife.bind(this, view);
    initBindView();
    getRankListData();
    return view;
  }

  private void initBindView() {
    rankRecyclerView.setLayoutManager(
        new MemberLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    initRefreshView();
    initHeadView();
    initAdapter();
  }

  private void initAdapter() {
    // The adapter keeps this same list, so later changes show after notifyDataSetChanged.
    storeRankAdapter = new StoreRankAdapter(list, StoreType);
    rankRecyclerView.setAdapter(storeRankAdapter);
    storeRankAdapter.setLoadMoreView(new LoadMoreView());
    storeRankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // pageIndex is advanced before the load, so the presenter fetches the next page. Once the
        // list size reaches the server total, no further request is made.
        if (list.size() < total) {
          pageIndex++;
          getRankListData();
        } else {
          storeRankAdapter.loadMoreEnd();
        }
      }
    }, rankRecyclerView);
  }

  private void initHeadView() {
    // Both headers are inflated once here, then swapped in and out of the adapter's header layout
    // by showResult.
    noRankHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_no_rank, null);
    oneRankHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.head_rank_no1, null);
    No1HeaderView = (ImageView) oneRankHeadView.findViewById(R.id.no1_header_view);
    No1GuiderNameView = (TextView) oneRankHeadView.findViewById(R.id.no1_guider_name_view);
    No1StoreNameView = (TextView) oneRankHeadView.findViewById(R.id.no1_store_name_view);
    No1GuiderSaleMoneyView = (TextView) oneRankHeadView.findViewById(R.id.rank_no1_money);
  }

  private void initRefreshView() {
    rankRefreshLayout.setmRefreshListener(new RefreshLayout.RefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and marks the next result as a replacement.
        pageIndex = 1;
        isRefreshing = true;
        getRankListData();
      }
    });

    rankRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollY += dy;
        // The test is on the absolute running total. Scrolling down 30 and then 30 more gives 60
        // and posts OUT; scrolling back up 20 gives 40 and posts IN. An event is posted on every
        // scroll callback, not only when the state changes.
        if (Math.abs(scrollY) >= 50) {
          EventBus.getDefault().post(new StoreStatusEvent("OUT"));
        } else {
          EventBus.getDefault().post(new StoreStatusEvent("IN"));
        }
      }
    });
  }

  /**
   * Needs the adapter from onCreateView. The adapter gets the new store type before page 1 is
   * requested again.
   */
  public void updateParams(int StoreType, int RangeType) {
    isRefreshing = true;
    this.StoreType = StoreType;
    this.RangeType = RangeType;
    storeRankAdapter.setGuiderAchievementRankType(StoreType);
    pageIndex = 1;
    getRankListData();
  }

  private void getRankListData() {
    rankPresenter.loadRank(pageIndex, RangeType, StoreType);
    // stopLoading is called as soon as loadRank returns.
    stopLoading();
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void showResult(AchievementRankBean achievementRankBean, int totalNum) {
    rankRefreshLayout.finishRefresh(true);
    storeRankAdapter.loadMoreComplete();
    this.achievementRankBean = achievementRankBean;
    // Overwritten by each response and read by the load-more listener.
    total = totalNum;
    if (null != achievementRankBean) {
      // An empty page ends load-more whatever total says.
      if (achievementRankBean.getGuiderRangeList().size() == 0) {
        storeRankAdapter.loadMoreEnd();
      }

      // The whole bean is also posted on EventBus for other subscribers.
      EventBus.getDefault().post(achievementRankBean);
      storeRankAdapter.setCurrentRange(achievementRankBean.getCurrentRange());
      // A current range of 0 uses the no-rank header and puts every entry into the list.
      if (NumberParser.parseInt(achievementRankBean.getCurrentRange()) == 0) {
        if (isRefreshing) {
          list.clear();
          isRefreshing = false;
          // Clearing the header layout first leaves exactly one header, whichever one was shown
          // before.
          if (storeRankAdapter.getHeaderLayoutCount() != 0) {
            storeRankAdapter.getHeaderLayout().removeAllViews();
          }
          storeRankAdapter.addHeaderView(noRankHeaderView);
        }
        list.addAll(achievementRankBean.getGuiderRangeList());
        storeRankAdapter.notifyDataSetChanged();
      } else {
        if (isRefreshing) {
          list.clear();
          isRefreshing = false;
          if (storeRankAdapter.getHeaderLayoutCount() != 0) {
            storeRankAdapter.getHeaderLayout().removeAllViews();
          }
          // On a refresh with a non-zero range, the first entry moves into the No.1 header and
          // only the rest fill the list, e.g. 10 entries give the header plus 9 rows. If the page
          // is empty, the list stays empty with no header.
          if (!achievementRankBean.getGuiderRangeList().isEmpty()) {
            storeRankAdapter.addHeaderView(oneRankHeadView);
            showNo1GuiderInfo(achievementRankBean.getGuiderRangeList().get(0));
            list.addAll(
                achievementRankBean.getGuiderRangeList().subList(1, achievementRankBean.getGuiderRangeList().size()));
          }
        } else {
          // Later pages are appended whole.
          list.addAll(achievementRankBean.getGuiderRangeList());
        }
      }
      // This notify also covers the non-zero range branch.
      storeRankAdapter.notifyDataSetChanged();
    }
  }

  private void showNo1GuiderInfo(AchievementRankBean.GuiderRankBean bean) {
    ImageLoader.getInstance().displayImage(bean.getGuiderLogo(), R.drawable.img_default_guider, No1HeaderView);
    No1GuiderNameView.setText(bean.getGuiderName());
    if (StoreType > 1) {
      No1StoreNameView.setVisibility(View.VISIBLE);
      No1StoreNameView.setText(bean.getStoreName());
    } else {
      No1StoreNameView.setVisibility(View.GONE);
    }
    // Sale money is shown exactly as received after a ¥ sign, with no number formatting.
    No1GuiderSaleMoneyView.setText(String.format("¥%s", bean.getGuiderSaleMoney()));
  }

  @Override
  public void error() {
    // On failure only the refresh indicator is stopped; the list, page and isRefreshing keep their
    // values.
    rankRefreshLayout.finishRefresh(true);
  }
}
