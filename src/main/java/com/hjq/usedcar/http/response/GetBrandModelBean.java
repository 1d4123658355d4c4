/*
 * Carries a vehicle record for brand and model lookup: text fields, a list of series entries, a
 * list of engines and a list of container lengths. Many getters read a field under a different
 * name; for example, getTotalMass returns totalWeight and getActiveDate returns inspectionDate.
 * The getter name therefore does not show which key filled the value. The nested Engine class is
 * static and has setters, so callers can build or edit engine entries without an enclosing bean.
 */
package com.hjq.usedcar.http.response;

import java.util.List;

public class GetBrandModelBean {
    private String brands;

    /**
     * Read through getCatenasa. Holds Catenas entries, and a null list means none was supplied.
     */
    private List<Catenas> catenas;
    private String completionCode;
    private String categoryName;
    /**
     * dynamicName and dynamicCode form a name/code pair, read through getFuelTypeName and
     * getFuelType. emissionName and emissionCode form a pair read through getEmissionStandardName
     * and getEmissionStandard.
     */
    private String dynamicName;
    private String emissionName;
    private String issueDate;
    private String inspectionDate;
    private String businessExpirationDate;
    private String insuranceExpirationDate;
    private String drivingForm;
    private String contacts;
    private String contactsMobile;
    private String vehicleDescription;
    private String frontPhoto;
    private String backPhoto;
    private String model;
    private String totalWeight;
    private String ratedPlyload;
    /**
     * Read through getEngineBrand, which returns this list of Engine entries, not a single brand
     * string.
     */
    private List<Engine> engines;
    private String preSalePrice;
    /**
     * Read through getPackingBoxSize. Each entry is one container length string.
     */
    private List<String> containerLengths;
    private String models;
    /**
     * catenaName and catenaCode are read through getVehicleBrandType and getVehicleBrandTypeTag.
     */
    private String catenaName;
    private String catenaCode;
    private String vehicleNo;
    private String vin;
    private String sourceNumber;
    private String sourceAddress;
    private String vehicleType;
    private String productionCategory;
    private String regDate;
    private String dynamicCode;
    private String emissionCode;

    public String getModels() {
        return models;
    }

    public String getBrands() {
        return brands;
    }

    public List<Catenas> getCatenasa() {
        return catenas;
    }

    public String getCompletionCode() {
        return completionCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFuelTypeName() {
        return dynamicName;
    }

    public String getEmissionStandardName() {
        return emissionName;
    }

    public String getModel() {
        return model;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVin() {
        return vin;
    }

    public String getSourceNumber() {
        return sourceNumber;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getProductionCategory() {
        return productionCategory;
    }

    public String getVehicleBrandType() {
        return catenaName;
    }
    public String getVehicleBrandTypeTag() {
        return catenaCode;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    /**
     * Returns inspectionDate. The class has no separate active-date field.
     */
    public String getActiveDate() {
        return inspectionDate;
    }

    public String getBusinessExpirationDate() {
        return businessExpirationDate;
    }

    public String getInsuranceExpirationDate() {
        return insuranceExpirationDate;
    }

    public String getDrivingForm() {
        return drivingForm;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getVehicleDescription() {
        return vehicleDescription;
    }

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public String getBackPhoto() {
        return backPhoto;
    }

    /**
     * Returns totalWeight.
     */
    public String getTotalMass() {
        return totalWeight;
    }

    /**
     * Returns ratedPlyload.
     */
    public String getApprovedLoadCapacity() {
        return ratedPlyload;
    }

    /**
     * Returns the stored engine list itself, so edits a caller makes to it change this bean's
     * data.
     */
    public List<Engine> getEngineBrand() {
        return engines;
    }

    /**
     * Static nested class, so new GetBrandModelBean.Engine() works without an enclosing bean. Its
     * setters let callers fill or change an entry after it is read.
     */
    public static class Engine {
        private String engineModel;
        private String engineProducer;
        private String displacement;
        private String power;
        private String oilConsumption;

        public String getOilConsumption() {
            return oilConsumption;
        }

        public void setOilConsumption(String oilConsumption) {
            this.oilConsumption = oilConsumption;
        }

        public void setEngineModel(String engineModel) {
            this.engineModel = engineModel;
        }

        public void setEngineProducer(String engineProducer) {
            this.engineProducer = engineProducer;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public void setPower(String power) {
            this.power = power;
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
    }

    /**
     * Static nested class holding one series name and its code. It has no setters, so entries are
     * read-only through this API.
     */
    public static class Catenas {
        private String catenaName;
        private String catenaCode;

        public String getCatenaName() {
            return catenaName;
        }

        public String getCatenaCode() {
            return catenaCode;
        }
    }

    public String getPreSalePrice() {
        return preSalePrice;
    }

    public List<String> getPackingBoxSize() {
        return containerLengths;
    }
    public String getFuelType(){
        return dynamicCode;
    }
    public String getEmissionStandard(){
        return emissionCode;
    }
}
