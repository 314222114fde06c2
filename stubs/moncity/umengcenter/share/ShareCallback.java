// Stand-in for the maker's share wrapper moncity.umengcenter.share.ShareCallback (Umeng share is not rebuilt here).
package moncity.umengcenter.share;

/**
 * Told how a share ended, with one of the codes below, and on which platform (null when the
 * share panel was closed without a choice).
 */
public interface ShareCallback {
    /** The content was handed to the system's share screen or the SMS app. */
    int SUCCESS = 0;
    /** No app could take the content. */
    int FAILURE = 1;
    /** The share panel was closed without a choice. */
    int CANCEL = 2;
    /** The link was copied to the clipboard. */
    int LINK_COPIED = 3;
    /** The QR code entry was chosen; the caller shows the code. */
    int QR_CODE = 7;

    void onShareComplete(int code, Platform platform);
}
