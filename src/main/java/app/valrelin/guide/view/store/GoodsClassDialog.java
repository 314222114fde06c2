/*
 * Wraps a GoodsClassShowView in a dialog anchored to the top of the screen. The dialog spans the
 * full screen width and three fifths of its height. The dialog registers itself as the view's
 * listener, so every choice first closes the dialog and is then forwarded unchanged to the
 * caller's listener.
 */
package app.valrelin.guide.view.store;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;

/**
 * Category picker dialog over the top of the screen, showing a GoodsClassShowView. A choice
 * closes it and is handed on to the screen's GoodsAllCategoryEvent.
 */
public class GoodsClassDialog extends Dialog implements GoodsClassShowView.GoodsAllCategoryEvent {
    private final GoodsClassShowView showView;
    private final GoodsClassShowView.GoodsAllCategoryEvent categoryEvent;

    public GoodsClassDialog(Activity activity, GoodsClassShowView.GoodsAllCategoryEvent categoryEvent) {
        super(activity);
        this.categoryEvent = categoryEvent;
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        showView = new GoodsClassShowView(activity, this);
        setContentView(showView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Integer math on the display height in pixels: 1920 gives 1920*3/5 = 1152.
            params.height = activity.getResources().getDisplayMetrics().heightPixels * 3 / 5;
            window.setAttributes(params);
        }
    }

    /**
     * Fills the tree (null shows only "all categories") and shows the dialog.
     */
    public void setShowData(GoodsCategoryBean bean) {
        // The view keeps its chosen first level across calls as long as the new data still has
        // that index.
        showView.setData(bean);
        show();
    }

    @Override
    public void itemEvent(GoodsMessageEvent event, int position) {
        dismiss();
        categoryEvent.itemEvent(event, position);
    }

    @Override
    public void toCurrentCategory(int position) {
        dismiss();
        categoryEvent.toCurrentCategory(position);
    }

    @Override
    public void toAllCategory(int position) {
        dismiss();
        categoryEvent.toAllCategory(position);
    }
}
