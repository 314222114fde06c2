package app.valrelin.guide.model.javabean.store;

import java.io.Serializable;

/** A second-level goods category of the guider's shop (an entry of MyStoreProTypeFirstBean.twoTypes): name, id and goods count. */
public class MyStoreProTypeSecondBean implements Serializable {

    private String name;
    private String id;
    private String total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
