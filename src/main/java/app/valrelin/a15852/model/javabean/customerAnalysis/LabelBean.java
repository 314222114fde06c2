/*
 * Pairs a tag's id and name with a customer count through getters and setters and nothing else.
 */
package app.valrelin.a15852.model.javabean.customerAnalysis;

/**
 * A customer tag with the number of customers that carry it.
 */
public class LabelBean {
    private String tagId;
    private String tagName;
    /**
     * An int, so a bean whose count was never set reports 0 customers rather than an absent value.
     */
    private int tagCustNum;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagCustNum() {
        return tagCustNum;
    }

    public void setTagCustNum(int tagCustNum) {
        this.tagCustNum = tagCustNum;
    }
}
