// Stand-in for the maker's framework class com.u1city.androidframe.customView.picker.MonthPicker: written from its callers in this app.
package com.u1city.androidframe.customView.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog at the bottom of the screen for choosing a month of the last few years: a year picker
 * ("2024年") beside a month picker ("5月"); confirming hands both texts to the listener.
 */
public class MonthPicker extends Dialog {
    private static final int YEARS = 5;

    public interface OnMonthSeletedListener {
        void onMonthSelected(String year, String month);
    }

    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();
    private String selectedYear;
    private String selectedMonth;
    private OnMonthSeletedListener listener;

    /** {@code currentMonth}: the month (1 to 12) of this year to show first. */
    public MonthPicker(Context context, int currentMonth) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int year = thisYear - YEARS + 1; year <= thisYear; year++) {
            years.add(year + "年");
        }
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }
        int monthIndex = Math.max(1, Math.min(currentMonth, 12)) - 1;
        selectedYear = years.get(years.size() - 1);
        selectedMonth = months.get(monthIndex);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setTextColor(0xFF333333);
        confirm.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onMonthSelected(selectedYear, selectedMonth);
                }
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        root.addView(confirm, confirmParams);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        PickerView yearPicker = new PickerView(context);
        yearPicker.setData(years);
        yearPicker.setSelected(years.size() - 1);
        yearPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedYear = text;
            }
        });
        PickerView monthPicker = new PickerView(context);
        monthPicker.setData(months);
        monthPicker.setSelected(monthIndex);
        monthPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMonth = text;
            }
        });
        pickers.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(pickers, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnMonthSelectedListener(OnMonthSeletedListener listener) {
        this.listener = listener;
    }
}
