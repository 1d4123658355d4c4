/*
 * Describes the dictionary list call, keyed by a single code. GetLabelListApi targets the same
 * path with the same field.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
    *问答 字典数据
    *a1,问答行情
    * a2,问答车型
    * a3，问答车源
    */
public class GetDictDataApi implements IRequestApi{

    private String code;

    public GetDictDataApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "dictserver/dict/getList";
    }

}
