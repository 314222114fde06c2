/*
 * Lists the tabs of the custom home page, each naming a template id and its display name, through
 * plain getters and setters.
 */
package app.valrelin.a15852.model.javabean.customized;

import java.util.List;

/**
 * The tabs of the custom home page.
 */
public class TemplateTabListBean {
    /**
     * Null until set; the list keeps the order it was set with.
     */
    private List<TemplateTab> templateTabList;

    public List<TemplateTab> getTemplateTabList() {
        return templateTabList;
    }

    public void setTemplateTabList(List<TemplateTab> templateTabList) {
        this.templateTabList = templateTabList;
    }

    /** One tab: the template shown on it and its name. */
    public static class TemplateTab {
        /**
         * The id and name are both strings and are not checked against each other.
         */
        private String templateId;
        private String templateName;

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }
    }
}
