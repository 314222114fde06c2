// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseQuickAdapter (library not
// served): written from its callers in this app.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T. Rows are laid out as [header] [data rows] [footer] [load-more row];
 * when the list is empty and an empty view is set and in use, the empty view is the only row. Subclasses bind a
 * data row in {@link #convert}. Positions given to listeners and to getItem/remove/setData are data positions
 * (the header not counted).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true;

    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean nextLoadEnable;
    private boolean loading;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private boolean animateItems;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The data item at a data position, or null when out of range. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            nextLoadEnable = true;
            loadMoreEnable = true;
            loading = false;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        afterInsert(mData.size() - 1, 1);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        afterInsert(position, 1);
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        mData.addAll(newData);
        afterInsert(mData.size() - newData.size(), newData.size());
    }

    private void afterInsert(int position, int count) {
        if (mData.size() == count) {
            // The list was empty: the empty view may have been the only row.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position + getHeaderLayoutCount(), count);
        }
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    // ---- header, footer, empty view ----

    /** The layout that holds the header views, or null before the first header is added. */
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    /** 1 once a header has been added (the header row stays, empty, when its views are removed), else 0. */
    public int getHeaderLayoutCount() {
        // Unlike the library, which counts the header row only while the header layout holds at
        // least one view, this stub keeps counting it once the layout exists, so an emptied header
        // stays as a zero-height row and data positions keep their offset of one.
        return headerLayout == null ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null ? 0 : 1;
    }

    public int addHeaderView(View header) {
        boolean created = headerLayout == null;
        if (created) {
            headerLayout = newFixedLayout(header.getContext());
        }
        detach(header);
        headerLayout.addView(header);
        if (created && !isEmptyShown()) {
            notifyItemInserted(0);
        }
        return headerLayout.indexOfChild(header);
    }

    /** Puts the header in place of the first header view, or adds it when there is none. */
    public int setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            return addHeaderView(header);
        }
        headerLayout.removeViewAt(0);
        detach(header);
        headerLayout.addView(header, 0);
        return 0;
    }

    public void removeHeaderView(View header) {
        if (headerLayout != null) {
            // The library sends a removal notice for the header row when its last view goes; this
            // stub sends no notice and the row stays, as getHeaderLayoutCount keeps counting it.
            headerLayout.removeView(header);
        }
    }

    public int addFooterView(View footer) {
        boolean created = footerLayout == null;
        if (created) {
            footerLayout = newFixedLayout(footer.getContext());
        }
        detach(footer);
        footerLayout.addView(footer);
        if (created && !isEmptyShown()) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return footerLayout.indexOfChild(footer);
    }

    private static LinearLayout newFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The view shown as the only row while the list is empty (and the empty view is in use). */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams given = emptyView.getLayoutParams();
            if (given != null) {
                params.width = given.width;
                params.height = given.height;
            }
            emptyLayout.setLayoutParams(params);
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        useEmpty = true;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Inflates the empty view into the RecyclerView given to {@link #bindToRecyclerView}. */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("bindToRecyclerView() must come before setEmptyView(layoutResId)");
        }
        setEmptyView(layoutResId, recyclerView);
    }

    /** Whether the empty view may show; takes effect at the next change of the data. */
    public void isUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && useEmpty && mData.isEmpty();
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        nextLoadEnable = true;
        loadMoreEnable = true;
        loading = false;
    }

    /** As {@link #setOnLoadMoreListener(RequestLoadMoreListener)}, naming the RecyclerView that shows this adapter. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getLoadMorePosition());
        } else if (before == 0 && after == 1) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMorePosition());
        }
    }

    /** The page came in: the load-more row goes back to waiting for the next scroll to the end. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMorePosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There is no more to load: the row shows "no more", or goes away when {@code gone}. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = false;
        loadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(getLoadMorePosition());
        } else {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(getLoadMorePosition());
        }
    }

    /** The page failed: the row offers a retry on tap. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMorePosition());
    }

    /** Turns load-more off, and back on once the rows overflow the RecyclerView (so a short list asks no more). */
    public void disableLoadMoreIfNotFullPage(final RecyclerView view) {
        setEnableLoadMore(false);
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                    setEnableLoadMore(true);
                }
            }
        });
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnable) {
            return 0;
        }
        if (!nextLoadEnable && loadMoreView.isLoadEndGone()) {
            return 0;
        }
        return mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private void requestLoadMoreIfShown() {
        if (getLoadMoreViewCount() == 0 || loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (loading) {
            return;
        }
        loading = true;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // The listener changes the adapter, which RecyclerView does not allow in the middle of a layout.
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - getHeaderLayoutCount();
    }

    // ---- RecyclerView ----

    /** Sets this adapter on the RecyclerView and remembers it (for setEmptyView(layoutResId)). */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // The library throws when the adapter is already bound to a RecyclerView; this stub
        // replaces the remembered view and sets the adapter again.
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** A view of the row now laid out at this RecyclerView position, or null when that row is not shown. */
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    /** Data rows fade in the first time they appear. */
    public void openLoadAnimation() {
        animateItems = true;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return dataPosition - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** The view type of a data row; one type unless a subclass says otherwise. */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private static boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                return createFixedViewHolder(headerLayout);
            case FOOTER_VIEW:
                return createFixedViewHolder(footerLayout);
            case EMPTY_VIEW:
                return createFixedViewHolder(emptyLayout);
            case LOADING_VIEW:
                K loadHolder = createBaseViewHolder(loadMoreView.createView(parent));
                loadHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                            notifyItemChanged(getLoadMorePosition());
                        }
                    }
                });
                return loadHolder;
            default:
                final K holder = onCreateDefViewHolder(parent, viewType);
                // The library sets the row click and long-click listeners only when a listener is
                // already set as the holder is made; this stub always sets both. Rows made before
                // the app sets a listener still report taps, and each row consumes taps even with
                // no listener set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = dataPosition(holder);
                        if (onItemClickListener != null && position >= 0) {
                            onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = dataPosition(holder);
                        return onItemLongClickListener != null && position >= 0
                                && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                    }
                });
                return holder;
        }
    }

    private K createFixedViewHolder(View view) {
        detach(view);
        return createBaseViewHolder(view);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /** Makes the holder class named as K by the subclass (an inner class gets this adapter as its outer object). */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> type = holderClass();
        try {
            Constructor<?> constructor;
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                constructor = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            constructor = type.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // Where the library falls back to a plain BaseViewHolder because the holder class has
            // no usable (View) constructor, this stub throws instead.
            throw new IllegalStateException("Cannot create " + type.getName() + "(View)", e);
        }
    }

    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.setAdapter(this);
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            requestLoadMoreIfShown();
            loadMoreView.convert(holder);
        } else if (!isFixedViewType(viewType)) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        // The library remembers the RecyclerView only through bindToRecyclerView or the
        // two-argument setOnLoadMoreListener, so setEmptyView(layoutResId) throws and
        // getViewByPosition gives null after a plain setAdapter. This stub also takes the view
        // here on attach, so both work, and the load-more request is posted to the view rather
        // than run in the middle of a layout.
        recyclerView = view;
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup dataLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFixedViewType(getItemViewType(position)) ? grid.getSpanCount()
                            : dataLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (isFixedViewType(viewType)) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else if (animateItems && holder.getLayoutPosition() > lastAnimatedPosition) {
            lastAnimatedPosition = holder.getLayoutPosition();
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }
}
