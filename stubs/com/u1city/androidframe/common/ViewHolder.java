// Stand-in for the maker's framework class com.u1city.androidframe.common.ViewHolder: written
// from its callers in this app. It also serves the callers of ViewHolderUtil, ViewHolderUtils,
// ViewHolderHelper, ViewFinder and ViewUtils, which did the same job under other names.
package com.u1city.androidframe.common;

import android.view.View;

public final class ViewHolder {

    private ViewHolder() {
    }

    /** The child of a list row with the given id, typed as the caller needs it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        return (T) row.findViewById(id);
    }

    public static View findView(View row, int id) {
        return row.findViewById(id);
    }
}
