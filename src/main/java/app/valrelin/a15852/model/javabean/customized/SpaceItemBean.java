package app.valrelin.a15852.model.javabean.customized;

/**
 * A space module of the custom home page: its height and colour.
 */
public class SpaceItemBean {
    private String spacingHeight;
    private String spacingColor;

    public String getSpacingHeight() {
        return spacingHeight;
    }

    public void setSpacingHeight(String spacingHeight) {
        this.spacingHeight = spacingHeight;
    }

    public String getSpacingColor() {
        return spacingColor;
    }

    public void setSpacingColor(String spacingColor) {
        this.spacingColor = spacingColor;
    }
}
