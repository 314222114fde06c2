/*
 * Joins the tag names of a customer tag list into one string separated by the ideographic comma. A
 * null or empty list gives an empty string.
 */
package app.valrelin.a15852.presenter.customer;

import app.valrelin.a15852.model.javabean.customer.CustomerTagBean;

import java.util.List;

public class CustomerTagFormatter {
    public static String joinTagNames(List<CustomerTagBean> list) {
        StringBuffer buffer = new StringBuffer();
        String result = "";
        if (list == null || list.size() == 0) {
            return result
                    ;
        }
        for (CustomerTagBean bean : list) {
            buffer.append(bean.getTagName()).append("\u3001");
        }
        // The trailing separator is cut off. Example: names A and B build "A、B、" of length 4, and
        // taking characters 0 to 3 leaves "A、B".
        result = buffer.subSequence(0, buffer.toString().trim().length() - 1).toString();
        return result;
    }
}
