/*
 * A plain holder, with no logic, for the category chosen for a search. typeId is a string while
 * parentId is an int, so the two cannot be compared directly.
 */
package app.valrelin.guide.model.javabean.store;

import java.io.Serializable;

/** A shop goods category picked for a search; category 0 is a first-level one. */
public class ShopCategoryBean implements Serializable {

    private int category;
    private String typeId;
    /**
     * An int here while typeId is a String, so converting one to the other is left to the caller.
     */
    private int parentId;
    private String typeName;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
