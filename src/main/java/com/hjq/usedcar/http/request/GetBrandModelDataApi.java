/*
 * Describes the car-service completion call, sent as JSON with up to four optional strings:
 * models, brands, a single model and an OCR code. Each setter returns this, so calls chain.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
    *品牌型号
    */
public class GetBrandModelDataApi implements IRequestApi, IRequestType {
    private String models;
    private String brands;
    /**型号*/
    private String model;
    /**ocr识别唯一码*/
    private String ocrCode;
    /**
     * Fields a caller never assigns stay null. Only the ones set through these chained setters
     * hold values.
     */
    public GetBrandModelDataApi setmodels(String models) {
        this.models = models;
        return this;
    }
    public GetBrandModelDataApi setbrands(String brands) {
        this.brands = brands;
        return this;
    }
    public GetBrandModelDataApi setModel(String model) {
        this.model = model;
        return this;
    }
    public GetBrandModelDataApi setOcrCode(String ocrCode) {
        this.ocrCode = ocrCode;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "carserver/completion";
    }

}
