/*
 * Groups brand entries into an all list and a hot list, and both lists hold SortBrandItemBean
 * objects. Each getter returns its stored list directly, or null if it was never filled.
 */
package com.hjq.usedcar.http.response;

import java.util.List;

public class SortBrandBean {

    private List<SortBrandItemBean> all;
    private List<SortBrandItemBean> hot;

    public List<SortBrandItemBean> getAll() {
        return all;
    }

    public List<SortBrandItemBean> getHot() {
        return hot;
    }

    /**
     * Static nested class, so items can be created without a SortBrandBean instance.
     */
    public static class SortBrandItemBean{
        private String icon;
        private String brandName;
        private String brandCode;
        private String brandInitials;
        private String isHot;


        /**
         * Declaring these constructors removes the default no-argument one; both of them leave
         * icon, brandName and isHot null.
         */
        public SortBrandItemBean(String brandInitials){
            this.brandInitials = brandInitials;
        }

        public SortBrandItemBean(String brandCode,String brandInitials){
            this.brandCode = brandCode;
            this.brandInitials = brandInitials;
        }

        public String getBrandCode() { return brandCode; }

        public String getBrandName() {
            return brandName;
        }

        public String getIcon() {
            return icon;
        }

        public String getBrandInitials() {
            return brandInitials;
        }

        public String getIsHot() {
            return isHot;
        }
    }

}
