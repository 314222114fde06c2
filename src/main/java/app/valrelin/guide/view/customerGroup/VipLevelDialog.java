/*
 * Bottom-anchored dialog that lets the user pick a VIP level from 1 up to a maximum and reports it
 * on confirm. The picker's selection callback parses the chosen text into selectedId. The confirm
 * button passes that value to the listener given at construction. setMaxLevel must run before the
 * dialog is used, since it fills the picker and attaches the selection callback.
 */
package app.valrelin.guide.view.customerGroup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.picker.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择vip等级的弹窗
 */

public class VipLevelDialog extends Dialog implements View.OnClickListener {

    //view
    private PickerView levelPv;
    private View customView;

    //selected
    private int selectedId;

    //listener
    private final OnConfirmListener onConfirmListener;

    /**
     * Keeps the last parsed level; empty text or a NumberFormatException leaves the previous
     * value.
     */
    private PickerView.onSelectListener onSelectListener = new PickerView.onSelectListener() {
        @Override
        public void onSelect(String text) {
            try {
                if (!StringUtils2.isEmpty(text) && text.length() > 0) {
                    selectedId = NumberParser.parseInt(text);
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
    };


    public VipLevelDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context, R.style.dialog_full_bottom);
        this.onConfirmListener = onConfirmListener;

        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vip_level, null);
        setContentView(customView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // Bottom gravity with full width and content height makes the dialog sit as a sheet along
        // the screen's lower edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        levelPv = (PickerView) customView.findViewById(R.id.level_picker_view);
        TextView levelSure = (TextView) customView.findViewById(R.id.dialog_vip_level_confirm_tv);
        levelSure.setOnClickListener(this);
    }

    /**
     * 设置最大等级
     *
     * @param maxLevel
     */
    public void setMaxLevel(int maxLevel) {
        List<String> strings = new ArrayList<>();
        // Builds the labels "1" to maxLevel, e.g. maxLevel 3 gives "1", "2", "3"; zero or a
        // negative value gives an empty list.
        for (int i = 1; i <= maxLevel; i++) {
            strings.add(i + "");
        }
        levelPv.setData(strings);
        levelPv.setOnSelectListener(onSelectListener);
        // Points the picker at the first label; selectedId stays 0 unless the picker calls back or
        // setSelectedId runs.
        levelPv.setSelected(0);
    }


    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        if (selectedId >= 1) {
            this.selectedId = selectedId;
            // Levels are 1-based and picker indexes 0-based, so level 3 selects index 2; values
            // below 1 are ignored.
            levelPv.setSelected(this.selectedId - 1);
        }
    }

    public View getCustomView() {
        return customView;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener gets selectedId, which may still be 0 if
        // nothing set it.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(selectedId);
        }
    }


    public interface OnConfirmListener {

        void onConfirm(int selectedId);

    }
}
