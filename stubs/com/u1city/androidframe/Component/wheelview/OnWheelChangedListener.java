// Stand-in for the maker's framework interface com.u1city.androidframe.Component.wheelview.OnWheelChangedListener: written from its callers in this app.
package com.u1city.androidframe.Component.wheelview;

/** Told each time a WheelView's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
