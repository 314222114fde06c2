/*
 * Shows the album photos in a RecyclerView as one header item followed by rows built in code. The
 * photos list is behind every step: setData fills it, the adapter takes its row count from it,
 * each RowHolder maps its cells to indexes in it, a delete mark removes from it, and showLarge
 * copies its urls for the magnifier. editing decides whether the marks show and whether a photo
 * tap opens the large view. show must supply the header before the adapter creates any holder.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingAlbumBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册: the guider station's photos below the shared header, three to a row (the recycler
 * view keeps its linear layout manager, so each row is one item). A photo opens large; in edit
 * state each photo carries a delete mark that takes it off the album shown.
 */
public class GuiderTalkingAlbumView {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    /**
     * COLUMNS sets both the number of cells in a row and the row arithmetic in getItemCount and
     * onBindViewHolder.
     */
    private static final int COLUMNS = 3;
    private static final int SPACING_DP = 4;

    private final GuiderTalkingActivity activity;
    private final RecyclerView recyclerView;
    private final AlbumAdapter adapter = new AlbumAdapter();
    private final List<GuiderTalkingAlbumBean.PhotosBean> photos = new ArrayList<>();
    private final MagnifyImageSaveTool imageSaveTool = new MagnifyImageSaveTool();
    private View headerView;
    private boolean editing;

    public GuiderTalkingAlbumView(GuiderTalkingActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * Puts the album, under the header, into the recycler view.
     */
    public void show(View header) {
        headerView = header;
        // A header that has no params gets full-width, wrap-height RecyclerView params.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds a page of photos, or replaces the album with it when clear is set.
     */
    public void setData(List<GuiderTalkingAlbumBean.PhotosBean> list, boolean clear, int total) {
        if (clear) {
            photos.clear();
        }
        if (list != null) {
            photos.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public int getPhotoCount() {
        return photos.size();
    }

    /**
     * Shows or hides the delete marks.
     */
    public void switchEditState() {
        editing = !editing;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the magnifier's list from every photo on each tap, then opens it at the tapped index.
     */
    private void showLarge(int index, View anchor) {
        List<BaseModel> models = new ArrayList<>();
        for (GuiderTalkingAlbumBean.PhotosBean photo : photos) {
            BaseModel model = new BaseModel();
            model.setPicUrl(photo.getPicUrl());
            models.add(model);
        }
        imageSaveTool.setDatas(activity, models, index);
        imageSaveTool.setShowDown(anchor);
    }

    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Rows are the photo count divided by three, rounded up, plus one item for the header.
            // For example, 7 photos give (7+2)/3 = 3 rows, so 4 items in all, and no photos leaves
            // only the header.
            return (photos.size() + COLUMNS - 1) / COLUMNS + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_ROW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // A view can have only one parent, so the header is detached from any earlier
                // parent before the adapter hosts it.
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                return new RecyclerView.ViewHolder(headerView) {
                };
            }
            // Cell size is worked out from a width. Before the list is laid out its width is 0, so
            // the screen width is used instead.
            return new RowHolder(parent.getWidth() > 0 ? parent.getWidth() : DimensUtils.getScreenWidth(activity));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row at adapter position p shows photos from index (p-1)*3, so position 2 shows
            // indexes 3 to 5.
            if (holder instanceof RowHolder) {
                ((RowHolder) holder).bind((position - 1) * COLUMNS);
            }
        }
    }

    /**
     * One row of up to three square photos, each with its delete mark.
     */
    private class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView[] photoViews = new ImageView[COLUMNS];
        private final ImageView[] deleteViews = new ImageView[COLUMNS];

        RowHolder(int width) {
            super(new LinearLayout(activity));
            LinearLayout row = (LinearLayout) itemView;
            int spacing = DimensUtils.dpToPx(activity, SPACING_DP);
            // The spacing sits at the left of the row and at the right of each cell, so four gaps
            // share the width. At 1080px wide with 12px spacing, each square is (1080-48)/3 =
            // 344px and the row is 356px tall.
            int size = (width - spacing * (COLUMNS + 1)) / COLUMNS;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size + spacing));
            // The top padding gives the gap above each row. The right padding is 0 because each
            // cell's right margin already closes the row.
            row.setPadding(spacing, spacing, 0, 0);
            for (int i = 0; i < COLUMNS; i++) {
                FrameLayout cell = new FrameLayout(activity);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(size, size);
                cellParams.rightMargin = spacing;
                row.addView(cell, cellParams);

                photoViews[i] = new ImageView(activity);
                photoViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoViews[i].setOnClickListener(this);
                cell.addView(photoViews[i], new FrameLayout.LayoutParams(size, size));

                deleteViews[i] = new ImageView(activity);
                deleteViews[i].setImageResource(R.drawable.comment_del);
                deleteViews[i].setOnClickListener(this);
                int markSize = DimensUtils.dpToPx(activity, 24);
                // Each delete mark is 24dp, pinned to its cell's top right corner over the photo.
                cell.addView(deleteViews[i], new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.RIGHT));
            }
        }

        void bind(int first) {
            for (int i = 0; i < COLUMNS; i++) {
                int index = first + i;
                if (index < photos.size()) {
                    photoViews[i].setVisibility(View.VISIBLE);
                    // Both views carry the photo index, so the one click handler can tell which
                    // photo a recycled cell now shows.
                    photoViews[i].setTag(R.id.tag_position, index);
                    deleteViews[i].setTag(R.id.tag_position, index);
                    deleteViews[i].setVisibility(editing ? View.VISIBLE : View.GONE);
                    ImageLoader.getInstance().displayImage(photos.get(index).getPicUrl(), R.drawable.list_loading_goods, photoViews[i]);
                } else {
                    photoViews[i].setVisibility(View.INVISIBLE);
                    deleteViews[i].setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.tag_position);
            // The stored index may point past the end after deletions since the last bind; such a
            // tap is ignored.
            if (index >= photos.size()) {
                return;
            }
            if (isDeleteMark(v)) {
                // This only removes the photo from the shown list. The rebind then shifts every
                // later photo back by one cell.
                photos.remove(index);
                adapter.notifyDataSetChanged();
            } else if (!editing) {
                showLarge(index, v);
            }
        }

        private boolean isDeleteMark(View v) {
            for (ImageView deleteView : deleteViews) {
                if (deleteView == v) {
                    return true;
                }
            }
            return false;
        }
    }
}
