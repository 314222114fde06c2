package app.valrelin.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A RecyclerView's rows in tests, where the test screen is too short to lay them all out. */
public final class Rows {
    private Rows() {
    }

    /** The row's view, with every row laid out. */
    public static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
