/*
 * A plain holder for the shop sign module: its id, type, style and scale strings plus the list of
 * sign items, with no logic of its own.
 */
package app.valrelin.guide.model.javabean.storeDecorate;

import java.io.Serializable;
import java.util.List;

/** The microshop's shop sign module; its data list holds the one sign. */
public class ShopSignModularBean implements Serializable {

    private String modularId;
    private String modularType;
    private String modularStyle;
    /**
     * Both this bean and each ShopSignItemBean carry a modularScale string, and nothing here keeps
     * the two in step.
     */
    private String modularScale;
    /**
     * Stored as given and may be null. Nothing here limits it to one entry, so a reader taking the
     * first sign should check that the list is present and not empty.
     */
    private List<ShopSignItemBean> modularDataList;

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularScale() {
        return modularScale;
    }

    public void setModularScale(String modularScale) {
        this.modularScale = modularScale;
    }

    public List<ShopSignItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<ShopSignItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }
}
