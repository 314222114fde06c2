package app.valrelin.a15852.model.event;

/** EventBus event handing a picked image's path to the crop screen. */
public class ImageCropEvent {

    private final String imagePath;

    public ImageCropEvent(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
