// Stand-in for the maker's share wrapper moncity.umengcenter.share.Platform (Umeng share is not rebuilt here): the places
// content can be shared to, each with the label the share panel shows.
package moncity.umengcenter.share;

public enum Platform {
    WECHAT("微信"),
    WECHAT_MOMENTS("朋友圈"),
    WECHAT_MINI_PROGRAM("微信小程序"),
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIBO("新浪微博"),
    SMS("短信"),
    COPY_LINK("复制链接"),
    QR_CODE("二维码");

    private final String label;

    Platform(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
