// Stand-in for the maker's share engine moncity.umengcenter.share.engine.WeiboShare (Umeng share is not rebuilt here): shares
// for Sina Weibo through Android's share screen.
package moncity.umengcenter.share.engine;

import moncity.umengcenter.share.Platform;

public class WeiboShare extends SystemShare {

    public WeiboShare() {
        super(Platform.WEIBO);
    }
}
