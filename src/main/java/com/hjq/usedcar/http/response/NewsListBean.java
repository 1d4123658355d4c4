/*
 * Pairs a list of news items with a list of carousel strings, both returned as the stored lists
 * themselves.
 */
package com.hjq.usedcar.http.response;

import java.util.List;

public class NewsListBean {

    private List<HomeNews.HomeNewsItem> newsList;
    private List<String> carouselList;

    public List<HomeNews.HomeNewsItem> getNewsList() {
        return newsList;
    }

    public List<String> getCarouselList() {
        return carouselList;
    }
}
