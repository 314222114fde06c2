package app.valrelin.guide.view.store;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.modelWork.tradetype.ScanGoodsWork;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;

/**
 * Scan screen for goods codes. The camera is not driven here: the user types what the code holds
 * (a barcode, a product code or a goods / web link), and it is handed to ScanGoodsWork as a scan
 * result would be. ScanGoodsWork closes this screen once it has found the goods.
 */
public class ScannerCameraActivity extends BaseActivity {
    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_scanner_camera, 0);
    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.scanner_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        codeEt = (EditText) findViewById(R.id.scanner_code_et);
        codeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onScanned();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.scanner_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanned();
            }
        });
    }

    private void onScanned() {
        String result = codeEt.getText().toString().trim();
        if (result.length() == 0) {
            ToastUtil.showToast(this, getString(R.string.store_scanner_empty));
            return;
        }
        ScanGoodsWork.getInstance(this).handleScanResult(result);
    }
}
