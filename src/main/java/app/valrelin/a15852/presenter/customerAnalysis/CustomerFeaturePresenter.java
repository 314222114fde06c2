/*
 * Drives the customer analysis screen. Each load shows a loading indicator and calls
 * CustomerAnalysisModel, bound to the view activity's lifecycle, with the request on the IO
 * scheduler and results on the main thread. Feature analysis data is parsed into one
 * CustomerFeatureAnalysisBean, and tag list data into a list of LabelBean. Each result goes to the
 * view; on error only the indicator is hidden.
 */
package app.valrelin.a15852.presenter.customerAnalysis;

import app.valrelin.a15852.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.a15852.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.a15852.view.customerAnalysis.CustomerFeatureAnalysisView;

import com.u1city.module.common.JsonParser;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public class CustomerFeaturePresenter {
    private CustomerAnalysisModel model;
    private CustomerFeatureAnalysisView view;
    public CustomerFeaturePresenter(CustomerFeatureAnalysisView view){
        this.view = view;
        model = new CustomerAnalysisModel();
    }

    public void  loadFeatureAnalysis(String type, String value){
        view.showLoading();
        // bindToLifecycle is applied before the schedulers, and view.getAppContext() is both the
        // callback's activity and the lifecycle source.
        model.loadAnalysis(view.getAppContext(),type,value)
                .compose(view.getAppContext().< String >bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }

                    private void handleResponse(String s) {
                        // Here the indicator is hidden before parsing. In loadTagList it is hidden
                        // only after the list is shown.
                        view.hideLoading();
                        JsonParser<CustomerFeatureAnalysisBean> json = new JsonParser<>();
                        CustomerFeatureAnalysisBean bean = json.fromJson(s,CustomerFeatureAnalysisBean.class);
                        view.showCustomerFeatureInfo(bean);
                    }


                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No message reaches the user; the indicator is only cleared.
                        view.hideLoading();
                    }
                });
    }

    public void loadTagList(String searchType) {
        view.showLoading();
        model.loadAnalysis(view.getAppContext(),searchType)
                .compose(view.getAppContext().< String >bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);     
                    }

                    private void handleResponse(String s) {
                        JsonParser<LabelBean> jsonParser = new JsonParser<>();
                        // The data must be a JSON array; each element becomes one LabelBean.
                        List<LabelBean> list = jsonParser.fromJsonList(s,LabelBean.class);
                        view.showTagList(list);
                        // Hidden after showTagList returns, the reverse of the order in
                        // loadFeatureAnalysis.
                        view.hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                    }
                });
    }
}
