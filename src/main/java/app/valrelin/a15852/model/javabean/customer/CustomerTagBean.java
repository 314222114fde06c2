/*
 * Holds one tag name and is Serializable, so tag lists can be serialized inside a CustomerBean.
 */
package app.valrelin.a15852.model.javabean.customer;

import java.io.Serializable;

/**
 * A tag on a customer.
 */
public class CustomerTagBean implements Serializable {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
