/*
 * Builds the JSON request that updates a vehicle record at carserver/vehicle/update. A caller
 * chains the setters, and each one stores a single value and returns this. The finished object
 * goes to the http library, which takes the path from getApi and the body type from getType. The
 * fields fall into three groups: listing location and classification, registration and technical
 * details, and sale, contact and photo data. Nothing here checks values or makes any setter
 * required.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.hjq.usedcar.http.response.GetBrandModelBean;
import com.hjq.usedcar.ui.bean.DescribeBean;
import com.hjq.usedcar.ui.bean.ImgUrl;

import java.util.List;

/**
 * 车辆信息更新
 */
public class UpDataCarDataApi implements IRequestApi, IRequestType {


    private String volume;
    private String  models;
    private String  brands;
    private String  vehicleCode;
    private String productionCategory;
    private String remark;
    private String completionCode;
    /**
     * The list is stored by reference and is not copied. Changes the caller makes to it before the
     * request is sent show up in the body.
     */
    private List<DescribeBean> vehicleDescribes;
    private String                 vin;
    private String                 provinceCode;
    private String    provinceName;
    private String              cityCode;
    private String      cityName;


    /**
     * Writes models, which is a separate field from model. Calling setModel does not fill this
     * key.
     */
    public UpDataCarDataApi setmodels(String models) {
        this.models = models;
        return this;
    }

    /**
     * Writes brands. This class has no singular brand field, so this is the only brand value sent.
     */
    public UpDataCarDataApi setbrands(String brands) {
        this.brands = brands;
        return this;
    }

    public UpDataCarDataApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    public UpDataCarDataApi setProductionCategory(String productionCategory) {
        this.productionCategory = productionCategory;
        return this;
    }
    public UpDataCarDataApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }
    public UpDataCarDataApi setVolume(String volume) {
        this.volume = volume;
        return this;
    }
    public UpDataCarDataApi setCompletionCode(String completionCode) {
        this.completionCode = completionCode;
        return this;
    }
    public UpDataCarDataApi setVehicleDescribes(List<DescribeBean> vehicleDescribes) {
        this.vehicleDescribes = vehicleDescribes;
        return this;
    }
    public UpDataCarDataApi setVin(String vin) {
        this.vin = vin;
        return this;
    }
    public UpDataCarDataApi setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }
    public UpDataCarDataApi setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        return this;
    }
    public UpDataCarDataApi setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }
    public UpDataCarDataApi setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }








    /**
     * The library builds the request keys from these field names, not from the setter names. For
     * example, setRegDate("2020-01-01") sends the key registerDate.
     */
    private String vehicleNo    ;//车牌号
    /**
     * Set only by setModel. It is distinct from models, which setmodels fills.
     */
    private String model        ;
    private String registerDate ;//注册日期
    private String catenaName   ;//车系名称
    private String catenaCode   ;//车系系列Code
    private String drivingFormCode;//驱动形式Code
    private String drivingFormName;//驱动形式名称
    /**
     * An object rather than a string, so it is serialized as a nested JSON object inside the body.
     */
    private GetBrandModelBean.Engine engineForm;//发动机
    private String containerLength ;//厢长
    private String dynamicCode  ;//燃料类型Code
    private String dynamicName  ;//燃料类型名称
    private String emissionCode ;//	排放标准Code
    private String emissionName ;//	排放标准名称
    private String totalWeight  ;//总质量（整车质量）
    private String ratedPlyload;//	载重量
    private String sourceAddress;//	初登地址
    private String operationInspectDate;//营业检验到期日期
    private String inspectionDate;//年检
    private String insuranceInspectDate;//交强险到期日期
    public UpDataCarDataApi setVehicleNo(String vehicleNo)
    {
        this.vehicleNo = vehicleNo; return this;
    }
    public UpDataCarDataApi setModel(String model)
    {
        this.model = model; return this;
    }
    /**
     * Stores the value in registerDate.
     */
    public UpDataCarDataApi setRegDate(String registerDate)
    {
        this.registerDate = registerDate; return this;
    }
    /**
     * Despite its name, this setter fills catenaName, the series name. The matching code goes
     * through setVehicleBrandTypeCode into catenaCode.
     */
    public UpDataCarDataApi setVehicleBrandType(String catenaName)
    {
        this.catenaName = catenaName; return this;
    }
    public UpDataCarDataApi setVehicleBrandTypeCode(String catenaCode)
    {
        this.catenaCode = catenaCode; return this;
    }
    /**
     * Fills the code field drivingFormCode. The display name is set separately through
     * setDrivingFormName.
     */
    public UpDataCarDataApi setDrivingForm(String drivingFormCode)
    {
        this.drivingFormCode = drivingFormCode; return this;
    }
    public UpDataCarDataApi setDrivingFormName(String drivingFormName)
    {
        this.drivingFormName = drivingFormName; return this;
    }
    public UpDataCarDataApi setEngineBrand(GetBrandModelBean.Engine engineForm)
    {
        this.engineForm = engineForm; return this;
    }
    /**
     * Stores the value in containerLength.
     */
    public UpDataCarDataApi setPackingBoxSize(String containerLength)
    {
        this.containerLength = containerLength; return this;
    }
    /**
     * Fills dynamicCode. setFuelTypeName fills dynamicName, so the code and the name are sent as
     * two keys.
     */
    public UpDataCarDataApi setFuelType(String dynamicCode)
    {
        this.dynamicCode = dynamicCode; return this;
    }
    public UpDataCarDataApi setFuelTypeName(String dynamicName)
    {
        this.dynamicName = dynamicName; return this;
    }
    /**
     * Fills emissionCode. The name goes through setEmissionStandardName.
     */
    public UpDataCarDataApi setEmissionStandard(String emissionCode)
    {
        this.emissionCode = emissionCode; return this;
    }
    public UpDataCarDataApi setEmissionStandardName(String emissionName)
    {
        this.emissionName = emissionName; return this;
    }
    /**
     * Stores the value in totalWeight as a string. No unit or number format is applied here.
     */
    public UpDataCarDataApi setTotalMass(String totalWeight)
    {
        this.totalWeight = totalWeight; return this;
    }
    /**
     * Stores the value in ratedPlyload.
     */
    public UpDataCarDataApi setApprovedLoadCapacity(String ratedPlyload)
    {
        this.ratedPlyload = ratedPlyload; return this;
    }
    public UpDataCarDataApi setSourceAddress(String sourceAddress)
    {
        this.sourceAddress = sourceAddress; return this;
    }
    /**
     * Stores the value in operationInspectDate.
     */
    public UpDataCarDataApi setBusinessExpirationDate(String operationInspectDate)
    {
        this.operationInspectDate = operationInspectDate; return this;
    }
    /**
     * Stores the value in inspectionDate.
     */
    public UpDataCarDataApi setActiveDate(String inspectionDate)
    {
        this.inspectionDate = inspectionDate; return this;
    }
    /**
     * Stores the value in insuranceInspectDate.
     */
    public UpDataCarDataApi setInsuranceExpirationDate(String insuranceInspectDate)
    {
        this.insuranceInspectDate = insuranceInspectDate; return this;
    }


    /**
     * Prices, phone numbers and photo addresses are all plain strings. Whatever the caller passes
     * is sent unchanged.
     */
    private String beforehandPrice;//预售价格
    private String contacts;//联系人
    private String contactsMobile;//联系方式
    private String vehicleDescription;//详图描述code
    private String vehicleDescriptionName;//详图描述名称
    private String frontPhoto ;//车辆图片正面url
    private String backPhoto ;//车辆图片反面url
    /**
     * Stored by reference, the same way as vehicleDescribes.
     */
    private List<ImgUrl> vehiclePictures;//车辆详情图片url
    /**
     * Stores the value in beforehandPrice.
     */
    public UpDataCarDataApi setPreSalePrice(String beforehandPrice)
    {
        this.beforehandPrice = beforehandPrice; return this;
    }
    public UpDataCarDataApi setContacts(String contacts)
    {
        this.contacts = contacts; return this;
    }
    public UpDataCarDataApi setContactsMobile(String contactsMobile)
    {
        this.contactsMobile = contactsMobile; return this;
    }
    public UpDataCarDataApi setVehicleDescription(String vehicleDescription)
    {
        this.vehicleDescription = vehicleDescription; return this;
    }
    public UpDataCarDataApi setVehicleDescriptionName(String vehicleDescriptionName)
    {
        this.vehicleDescriptionName = vehicleDescriptionName; return this;
    }
    public UpDataCarDataApi setFrontPhoto(String frontPhoto)
    {
        this.frontPhoto = frontPhoto; return this;
    }
    public UpDataCarDataApi setBackPhoto(String backPhoto)
    {
        this.backPhoto = backPhoto; return this;
    }
    public UpDataCarDataApi setVehiclePictures(List<ImgUrl> vehiclePictures)
    {
        this.vehiclePictures = vehiclePictures; return this;
    }




    /**
     * This is a relative path. The library joins it to the configured server address.
     */
    @Override
    public String getApi() {
        return "carserver/vehicle/update";
    }

    /**
     * JSON makes the library serialize the fields into the request body instead of sending form
     * parameters.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
