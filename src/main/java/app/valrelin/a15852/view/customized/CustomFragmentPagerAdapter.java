/*
 * Backs a pager with one CustomizedFragment per tab, built from the tab's template id. setData
 * swaps the tab list and calls notifyDataSetChanged. Because getItemPosition always answers
 * POSITION_NONE, the pager then drops every existing page and calls getItem again, so no page
 * keeps a template from the previous list.
 */
package app.valrelin.a15852.view.customized;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.valrelin.a15852.model.javabean.customized.TemplateTabListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义首页的tab页：每个tab一个CustomizedFragment，标题为模板名称
 */
public class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<TemplateTabListBean.TemplateTab> tabs = new ArrayList<>();

    public CustomFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Replaces the tabs; a null list clears them. Every page is rebuilt for the new tabs.
     */
    public void setData(List<TemplateTabListBean.TemplateTab> data) {
        // The given list is held as is, so changes made to it afterwards reach getCount only after
        // another notify.
        tabs = data == null ? new ArrayList<TemplateTabListBean.TemplateTab>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be below getCount. The fragment is made fresh each time the pager asks.
        return CustomizedFragment.newInstance(tabs.get(position).getTemplateId());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTemplateName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
