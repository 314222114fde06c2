// Stand-in for the maker's share engine moncity.umengcenter.share.engine.QqShare (Umeng share is not rebuilt here): shares
// for QQ through Android's share screen.
package moncity.umengcenter.share.engine;

import moncity.umengcenter.share.Platform;

public class QqShare extends SystemShare {

    public QqShare() {
        super(Platform.QQ);
    }
}
