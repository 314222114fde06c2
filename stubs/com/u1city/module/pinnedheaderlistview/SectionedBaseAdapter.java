// Stand-in for the maker's framework class com.u1city.module.pinnedheaderlistview.SectionedBaseAdapter: written
// from its callers in this app.
//
// A list adapter of sections: each section is a header row followed by its items. Subclasses give the sections'
// sizes and views; the rows' positions are worked out here. A U1CityAdapter, so a list screen keeps its loaded models
// in it as with any other adapter. PinnedHeaderListView keeps the current section's header at the top.
package com.u1city.module.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.base.U1CityAdapter;

public abstract class SectionedBaseAdapter extends U1CityAdapter<Object> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] place = locate(position);
        return place == null || place[1] < 0 ? null : getItem(place[0], place[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] place = locate(position);
        return place == null || place[1] < 0 ? position : getItemId(place[0], place[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return getSectionHeaderView(place[0], convertView, parent);
        }
        return getItemView(place[0], place[1], convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    boolean isSectionHeader(int position) {
        int[] place = locate(position);
        return place != null && place[1] < 0;
    }

    int getSectionForPosition(int position) {
        int[] place = locate(position);
        return place == null ? -1 : place[0];
    }

    /** {section, position in section}, the latter -1 for the section's header; null past the end. */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getCountForSection(section) + 1;
            if (position < start + size) {
                return new int[]{section, position - start - 1};
            }
            start += size;
        }
        return null;
    }
}
