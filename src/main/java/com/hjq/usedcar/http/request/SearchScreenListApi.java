package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   :查询所有的 排放 驱动 等
 */
public class SearchScreenListApi implements IRequestApi {
    @Override
    public String getApi() {
        // This class has no fields. One call fetches all the filter lists named in the class note.
        return "dictserver/dict/listForQuery";
    }
}
