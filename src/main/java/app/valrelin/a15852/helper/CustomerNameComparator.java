/*
 * Orders customers by the sort key of their pinyin name, with "#" names placed last.
 */
package app.valrelin.a15852.helper;

import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import com.u1city.androidframe.customView.alphabeticalList.AlphabetHelper;

import java.util.Comparator;

/**
 * 按姓名拼音排序，拼音为 "#" 的排在最后
 */
public class CustomerNameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Example: "#" against "A" returns 1, so "#" sorts after it, and two "#" names compare
        // equal. Arguments that are not CustomerBean, or a null getNamePy, throw.
        return ((CustomerBean) o1).getNamePy().equals("#") && ((CustomerBean) o2).getNamePy().equals("#") ? 0 :
                ((CustomerBean) o2).getNamePy().equals("#") ? -1 : ((CustomerBean) o1).getNamePy().equals("#") ? 1 : AlphabetHelper.getSortKey(
                ((CustomerBean) o1).getNamePy()).compareTo(AlphabetHelper.getSortKey(((CustomerBean) o2).getNamePy()));
    }

}
