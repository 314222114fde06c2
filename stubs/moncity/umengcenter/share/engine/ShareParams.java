// Stand-in for the maker's share wrapper moncity.umengcenter.share.engine.ShareParams (Umeng share is not rebuilt here):
// the WeChat mini-program page to open (path) and the mini program's user name.
package moncity.umengcenter.share.engine;

public class ShareParams {
    private String path;
    private String userName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
