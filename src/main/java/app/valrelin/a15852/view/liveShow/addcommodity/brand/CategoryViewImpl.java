/*
 * Builds a category filter panel whose RecyclerView lists expandable menu rows at three indent
 * levels, and sends reset, apply, "all" and row taps to a CategoryPresenter. The presenter
 * supplies the menu items and reports each row's selection state. onCreateView must run before
 * invalidateData or selectAll, because it creates the adapter and the tag view they use. The
 * presenter must be set through the constructor or setCategoryPresenter before any row is bound or
 * clicked. Each bound row carries its MenuItem as its view tag, so one shared click listener can
 * hand that item to switchState.
 */
package app.valrelin.a15852.view.liveShow.addcommodity.brand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.presenter.liveShow.brand.CategoryMenuItem;
import app.valrelin.guide.presenter.liveShow.brand.CategoryPresenter;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.customView.ExpandableAdapter;
import com.u1city.androidframe.customView.MenuItem;

import java.util.List;

public class CategoryViewImpl implements CategoryView {

    private CategoryPresenter<GoodsCategoryBean.FirstLevel> mPresenter;
    private CategoryAdapter categoryAdapter;
    private ImageView selTagView;
    private TagClickListener tagClickListener;
    private Context context;

    @Override
    public void setCategoryPresenter(Object presenter) {
        // Raw cast: a presenter that is not a CategoryPresenter fails here with
        // ClassCastException.
        setPresenter((CategoryPresenter)presenter);
    }

    public CategoryViewImpl(CategoryPresenter<GoodsCategoryBean.FirstLevel> presenter) {
        super();
        this.mPresenter = presenter;
        // A single listener serves every row; it reads the item from the clicked view's tag, so
        // rebinding a recycled row never needs a new listener.
        tagClickListener = new TagClickListener();
    }

    public CategoryViewImpl() {
        super();
        tagClickListener = new TagClickListener();
    }

    /**
     * Rebuilds the menu from the presenter; relies on categoryAdapter, which exists only after
     * onCreateView.
     */
    public void invalidateData() {
        categoryAdapter.notifyUpdateMenu();
    }

    public void onAttachActivity(Activity activity) {
    }

    public void onDetachActivity() {
    }

    public View getView() {
        return null;
    }

    public View onCreateView(Activity activity, ViewGroup parentContainer) {
        // Kept for the adapter, which inflates rows and converts dp sizes with it while binding.
        context = activity;
        // With a non-null parent, View.inflate attaches the layout and returns the parent itself,
        // so the lookups below search the whole container.
        View root = View.inflate(activity, R.layout.layout_brand_category, parentContainer);
        selTagView = (ImageView)root.findViewById(R.id.iv_sel_tag);
        RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.rv_category_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);
        root.findViewById(R.id.temp_ll).setVisibility(View.GONE);
        ((Button)root.findViewById(R.id.btn_reset)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPresenter.reset();
            }
        });
        ((Button)root.findViewById(R.id.btn_apply)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPresenter.applySelected();
            }
        });
        // Reset runs before apply, so the applied selection is empty and tapping "all" takes
        // effect at once without the apply button.
        root.findViewById(R.id.rl_category_all).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPresenter.reset();
                mPresenter.applySelected();
            }
        });
        return root;
    }

    public void setPresenter(CategoryPresenter<GoodsCategoryBean.FirstLevel> mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void selectAll(boolean isSelAll) {
        // Uses selTagView from onCreateView, so calling this earlier throws NullPointerException.
        if (isSelAll) {
            selTagView.setVisibility(View.VISIBLE);
        } else {
            selTagView.setVisibility(View.GONE);
        }
    }

    /**
     * The view type is the item's level, so levels 0 and 1 get their own styles and every other
     * level gets the third style.
     */
    private class CategoryAdapter extends ExpandableAdapter {
        @Override
        public List<MenuItem> onCreateExpandableMenu() {
            return mPresenter.createMenus();
        }

        @Override
        public int getMenuViewType(MenuItem menuItem) {
            return menuItem.getLevel();
        }

        @Override
        public RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params are set by hand: full width and 40dp
            // tall, converted to pixels.
            View itemView = View.inflate(context, R.layout.item_brand_category, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(context, 40.0F)));
            return new CategoryHolder(itemView);
        }

        @Override
        public void onBindMenuData(RecyclerView.ViewHolder holder, MenuItem menuItem) {
            int menuType = getMenuViewType(menuItem);
            CategoryHolder categoryHolder = (CategoryHolder)holder;
            // Level 0 rows: inner background, bold 15dp text, 15dp indent; the data must be a
            // FirstLevel or the cast throws.
            if (menuType == 0) {
                categoryHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.inner_background_color));
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT_BOLD);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtils.dip2px(context, 15.0F));
                ((ViewGroup.MarginLayoutParams)categoryHolder.mTvName.getLayoutParams()).leftMargin = DimensUtils.dip2px(context, 15.0F);
                GoodsCategoryBean.FirstLevel firstLevel = (GoodsCategoryBean.FirstLevel)menuItem.getData();
                categoryHolder.mTvName.setText(firstLevel.getFirstLevelName());
            } else if (menuType == 1) {
                categoryHolder.itemView.setBackgroundColor(Color.WHITE);
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtils.dip2px(context, 13.0F));
                ((ViewGroup.MarginLayoutParams)categoryHolder.mTvName.getLayoutParams()).leftMargin = DimensUtils.dip2px(context, 35.0F);
                GoodsCategoryBean.SecondLevel secondLevel = (GoodsCategoryBean.SecondLevel)menuItem.getData();
                categoryHolder.mTvName.setText(secondLevel.getSecondLevelName());
            } else {
                categoryHolder.itemView.setBackgroundColor(Color.WHITE);
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtils.dip2px(context, 13.0F));
                ((ViewGroup.MarginLayoutParams)categoryHolder.mTvName.getLayoutParams()).leftMargin = DimensUtils.dip2px(context, 55.0F);
                int index = menuItem.getPosition();
                ViewGroup.MarginLayoutParams divParams = (ViewGroup.MarginLayoutParams)categoryHolder.mDivLine.getLayoutParams();
                // the divider of the last child spans the full width
                if (index != menuItem.getParent().getChildren().size() - 1) {
                    divParams.leftMargin = DimensUtils.dip2px(context, 55.0F);
                } else {
                    divParams.leftMargin = 0;
                }
                GoodsCategoryBean.ThirdLevel thirdLevel = (GoodsCategoryBean.ThirdLevel)menuItem.getData();
                categoryHolder.mTvName.setText(thirdLevel.getThirdLevelName());
            }
            categoryHolder.mTvName.setCompoundDrawablePadding(DimensUtils.dip2px(context, 10.0F));
            // Drawables are cleared first because holders are recycled; only level 1 gets a dot
            // back below, so rows at other levels never keep a stale dot.
            categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The cast requires createMenus to return CategoryMenuItem instances.
            boolean isSelected = mPresenter.isSelected((CategoryMenuItem)menuItem);
            if (isSelected) {
                categoryHolder.mIvSelTag.setVisibility(View.VISIBLE);
                categoryHolder.mTvName.setTextColor(context.getResources().getColor(R.color.main_color));
                if (menuType == 1) {
                    categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_red, 0, 0, 0);
                }
            } else {
                categoryHolder.mIvSelTag.setVisibility(View.GONE);
                categoryHolder.mTvName.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                if (menuType == 1) {
                    categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_gray, 0, 0, 0);
                }
            }
            // The tag is how TagClickListener finds the item for this row.
            categoryHolder.itemView.setTag(menuItem);
            categoryHolder.itemView.setOnClickListener(tagClickListener);
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvSelTag;
        View mDivLine;

        public CategoryHolder(View itemView) {
            super(itemView);
            mTvName = (TextView)itemView.findViewById(R.id.tv_category_name);
            mIvSelTag = (ImageView)itemView.findViewById(R.id.iv_sel_tag);
            mDivLine = itemView.findViewById(R.id.div_line);
        }

        @Override
        public String toString() {
            return "CategoryHolder";
        }
    }

    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes the tapped row's item to the presenter, which owns the selection state that
            // the next bind reads.
            CategoryMenuItem item = (CategoryMenuItem)v.getTag();
            mPresenter.switchState(item);
        }
    }
}
