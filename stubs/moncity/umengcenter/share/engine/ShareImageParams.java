// Stand-in for the maker's share wrapper moncity.umengcenter.share.engine.ShareImageParams (Umeng share is not rebuilt
// here): a multi-image share. Callers fill imageUrls or picUrls for the same list.
package moncity.umengcenter.share.engine;

public class ShareImageParams {
    public String title;
    public String content;
    public String[] imageUrls;
    public String[] picUrls;
}
