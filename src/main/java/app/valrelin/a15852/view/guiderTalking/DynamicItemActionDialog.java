package app.valrelin.a15852.view.guiderTalking;

/**
 * Actions on one dynamic of the guider station.
 */
public class DynamicItemActionDialog {

    /** Told which action (by its position) was chosen. */
    public interface MenuClickCallback {
        void onMClick(int position);
    }
}
