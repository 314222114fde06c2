/*
 * Adapter for the contact picker that tracks which contacts are selected and which numbers are
 * already registered. The constructor copies the app-wide selection into its own map, keyed by
 * phone number with spaces removed, and shows its size in the title. getView draws each row with a
 * letter header and either a checkbox or a registered label. One shared checkbox listener keeps
 * the selection map, each bean's check flag and the title count in step. The caller reads the
 * result through getSelectedCustomers.
 */
package app.valrelin.guide.view.customerDevelop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.customerDevelop.MobileIsRegisterBean;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;

import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends U1CityAdapter<CustomerBean> {
    /**
     * Selected contacts keyed by phone with spaces removed; it starts as a copy of the app-wide
     * map's entries, so additions and removals stay local until a caller writes this map back.
     */
    private HashMap<String, CustomerBean> selectedCustomers = new HashMap<>();
    /**
     * Registration status per mobile number, filled by setIsRegisters; a number missing here
     * counts as not registered.
     */
    private HashMap<String, Boolean> isRegisters = new HashMap<>();

    private TextView titleTv;

    public ContactAdapter(Context context, TextView titleTv) {
        super(context);
        // The title shows the size of the copied selection from the start, e.g. two contacts
        // chosen earlier show 2.
        selectedCustomers.putAll(App.getContext().getSelectedCustomers());
        this.titleTv = titleTv;
        titleTv.setText("添加通讯录号码（" + selectedCustomers.size() + "人）");
    }

    public ContactAdapter(Context context, List<CustomerBean> dataList, TextView titleTv) {
        super(context, dataList);
        selectedCustomers.putAll(App.getContext().getSelectedCustomers());
        this.titleTv = titleTv;
        titleTv.setText("添加通讯录号码（" + selectedCustomers.size() + "人）");
    }

    /**
     * Merges the server answers into isRegisters, a later entry for the same mobile overwriting an
     * earlier one, then redraws so rows switch between checkbox and label.
     */
    public void setIsRegisters(List<MobileIsRegisterBean> data) {
        for (int i = 0; i < data.size(); i++) {
            MobileIsRegisterBean temp = data.get(i);
            isRegisters.put(temp.getMobile(), temp.isRegister());
            Log.d("debug", "mobile===>>" + temp.getMobile() + ";isRegister===>>" + temp.getIsRegister());
        }
        this.notifyDataSetChanged();
    }

    public HashMap<String, CustomerBean> getSelectedCustomers() {
        return selectedCustomers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomerBean item = datas.get(position);
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_choose_contact, null);
        }
        TextView item_choose_contact_name_tv = (TextView) ViewHolder.get(convertView, R.id.item_choose_contact_name_tv);
        CheckBox item_choose_contact_select_cb = (CheckBox) ViewHolder.get(convertView, R.id.item_choose_contact_select_cb);
        TextView item_choose_contact_character_tv = (TextView) ViewHolder.get(convertView, R.id.item_choose_contact_character_tv);
        TextView item_choose_contact_register_tv = (TextView) ViewHolder.get(convertView, R.id.item_choose_contact_register_tv);

        String character = item.getFirstCharacter();
        Logger.debug("character", character);
        // A registered number gets the label instead of the checkbox, so it cannot be picked; both
        // null and false show the checkbox.
        Boolean isRegister = isRegisters.get(item.getPhone());
        if (isRegister != null && isRegister) {
            item_choose_contact_register_tv.setVisibility(View.VISIBLE);
            item_choose_contact_select_cb.setVisibility(View.GONE);
        } else {
            item_choose_contact_select_cb.setVisibility(View.VISIBLE);
            item_choose_contact_register_tv.setVisibility(View.GONE);
        }
        // Letter headers assume rows sorted by first character. The first row always shows its
        // letter, and each later row shows it only when it differs from the row above, e.g. first
        // characters A, A, B put headers on rows 0 and 2.
        if (position == 0) {
            item_choose_contact_character_tv.setVisibility(View.VISIBLE);
            item_choose_contact_character_tv.setText(character);
        } else {
            String lastCatalog = getModels().get(position - 1).getFirstCharacter();
            if (character.equals(lastCatalog)) {
                item_choose_contact_character_tv.setVisibility(View.GONE);
            } else {
                // 设置字母索引的值
                item_choose_contact_character_tv.setVisibility(View.VISIBLE);
                item_choose_contact_character_tv.setText(character);
            }
        }
        StringUtils2.setText(item_choose_contact_name_tv, item.getNickName());
        // Rows already in the selection are marked checked; this never clears the flag, which only
        // the listener does.
        if (selectedCustomers.get(item.getPhone().replace(" ", "")) != null) {
            item.setCheck(true);
        }
        // The row position travels in the tag because one listener serves every checkbox.
        item_choose_contact_select_cb.setTag(R.id.tag_position, position);
        // The listener is attached before setChecked, so a state change made by setChecked is
        // handled for this row's position and the map and bean stay aligned with what is shown.
        item_choose_contact_select_cb.setOnCheckedChangeListener(onCheckedChangeListener);
        item_choose_contact_select_cb.setChecked(item.isCheck());

        return convertView;
    }

    /**
     * Adds or removes the tapped row's contact under its space-stripped phone and stores the new
     * state on the bean. It then redraws and refreshes the title count, e.g. checking a third
     * contact moves the count from 2 to 3.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (int) buttonView.getTag(R.id.tag_position);
            CustomerBean bean = datas.get(position);
            if (isChecked) {
                if (selectedCustomers.get(bean.getPhone()) == null) {
                    String phone = bean.getPhone().replace(" ", "");
                    selectedCustomers.put(phone, bean);
                }
            } else {// 如果已经存在了
                if (selectedCustomers.get(bean.getPhone().replace(" ", "")) != null) {
                    selectedCustomers.remove(bean.getPhone().replace(" ", ""));
                }
            }
            bean.setCheck(isChecked);
            ContactAdapter.this.notifyDataSetChanged();
            titleTv.setText("添加通讯录号码（" + selectedCustomers.size() + "人）");
        }
    };
}
