/*
 * Holds one vehicle's full detail record: specification, pricing, location, inspection-date and
 * contact strings, plus lists of descriptions, files, engines, catenas and pictures. No
 * constructor or setter in the outer class assigns a field, so each getter returns whatever was
 * placed in the object from outside, or null. The two nested classes are non-static inner classes,
 * so creating either one needs an enclosing CarDetailsNewBean. Only DescribeNameBean is used as a
 * field type here.
 */
package com.hjq.usedcar.ui.bean;

import com.hjq.usedcar.http.response.CarDetailsBean;
import com.hjq.usedcar.http.response.GetBrandModelBean;

import java.util.List;

public class CarDetailsNewBean {

    private String catenaName;
    private String horsepower;
    private String containerLength;
    private String drivingFormName;
    private String emissionName;

    /**
     * Elements are the inner DescribeNameBean type declared below, whose code is read through
     * getVehicleDescribeCode.
     */
    private List<DescribeNameBean> vehicleDescribes;
    /**
     * The element type is CarDetailsBean.Archives from the http response package, not the Archives
     * class nested in this file.
     */
    private List<CarDetailsBean.Archives> vehicleFiles;
    private String productionCategory;
    private String brands;
    private String models;
    /**
     * The engine and catena lists reuse GetBrandModelBean's nested types, so changes there alter
     * what this bean holds.
     */
    private List<GetBrandModelBean.Engine> engines;
    private List<GetBrandModelBean.Catenas> catenas;

    private String shareUrl;
    private String serviceCharge;
    private String monthlyInstallment;
    private String installmentMoney;
    /**
     * Stored as a String like every scalar here; this class never parses or validates it, so
     * prices, weights and dates also reach callers as raw text.
     */
    private String isInstallment;
    private String volume;
    private String categoryName;
    private String remark;
    private String beforehandPrice;
    private String ratedPlyload;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String operationInspectDate;
    private String inspectionDate;
    private String insuranceInspectDate;
    private String price;
    private String contacts;
    private String frontPhoto;
    private String backPhoto;
    private String totalWeight;
    private String emissionCode;
    private String dynamicName;
    private String dynamicCode;
    private String vin;
    private String engineModel;
    private String engineProducer;
    private String displacement;
    private String power;
    private String oilConsumption;
    private String catenaCode;
    private String drivingFormCode;
    private String registerDate;
    private String model;
    private String customerMobile;
    /**
     * Kept as a string; the class defines no set of allowed values for this flag.
     */
    private String collectFlag;
    private String contactsMobile;
    /**
     * Each ImgUrl pairs a picture code with its URL; the list is null if it was never populated.
     */
    private List<ImgUrl> vehiclePictures;
    private String vehicleCode;
    private String sourceAddress;
    private String brandName;

    public String getProductionCategory() {
        return productionCategory;
    }

    public String getBrands() {
        return brands;
    }

    public String getModels() {
        return models;
    }

    /**
     * Returns the engines field; the getter name differs from the field, so a search for
     * getEngines will not find it.
     */
    public List<GetBrandModelBean.Engine> getEngineBrand() {
        return engines;
    }

    /**
     * Returns the catenas field under a different name; the list may be null.
     */
    public List<GetBrandModelBean.Catenas> getCatenasa() {
        return catenas;
    }

    public String getCatenaName() {
        return catenaName;
    }

    public String getHorsepower() {
        return horsepower;
    }

    public String getContainerLength() {
        return containerLength;
    }

    public String getDrivingFormName() {
        return drivingFormName;
    }

    public String getEmissionName() {
        return emissionName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public String getInstallmentMoney() {
        return installmentMoney;
    }

    public String getIsInstallment() {
        return isInstallment;
    }

    public String getVolume() {
        return volume;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrice() {
        return price;
    }

    public String getRatedPlyload() {
        return ratedPlyload;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getOperationInspectDate() {
        return operationInspectDate;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public String getInsuranceInspectDate() {
        return insuranceInspectDate;
    }

    public String getBeforehandPrice() {
        return beforehandPrice;
    }

    public String getContacts() {
        return contacts;
    }

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public String getBackPhoto() {
        return backPhoto;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public String getEmissionCode() {
        return emissionCode;
    }

    public String getDynamicName() {
        return dynamicName;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineModel() {
        return engineModel;
    }

    public String getEngineProducer() {
        return engineProducer;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getPower() {
        return power;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public String getCatenaCode() {
        return catenaCode;
    }

    public String getDrivingFormCode() {
        return drivingFormCode;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getModel() {
        return model;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    /**
     * May return null, so callers need a check before iterating the description list.
     */
    public List<DescribeNameBean> getVehicleDescribes() {
        return vehicleDescribes;
    }

    public List<CarDetailsBean.Archives> getVehicleFiles() {
        return vehicleFiles;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<ImgUrl> getVehiclePictures() {
        return vehiclePictures;
    }

    /**
     * Name/value pair that no field of this outer class references; vehicleFiles uses
     * CarDetailsBean.Archives instead.
     */
    public class Archives{
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Code/name pair for one description; the code's accessors are named getVehicleDescribeCode
     * and setVehicleDescribeCode, although the field is describeCode.
     */
    public class DescribeNameBean{

        private String describeCode;
        private String describeName;

        public String getVehicleDescribeCode() {
            return describeCode;
        }

        /**
         * The only setter in this file; describeName has no setter, so it keeps whatever value was
         * supplied from outside.
         */
        public void setVehicleDescribeCode(String describeCode) {
            this.describeCode = describeCode;
        }

        public String getDescribeName() {
            return describeName;
        }
    }
}
