/*
 * Holds per-type customer counts as a list of type and count pairs, with no logic beyond storing
 * them.
 */
package app.valrelin.a15852.model.javabean.customer;

import java.util.ArrayList;

/**
 * Customer counts per service type.
 */
public class ServiceCustomerTypeListBean {
    /**
     * Typed as ArrayList, not List, so setters must be given an ArrayList.
     */
    private ArrayList<ServiceCustomerTypeBean> serviceCustomerTypeList;

    public ArrayList<ServiceCustomerTypeBean> getServiceCustomerTypeList() {
        return serviceCustomerTypeList;
    }

    public void setServiceCustomerTypeList(ArrayList<ServiceCustomerTypeBean> serviceCustomerTypeList) {
        this.serviceCustomerTypeList = serviceCustomerTypeList;
    }

    /** Number of customers of one service type (0 served, 1 removed). */
    public static class ServiceCustomerTypeBean {
        /**
         * Reads 0 when unset, which is the same as the served type, so a missing type cannot be
         * told apart from served.
         */
        private int type;
        /**
         * The count is text, such as "12"; this class does not parse it.
         */
        private String num;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
