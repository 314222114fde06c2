package app.valrelin.a15852.view.guiderTalking;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.valrelin.guide.R;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.widget.BaseDialog;

/**
 * Bottom sheet that asks how a dynamic is shared: as one long image of the post, or as a plain
 * link.
 */
public class ViewToBitmapShareDialog extends BaseDialog {

    private final ShareSelectionListener listener;

    public ViewToBitmapShareDialog(BaseActivity activity, ShareSelectionListener listener) {
        super(activity, R.layout.dialog_view_to_bitmap_share, R.style.dialog_bottom);
        this.listener = listener;
        init();
    }

    @Override
    public void initView() {
        super.initView();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.view_to_bitmap_share_image_tv).setOnClickListener(this);
        findViewById(R.id.view_to_bitmap_share_link_tv).setOnClickListener(this);
        findViewById(R.id.view_to_bitmap_share_cancel_tv).setOnClickListener(this);
    }

    /**
     * The listener closes the sheet once its share has started; cancel closes it at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_to_bitmap_share_image_tv:
                listener.onViewToBitmapShare();
                break;
            case R.id.view_to_bitmap_share_link_tv:
                listener.onNormalShare();
                break;
            default:
                dismiss();
                break;
        }
    }

    public interface ShareSelectionListener {
        void onViewToBitmapShare();

        void onNormalShare();
    }
}
