/*
 * Describes the label list lookup, using the same dictionary path and code field as
 * GetDictDataApi.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *标签接口
 *问答
 */
public class GetLabelListApi implements IRequestApi{

    private String code;

    public GetLabelListApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "dictserver/dict/getList";
    }

}
