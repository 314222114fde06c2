/*
 * Lets a guide pick phone numbers from the device's contacts and SIM cards. initData clears the
 * lists and reads the contacts provider and three SIM URIs, keeping non-empty, unseen mobile
 * numbers whose name contains the search text, if any. SortTask then sorts a copy off the main
 * thread and gives it to ContactAdapter. After the sort, isRegisterByMobiles asks the server which
 * numbers are registered, so those rows show a label. The side bar jumps to a letter through
 * alphaIndexer, and the confirm button saves the adapter's selection in App and returns result
 * code 9 with the search text.
 */
package app.valrelin.guide.view.customerDevelop;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.CustomerNameComparator;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.customerDevelop.MobileIsRegisterBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.customView.alphabeticalList.AlphabeticalBar;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @desc 导购添加手机通讯录联系人界面
 */

public class ContactAddActivity extends ValrelinBaseActivity implements View.OnClickListener, AlphabeticalBar.OnTouchingLetterChangedListener {
    private ListView listView;
    private AlphabeticalBar sideBar;
    private TextView overlayTv, titleTv, confirmTv;
    private ContactAdapter contactAdapter;
    /**
     * Matches first characters made only of uppercase A to Z; alphaIndexer groups every other
     * first character under "#".
     */
    private Pattern pattern = Pattern.compile("[A-Z]+");
    /**
     * Timestamps for the timing logs. sim marks the end of the SIM queries, and SortTask measures
     * its sort from that point.
     */
    private Date date, sim;
    //要从系统通讯录数据库中查询的列
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    /**
     * Contacts gathered by the current initData run; cleared at its start and copied by SortTask
     * when the task is created.
     */
    private ArrayList<CustomerBean> customerBeen = new ArrayList<>();
    /**
     * Raw numbers already taken, used to skip duplicates; the check uses the number as read,
     * before spaces are removed.
     */
    private ArrayList<String> phones = new ArrayList<>();
    private ClearEditText searchCet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_contact, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // initTitle must run before the adapter is built, because the ContactAdapter constructor
        // writes the count into titleTv.
        initTitle();
        initSideBar();
        listView = (ListView) findViewById(R.id.activity_add_contact_lv);
        this.initSearchView();
        contactAdapter = new ContactAdapter(this, titleTv);
        listView.setAdapter(contactAdapter);
    }

    private void initSearchView() {
        searchCet = (ClearEditText) findViewById(R.id.activity_add_contact_cet);
        // The field is cleared before the watcher is added, so clearing it does not trigger
        // initData.
        searchCet.setText("");
        searchCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reruns the whole contact query and sort with the new keyword.
                initData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger.debug(TAG, "onEditorAction:" + actionId);
                // Action id 4 or an Enter key event reloads and hides the keyboard; returning
                // false leaves the event to default handling.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 判断是否回车键按下
                    initData();
                    hideSoftInputFromWindow(searchCet);
                }
                return false;
            }
        });
    }

    private void hideSoftInputFromWindow(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    private void initSideBar() {
        sideBar = (AlphabeticalBar) findViewById(R.id.activity_add_contact_side_bar);
        overlayTv = (TextView) findViewById(R.id.activity_add_contact_overlay_tv);
        // Hidden until a letter is touched; onLetterChanged shows it and onLetterChangeEnd removes
        // it.
        overlayTv.setVisibility(View.INVISIBLE);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void initData() {
        // Both lists are cleared so a new keyword replaces the earlier results instead of adding
        // to them.
        customerBeen.clear();
        phones.clear();
        date = new Date();
        getPhoneContacts();
        // This local sim shadows the field of the same name; the field is set only after the SIM
        // queries.
        Date sim = new Date();
        Logger.debug(TAG, "phone contact used time:" + (sim.getTime() - date.getTime()));
        // All three SIM queries share one try block, so an exception from one skips those after
        // it, while rows already added stay.
        try {
            getSIMContacts("content://icc/adn");
            getSIMContacts("content://icc0/adn");
            getSIMContacts("content://icc1/adn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sim = new Date();
        Logger.debug(TAG, "sim contact used time:" + (this.sim.getTime() - sim.getTime()));

        // SortTask copies customerBeen when it is constructed, here on the main thread, so it
        // sorts this run's results.
        new SortTask().execute();
    }

    @Override
    public void onLetterChanged(String letter) {
        // getModels is cast to ArrayList; SortTask supplies one through setModels.
        ArrayList<CustomerBean> contacts = (ArrayList<CustomerBean>) contactAdapter.getModels();
        overlayTv.setText(letter);
        overlayTv.setVisibility(View.VISIBLE);
        if (contacts != null) {
            // alphaIndexer returns 0 when no row matches, so an unmatched letter scrolls to the
            // top.
            int position = alphaIndexer(letter);
            if (position >= 0) {
                Logger.info("coder", "position:" + position);
                listView.setSelection(position);
            }
        }
    }

    @Override
    public void onLetterChangeEnd() {
        overlayTv.setVisibility(View.GONE);
    }

    private void isRegisterByMobiles() {
        // Every way out of this method calls stopLoading: here when the guider settings are
        // incomplete and no request is made, and in both callbacks.
        if (AppSettings.isGuiderIncomplete(this)) {
            stopLoading();
            return;
        }
        //批量查询手机号是否已存在
        StringBuilder phones = new StringBuilder();
        // Joins the numbers with commas, e.g. three contacts with numbers a, b and c give "a,b,c".
        for (int i = 0; i < customerBeen.size(); i++) {
            if (customerBeen.get(i) != null && !StringUtils2.isEmpty(customerBeen.get(i).getPhone())) {
                phones.append(customerBeen.get(i).getPhone());
                if (i != customerBeen.size() - 1) {
                    phones.append(",");
                }
            }
        }
        ApiClient.getApiService().getMobileIsRegister(AppSettings.guider.getGuiderId(), phones.toString(), new ApiCallback(this, false, false) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                stopLoading();
                Logger.info("TAG", "" + response.getMsg());
                JsonParser<MobileIsRegisterBean> jsonParser = new JsonParser<>();
                // Reads the mobileList array from the response; the adapter then redraws so
                // registered numbers show the label.
                List<MobileIsRegisterBean> datas = jsonParser.parseArray(response.getString("mobileList"), MobileIsRegisterBean.class);
                contactAdapter.setIsRegisters(datas);
            }

            @Override
            public void onFail(int code) {
                stopLoading();

            }
        });
    }

    private class SortTask extends AsyncTask<Void, Void, Void> {
        /**
         * Snapshot of customerBeen taken at construction; a later initData can clear customerBeen
         * without touching this copy.
         */
        private final ArrayList<CustomerBean> sorted = new ArrayList<>(customerBeen);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Loading starts here, stops in onPostExecute, then starts again for the registration
            // request that follows.
            startLoading();
        }

        /**
         * Sorts a copy of customerBeen, taken when the task is created, off the main thread. The adapter receives it only in
         * onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            CustomerNameComparator comparator = new CustomerNameComparator();
            Collections.sort(sorted, comparator);
            Date date = new Date();
            Logger.debug(TAG, "sort used time:" + (date.getTime() - sim.getTime()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            stopLoading();
            // The sorted copy becomes the adapter's data, replacing any earlier result.
            contactAdapter.setModels(sorted);
            contactAdapter.notifyDataSetChanged();
            // The confirm button appears once results exist and is not hidden again here.
            if (!ListUtil.isEmpty(sorted)) {
                confirmTv.setVisibility(View.VISIBLE);
            }
            startLoading();
            isRegisterByMobiles();
        }
    }

    /**
     * Reads phone contacts once READ_CONTACTS is granted; if the permission is refused, onfail
     * asks for it again.
     */
    private void getPhoneContacts() {
        PermissionManager.getInstance().requestPermission(this, new PermissionCallBack() {
            @Override
            public void onSuccess(String mPermissionName) {
                ContentResolver resolver = getContentResolver();
                String keyWord = searchCet.getText().toString();
                Logger.debug(TAG, "keyWord:" + keyWord.isEmpty());
                Cursor phoneCursor;
                // An empty keyword reads all phone rows. Otherwise display names are matched with
                // LIKE around the keyword, e.g. the keyword "an" matches any name containing "an".
                if (keyWord.isEmpty()) {
                    phoneCursor = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

                } else {
                    phoneCursor = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?"
                            , new String[]{"%" + keyWord + "%"}, null);

                }

                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {

                        CustomerBean phoneContact = new CustomerBean();
                        // Columns are read by index in PHONES_PROJECTION order: 0 is the name, 1
                        // the number, 2 the contact id.
                        String phoneNumber = phoneCursor.getString(1);
                        // Skips empty numbers, numbers already seen and numbers PhoneValidator
                        // does not accept as mobile.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            continue;
                        }
                        if (phones.indexOf(phoneNumber) != -1) {
                            continue;
                        }
                        if (!PhoneValidator.isMobile(phoneNumber)) {
                            continue;
                        }
                        // The bean holds the number without spaces, while phones keeps the raw
                        // form for the duplicate check.
                        phoneContact.setPhone(phoneNumber.replace(" ", ""));
                        phones.add(phoneNumber);

                        // 得到联系人名称
                        String contactName = phoneCursor.getString(0);
                        // A missing or blank name becomes "#", the group alphaIndexer uses for
                        // non-letter first characters.
                        if (contactName == null || contactName.trim().isEmpty()) {
                            phoneContact.setNickName("#");
                        } else {
                            phoneContact.setNickName(contactName);
                        }
                        // 得到联系人ID
                        int contactId = phoneCursor.getInt(2);
                        phoneContact.setContactId(contactId);
                        customerBeen.add(phoneContact);
                    }
                    phoneCursor.close();
                }
            }

            @Override
            public void onfail(String mFailPermission) {
                PermissionManager.getInstance().requestPermission(ContactAddActivity.this, Manifest.permission.READ_CONTACTS);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 得到手机SIM卡联系人人信息
     **/
    private void getSIMContacts(String url) {
        // Reads one SIM contacts URI with the same keyword filter and skip rules as
        // getPhoneContacts and adds to the same lists; it runs directly, without a permission
        // request. A null cursor adds nothing.
        ContentResolver resolver = getContentResolver();
        Uri uri = Uri.parse(url);
        String keyWord = searchCet.getText().toString();
        Cursor phoneCursor;
        if (keyWord.isEmpty()) {
            phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);

        } else {
            phoneCursor = resolver.query(uri, PHONES_PROJECTION, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?"
                    , new String[]{"%" + keyWord + "%"}, null);

        }
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                CustomerBean phoneContact = new CustomerBean();
                String phoneNumber = phoneCursor.getString(1);
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                // The shared phones list means a number already found in the contacts or in an
                // earlier SIM URI is skipped.
                if (phones.indexOf(phoneNumber) != -1) {
                    continue;
                }
                if (!PhoneValidator.isMobile(phoneNumber)) {
                    continue;
                }
                phoneContact.setPhone(phoneNumber.replace(" ", ""));
                phones.add(phoneNumber);
                //得到联系人名称
                String contactName = phoneCursor.getString(0);
                if (StringUtils2.isEmpty(contactName)) {
                    phoneContact.setNickName("#");
                } else {
                    phoneContact.setNickName(contactName);
                }
                int contactId = phoneCursor.getInt(2);
                phoneContact.setContactId(contactId);
                customerBeen.add(phoneContact);
                Logger.debug(TAG, "phone:" + phoneNumber + "contactName:" + contactName + "contactId:" + contactId);
            }
            phoneCursor.close();
        }
    }


    /**
     * titleTv is later handed to ContactAdapter, which replaces this text with the selection
     * count.
     */
    private void initTitle() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("添加通讯录号码");
        confirmTv = (TextView) findViewById(R.id.tv_rightBtn);
        confirmTv.setText("完成");
        confirmTv.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Saves the adapter's selection app-wide, then returns result code 9 with the
                // current search text under key_word.
                App.getContext().setSelectedCustomers(contactAdapter.getSelectedCustomers());
                Intent intent = new Intent();
                intent.putExtra("key_word", searchCet.getText().toString());
                setResult(9, intent);
                finishAnimation();
                break;
        }
    }

    /**
     * Returns the first row whose first character equals s, or 0 when none does. For "#", rows
     * whose first character is not made only of A to Z are relabelled "#" along the way so that
     * they match, and the change stays on those beans. For example, first characters A, A, C give
     * 2 for C and 0 for B.
     */
    public int alphaIndexer(String s) {
        ArrayList<CustomerBean> contacts = (ArrayList<CustomerBean>) contactAdapter.getModels();
        for (int i = 0; i < contacts.size(); i++) {
            CustomerBean contact = contacts.get(i);
            Logger.debug(TAG, "s:" + s + " -- character:" + contact.getFirstCharacter());
            if (s.equals("#") && !pattern.matcher(contact.getFirstCharacter()).matches()) {
                contact.setFirstCharacter("#");
            }
            if (s.equals(contact.getFirstCharacter())) {
                return i;
            }
        }
        return 0;
    }
}
