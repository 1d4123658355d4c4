/*
 * Aggregates the home screen's data in one object: a wrapper holding news items, carousel image
 * strings, hot and newly listed vehicle lists, and a list of posts. The nested types are
 * non-static inner classes, so creating one needs an enclosing HomeAllBean instance. PostBean is
 * the only mutable part: readNum and itemType have setters, and itemType is the value getItemType
 * reports to MultiItemEntity consumers, such as a multi-type adapter choosing a layout.
 */
package com.hjq.usedcar.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeAllBean {

    // 首页新闻列表
    private HomeNewsList homeNewsList;
    // 轮播图列表
    private List<String> homeCarouselList;
    // 热销推荐列表
    private List<HotBean> homeHotList;
    // 新上线车辆列表
    private List<SmartBean> homeSmartList;
    // 朋友圈列表
    private List<PostBean> homePostList;

    public HomeNewsList getHomeNewsList() {
        return homeNewsList;
    }

    public List<String> getHomeCarouselList() {
        return homeCarouselList;
    }

    public List<HotBean> getHomeHotList() {
        return homeHotList;
    }

    public List<SmartBean> getHomeSmartList() {
        return homeSmartList;
    }

    public List<PostBean> getHomePostList() {
        return homePostList;
    }

    /**
     * Adds an extra wrapper level: news items are reached through getHomeNewsList().getNewsList(),
     * and either call may return null.
     */
    public class HomeNewsList {
        private List<NewsBean> newsList;

        public List<NewsBean> getNewsList() {
            return newsList;
        }
    }

    /**
     * Every field, including id and createTime, is a raw string; nothing here parses dates or
     * numbers.
     */
    public class NewsBean {
        private String id;
        private String title;
        private String content;
        private String createTime;
        private String codeId;
        private String type;

        public String getId() {
            return id;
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

        public String getCodeId() {
            return codeId;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Has the same fields as HotBean except isOptimization; photos is a single string, not a list.
     */
    public class SmartBean {

        private String codeId;
        private String title;
        private String productionCategory;
        private String photos;
        private String createTime;
        private String sourceAddress;
        private String preSalePrice;

        public String getCodeId() {
            return codeId;
        }

        public String getPhotos() {
            return photos;
        }

        public String getTitle() {
            return title;
        }

        public String getProductionCategory() {
            return productionCategory;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSourceAddress() {
            return sourceAddress;
        }

        public String getPreSalePrice() {
            return preSalePrice;
        }
    }

    public class HotBean {

        private String codeId;
        private String title;
        private String createTime;
        private String photos;
        private String preSalePrice;
        private String productionCategory;
        private String sourceAddress;
        /**
         * Only HotBean carries this flag; it is a string, and its values are not defined in this
         * class.
         */
        private String isOptimization;

        public String getCodeId() {
            return codeId;
        }

        public String getPhotos() {
            return photos;
        }

        public String getIsOptimization() {
            return isOptimization;
        }

        public String getTitle() {
            return title;
        }

        public String getProductionCategory() {
            return productionCategory;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSourceAddress() {
            return sourceAddress;
        }

        public String getPreSalePrice() {
            return preSalePrice;
        }
    }

    public class PostBean implements MultiItemEntity {
        private String postCode;
        private String content;
        private String date;
        private String createTime;
        /**
         * Declared as ArrayList rather than List, so getPictureUrl1 exposes the concrete type to
         * callers.
         */
        private ArrayList<String> postPictures;
        private List<String> postLabels;
        private String videoUrl;
        /**
         * Besides itemType, this is the only numeric field; it defaults to 0 until setReadNum
         * runs.
         */
        private int readNum;
        private int itemType;

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns postCode; there is no separate id field.
         */
        public String getId() {
            return postCode;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getPictureUrl1() {
            return postPictures;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Returns the postLabels list under the name getLabel.
         */
        public List<String> getLabel() {
            return postLabels;
        }

        public int getReadNum() {
            return readNum;
        }

        /**
         * Replaces the count outright; any incrementing is left to the caller.
         */
        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public String getDate() {
            return date;
        }

        /**
         * Until this runs, itemType is the int default 0, and getItemType reports 0.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
