// Stand-in for the maker's share wrapper moncity.umengcenter.share.view.ShareViewStyle (Umeng share is not rebuilt
// here): the look of the share panel; the stand-in panel has a single look, so there is nothing to choose.
package moncity.umengcenter.share.view;

public class ShareViewStyle {
}
