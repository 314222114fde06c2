/*
 * Receives each page value that WebSourceJsHandler.showSource reads, on the UI thread, with one
 * method per source type; loadLike gets the flag already parsed to a boolean.
 */
package app.valrelin.a15852.presenter.H5;

public interface WebSourceLoader {

    void loadTitle(String title);

    void loadShareTitle(String shareTitle);

    void loadShareContent(String shareContent);

    void loadSharePic(String picUrl);

    void loadLike(boolean like);

    void loadShareMultiPictures(String imageUrls);

    void loadShareCommission(String commission);

    void loadAppTitle(String appTitle);
}
