package app.valrelin.a15852.view.customized.presenter;

import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import java.util.List;

/**
 * Receives the parsed home modules with the server's total, or a failure.
 */
public interface CustomizedView {
    void getCustomizeSuccess(List<BaseDataBean> dataBeenList,int total);

    void getCustomizeError();
}
