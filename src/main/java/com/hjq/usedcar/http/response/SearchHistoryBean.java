/*
 * Holds two string lists, hot searches and past searches, each returned as the stored list itself.
 */
package com.hjq.usedcar.http.response;

import java.util.List;

public class SearchHistoryBean {

    private List<String> hotSearch;
    private List<String> searchHistory;

    public List<String> getHotSearch() {
        return hotSearch;
    }

    public List<String> getSearchHistory() {
        return searchHistory;
    }
}
