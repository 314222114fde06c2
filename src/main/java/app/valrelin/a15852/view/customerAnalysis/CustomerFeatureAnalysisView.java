/*
 * Operations a customer feature analysis view exposes: returning its host BaseActivity, showing
 * and hiding a loading state, and displaying a list of tags or one analysis result.
 */
package app.valrelin.a15852.view.customerAnalysis;

import app.valrelin.a15852.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.a15852.model.javabean.customerAnalysis.LabelBean;

import com.u1city.module.base.BaseActivity;

import java.util.List;

public interface CustomerFeatureAnalysisView {

    public BaseActivity getAppContext();

    public void showLoading();

    public void hideLoading();

    public void showTagList(List<LabelBean> beans);

    public void showCustomerFeatureInfo(CustomerFeatureAnalysisBean bean);
}
