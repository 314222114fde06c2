package app.valrelin.a15852.model.javabean.guiderTalking;

import java.io.Serializable;

/** The text of a guider station post being composed. */
public class DynamicDetailAddingInfoBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
