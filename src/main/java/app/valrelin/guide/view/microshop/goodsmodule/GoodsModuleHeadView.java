/*
 * Header of the goods-module editor. A two-page ViewPager previews the module in two styles, an
 * EditText holds the module title, and a five-column grid offers icons to pick from. Text typed
 * into the title box and the icon picked in the grid are copied into both preview pages, so
 * whichever style is shown stays current. The host activity calls initData with the saved module
 * and then setModuleIconList with the icons. It reads the edited state back through getModuleData
 * and calls destroy when done.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModuleIconListBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class GoodsModuleHeadView extends LinearLayout {

    @Bind(R.id.module_vp)
    ViewPager moduleVp;
    @Bind(R.id.module_title_et)
    EditText moduleTitleEt;
    @Bind(R.id.module_rv)
    RecyclerView moduleRv;
    @Bind(R.id.left_switcher_iv)
    ImageView leftSwitcherIv;
    @Bind(R.id.right_switcher_iv)
    ImageView rightSwitcherIv;

    /**
     * Views inside preview page 1 (layout one). The StyleAdapter constructor assigns them, and
     * they are null until it runs.
     */
    private ImageView moduleIconIvOne;
    private TextView moduleNameTvOne;
    private LinearLayout moduleNameLlOne;

    /**
     * The same views inside preview page 0 (layout two).
     */
    private ImageView moduleIconIvTwo;
    private TextView moduleNameTvTwo;
    private LinearLayout moduleNameLlTwo;

    private ModuleIconAdapter mIconAdapter;

    /**
     * Icon URL last passed to changeModuleIcon and returned by getModuleData. It is null until an
     * icon is selected.
     */
    private String mModuleIconUrl;

    /**
     * Saved module settings copied by initData. hadInit stays false when no bean was given, which
     * turns off preselection in setModuleIconList.
     */
    private boolean hadInit;
    private int initModulatStyle;
    private String initModularIcon;
    private int initModularIconType;
    private String initModularTitle;
    /**
     * Host activity, taken from the constructor's context. Its setIsChange is called whenever the
     * user picks an icon or switches the page.
     */
    private GoodsModuleActivty mActivity;

    public GoodsModuleHeadView(Context context) {
        this(context, null);
    }

    public GoodsModuleHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsModuleHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a GoodsModuleActivty, otherwise this cast throws. inflate attaches
        // the layout to this view, bind must follow it so the ids resolve, and initView must
        // follow bind because it uses the bound fields.
        mActivity = (GoodsModuleActivty) context;
        inflate(context, R.layout.headview_goods_module, this);
        ButterKnife.bind(this);
        initView();
    }

    public void destroy() {
        // Removes the page listener added in initView, which holds a reference to this view.
        moduleVp.clearOnPageChangeListeners();
    }

    public void initData(GoodsModularBean bean) {
        if (bean != null) {
            initModulatStyle = NumberParser.parseInt(bean.getModularStyle());
            initModularIcon = bean.getModularIcon();
            initModularTitle = bean.getModularTitle();
            initModularIconType = NumberParser.parseInt(bean.getModularIconType());
            hadInit = true;
        }
    }

    public void setModuleIconList(ArrayList<GoodsModuleIconListBean.GoodsModuleIconBean> list) {
        int iconPosition = 0;
        // Style 2 opens page 1, and any other style leaves the pager where it is. This check needs
        // no hadInit guard because the style field is 0 until initData sets it.
        if (initModulatStyle == 2) {
            moduleVp.setCurrentItem(1);
        }
        if (hadInit) {
            if (!ListUtil.isEmpty(list)) {
                // Preselect the icon the module was saved with and restore its title
                for (int i = 0; i < list.size(); i++) {
                    GoodsModuleIconListBean.GoodsModuleIconBean bean = list.get(i);
                    // Example: a saved icon type 3 and list types 0, 1, 3, 5 give iconPosition 2,
                    // and that entry's name is replaced by the saved title. With no match,
                    // position 0 is selected. The entry is changed in place in the caller's list.
                    if (bean.getIconType() == initModularIconType) {
                        iconPosition = i;
                        bean.setIconName(initModularTitle);
                        break;
                    }
                }
            }
        }
        if (mIconAdapter != null) {
            mIconAdapter.setNewData(list);
            // setSelectPosition then writes the entry's name into this box, and the TextWatcher
            // copies it into both previews. Selecting the index that is already selected does
            // nothing, so a repeat call with the same position leaves the box untouched.
            moduleTitleEt.requestFocus();
            if (!ListUtil.isEmpty(list)) {
                mIconAdapter.setSelectPosition(iconPosition);
            }
        }
    }

    public String[] getModuleData() {
        // Returns four strings. The last three are the trimmed title, the icon URL from
        // mModuleIconUrl, and the selected icon type as text, which is 0 when the adapter has no
        // item at the selected position.
        return new String[]{(moduleVp.getCurrentItem() == 0) ? "" : "",
                moduleTitleEt.getText().toString().trim(),
                mModuleIconUrl,
                mIconAdapter.getSelectModularIconType() + ""};
    }

    private void initView() {
        ViewStyler.getInstance().applyRadiusStrokeFill(moduleTitleEt, DimensUtils.dpToPx(mActivity, 4.0F), R.color.color_BEBEBE, 2);
        // The StyleAdapter constructor fills the preview view fields. It must therefore run before
        // the icon adapter and text watcher below can reach changeModuleName or changeModuleIcon.
        moduleVp.setAdapter(new StyleAdapter());

        // Icons are laid out five per row. The adapter starts with no data until setModuleIconList
        // supplies a list.
        moduleRv.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mIconAdapter = new ModuleIconAdapter(null);
        moduleRv.setAdapter(mIconAdapter);
        mIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting an icon also rewrites the title and the preview icon, through
                // setSelectPosition.
                mIconAdapter.setSelectPosition(position);
                mActivity.setIsChange();
            }
        });

        moduleVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages, only the arrow that leads to the other page is shown: page 0
                // shows the right arrow and page 1 shows the left.
                if (position == 0) {
                    leftSwitcherIv.setVisibility(View.GONE);
                    rightSwitcherIv.setVisibility(View.VISIBLE);
                } else {
                    leftSwitcherIv.setVisibility(View.VISIBLE);
                    rightSwitcherIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        moduleTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit counts the trimmed text, so leading and trailing spaces neither count
                // toward it nor reach the previews.
                String titleName = s.toString().trim();
                // The module title is cut to at most 8 characters
                if (titleName.length() > 8) {
                    // Example: typing a tenth character into ABCDEFGHI gives ABCDEFGHIJ, which is
                    // replaced by ABCDEFGH with the cursor at its end. That setText fires this
                    // watcher again with eight characters, which then takes the else branch and
                    // updates the previews.
                    moduleTitleEt.setText(titleName.substring(0, 8));
                    moduleTitleEt.setSelection(8);
                    ToastUtil.show(mActivity, "");
                } else {
                    changeModuleName(titleName);
                }
            }
        });
    }

    private void changeModuleName(String title) {
        // INVISIBLE rather than GONE keeps the name area's space in both preview layouts. Both
        // pages change together, so switching styles shows the same title.
        if (StringUtils2.isEmpty(title)) {
            moduleNameLlOne.setVisibility(INVISIBLE);
            moduleNameLlTwo.setVisibility(INVISIBLE);
        } else {
            moduleNameLlOne.setVisibility(VISIBLE);
            moduleNameLlTwo.setVisibility(VISIBLE);
            moduleNameTvOne.setText(title);
            moduleNameTvTwo.setText(title);
        }
    }

    private void changeModuleIcon(String iconUrl) {
        // Stored before the emptiness check, so getModuleData reports exactly what was last
        // applied.
        mModuleIconUrl = iconUrl;
        if (StringUtils2.isEmpty(iconUrl)) {
            moduleIconIvOne.setVisibility(INVISIBLE);
            moduleIconIvTwo.setVisibility(INVISIBLE);
        } else {
            moduleIconIvOne.setVisibility(VISIBLE);
            moduleIconIvTwo.setVisibility(VISIBLE);
            // Each preview page has its own ImageView, so the image is loaded into both.
            ImageLoader.getInstance().display(iconUrl, moduleIconIvOne);
            ImageLoader.getInstance().display(iconUrl, moduleIconIvTwo);
        }
    }

    @OnClick({R.id.left_switcher_iv, R.id.right_switcher_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_switcher_iv:
            case R.id.right_switcher_iv:
                // Either arrow flips to the other of the two pages. That change fires
                // onPageSelected, which swaps which arrow is visible.
                if (moduleVp.getCurrentItem() == 0) {
                    moduleVp.setCurrentItem(1);
                } else {
                    moduleVp.setCurrentItem(0);
                }
                // A page switch counts as an edit of the module style.
                mActivity.setIsChange();
                break;
        }
    }

    private class StyleAdapter extends PagerAdapter {

        /**
         * Cache of the two pages keyed by position, filled once in the constructor, so the outer
         * preview fields point at the pages the pager shows.
         */
        private SparseArray<View> itemViewList = new SparseArray<>();

        // Page 0 previews style two, page 1 previews style one
        public StyleAdapter() {
            View view = View.inflate(mActivity, R.layout.item_goods_module_two, null);
            itemViewList.put(0, view);
            moduleIconIvTwo = (ImageView) view.findViewById(R.id.module_icon_iv);
            moduleNameTvTwo = (TextView) view.findViewById(R.id.module_name_tv);
            moduleNameLlTwo = (LinearLayout) view.findViewById(R.id.module_name_ll);

            view = View.inflate(mActivity, R.layout.item_goods_module_one, null);
            itemViewList.put(1, view);
            moduleIconIvOne = (ImageView) view.findViewById(R.id.module_icon_iv);
            moduleNameTvOne = (TextView) view.findViewById(R.id.module_name_tv);
            moduleNameLlOne = (LinearLayout) view.findViewById(R.id.module_name_ll);
        }

        public void clear() {
            if (itemViewList != null) {
                itemViewList.clear();
                itemViewList = null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Cached pages are reused so that the views receiving title and icon updates are the
            // ones shown. A page inflated here instead is not linked to those fields.
            View view = itemViewList.get(position);
            if (view == null) {
                if (position == 0) {
                    view = View.inflate(mActivity, R.layout.item_goods_module_two, null);
                } else {
                    view = View.inflate(mActivity, R.layout.item_goods_module_one, null);
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the container only. The cached view is kept and added again by
            // instantiateItem.
            container.removeView((View) object);
        }
    }

    private class ModuleIconAdapter extends BaseQuickAdapter<GoodsModuleIconListBean.GoodsModuleIconBean, BaseViewHolder> {

        /**
         * Index of the selected icon in the adapter's data; -1 means nothing is selected.
         */
        private int mSelectPosition = -1;

        public ModuleIconAdapter(@Nullable List<GoodsModuleIconListBean.GoodsModuleIconBean> data) {
            super(R.layout.item_goods_module_icon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModuleIconListBean.GoodsModuleIconBean item) {
            View iconRl = helper.getView(R.id.icon_rl);
            ImageView iconIv = (ImageView) helper.getView(R.id.icon_iv);
            TextView nothingTv = (TextView) helper.getView(R.id.nothing_tv);
            // Icon type 0 means "no icon" and is shown as text
            if (item.getIconType() == 0) {
                nothingTv.setVisibility(VISIBLE);
                iconRl.setVisibility(GONE);
                // The selected cell gets a red circle and main-color text, and every other cell
                // gets grey.
                if (helper.getAdapterPosition() == mSelectPosition) {
                    nothingTv.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                    nothingTv.setBackgroundResource(R.drawable.bg_circle_red);
                } else {
                    nothingTv.setTextColor(ContextCompat.getColor(mActivity, R.color.light_text_color));
                    nothingTv.setBackgroundResource(R.drawable.bg_circle_grey);
                }
            } else {
                nothingTv.setVisibility(GONE);
                iconRl.setVisibility(VISIBLE);
                // A selected icon shows its selected image on a red circle, and the others show
                // their unselected image on grey.
                if (helper.getAdapterPosition() == mSelectPosition) {
                    iconRl.setBackgroundResource(R.drawable.bg_circle_red);
                    ImageLoader.getInstance().display(item.getSelectedIconUrl(), iconIv);
                } else {
                    iconRl.setBackgroundResource(R.drawable.bg_circle_grey);
                    ImageLoader.getInstance().display(item.getUnSelectedIconUrl(), iconIv);
                }
            }
        }

        public void setSelectPosition(int selectPosition) {
            // The position must hold an item, because getItem's result is used without a null
            // check. setModuleIconList only calls this for a non-empty list.
            if (mSelectPosition != selectPosition) {
                mSelectPosition = selectPosition;
                GoodsModuleIconListBean.GoodsModuleIconBean selectItem = getItem(selectPosition);
                String iconName = selectItem.getIconName();
                // A type-0 entry fills the title from its name, or clears the title when the name
                // is empty. It also clears the preview icon.
                if (selectItem.getIconType() == 0) {
                    if (StringUtils2.isEmpty(iconName) || "".equals(iconName)) {
                        moduleTitleEt.setText("");
                    } else {
                        moduleTitleEt.setText(iconName);
                        moduleTitleEt.setSelection(moduleTitleEt.length());
                    }
                    changeModuleIcon("");
                } else {
                    // Other entries copy their name into the title and show their unselected image
                    // in the previews. setText triggers the TextWatcher, which updates the preview
                    // names or cuts the text to eight characters.
                    moduleTitleEt.setText(iconName);
                    moduleTitleEt.setSelection(moduleTitleEt.length());
                    changeModuleIcon(selectItem.getUnSelectedIconUrl());
                }
                // Rebinds every cell so the previous selection loses its highlight.
                notifyDataSetChanged();
            }
        }

        public int getSelectModularIconType() {
            // Returns 0 when the adapter yields no item for the stored position, as before any
            // selection.
            GoodsModuleIconListBean.GoodsModuleIconBean selectItem = getItem(mSelectPosition);
            if (selectItem == null) {
                return 0;
            }
            return selectItem.getIconType();
        }
    }
}
