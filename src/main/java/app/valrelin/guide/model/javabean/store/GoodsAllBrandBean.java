/*
 * Holds one brand row of the goods filter as plain fields with getters and setters. The checked
 * flag starts false and is flipped in place by toggle or set outright, so a list of these beans
 * carries the filter's selection state itself.
 */
package app.valrelin.guide.model.javabean.store;

import java.io.Serializable;

/** A brand offered in the goods filter; checked marks the picked ones. */
public class GoodsAllBrandBean implements Serializable {

    private String brandId;
    private String brandName;
    private String brandLogo;
    private boolean checked;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the selection, so two calls in a row restore the earlier state.
     */
    public void toggle() {
        checked = !checked;
    }
}
