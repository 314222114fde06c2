/*
 * Store ranking page for the guide's own store. newInstance puts the store type and sort type into
 * the fragment's arguments. onCreate copies them into the inherited StoreType and RangeType
 * fields, and onCreateView passes both to the parent's view builder.
 */
package app.valrelin.guide.view.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 导购自己门店Fragment
 */

public class GuiderStoreFragment extends StoreRankFragment {

    public static GuiderStoreFragment newInstance(int storeType, int sortType) {
        GuiderStoreFragment fragment = new GuiderStoreFragment();
        Bundle args = new Bundle();
        args.putInt("storeType", storeType);
        args.putInt("sortType", sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "sortType" argument is stored in RangeType. Without arguments, the inherited
            // fields keep whatever values they already held.
            StoreType = getArguments().getInt("storeType");
            RangeType = getArguments().getInt("sortType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, StoreType, RangeType);
    }

}
