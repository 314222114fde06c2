/*
 * Serializable description of one in-app web page. Every field is a plain stored value with no
 * checks, so any text may be null, webPageType defaults to 0 and sharePage to false until set.
 */
package app.valrelin.a15852.model.javabean.H5;

import java.io.Serializable;

/** A page opened in the in-app web view: its url, title, kind, whether it can be shared, and the url that filtering left. */
public class WebPageBean implements Serializable {

    /**
     * Optional page id; nothing in the class links it to the url.
     */
    private String id;
    private String title;
    /**
     * The url to open. filterPageUrl is kept separately, so setting one never changes the other.
     */
    private String webPageUrl;
    /**
     * The page kind as an int; its values carry no meaning inside this class.
     */
    private int webPageType;
    private boolean sharePage;
    private String filterPageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public int getWebPageType() {
        return webPageType;
    }

    public void setWebPageType(int webPageType) {
        this.webPageType = webPageType;
    }

    public boolean isSharePage() {
        return sharePage;
    }

    public void setSharePage(boolean sharePage) {
        this.sharePage = sharePage;
    }

    public String getFilterPageUrl() {
        return filterPageUrl;
    }

    public void setFilterPageUrl(String filterPageUrl) {
        this.filterPageUrl = filterPageUrl;
    }
}
