package app.valrelin.a15852.model.modelWork.share;

import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.text.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 分享链接构建
 *
 * A shared H5 link carries the sharing guider as easyAgentId, so that a customer who opens it is
 * credited to that guider; for guider 42, "<h5>/businessItemDetail?businessItemId=7" becomes
 * "<h5>/businessItemDetail?businessItemId=7&easyAgentId=42". A link that already names an agent
 * is left as it is.
 */
public class ShareUrlBuilder {

    private static final String AGENT_KEY = "easyAgentId=";

    /**
     * @param url    the page to share
     * @param encode true to return the link URL-encoded (UTF-8), for use inside another URL
     */
    public static String build(String url, boolean encode) {
        if (StringUtils2.isEmpty(url)) {
            return url;
        }
        String shareUrl = url;
        if (AppSettings.guider != null && !url.contains(AGENT_KEY)) {
            shareUrl = url + (url.contains("?") ? "&" : "?") + AGENT_KEY + AppSettings.guider.getGuiderId();
        }
        if (encode) {
            try {
                shareUrl = URLEncoder.encode(shareUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
            }
        }
        return shareUrl;
    }

    public static String buildShareUrl(String url, boolean encode) {
        return build(url, encode);
    }
}
