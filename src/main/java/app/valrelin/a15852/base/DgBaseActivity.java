package app.valrelin.a15852.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.R;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.permission.PermissionHelper;
import com.u1city.androidframe.permission.base.OnPermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen base of the microshop screens: the subclass names its layout in setLayoutResId(); the
 * base shows it, binds the ButterKnife fields, styles the status bar when openImmersion() is true
 * and then hands over to onCreate(). It also offers the tool bar setup, permission requests and
 * the end of paged loading.
 */
public abstract class DgBaseActivity extends ValrelinBaseActivity {

    protected Context mContext = this;
    private ImmersionBar immersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterAdjustPAN()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(setLayoutResId());
        ButterKnife.bind(this);
        if (openImmersion()) {
            setImmersion();
        }
        onCreate();
    }

    protected abstract int setLayoutResId();

    /**
     * The screen's own setup, run once its views are bound.
     */
    protected void onCreate() {
    }

    /**
     * Whether the base styles the status bar (setImmersion) once the views are bound.
     */
    public boolean openImmersion() {
        return false;
    }

    /**
     * Styles the status bar, usually through getImmersion(); nothing by default.
     */
    public void setImmersion() {
    }

    /**
     * The status bar helper of this screen, made on first use.
     */
    public ImmersionBar getImmersion() {
        if (immersion == null) {
            immersion = ImmersionBar.with(this);
        }
        return immersion;
    }

    /**
     * Whether the window pans, instead of resizing, when the keyboard opens.
     */
    protected boolean isRegisterAdjustPAN() {
        return false;
    }

    /**
     * Shows the title in the tool bar (in its R.id.toolbar_title text if it has one) and makes its
     * navigation button go back.
     */
    public void setU1cityBaseToolBar(Toolbar toolbar, String title) {
        if (toolbar == null) {
            return;
        }
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showToastLong(String message) {
        showLongToast(message);
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Asks for the permissions of all the groups at once and tells the listener the outcome.
     */
    public void requestPermission(OnPermissionListener listener, String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        new PermissionHelper.Builder(this).setPermissionListener(listener).build()
                .request(permissions.toArray(new String[0]));
    }

    /**
     * Ends or completes the adapter's load-more once a page has been added: when the list holds
     * all total items no more is loaded (and the end footer is left out when it all fitted on the
     * first page of pageSize items).
     */
    public void checkLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd(isRefresh && total <= pageSize);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void checkLoadMore(boolean isRefresh, BaseQuickAdapter adapter, String total, int pageSize) {
        checkLoadMore(isRefresh, adapter, NumberParser.parseInt(total), pageSize);
    }

    @Override
    protected void onDestroy() {
        if (immersion != null) {
            immersion.destroy();
            immersion = null;
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
