// Stand-in for the maker's share engine moncity.umengcenter.share.engine.WechatShare (Umeng share is not rebuilt here): shares
// for WeChat friends through Android's share screen.
package moncity.umengcenter.share.engine;

import moncity.umengcenter.share.Platform;

public class WechatShare extends SystemShare {

    public WechatShare() {
        super(Platform.WECHAT);
    }
}
