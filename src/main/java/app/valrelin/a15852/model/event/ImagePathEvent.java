package app.valrelin.a15852.model.event;

/** EventBus event handing a cropped image's path back to the shop sign editor. */
public class ImagePathEvent {

    private final String path;

    public ImagePathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
