// Stand-in for the maker's share engine moncity.umengcenter.share.engine.WechatMomentsShare (Umeng share is not rebuilt here): shares
// for WeChat moments through Android's share screen.
package moncity.umengcenter.share.engine;

import moncity.umengcenter.share.Platform;

public class WechatMomentsShare extends SystemShare {

    public WechatMomentsShare() {
        super(Platform.WECHAT_MOMENTS);
    }
}
