/*
 * Wraps a list of news items. Each HomeNewsItem carries a title, content, creation time, news
 * code, type and vehicle code as strings.
 */
package com.hjq.usedcar.http.response;

import java.util.List;

public class HomeNews {

    /**
     * May be null when no items were supplied. getNewsList returns this same list, not a copy.
     */
    private List<HomeNewsItem> newsList;

    public List<HomeNewsItem> getNewsList() {
        return newsList;
    }

    /**
     * Non-static inner class, so each item is tied to an enclosing HomeNews instance.
     */
    public class HomeNewsItem {
        private String title;
        private String content;
        private String createTime;
        private String newsCode;
        private String type ;
        private String vehicleCode;

        public String getVehicleCode() {
            return vehicleCode;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNewsCode() {
            return newsCode;
        }

        public String getType() {
            return type;
        }
    }
}
