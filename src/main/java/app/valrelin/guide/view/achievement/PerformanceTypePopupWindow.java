/*
 * A frame view that inflates the performance-type radio group into itself and reports which option
 * is checked. After ButterKnife fills the fields, the group's change listener turns the checked
 * button into a type code plus its label. It passes both to the listener given through
 * setListener.
 */
package app.valrelin.guide.view.achievement;

import android.content.Context;
import android.support.annotation.IdRes;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.guide.R;

import butterknife.Bind;
import butterknife.ButterKnife;

class PerformanceTypePopupWindow extends FrameLayout {
    @Bind(R.id.all_performance_rb)
    RadioButton allPerformanceRb;
    @Bind(R.id.online_performance_rb)
    RadioButton onlinePerformanceRb;
    @Bind(R.id.offline_performance_rb)
    RadioButton offlinePerformanceRb;
    @Bind(R.id.popup_group)
    RadioGroup popupGroup;
    private PerformanceTypeCheckListener listener;


    PerformanceTypePopupWindow(Context context) {
        super(context);
        inflate(context, R.layout.popup_window_performance, this);
        ButterKnife.bind(this, this);
        // Mapping: all gives 0, online 1 and offline 2, each paired with the button's visible
        // text. listener is used without a null check, so setListener must be called before the
        // selection changes.
        popupGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.all_performance_rb:
                        listener.RangeType(0, allPerformanceRb.getText().toString());
                        break;
                    case R.id.online_performance_rb:
                        listener.RangeType(1, onlinePerformanceRb.getText().toString());
                        break;
                    case R.id.offline_performance_rb:
                        listener.RangeType(2, offlinePerformanceRb.getText().toString());
                        break;
                }
            }
        });
    }

    public void setListener(PerformanceTypeCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the type code and label of the option chosen in the radio group.
     */
    interface PerformanceTypeCheckListener {
        void RangeType(int type, String typeName);
    }

}
