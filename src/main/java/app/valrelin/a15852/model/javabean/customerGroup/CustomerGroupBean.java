package app.valrelin.a15852.model.javabean.customerGroup;

import java.io.Serializable;

/**
 * A customer group.
 */
public class CustomerGroupBean implements Serializable {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
