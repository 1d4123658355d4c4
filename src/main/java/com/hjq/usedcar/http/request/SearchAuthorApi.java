/*
 * Requests an article list from a fixed path, carrying the author value set through setAuthor as
 * its only parameter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public final class SearchAuthorApi implements IRequestApi {

    private String author;

    @Override
    public String getApi() {
        return "article/list/0/json";
    }



    public SearchAuthorApi setAuthor(String author) {
        this.author = author;
        return this;
    }

}
