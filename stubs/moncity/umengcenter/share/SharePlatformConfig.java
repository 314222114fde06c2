// Stand-in for the maker's share wrapper moncity.umengcenter.share.SharePlatformConfig (Umeng share is not rebuilt here):
// which platform families this app is set up for; all are on unless turned off.
package moncity.umengcenter.share;

public class SharePlatformConfig {
    private boolean wechatEnabled = true;
    private boolean qqEnabled = true;
    private boolean weiboEnabled = true;

    public void setWechatEnabled(boolean wechatEnabled) {
        this.wechatEnabled = wechatEnabled;
    }

    public void setQqEnabled(boolean qqEnabled) {
        this.qqEnabled = qqEnabled;
    }

    public void setWeiboEnabled(boolean weiboEnabled) {
        this.weiboEnabled = weiboEnabled;
    }

    public boolean isWechatEnabled() {
        return wechatEnabled;
    }

    public boolean isQqEnabled() {
        return qqEnabled;
    }

    public boolean isWeiboEnabled() {
        return weiboEnabled;
    }
}
