// Stand-in for the maker's framework class com.u1city.androidframe.customView.decoration.StickyDecoration: written from its callers in this app.
package com.u1city.androidframe.customView.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Group titles for a vertical RecyclerView: a title band above the first row of each group, and
 * the current group's band held at the top while its rows scroll under it (pushed up by the next
 * group's band). Header rows (setHeader) come before the data, so data row = adapter row minus
 * the header count.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groupListener;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int groupHeight;
    private int textSideMargin;
    private int headerCount;

    private StickyDecoration(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener groupListener) {
            decoration = new StickyDecoration(groupListener);
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int color) {
            decoration.backgroundPaint.setColor(color);
            return this;
        }

        /** In pixels. */
        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        /** In pixels. */
        public Builder setGroupTextSize(int size) {
            decoration.textPaint.setTextSize(size);
            return this;
        }

        /** Space left of the title, in pixels. */
        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        /** Whether the list starts with header rows, and how many. */
        public Builder setHeader(boolean hasHeader, int count) {
            decoration.headerCount = hasHeader ? count : 0;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }

    private String groupName(int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        return groupListener.getGroupName(adapterPosition - headerCount);
    }

    private boolean isFirstInGroup(int adapterPosition) {
        String name = groupName(adapterPosition);
        if (name == null) {
            return false;
        }
        return adapterPosition == 0 || !name.equals(groupName(adapterPosition - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isFirstInGroup(position) ? groupHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String stuckName = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = groupName(position);
            if (name == null) {
                continue;
            }
            if (stuckName == null) {
                // The top row's group stays at the top, pushed up by a next group's band.
                stuckName = name;
                int bottom = Math.max(groupHeight, child.getTop());
                View next = nextGroupStart(parent, i, name);
                if (next != null) {
                    bottom = Math.min(bottom, next.getTop() - groupHeight);
                }
                drawBand(canvas, name, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawBand(canvas, name, left, right, child.getTop());
            }
        }
    }

    private View nextGroupStart(RecyclerView parent, int from, String name) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String other = groupName(parent.getChildAdapterPosition(child));
            if (other != null && !other.equals(name)) {
                return child;
            }
        }
        return null;
    }

    private void drawBand(Canvas canvas, String name, int left, int right, int bottom) {
        int top = bottom - groupHeight;
        canvas.drawRect(left, top, right, bottom, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = top + groupHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(name, left + textSideMargin, baseline, textPaint);
    }
}
