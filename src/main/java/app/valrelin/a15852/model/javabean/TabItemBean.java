package app.valrelin.a15852.model.javabean;

import java.io.Serializable;

/** A goods search request: the search type and the typed text. */
public class TabItemBean implements Serializable {

    private int type;
    private String info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
