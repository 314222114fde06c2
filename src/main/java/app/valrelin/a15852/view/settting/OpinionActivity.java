/*
 * A feedback page. A text watcher cuts the content at MAX_LENGTH and keeps the "n/200" counter
 * current. The submit button, filtered through ClickAvoider, sends the trimmed text with the
 * guider's id; a success reply shows a thank-you toast and closes the page.
 */
package app.valrelin.a15852.view.settting;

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

import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

/**
 * 意见反馈：输入内容(最多200字)后提交
 */
public class OpinionActivity extends ValrelinBaseActivity implements View.OnClickListener {

    /**
     * Shared by the counter text and the cut in afterTextChanged.
     */
    private static final int MAX_LENGTH = 200;

    private EditText contentEt;
    private TextView countTv;
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_opinion, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.opinion_submit_tv).setOnClickListener(this);
        contentEt = (EditText) findViewById(R.id.opinion_content_et);
        countTv = (TextView) findViewById(R.id.opinion_count_tv);
        // Set by hand because the watcher only runs once the text changes.
        countTv.setText("0/" + MAX_LENGTH);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text beyond the limit is cut off.
                if (s.length() > MAX_LENGTH) {
                    // Editing the Editable here calls afterTextChanged again. For example, pasting
                    // 230 characters deletes 200–230, then the second pass sees 200 and only sets
                    // "200/200".
                    s.delete(MAX_LENGTH, s.length());
                }
                countTv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.opinion_submit_tv:
                // submit runs only when isFastClick reports false.
                if (!fastClickAvoider.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Trimmed, so whitespace-only input counts as empty; the counter, though, counts untrimmed
        // length.
        String content = contentEt.getText().toString().trim();
        if (StringUtils2.isEmpty(content)) {
            ToastUtil.show(this, "请输入您的意见或建议");
            return;
        }
        // Only onSuccess is overridden, so the page stays open on any other outcome.
        ApiClient.getInstance().submitOpinion(AppSettings.guider.getGuiderId(), content, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtil.show(OpinionActivity.this, "提交成功，感谢您的反馈");
                finishAnimation();
            }
        });
    }
}
