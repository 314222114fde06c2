// Stand-in for the maker's share wrapper moncity.umengcenter.share.ViewToBitmapCallback (Umeng share is not rebuilt
// here).
package moncity.umengcenter.share;

/**
 * Makes a poster image for a share. When content with posters enabled is shared to a social
 * platform, onShare is called instead of sharing at once; the implementation then ends the share
 * through the content's getShareConfig().getCallback().onEnd(made, imagePath): with the image
 * when made is true, as a plain share otherwise.
 */
public abstract class ViewToBitmapCallback {

    public abstract void onShare(Platform platform);
}
