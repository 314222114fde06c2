/*
 * Edits one customer remark and saves it. initView reads the customer id, remark id and current
 * text from the intent, picks the add or edit title, and wires a live character counter. The
 * title-bar button runs save, which trims the text, refuses an empty remark, and on success
 * broadcasts a refresh and closes. The remark id decides add versus edit all the way to the API
 * call, so it is set to "0" before anything reads it.
 */
package app.valrelin.guide.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

/**
 * 编辑顾客备注: writes a remark on the customer (extra "customerId"). remarkId "0" adds a new
 * remark; another id changes that remark, whose text comes as "remark". After the save the
 * broadcast ACTION_REFRESH_REMARK_MESSAGE makes the profile and the remark list reload.
 */
public class RemarkEditActivity extends ValrelinBaseActivity implements View.OnClickListener {
    /**
     * Only used as the counter's denominator; for example, 15 typed characters shows "15/200".
     */
    private static final int MAX_LENGTH = 200;

    private int customerId;
    private String remarkId;
    private EditText remarkEt;
    private TextView countTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_remark_edit, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Falls back to 0 when the extra is missing.
        customerId = getIntent().getIntExtra("customerId", 0);
        remarkId = getIntent().getStringExtra("remarkId");
        // A missing or empty id is treated as a new remark, so the title and the API call both see
        // "0".
        if (StringUtils2.isEmpty(remarkId)) {
            remarkId = "0";
        }
        ((TextView) findViewById(R.id.tv_title)).setText("0".equals(remarkId)
                ? R.string.customers_remark_add_title : R.string.customers_remark_edit_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView saveBtn = (TextView) findViewById(R.id.tv_rightBtn);
        saveBtn.setText(R.string.customers_requirement_save);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(this);

        remarkEt = (EditText) findViewById(R.id.remark_edit_et);
        countTv = (TextView) findViewById(R.id.remark_edit_count_tv);
        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text before trimming, so leading and trailing spaces are counted
                // too.
                countTv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // The text is set after the watcher is attached, so the counter shows the length of the
        // prefilled remark straight away.
        remarkEt.setText(StringUtils2.nullToEmpty(getIntent().getStringExtra("remark")));
        // Puts the cursor at the end of the existing text.
        remarkEt.setSelection(remarkEt.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                save(v);
                break;
            default:
                break;
        }
    }

    private void save(View saveBtn) {
        // The text is trimmed, so a remark made only of spaces counts as empty and is never sent.
        String remark = remarkEt.getText().toString().trim();
        if (remark.length() == 0) {
            ToastUtil.showToast(this, getString(R.string.customers_remark_empty));
            return;
        }
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                ToastUtil.showToast(RemarkEditActivity.this, getString(R.string.customers_saved));
                // RemarkMessageActivity listens for this action and reloads its list. It is sent
                // before finishing, so the reload starts while this screen closes.
                sendBroadcast(new Intent("ACTION_REFRESH_REMARK_MESSAGE"));
                finishAnimation();
            }
        };
        // The save button is handed to the callback as its loading view while the request runs.
        callback.setLoadingView(saveBtn);
        // The guider id is read from AppSettings.guider without a null check, so a guider must be
        // loaded before saving.
        ApiClient.getService().saveCustomerRemarkInfo(AppSettings.guider.getGuiderId(), customerId, remarkId, remark, callback);
    }
}
