/*
 * Shows one customer's profile and lets the serving guider edit parts of it in place. initData
 * fetches the profile with the guider id, keeps it in info and calls showInfo, which rebuilds
 * every row. Each editor is either a text dialog, a single-choice sex dialog or a date picker. It
 * copies the editable fields through copyOfInfo, replaces one of them and passes the copy to save.
 * On success, save posts CustomerInfoChangedEvent for the other screens and calls initData again,
 * so the rows are rebuilt from what the server now holds.
 */
package app.valrelin.guide.view.customer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerInfoBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customerGroup.EditDialog;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * 顾客详细资料: the customer's profile details (extra "customerId"). The customer's service guider
 * (extra "isServiceGuider") sees the full mobile number and may change the real name, sex,
 * birthday, mobile and address; a change is saved at once and the profile reloads.
 */
public class CustomerInfoDetailActivity extends ValrelinBaseActivity implements View.OnClickListener {
    /**
     * Sex codes as the service stores them. sexText and editSex map them to the localized labels;
     * any other value shows as an empty row with no choice preselected.
     */
    private static final String SEX_MALE = "y";
    private static final String SEX_FEMALE = "x";

    /**
     * Defaults to 0 when the extra is missing, and is sent as is in every request.
     */
    private int customerId;
    /**
     * Decides two things: whether the mobile number is masked, and whether rows with an editor can
     * be tapped.
     */
    private boolean isServiceGuider;
    /**
     * Last profile that parsed; null until the first fetch succeeds. Editors are only attached in
     * showInfo, after this is set, and every editor copies from it.
     */
    private CustomerInfoBean info;

    private ImageView portraitIv;
    private TextView nameTv;
    private LinearLayout rowsLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_info_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        customerId = getIntent().getIntExtra("customerId", 0);
        isServiceGuider = getIntent().getBooleanExtra("isServiceGuider", false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_detail_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        portraitIv = (ImageView) findViewById(R.id.customer_detail_portrait_iv);
        nameTv = (TextView) findViewById(R.id.customer_detail_name_tv);
        rowsLl = (LinearLayout) findViewById(R.id.customer_detail_rows_ll);
    }

    @Override
    public void initData() {
        super.initData();
        // The guider id goes as the last argument, as a string. A response that parses to null
        // leaves the previous info and rows in place.
        ApiClient.getService().fetchCustomerInfo(customerId, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                CustomerInfoBean bean = JsonParser.parse(response.getData(), CustomerInfoBean.class);
                if (bean != null) {
                    info = bean;
                    showInfo();
                }
            }
        }, "" + AppSettings.guider.getGuiderId());
    }

    /**
     * Clearing the rows first keeps the reload after a save from appending a second set of rows.
     */
    private void showInfo() {
        ImageLoader.getInstance().display(info.getPicUrl(), R.drawable.img_default_customer, portraitIv);
        // Without a nick name the header falls back to the mobile number, masked the same way as
        // the mobile row.
        nameTv.setText(StringUtils2.isEmpty(info.getNickName())
                ? (isServiceGuider ? info.getMobile() : maskMobile(info.getMobile())) : info.getNickName());

        rowsLl.removeAllViews();
        addRow(R.string.customers_detail_real_name, info.getCustomerName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText(R.string.customers_detail_real_name, info.getCustomerName(), InputType.TYPE_CLASS_TEXT, FIELD_REAL_NAME);
            }
        });
        addRow(R.string.customers_detail_sex, sexText(info.getSex()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSex();
            }
        });
        addRow(R.string.customers_detail_birthday, info.getBirthday(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBirthday();
            }
        });
        addRow(R.string.customers_detail_mobile, isServiceGuider ? info.getMobile() : maskMobile(info.getMobile()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText(R.string.customers_detail_mobile, info.getMobile(), InputType.TYPE_CLASS_PHONE, FIELD_MOBILE);
                    }
                });
        addRow(R.string.customers_detail_address, fullAddress(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText(R.string.customers_detail_address, info.getAddress(), InputType.TYPE_CLASS_TEXT, FIELD_ADDRESS);
            }
        });
        // The SVIP label wins; otherwise the level gets a prefix, so "3" shows as "Lv.3". If both
        // are empty, the value is "".
        String level = StringUtils2.isNotEmpty(info.getSvipLabel()) ? info.getSvipLabel()
                : (StringUtils2.isEmpty(info.getCurrentVIPLevel()) ? "" : "Lv." + info.getCurrentVIPLevel());
        // Rows with a null editor stay read-only, even for the service guider.
        addRow(R.string.customers_detail_level, level, null);
        addRow(R.string.customers_detail_store, info.getStoreName(), null);
        addRow(R.string.customers_detail_distance, info.getDistance(), null);
        addRow(R.string.customers_detail_last_login, info.getRecentLoginTime(), null);
    }

    /** A row "label: value"; with an editor, the service guider may tap it to change the value. */
    private void addRow(int labelRes, String value, View.OnClickListener editor) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_customer_detail_row, rowsLl, false);
        ((TextView) row.findViewById(R.id.customer_detail_label_tv)).setText(labelRes);
        ((TextView) row.findViewById(R.id.customer_detail_value_tv)).setText(StringUtils2.nullToEmpty(value));
        // INVISIBLE rather than GONE keeps the arrow's space in the row when it is not editable.
        boolean editable = editor != null && isServiceGuider;
        row.findViewById(R.id.customer_detail_arrow_iv).setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        if (editable) {
            row.setOnClickListener(editor);
        }
        rowsLl.addView(row);
    }

    /**
     * Passed into editText to choose which setter takes the typed text.
     */
    private static final int FIELD_REAL_NAME = 0;
    private static final int FIELD_MOBILE = 1;
    private static final int FIELD_ADDRESS = 2;

    private void editText(int titleRes, String current, int inputType, final int field) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setCustomTitle(getString(titleRes));
        dialog.setEditTextHint(getString(titleRes));
        dialog.setConfirmText(getString(R.string.customers_confirm));
        dialog.setCancelText(getString(R.string.customers_cancel));
        dialog.setInputType(inputType);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = dialog.getText();
                // Returns before dismiss, so empty input only shows a toast and the dialog stays
                // open for another try.
                if (StringUtils2.isEmpty(text)) {
                    ToastUtil.showToast(CustomerInfoDetailActivity.this, getString(R.string.customers_detail_empty));
                    return;
                }
                dialog.dismiss();
                CustomerInfoBean changed = copyOfInfo();
                if (field == FIELD_REAL_NAME) {
                    changed.setCustomerName(text);
                } else if (field == FIELD_MOBILE) {
                    changed.setMobile(text);
                } else {
                    changed.setAddress(text);
                }
                save(changed);
            }
        });
        dialog.show();
    }

    private void editSex() {
        String[] choices = {getString(R.string.customers_sex_male), getString(R.string.customers_sex_female)};
        // -1 preselects no item when the stored code is neither constant.
        int checked = SEX_MALE.equals(info.getSex()) ? 0 : (SEX_FEMALE.equals(info.getSex()) ? 1 : -1);
        new AlertDialog.Builder(this)
                .setTitle(R.string.customers_detail_sex)
                .setSingleChoiceItems(choices, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing an item saves at once, even when it is the one already checked.
                        dialog.dismiss();
                        CustomerInfoBean changed = copyOfInfo();
                        changed.setSex(which == 0 ? SEX_MALE : SEX_FEMALE);
                        save(changed);
                    }
                })
                .show();
    }

    private void editBirthday() {
        Calendar calendar = Calendar.getInstance();
        String birthday = info.getBirthday();
        // Accepts "year-month-day" with one- or two-digit month and day, optionally followed by
        // more text. Any other format leaves the picker on today's date.
        if (birthday != null && birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            // Cuts at the first space. For example, "1990-5-7 08:00" becomes "1990-5-7", which
            // splits into 1990, 5 and 7.
            String[] parts = birthday.substring(0, birthday.indexOf(' ') > 0 ? birthday.indexOf(' ') : birthday.length()).split("-");
            // Calendar months start at 0, so month 5 is stored as index 4.
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                CustomerInfoBean changed = copyOfInfo();
                // Converts the picker's 0-based month back and zero-pads. Year 1990, month 4, day
                // 7 becomes "1990-05-07".
                changed.setBirthday(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
                save(changed);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The editable fields of the loaded profile. */
    private CustomerInfoBean copyOfInfo() {
        // Also carries the remark and the region parts, because save sends them with every change.
        // Fields not copied here, such as the nick name or picture, are not sent.
        CustomerInfoBean copy = new CustomerInfoBean();
        copy.setCustomerName(info.getCustomerName());
        copy.setSex(info.getSex());
        copy.setBirthday(info.getBirthday());
        copy.setMobile(info.getMobile());
        copy.setProvince(info.getProvince());
        copy.setCity(info.getCity());
        copy.setArea(info.getArea());
        copy.setAddress(info.getAddress());
        copy.setRemark(info.getRemark());
        return copy;
    }

    /** Sends every editable field (the unchanged ones as loaded), then reloads here and on the profile. */
    private void save(CustomerInfoBean changed) {
        // Each null field goes out as an empty string through orEmpty.
        ApiClient.getService().saveCustomerRemark("" + customerId, "", orEmpty(changed.getCustomerName()), orEmpty(changed.getSex()),
                orEmpty(changed.getBirthday()), orEmpty(changed.getMobile()), orEmpty(changed.getProvince()), orEmpty(changed.getCity()),
                orEmpty(changed.getArea()), orEmpty(changed.getAddress()), orEmpty(changed.getRemark()), new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        ToastUtil.showToast(CustomerInfoDetailActivity.this, getString(R.string.customers_saved));
                        EventBus.getDefault().post(new CustomerInfoChangedEvent());
                        // Refetching replaces info, so a following edit starts from the saved
                        // values.
                        initData();
                    }
                });
    }

    private static String orEmpty(String text) {
        return StringUtils2.nullToEmpty(text);
    }

    private String sexText(String sex) {
        if (SEX_MALE.equals(sex)) {
            return getString(R.string.customers_sex_male);
        }
        if (SEX_FEMALE.equals(sex)) {
            return getString(R.string.customers_sex_female);
        }
        return "";
    }

    /** "13812345678" shows as "138****5678" to a guider who does not serve the customer. */
    private static String maskMobile(String mobile) {
        // Numbers shorter than 7 characters are shown unmasked; null shows as "".
        if (mobile == null || mobile.length() < 7) {
            return StringUtils2.nullToEmpty(mobile);
        }
        // Keeps the first 3 and last 4 characters, whatever the length in between.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private String fullAddress() {
        // The parts are joined with no separator, and any null part is simply left out.
        return orEmpty(info.getProvince()) + orEmpty(info.getCity()) + orEmpty(info.getArea()) + orEmpty(info.getAddress());
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
