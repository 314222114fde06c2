/*
 * Holds one page of album photos together with a total count. Both the page and its nested photo
 * type are Serializable.
 */
package app.valrelin.a15852.model.javabean.guiderTalking;

import java.io.Serializable;
import java.util.List;

/** One page of the guider station's photo album. */
public class GuiderTalkingAlbumBean implements Serializable {

    /**
     * The total is stored apart from the list, so it can exceed the photos on this page.
     */
    private int total;
    private List<PhotosBean> guiderAlbumList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PhotosBean> getGuiderAlbumList() {
        return guiderAlbumList;
    }

    public void setGuiderAlbumList(List<PhotosBean> guiderAlbumList) {
        this.guiderAlbumList = guiderAlbumList;
    }

    /** One photo of the album. */
    public static class PhotosBean implements Serializable {

        /**
         * The only field, a picture string returned as set.
         */
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
