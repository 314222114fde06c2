// Stand-in for the maker's share wrapper moncity.umengcenter.share.ShareManager (Umeng share is not rebuilt here): shows
// the share panel and shares the chosen way, through Android (share screen, SMS app, clipboard); nothing goes over the
// network.
package moncity.umengcenter.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import moncity.umengcenter.share.engine.QqShare;
import moncity.umengcenter.share.engine.SystemShare;
import moncity.umengcenter.share.engine.WechatMomentsShare;
import moncity.umengcenter.share.engine.WechatShare;
import moncity.umengcenter.share.engine.WeiboShare;
import moncity.umengcenter.share.view.IShareUi;
import moncity.umengcenter.share.view.ShareCommissionView;

public class ShareManager {
    private static ShareManager instance;

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Lets the user pick one of platforms on shareUi (a plain panel when null), then shares there.
     */
    public void share(final Context context, final ShareContent content, Platform[] platforms,
            IShareUi shareUi, final ShareCallback callback) {
        IShareUi panel = shareUi != null ? shareUi : new ShareCommissionView(context);
        panel.show(platforms, new IShareUi.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(Platform platform) {
                share(context, platform, content, callback);
            }

            @Override
            public void onCancel() {
                report(callback, ShareCallback.CANCEL, null);
            }
        });
    }

    /**
     * Shares content to one platform. The link is copied for COPY_LINK; QR_CODE is only reported,
     * since the caller shows the code; SMS opens the SMS app with the text. Other platforms go to
     * the share screen, after the content's poster has been made when posters are on.
     */
    public void share(final Context context, final Platform platform, final ShareContent content,
            final ShareCallback callback) {
        switch (platform) {
            case COPY_LINK:
                copyLink(context, content);
                report(callback, ShareCallback.LINK_COPIED, platform);
                break;
            case QR_CODE:
                report(callback, ShareCallback.QR_CODE, platform);
                break;
            case SMS:
                report(callback, sendSms(context, content), platform);
                break;
            default:
                final SystemShare engine = engineFor(platform);
                ViewToBitmapCallback poster = content.getViewToBitmapCallback();
                if (content.isPosterEnabled() && poster != null) {
                    content.getShareConfig().setCallback(new ShareContent.EndCallback() {
                        @Override
                        public void onEnd(boolean made, String imagePath) {
                            ShareContent shared = content;
                            if (made && imagePath != null && !imagePath.isEmpty()) {
                                shared = new ShareContent();
                                shared.setTitle(content.getTitle());
                                shared.setBitmap(BitmapFactory.decodeFile(imagePath));
                            }
                            engine.share(context, shared, callback);
                        }
                    });
                    poster.onShare(platform);
                } else {
                    engine.share(context, content, callback);
                }
                break;
        }
    }

    private static SystemShare engineFor(Platform platform) {
        switch (platform) {
            case WECHAT:
                return new WechatShare();
            case WECHAT_MOMENTS:
                return new WechatMomentsShare();
            case QQ:
                return new QqShare();
            case WEIBO:
                return new WeiboShare();
            default:
                return new SystemShare(platform);
        }
    }

    private static void copyLink(Context context, ShareContent content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = content.getTargetUrl();
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), link == null ? "" : link));
        }
    }

    private static int sendSms(Context context, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", SystemShare.buildText(content));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return ShareCallback.SUCCESS;
        } catch (ActivityNotFoundException e) {
            return ShareCallback.FAILURE;
        }
    }

    private static void report(ShareCallback callback, int code, Platform platform) {
        if (callback != null) {
            callback.onShareComplete(code, platform);
        }
    }
}
