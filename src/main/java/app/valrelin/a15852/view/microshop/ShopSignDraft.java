package app.valrelin.a15852.view.microshop;

/**
 * Holds a title, a float scale and a list position. The constructor sets only title and scale, so
 * position stays 0 until setPosition is called.
 */
public class ShopSignDraft {
    private String title;
    private Float scale;
    private int position;

    public ShopSignDraft(String title, Float scale) {
        this.title = title;
        this.scale = scale;
    }
    

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Float getScale() {
        return scale;
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
