/*
 * Lets the user pick a bank, type a card number and an account holder name, pick a province and
 * city, and submit the card binding to the server. initData asks for the bank list and the region
 * data. The callback stores them in fields that the bank wheel dialog and the address dialog both
 * read by wheel position, so the parallel name and code lists must stay aligned by index. The card
 * number field regroups digits into blocks of four while typing, and the name field drops trailing
 * characters that fail name validation. Submitting checks the form in a fixed order and sends the
 * digits without spaces. On success a dialog returns RESULT_OK and closes the screen.
 */
package app.valrelin.guide.view.commission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.guide.model.javabean.commission.BankBean;
import app.valrelin.guide.model.response.BankListResponse;
import app.valrelin.guide.model.response.BindBankResponse;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.wheelview.BaseWheelTextAdapter;
import com.u1city.androidframe.Component.wheelview.OnWheelChangedListener;
import com.u1city.androidframe.Component.wheelview.WheelView;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.TextValidator;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡信息页面
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for the chosen region codes and the bind response.
     */
    private static final String TAG = BindBankCardActivity.class.getSimpleName();

    /**
     * Same object as this; used as the context for every StringWheelAdapter.
     */
    private Context mContext;

    private ImageView bankLogoView;
    private TextView bankNameView;
    private EditText bankCardNoText;
    private EditText bankCardUserNameText;
    private TextView bankAddressView;
    /**
     * Wheel in the bank dialog; its current item is an index into list.
     */
    private WheelView wheelView;
    /**
     * Province and city wheels are replaced each time the address dialog is rebuilt.
     */
    private WheelView provinceView;
    private WheelView cityView;

    /**
     * Bank picker, built once in initView and reused.
     */
    private BaseDialog dialog;
    /**
     * Rebuilt on every address click, so it always reflects the region data loaded so far;
     * popupWinDismiss needs it to have been built at least once.
     */
    private BaseDialog addressDialog;
    private BaseDialog bindSuccessDialog;

    /**
     * Filled from the launching intent's extra in initData.
     */
    private PerformanceAndCommissionBean model;
    /**
     * Null until the bank list response succeeds; the bank wheel shows zero items meanwhile.
     */
    private List<BankBean> list;
    /**
     * Set only when the bank dialog's confirm button is pressed; submitBindBank takes the bank id
     * from it.
     */
    private BankBean selectedBank;
    /**
     * Parallel lists: entry i of the names and entry i of the codes describe the same province.
     */
    private List<String> provinceNameList;
    private List<String> provinceCodeList;

    /**
     * Keyed by province name; each value lists city names in the same order as that province's
     * codes in provinceCityCodeMap.
     */
    private Map<String, List<String>> provinceCityNameMap;

    private Map<String, List<String>> provinceCityCodeMap;
    /**
     * Set when the address dialog is confirmed; cityCode becomes null if the chosen province has
     * no city code list.
     */
    private String provinceCode;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState, R.layout.activity_bind_bank_info,
                R.layout.title_default2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        this.setFirstLoading(false);
        initTitleView();
        initContentView();
        // Bank and success dialogs are built once here; the address dialog is built on demand
        // because it reads region data that arrives later.
        initSelectBankDialog();
        initSuccessDialog();
    }

    @Override
    public void initData() {
        super.initData();
        this.model = (PerformanceAndCommissionBean) this.getIntent().getSerializableExtra(
                "PerformanceAndCommissionBean");
        // Asynchronous. Until bankCallback runs, the bank confirm button does nothing and the
        // address wheels are built from null data.
        ApiClient.getApiService().loadBankList(AppSettings.guider.getGuiderId(), this.bankCallback);
    }

    /**
     * On success it replaces all five data fields from the response. On a failed response or an
     * error it only shows a load error, leaving the fields as they were.
     */
    private ApiCallback bankCallback = new ApiCallback(this) {

        @Override
        public void onResult(ApiResponse response) throws Exception {
            BankListResponse bankResponse = new BankListResponse(response);
            if (response.isSuccess()) {
                list = bankResponse.getBankList();
                provinceNameList = bankResponse.getProvinceNameList();
                provinceCodeList = bankResponse.getProvinceCodeList();

                provinceCityNameMap = bankResponse.getProvinceCityNameMap();
                provinceCityCodeMap = bankResponse.getProvinceCityCodeMap();

                // These log calls assume a successful response always carries a province list and
                // a city map.
                Logger.log("省份",
                        provinceNameList.toString() + " " + provinceNameList.size());
                Logger.log("城市", provinceCityNameMap.size() + " " + provinceCityNameMap.toString());
            } else {
                ToastUtil.showLoadError(BindBankCardActivity.this);
            }
        }

        @Override
        public void onError(int status) {
            ToastUtil.showLoadError(BindBankCardActivity.this);
        }
    };

    private void initTitleView() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // The title's right button acts as the submit button and is handled by the tv_rightBtn
        // case in onClick.
        TextView payBtn = (TextView) findViewById(R.id.tv_rightBtn);
        payBtn.setText("提交绑定");
        payBtn.setOnClickListener(this);
        payBtn.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("银行卡信息");
    }

    private void initContentView() {
        findViewById(R.id.check_bank_rl).setOnClickListener(this);
        bankLogoView = (ImageView) findViewById(R.id.bank_logo_iv);
        bankNameView = (TextView) findViewById(R.id.bank_name_tv);
        bankCardNoText = (EditText) findViewById(R.id.bank_card_no_et);
        bankCardUserNameText = (EditText) findViewById(R.id.bank_card_username_et);
        bankAddressView = (TextView) findViewById(R.id.bank_card_address_tv);
        // Routed through onClick, which opens the address dialog only after a bank has been
        // chosen.
        bankAddressView.setOnClickListener(this);

        // 卡号每四位插入一个空格
        bankCardNoText.addTextChangedListener(new TextWatcher() {
            // State shared by the three callbacks of one edit. beforeTextChanged records the old
            // length and space count, onTextChanged copies the new text into buffer and decides
            // whether to format, and afterTextChanged rebuilds the text.
            int lastLength = 0;
            int currentLength = 0;
            boolean shouldFormat = false;
            int cursorPos = 0;
            private StringBuffer buffer = new StringBuffer();
            private char[] chars;
            int spaceCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                buffer.append(s.toString());
                // Formats only when the length changed, exceeds 3 and no format is in progress.
                // setText in afterTextChanged re-enters this watcher while shouldFormat is still
                // true, so the nested pass sets it false and skips formatting instead of looping.
                if (currentLength != lastLength && currentLength > 3 && !shouldFormat) {
                    shouldFormat = true;
                } else {
                    shouldFormat = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                // Spaces in the old text, compared later with the spaces inserted so the cursor
                // can be shifted.
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        spaceCount++;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shouldFormat) {
                    // Cursor position after the user's edit but before regrouping.
                    cursorPos = bankCardNoText.getSelectionEnd();

                    // Strips every space, typed or earlier inserted, so grouping starts from bare
                    // digits each time.
                    for (int i = 0; i < buffer.length(); ) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }

                    // Inserts a space at indexes 4, 9, 14 and so on; the buffer grows as it goes.
                    // For example "123456789" becomes "1234 5678 9" with gapsCount 2.
                    int gapsCount = 0;
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i % 5 == 4) {
                            buffer.insert(i, ' ');
                            gapsCount++;
                        }
                    }

                    // Moves the cursor forward only when spaces were added. For example, typing 5
                    // after "1234" gives cursor 5, gapsCount 1 and spaceCount 0, so the cursor
                    // moves to 6, just after the 5 in "1234 5". When the count falls the cursor is
                    // left where it is.
                    if (gapsCount > spaceCount) {
                        cursorPos += (gapsCount - spaceCount);
                    }

                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String result = buffer.toString();

                    // Clamps the cursor to the new text so setSelection stays in range.
                    if (cursorPos > result.length()) {
                        cursorPos = result.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }

                    bankCardNoText.setText(result);
                    Selection.setSelection(bankCardNoText.getText(), cursorPos);
                    shouldFormat = false;
                }
            }
        });
        bankCardUserNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed current text; only its last character is checked.
                String text = bankCardUserNameText.getText().toString().trim();
                if (!TextValidator.isValidName(s)) {

                }

                // If the last character fails isValidName, it is removed. The setText below runs
                // this listener again on the shorter text, so further invalid trailing characters
                // are removed one per pass.
                if (text.length() > 0
                        && !TextValidator.isValidName(text.subSequence(text.length() - 1, text.length()))) {
                    ToastUtil.showMessage(BindBankCardActivity.this, "开户名不能含有其它字符");
                    bankCardUserNameText.setText(text.substring(0, text.length() - 1));
                    // Places the cursor count characters before the old end. With a single typed
                    // character (count 1), "abc" plus an invalid character gives "abc" with the
                    // cursor at 3.
                    bankCardUserNameText.setSelection(Math.max(0, text.length() - count));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initSelectBankDialog() {
        dialog = new BaseDialog(this, R.layout.dialog_bank_list_check) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_confirm_select_tv:
                        // The wheel position indexes into list, so this button does nothing until
                        // the bank list has loaded.
                        if (ListUtil.isEmpty(list)) {
                            break;
                        }
                        // The wheel position picks the bank from list; the name replaces the
                        // "所属银行" placeholder that onClick checks to see whether a bank has been
                        // chosen.
                        selectedBank = list.get(wheelView.getCurrentItem());
                        String imgUrl = selectedBank.getBankPic();
                        ImageLoader
                                .getInstance()
                                .displayImage(imgUrl, R.drawable.img_default02, bankLogoView);
                        bankNameView.setText(selectedBank.getBankName());
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_confirm_select_tv).setOnClickListener(this);
                wheelView = (WheelView) findViewById(R.id.bank_wlv);
                wheelView.setBackgroundColor(BindBankCardActivity.this.getResources().getColor(R.color.white));
                wheelView.setDrawShadows(false);
                wheelView.setVisibleItems(5);
                // The wheel starts on its fourth row. The adapter reads list on every call, so
                // banks loaded after this point still appear.
                wheelView.setCurrentItem(3);
                wheelView.setViewAdapter(new BankWheelAdapter(BindBankCardActivity.this));
            }
        };
        // The window is configured after init so the dialog sits full width at the bottom of the
        // screen.
        dialog.init();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initSuccessDialog() {
        bindSuccessDialog = new BaseDialog(this, R.layout.dialog_bind_bank_success) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_bind_success_btn:
                        bindSuccessDialog.dismiss();
                        // Reports RESULT_OK to the caller before finishing.
                        BindBankCardActivity.this.setResult(Activity.RESULT_OK);
                        BindBankCardActivity.this.finishAnimation();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_bind_success_btn).setOnClickListener(this);
            }
        };
        bindSuccessDialog.init();
        // Touching outside does not close this dialog, so leaving through the button sets the
        // result.
        bindSuccessDialog.setCanceledOnTouchOutside(false);
    }

    public void showCityChoosePopWindow() {
        addressDialog = new BaseDialog(this, R.layout.dialog_bind_bank_address) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_bank_address_btn:
                        // Both wheel positions are taken first; with no province data the dialog
                        // stays open and nothing changes.
                        int provincePosition = provinceView.getCurrentItem();
                        int cityPosition = cityView.getCurrentItem();

                        if (ListUtil.isEmpty(provinceCodeList)
                                || ListUtil.isEmpty(provinceNameList)) {
                            return;
                        }

                        // Code and name come from the same index of the two aligned province
                        // lists.
                        provinceCode = provinceCodeList.get(provincePosition);

                        String selectedProvinceName = provinceNameList.get(provincePosition);

                        String selectedCityName = null;

                        // 未找到对应城市时清空城市编码
                        if (provinceCityCodeMap != null
                                && provinceCityCodeMap.get(selectedProvinceName) != null) {
                            cityCode = provinceCityCodeMap.get(selectedProvinceName)
                                    .get(cityPosition);
                        } else {
                            cityCode = null;
                        }

                        Logger.log(TAG, "provinceCode == " + provinceCode + ",CityCode == "
                                + cityCode);

                        List<String> selectedCityList = null;
                        if (provinceCityNameMap != null
                                && provinceCityNameMap.get(selectedProvinceName) != null) {
                            selectedCityList = provinceCityNameMap.get(selectedProvinceName);
                            // Relies on the city name list being the same length and order as the
                            // city code list used above.
                            selectedCityName = selectedCityList.get(cityPosition);
                        }

                        // Replaces the "点击选择所属地区" placeholder that submission checks. A province
                        // with no cities shows its name followed by a space.
                        bankAddressView.setText(selectedProvinceName + " "
                                + StringUtils2.nullToEmpty(selectedCityName));
                        addressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_bank_address_btn).setOnClickListener(this);
                provinceView = (WheelView) findViewById(R.id.bank_address_province_pv);
                provinceView.setBackgroundColor(BindBankCardActivity.this.getResources().getColor(R.color.white));
                provinceView.setWheelForeground(R.color.white);
                provinceView.setWheelBackground(R.color.white);
                provinceView.setVisibleItems(5);

                cityView = (WheelView) findViewById(R.id.bank_address_city_pv);
                cityView.setBackgroundColor(BindBankCardActivity.this.getResources().getColor(R.color.white));
                cityView.setWheelBackground(R.color.white);
                cityView.setWheelForeground(R.color.white);
                cityView.setVisibleItems(5);

                // A null province list gives a wheel with zero items.
                provinceView.setViewAdapter(new StringWheelAdapter(mContext, provinceNameList));
                provinceView.setCurrentItem(0);

                // The city wheel starts with the first province's cities, matching the province
                // wheel's start position.
                if (provinceCityNameMap != null) {
                    cityView.setViewAdapter(new StringWheelAdapter(mContext, provinceCityNameMap
                            .get(provinceNameList.get(0))));

                    cityView.setCurrentItem(0);
                }

                // Each province change swaps in that province's city list and resets the city
                // wheel to 0, so cityPosition stays within the new list. A province without cities
                // gets an empty wheel.
                provinceView.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (provinceCityNameMap != null) {
                            List<String> temp = provinceCityNameMap.get(provinceNameList
                                    .get(provinceView
                                            .getCurrentItem()));

                            if (temp == null) {
                                temp = new ArrayList<>();
                            }

                            cityView.setViewAdapter(new StringWheelAdapter(mContext, temp));
                            cityView.setCurrentItem(0);
                        }
                    }
                });
            }
        };
        // Built fresh on each call; the old instance is simply replaced.
        addressDialog.init();
        Window window = addressDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 关闭弹框
     */
    public void popupWinDismiss() {
        addressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_bank_rl:
                dialog.show();
                break;
            case R.id.bank_card_address_tv:
                // Placeholder text still showing means no bank has been confirmed yet, so region
                // selection is refused.
                if (bankNameView.getText().toString().trim().equals("所属银行")) {
                    ToastUtil.showMessage(BindBankCardActivity.this, "请先选择开户银行");
                } else {
                    // Rebuilt before showing so the wheels use the current region data.
                    showCityChoosePopWindow();
                    addressDialog.show();
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Checks run in order: bank chosen, card number present, name present, 16 to 19
                // digits once spaces are removed, region chosen. The first failure shows a toast
                // and stops. For example "1234 5678 9012 3456" has 16 digits and passes the length
                // check.
                String bankCardNO = bankCardNoText.getText().toString().trim();
                String bankCardUserName = bankCardUserNameText.getText().toString().trim();
                if (bankNameView.getText().toString().trim().equals("所属银行")) {
                    ToastUtil.showMessage(BindBankCardActivity.this, "请选择开户银行");
                } else if (StringUtils2.isEmpty(bankCardNO)) {
                    ToastUtil.showToast(BindBankCardActivity.this, "银行卡号不能为空~");
                } else if (StringUtils2.isEmpty(bankCardUserName)) {
                    ToastUtil.showToast(BindBankCardActivity.this, "开户人姓名不能为空~");
                } else if (bankCardNO.replace(" ", "").length() < 16
                        || bankCardNO.replace(" ", "").length() > 19) {
                    ToastUtil.showToast(BindBankCardActivity.this, "请填写正确的银行卡号");
                } else {
                    // Placeholder region text means the address dialog was never confirmed.
                    if (bankAddressView.getText().equals("点击选择所属地区")) {
                        ToastUtil.showToast(BindBankCardActivity.this, "请选择开户行所属地区");
                        break;
                    }

                    // The server receives bare digits without the display spaces.
                    submitBindBank(bankCardNO.replace(" ", ""), bankCardUserName);
                }
            default:
                break;
        }
    }

    /**
     * Sends the guider id, the confirmed bank's id, card digits, holder name, province and city
     * codes (cityCode may be null) and a fixed 0. Success opens the success dialog, a rejected
     * response shows a retry toast, and a network failure shows a network error.
     */
    private void submitBindBank(String bankCardNO, String bankCardUserName) {
        // The bank id is read from the bank last confirmed in the bank dialog.
        ApiClient
                .getApiService()
                .bindBankCard(AppSettings.guider.getGuiderId(),
                        selectedBank.getBankId(), bankCardNO,
                        bankCardUserName, provinceCode, cityCode, 0, new ResponseCallback(this) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                Logger.log(TAG, response.toString());
                                BindBankResponse apiResposne = new BindBankResponse(response);
                                if (apiResposne.isSuccess()) {
                                    bindSuccessDialog.show();
                                } else {
                                    ToastUtil.showToast(BindBankCardActivity.this, "提交绑定失败,请稍后重试");
                                }
                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                ToastUtil.showNetworkError(BindBankCardActivity.this);
                            }
                        });
    }

    @SuppressWarnings("ResourceType")
    class BankWheelAdapter extends BaseWheelTextAdapter {
        public BankWheelAdapter(Context context) {
            super(context, R.layout.item_dialog_bank, 0);
            setItemTextResource(R.id.bank_name_tv);
        }

        @Override
        public int getItemsCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // The base class builds or reuses the row and sets its text; only the logo is added
            // here.
            View v = super.getItem(index, convertView, parent);
            ImageView bankImg = (ImageView) v.findViewById(R.id.bank_logo_iv);
            String imgUrl = list.get(index).getBankPic();
            ImageLoader.getInstance().displayImage(imgUrl, R.drawable.img_default02, bankImg);
            return v;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getBankName();
        }
    }

    @SuppressWarnings("ResourceType")
    class StringWheelAdapter extends BaseWheelTextAdapter {
        private List<String> items;

        /**
         * Leaves items null, so this adapter reports zero items.
         */
        protected StringWheelAdapter(Context context) {
            super(context);
        }

        public StringWheelAdapter(Context context, List<String> imagesArray) {
            super(context, R.layout.item_dialog_bank_address, 0);
            items = imagesArray;
            // 设置显示文本的TextView的Id
            setItemTextResource(R.id.bank_address_tv);
        }

        @Override
        public int getItemsCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns null for an empty list instead of indexing into it.
            return (items.size() != 0) ? items.get(index) : null;
        }
    }
}
