// Stand-in for the maker's framework class com.u1city.module.widget.BaseDialog: written from its callers in this app.
// A dialog without title over a layout (given to the constructor, or set by the subclass): init() runs initView()
// and setListener() once, and showing a dialog that was not yet initialised does it then. It is the click listener
// of its own views.
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class BaseDialog extends Dialog implements View.OnClickListener {
    /** The context the dialog was made with. */
    protected Context context;
    private boolean initialized;

    public BaseDialog(Context context) {
        this(context, 0, 0);
    }

    public BaseDialog(Context context, int layoutId) {
        this(context, layoutId, 0);
    }

    public BaseDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        initView();
        setListener();
    }

    public void initView() {
    }

    /** Runs after initView, to hook up listeners. */
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
