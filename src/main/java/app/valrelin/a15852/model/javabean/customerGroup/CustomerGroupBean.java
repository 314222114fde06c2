package app.valrelin.a15852.model.javabean.customerGroup;

import java.io.Serializable;

/**
 * A customer group: its id, name, kind (groupType 1: a smart group whose customers the server
 * picks by conditions; 2: a custom group of chosen customers) and number of customers.
 */
public class CustomerGroupBean implements Serializable {
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_STATIC = 2;

    private String groupId;
    private String groupName;
    private int groupType;
    private int customerNum;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }
}
