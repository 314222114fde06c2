/*
 * Lets the user edit a shop notice and return it to the calling screen. It reads the current
 * notice from the "daRenShopInfo" extra, shows a countdown of the characters left out of 30 as the
 * user types, and on the toolbar's save text returns the trimmed notice under the same key with
 * result code 3. Empty notices are refused with a toast.
 */
package app.valrelin.guide.view.store;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils2;

public class GuiderShopDymicEditActivity extends DgBaseActivity {


    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.shop_dymic_et)
    EditText mShopDymicEt;
    @Bind(R.id.shop_dymic_length_tv)
    TextView mShopDymicLengthTv;
    private String mShopNotice;

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, false);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_guider_shop_dymic_edit;
    }

    @Override
    protected void onCreate() {
        // setImmersion relies on mToolbar, so the views must already be bound when onCreate runs.
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "微店公告");
        mToolbarRightTv.setText("保存");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        // The watcher is attached before the prefill below, so setText also updates the counter
        // for the existing notice.
        initListener();
        this.mShopNotice = getIntent().getStringExtra("daRenShopInfo");
        if (StringUtils2.isNotEmpty(mShopNotice)) {
            mShopDymicEt.setText(mShopNotice);
            // Places the cursor after the prefilled text.
            mShopDymicEt.setSelection(mShopNotice.length());
        }
    }

    private void initListener() {
        mShopDymicEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mShopDymicEt.getText().toString().trim();
                // Counts trimmed text, so leading and trailing spaces are free; "hello" shows 25.
                int msgCount = 30 - content.length();
                // Past 30 characters the counter is not updated and keeps its last shown value.
                if (content.length() <= 30) {
                    mShopDymicLengthTv.setText(msgCount + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.toolbar_right_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                String notice = mShopDymicEt.getText().toString().trim();
                // A blank or whitespace-only notice is rejected and the screen stays open.
                if (StringUtils2.isEmpty(notice)) {
                    showToast("微店公告不能为空~");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("daRenShopInfo", notice);
                // The caller reads the notice back from the "daRenShopInfo" extra of this result.
                setResult(3, intent);
                finishAnimation();
                break;
        }
    }
}
