/*
 * Holds two tag lists for one customer, filled from outside through the setters. Tag is a
 * non-static inner class, so every Tag keeps a reference to the NewCustomerTagBean that created
 * it. Neither class is Serializable.
 */
package app.valrelin.a15852.model.javabean.customer;

import java.util.List;

/**
 * A customer's tags: the ones set on the customer and the shop's others.
 */
public class NewCustomerTagBean {
    /**
     * Both lists are null until set, and nothing here stops one tag from appearing in both.
     */
    private List<Tag> hasTagList;
    private List<Tag> noHasTagList;

    public List<Tag> getHasTagList() {
        return hasTagList;
    }

    public void setHasTagList(List<Tag> hasTagList) {
        this.hasTagList = hasTagList;
    }

    public List<Tag> getNoHasTagList() {
        return noHasTagList;
    }

    public void setNoHasTagList(List<Tag> noHasTagList) {
        this.noHasTagList = noHasTagList;
    }

    /** One tag; inner class, created as {@code new NewCustomerTagBean().new Tag()}. */
    public class Tag {
        private String tagName;
        /**
         * The id and type are Strings stored unchanged; tagType has no fixed set of values in this
         * class.
         */
        private String shopTagId;
        private String tagType;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getShopTagId() {
            return shopTagId;
        }

        public void setShopTagId(String shopTagId) {
            this.shopTagId = shopTagId;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }
    }
}
