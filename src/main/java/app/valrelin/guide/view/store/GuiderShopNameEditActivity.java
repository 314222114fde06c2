/*
 * Screen for editing the shop name. It opens with the name from the intent and places the cursor
 * at the end. A text watcher removes any insertion that pushes the length past 30 or that
 * TextValidator rejects. Confirming returns the trimmed name with result code 3 if it is non-empty
 * and changed.
 */
package app.valrelin.guide.view.store;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.base.DgBaseActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.TextValidator;
import com.u1city.androidframe.customView.ClearEditText;

/**
 * 微店编辑名称Activity
 */

public class GuiderShopNameEditActivity extends DgBaseActivity {

    private String shopName = "";
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.shop_name_cet)
    ClearEditText mShopNameCet;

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
        return R.layout.activity_guider_shop_name_edit;
    }

    @Override
    protected void onCreate() {
        // Immersion is applied to the toolbar before the toolbar is set up with its title.
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "");
        mToolbarRightTv.setText("");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        //初始化微店名称
        if (getIntent() != null) {
            shopName = getIntent().getStringExtra("daRenShopName");
        }
        //设置编辑框清除按钮图片
        mShopNameCet.setClearDrawableRes(R.drawable.ic_edit_close);
        //显示微店名称
        mShopNameCet.setText(shopName);
        //设置光标的位置
        if (!StringUtils2.isEmpty(shopName)) {
            // Moves the cursor to the end of the existing name.
            mShopNameCet.setSelection(shopName.length());
        }
        //初始化监听器
        initListener();
    }

    //点击事件
    @OnClick({R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                // The trimmed text is what gets checked and returned, so surrounding spaces never
                // reach the caller.
                String content = mShopNameCet.getText().toString().trim();
                if (StringUtils2.isEmpty(content)) {
                    showToast("微店名称不能为空~");
                } else if (content.equals(shopName)) {
                    finishAnimation();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("daRenShopName", content);
                    // Result code 3 is the value the shop edit screen checks before applying the
                    // name and saving.
                    setResult(3, intent);
                    finishAnimation();
                }
                break;
        }
    }

    private void initListener() {
        mShopNameCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole text after each change, using the length TextValidator reports,
                // against a limit of 30.
                if (TextValidator.getCharLength(s.toString()) > 30) {
                    showToast("名称长度已达上限~");
                    // The watcher is removed while the text is reset, so setText does not call it
                    // again.
                    mShopNameCet.removeTextChangedListener(this);
                    // Rebuilds the text without the inserted range [start, start+count). Example:
                    // "abc" with "de" pasted at 3 gives s = "abcde", start 3, count 2, and the
                    // result is "abc".
                    mShopNameCet.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()));
                    mShopNameCet.addTextChangedListener(this);
                    // The cursor is placed at the trimmed length of the rebuilt text.
                    mShopNameCet.setSelection(mShopNameCet.getText().toString().trim().length());
                } else {
                    // Only inserted text is validated; deletions have count 0 and pass.
                    if (count > 0) {
                        boolean isValidName = TextValidator.isValidName(s.subSequence(start, start + count));
                        if (!isValidName) {
                            showToast("名称仅支持中文、数字、字母");
                            mShopNameCet.removeTextChangedListener(this);
                            mShopNameCet.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()));
                            mShopNameCet.addTextChangedListener(this);
                            mShopNameCet.setSelection(mShopNameCet.getText().toString().trim().length());
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
