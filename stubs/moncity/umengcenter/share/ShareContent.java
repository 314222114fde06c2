// Stand-in for the maker's share wrapper moncity.umengcenter.share.ShareContent (Umeng share is not rebuilt here): what
// is shared. Callers use several names for the same part; each names one field: the body (content, text, summary,
// description), the image (imageUrl, image, picUrl), the link (targetUrl, url, shareUrl) and the item (itemId, id).
package moncity.umengcenter.share;

import android.graphics.Bitmap;

import moncity.umengcenter.share.engine.ShareImageParams;
import moncity.umengcenter.share.engine.ShareParams;

public class ShareContent {
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private String webPageUrl;
    private String itemId;
    private String brandName;
    private String commission;
    private Bitmap bitmap;
    private ShareImageParams imageParams;
    private ShareParams params;
    private boolean posterEnabled;
    private ViewToBitmapCallback viewToBitmapCallback;
    private final ShareConfig shareConfig = new ShareConfig();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setText(String text) {
        setContent(text);
    }

    public void setSummary(String summary) {
        setContent(summary);
    }

    public void setDescription(String description) {
        setContent(description);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage(String imageUrl) {
        setImageUrl(imageUrl);
    }

    public void setPicUrl(String picUrl) {
        setImageUrl(picUrl);
    }

    /**
     * The link to share; when none is set, the URL of the web page being shared.
     */
    public String getTargetUrl() {
        return targetUrl == null || targetUrl.isEmpty() ? webPageUrl : targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setUrl(String url) {
        setTargetUrl(url);
    }

    public void setShareUrl(String shareUrl) {
        setTargetUrl(shareUrl);
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setId(String id) {
        setItemId(id);
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImageParams getImageParams() {
        return imageParams;
    }

    public void setImageParams(ShareImageParams imageParams) {
        this.imageParams = imageParams;
    }

    public ShareParams getParams() {
        return params;
    }

    public void setParams(ShareParams params) {
        this.params = params;
    }

    public boolean isPosterEnabled() {
        return posterEnabled;
    }

    public void setPosterEnabled(boolean posterEnabled) {
        this.posterEnabled = posterEnabled;
    }

    public ViewToBitmapCallback getViewToBitmapCallback() {
        return viewToBitmapCallback;
    }

    public void setViewToBitmapCallback(ViewToBitmapCallback viewToBitmapCallback) {
        this.viewToBitmapCallback = viewToBitmapCallback;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    /**
     * How a share waiting for its poster image goes on.
     */
    public static class ShareConfig {
        private EndCallback callback = new EndCallback() {
            @Override
            public void onEnd(boolean made, String imagePath) {
            }
        };

        public EndCallback getCallback() {
            return callback;
        }

        public void setCallback(EndCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Told that making the poster ended: made with the image file's path, or not made.
     */
    public interface EndCallback {
        void onEnd(boolean made, String imagePath);
    }
}
