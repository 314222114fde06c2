// Stand-in for the maker's share wrapper moncity.umengcenter.share.view.IShareUi (Umeng share is not rebuilt here): the
// share panel, where the user picks a platform.
package moncity.umengcenter.share.view;

import moncity.umengcenter.share.Platform;

public interface IShareUi {

    void show(Platform[] platforms, OnPlatformSelectedListener listener);

    interface OnPlatformSelectedListener {
        void onPlatformSelected(Platform platform);

        void onCancel();
    }
}
