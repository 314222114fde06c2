package app.valrelin.guide.model.event;

import android.view.View;

/** EventBus event telling the decorate home which goods module view was tapped. */
public class DecorateGoodsClickEvent {

    private final View clickedView;

    public DecorateGoodsClickEvent(View clickedView) {
        this.clickedView = clickedView;
    }

    public View getClickedView() {
        return clickedView;
    }
}
