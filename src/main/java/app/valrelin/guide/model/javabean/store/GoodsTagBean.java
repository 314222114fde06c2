/*
 * Holds two badge descriptions, bonded and direct mail, each with a show flag, an icon URL, a
 * width and a height. Sizes are stored as set and converted only when read. Each size getter takes
 * a Context and passes the stored value through dpToPx with that context's screen density, so the
 * setters take dp while the getters return pixels.
 */
package app.valrelin.guide.model.javabean.store;

import android.content.Context;

import java.io.Serializable;

/**
 * The badges shown on bonded and direct-mail goods: whether each is shown, its icon and its size
 * in dp, handed out in pixels.
 */
public class GoodsTagBean implements Serializable {

    private boolean showBondedIcon;
    private String bondedIconUrl;
    /**
     * The widths and heights of both icons are kept in dp; a size of zero stays zero in pixels.
     */
    private int bondedIconWidth;
    private int bondedIconHeight;
    private boolean showDirectMailIcon;
    private String directMailIconUrl;
    private int directMailIconWidth;
    private int directMailIconHeight;

    public boolean isShowBondedIcon() {
        return showBondedIcon;
    }

    public void setShowBondedIcon(boolean showBondedIcon) {
        this.showBondedIcon = showBondedIcon;
    }

    public String getBondedIconUrl() {
        return bondedIconUrl;
    }

    public void setBondedIconUrl(String bondedIconUrl) {
        this.bondedIconUrl = bondedIconUrl;
    }

    /**
     * Needs a Context whose resources supply the display metrics, and the pixel value is worked
     * out anew on every call.
     */
    public int getBondedIconWidth(Context context) {
        return dpToPx(context, bondedIconWidth);
    }

    public void setBondedIconWidth(int bondedIconWidth) {
        this.bondedIconWidth = bondedIconWidth;
    }

    public int getBondedIconHeight(Context context) {
        return dpToPx(context, bondedIconHeight);
    }

    public void setBondedIconHeight(int bondedIconHeight) {
        this.bondedIconHeight = bondedIconHeight;
    }

    public boolean isShowDirectMailIcon() {
        return showDirectMailIcon;
    }

    public void setShowDirectMailIcon(boolean showDirectMailIcon) {
        this.showDirectMailIcon = showDirectMailIcon;
    }

    public String getDirectMailIconUrl() {
        return directMailIconUrl;
    }

    public void setDirectMailIconUrl(String directMailIconUrl) {
        this.directMailIconUrl = directMailIconUrl;
    }

    public int getDirectMailIconWidth(Context context) {
        return dpToPx(context, directMailIconWidth);
    }

    public void setDirectMailIconWidth(int directMailIconWidth) {
        this.directMailIconWidth = directMailIconWidth;
    }

    public int getDirectMailIconHeight(Context context) {
        return dpToPx(context, directMailIconHeight);
    }

    public void setDirectMailIconHeight(int directMailIconHeight) {
        this.directMailIconHeight = directMailIconHeight;
    }

    private static int dpToPx(Context context, int dp) {
        // Multiplies by the display density and rounds to the nearest int. For example, 20 dp at
        // density 2.75 gives 55, and 15 dp at density 1.5 gives 22.5, which rounds up to 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
