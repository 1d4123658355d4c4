/*
 * Describes the search-history delete call on the car service, which carries no parameters.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public class DeleteSearchHistoryApi implements IRequestApi{


    @Override
    public String getApi() {
        return "carserver/searchHistory/delete";
    }

}
