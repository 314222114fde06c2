package app.valrelin.a15852.model.javabean.customized;

/**
 * The layout of the custom home page: the template it uses.
 */
public class CustomerLayoutTypeBean {
    private String homeTemplateId;

    public String getHomeTemplateId() {
        return homeTemplateId;
    }

    public void setHomeTemplateId(String homeTemplateId) {
        this.homeTemplateId = homeTemplateId;
    }
}
