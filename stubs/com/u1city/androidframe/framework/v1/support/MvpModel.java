// Stand-in for the maker's framework interface com.u1city.androidframe.framework.v1.support.MvpModel: written from its callers in this app.
package com.u1city.androidframe.framework.v1.support;

/**
 * A model is told when its presenter goes away.
 */
public interface MvpModel {

    void onDestroy();
}
