/*
 * Screen base that puts a Toolbar above an already set page at run time, by moving the page's view
 * under the bar. useToolbar needs the content view to be set first, because it moves the first
 * child of the content frame. The first call builds the bar, and later calls only update its title
 * and back button. Fields bound by ButterKnife in initView are unbound in onDestroy.
 */
package app.valrelin.a15852.view;

import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

/**
 * A screen with a tool bar above its layout: useToolbar(title) puts the bar in place, with a back
 * button and a text on the right (hidden until the screen shows it). The ButterKnife fields of the
 * subclass are bound in initView().
 */
public class ToolbarActivity extends ValrelinBaseActivity {

    private Toolbar toolbar;
    private TextView rightText;

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    public void useToolbar(String title) {
        // The null check makes the view rebuilding happen once; without it, a second call would
        // wrap the page again.
        if (toolbar == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View page = content.getChildAt(0);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(this);
            rightText = new TextView(this);
            // Hidden until a subclass shows it through getRightText.
            rightText.setVisibility(View.GONE);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            rightText.setPadding(padding, 0, padding, 0);
            toolbar.addView(rightText, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            root.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (page != null) {
                content.removeView(page);
                // Zero height with weight 1 lets the page fill the height left under the bar.
                root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
            // When there was no page, the root holds only the bar.
            content.addView(root);
        }
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back press.
                onBackPressed();
            }
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getRightText() {
        return rightText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, releasing the views bound in initView.
        ButterKnife.unbind(this);
    }
}
