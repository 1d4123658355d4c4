/*
 * Carries every field of a vehicle listing card to the carserver vehicle endpoint as one JSON
 * body. Callers chain the setters; each stores its argument and returns this. Many setters are
 * named after the form label rather than the field, so the mapping is noted at each one. Location,
 * series, driving form, fuel type, emission standard and condition description come as code and
 * name pairs that are set separately and never checked against each other here. Two lists and a
 * nested engine object make the body nested rather than flat.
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
 * des   :提交或保存车信息卡片数据
 */
public class SubmitCarDataApi implements IRequestApi, IRequestType {

    private String cityCode;//城市代码
    private String provinceCode;//省份代码
    private String cityName;//城市名称
    private String provinceName;//省份名
    private String vehicleNo;//车牌号
    private String model;//型号
    private String registerDate;   //注册日期
    private String catenaCode;//车系代码
    private String catenaName;//车系名称
    private String drivingFormCode;//驱动方式代码
    private String drivingFormName;//驱动方式名称
    /**
     * Engine details are a nested GetBrandModelBean.Engine object, so they form a sub-object of
     * the JSON body; this field is set through setEngineBrand.
     */
    private GetBrandModelBean.Engine engineForm;//发动机
    private String containerLength;//货箱长度
    private String volume;//排放量 L
    private String dynamicCode;  //发动机燃料类型
    private String dynamicName;  //发动机燃料类型名称
    private String emissionCode;  //排放标准代码
    private String emissionName;  //排放标准名称
    private String totalWeight;//整车总质量
    private String ratedPlyload;//核定载质量
    private String sourceAddress;//车源所在地
    private String operationInspectDate;//营运证有效期
    private String inspectionDate;//年检有效日期
    private String beforehandPrice;//预售价
    private String contacts;//联系人
    private String contactsMobile;//联系人手机
    private String vehicleDescription;//车况描述
    private String vehicleDescriptionName;// 车况描述名称
    private String frontPhoto;//车头照
    private String backPhoto;//车尾照
    private String remark;//备注
    /**
     * Stored by reference: the setter keeps the caller's list, so any change the caller makes to
     * it before the request is serialized is included.
     */
    private List<DescribeBean> vehicleDescribes;//车描述信息列表
    /**
     * 汽车品牌 品牌代码;
     */
    private String brands;

    /**
     * models, set by setmodels, is separate from model, set by setModel, and from catenaCode and
     * catenaName; each is filled only by its own setter.
     */
    private String models;//车系
    /**
     * 完成度
     */
    private String completionCode;
    /**
     * 生产类型
     */
    private String productionCategory;
    /**
     * 车辆照片
     */
    private List<ImgUrl> vehiclePictures;

    private String vin;//车辆VIN号
    private String insuranceInspectDate; //车辆保险到期时间

    public SubmitCarDataApi setmodels(String models) {
        this.models = models;
        return this;
    }

    public SubmitCarDataApi setbrands(String brands) {
        this.brands = brands;
        return this;
    }

    public SubmitCarDataApi setCompletionCode(String completionCode) {
        this.completionCode = completionCode;
        return this;
    }

    public SubmitCarDataApi setProductionCategory(String productionCategory) {
        this.productionCategory = productionCategory;
        return this;
    }


    public SubmitCarDataApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public SubmitCarDataApi setVehicleDescribes(List<DescribeBean> vehicleDescribes) {
        this.vehicleDescribes = vehicleDescribes;
        return this;
    }

    public SubmitCarDataApi setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public SubmitCarDataApi setVolume(String volume) {
        this.volume = volume;
        return this;
    }

    public SubmitCarDataApi setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public SubmitCarDataApi setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        return this;
    }

    public SubmitCarDataApi setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public SubmitCarDataApi setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public SubmitCarDataApi setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
        return this;
    }

    public SubmitCarDataApi setModel(String model) {
        this.model = model;
        return this;
    }

    /**
     * setRegDate fills registerDate; the date stays a String and is not parsed or validated here.
     */
    public SubmitCarDataApi setRegDate(String registerDate) {
        this.registerDate = registerDate;
        return this;
    }

    /**
     * The brand-type setters fill the series fields: this one fills catenaName, and the next fills
     * catenaCode.
     */
    public SubmitCarDataApi setVehicleBrandType(String catenaName) {
        this.catenaName = catenaName;
        return this;
    }

    public SubmitCarDataApi setVehicleBrandTypeCode(String catenaCode) {
        this.catenaCode = catenaCode;
        return this;
    }

    /**
     * setDrivingForm takes the driving form code and setDrivingFormName the matching display name;
     * both should come from the same selection.
     */
    public SubmitCarDataApi setDrivingForm(String drivingFormCode) {
        this.drivingFormCode = drivingFormCode;
        return this;
    }

    public SubmitCarDataApi setDrivingFormName(String drivingFormName) {
        this.drivingFormName = drivingFormName;
        return this;
    }

    public SubmitCarDataApi setEngineBrand(GetBrandModelBean.Engine engineForm) {
        this.engineForm = engineForm;
        return this;
    }

    /**
     * setPackingBoxSize fills containerLength.
     */
    public SubmitCarDataApi setPackingBoxSize(String containerLength) {
        this.containerLength = containerLength;
        return this;
    }

    /**
     * setFuelType stores the fuel code in dynamicCode, and setFuelTypeName stores its name in
     * dynamicName.
     */
    public SubmitCarDataApi setFuelType(String dynamicCode) {
        this.dynamicCode = dynamicCode;
        return this;
    }

    public SubmitCarDataApi setFuelTypeName(String dynamicName) {
        this.dynamicName = dynamicName;
        return this;
    }

    /**
     * setEmissionStandard and setEmissionStandardName fill emissionCode and emissionName
     * respectively.
     */
    public SubmitCarDataApi setEmissionStandard(String emissionCode) {
        this.emissionCode = emissionCode;
        return this;
    }

    public SubmitCarDataApi setEmissionStandardName(String emissionName) {
        this.emissionName = emissionName;
        return this;
    }

    /**
     * setTotalMass fills totalWeight and setApprovedLoadCapacity fills ratedPlyload; both stay
     * Strings, with no unit conversion here.
     */
    public SubmitCarDataApi setTotalMass(String totalWeight) {
        this.totalWeight = totalWeight;
        return this;
    }

    public SubmitCarDataApi setApprovedLoadCapacity(String ratedPlyload) {
        this.ratedPlyload = ratedPlyload;
        return this;
    }

    public SubmitCarDataApi setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
        return this;
    }

    /**
     * The three expiry setters map as follows: setBusinessExpirationDate to operationInspectDate,
     * setActiveDate to inspectionDate and setInsuranceExpirationDate to insuranceInspectDate.
     */
    public SubmitCarDataApi setBusinessExpirationDate(String operationInspectDate) {
        this.operationInspectDate = operationInspectDate;
        return this;
    }

    public SubmitCarDataApi setActiveDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
        return this;
    }

    public SubmitCarDataApi setInsuranceExpirationDate(String insuranceInspectDate) {
        this.insuranceInspectDate = insuranceInspectDate;
        return this;
    }

    /**
     * setPreSalePrice fills beforehandPrice, which is kept as a String, so no rounding or number
     * parsing happens before sending.
     */
    public SubmitCarDataApi setPreSalePrice(String beforehandPrice) {
        this.beforehandPrice = beforehandPrice;
        return this;
    }

    public SubmitCarDataApi setContacts(String contacts) {
        this.contacts = contacts;
        return this;
    }

    public SubmitCarDataApi setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
        return this;
    }

    /**
     * vehicleDescription and vehicleDescriptionName are set separately from the vehicleDescribes
     * list; nothing here links them.
     */
    public SubmitCarDataApi setVehicleDescription(String vehicleDescription) {
        this.vehicleDescription = vehicleDescription;
        return this;
    }

    public SubmitCarDataApi setVehicleDescriptionName(String vehicleDescriptionName) {
        this.vehicleDescriptionName = vehicleDescriptionName;
        return this;
    }

    public SubmitCarDataApi setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
        return this;
    }

    public SubmitCarDataApi setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
        return this;
    }

    /**
     * Like the describes list, the picture list is kept by reference; frontPhoto and backPhoto are
     * separate single String fields.
     */
    public SubmitCarDataApi setVehiclePictures(List<ImgUrl> vehiclePictures) {
        this.vehiclePictures = vehiclePictures;
        return this;
    }

    /**
     * 请求参数
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "carserver/vehicle";
    }
}
