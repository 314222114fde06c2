// Part of the stand-in for the maker's framework (com.u1city.module.base): what BaseAbsActivity and BaseAbsFragment
// share to find their list and empty-state views.
package com.u1city.module.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ListScreens {
    /** Ids (by name) of the views a list screen shows while its list is empty. */
    private static final String[] EMPTY_VIEW_IDS = {
            "custom_empty_view", "data_none_layout", "image_nogoods", "textNoneData", "empty_view_iv", "empty_view_tv"};

    private ListScreens() {
    }

    /**
     * The first pull-to-refresh list under root; if the layout has none, one of the type the screen class names as
     * its type argument is made and added at the end of container.
     */
    static PullToRefreshAdapterViewBase<?> findOrCreate(View root, ViewGroup container, Class<?> screen,
                                                        Class<?> base, Context context) {
        PullToRefreshAdapterViewBase<?> found = find(root);
        if (found != null || container == null) {
            return found;
        }
        try {
            found = (PullToRefreshAdapterViewBase<?>) listType(screen, base).getConstructor(Context.class)
                    .newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make the list of " + screen.getName(), e);
        }
        container.addView(found, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return found;
    }

    /** Shows the empty-state views under root when empty, hides them otherwise. */
    static void showEmptyViews(View root, boolean empty) {
        if (root == null) {
            return;
        }
        Context context = root.getContext();
        for (String name : EMPTY_VIEW_IDS) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                view.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        }
    }

    private static PullToRefreshAdapterViewBase<?> find(View view) {
        if (view instanceof PullToRefreshAdapterViewBase) {
            return (PullToRefreshAdapterViewBase<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullToRefreshAdapterViewBase<?> found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Class<?> listType(Class<?> screen, Class<?> base) {
        for (Class<?> c = screen; c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
            }
        }
        return PullToRefreshListView.class;
    }
}
