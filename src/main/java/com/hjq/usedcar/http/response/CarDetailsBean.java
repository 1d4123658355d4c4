/*
 * Holds the full detail record of one vehicle listing as String fields, plus two lists: file
 * entries as name/value pairs, and recommended listings. Nothing in the class assigns a field, so
 * every getter returns null until the object is filled from outside. Each getter returns the
 * stored value or list reference unchanged. Numbers, dates and flags are all kept as strings, so
 * callers must parse them and handle null or blank values themselves.
 */
package com.hjq.usedcar.http.response;

import java.util.List;

/**
 * Has only the implicit no-argument constructor and no setters, so the class's own API gives
 * read-only access to each instance.
 */
public class CarDetailsBean{
    /**
     * Engine and energy fields. clearEnergyType, electricModel, electricPower and energyStorage
     * sit beside isNewEnergy, motorPower and eesu further down, and nothing in this class relates
     * one set to the other.
     */
    private String volume;
    private String horsepower;
    private String catenaName;
    private String clearEnergyType;
    private String electricModel;
    private String electricPower;
    private String energyStorage;

    /**
     * Tire fields. tyreNum, tyreSize, frontTrack and rearTrack below are separate fields with
     * their own getters, so filling one of a pair leaves the other null.
     */
    private String tireCount;
    private String tireSpecification;
    private String tireDistanceBefore;
    private String tireDistanceAfter;

    /**
     * Engine description fields. engineBrand and engineManufacturer below are kept apart from
     * engineProducer and are read through their own getters.
     */
    private String engineModel;
    private String engineProducer;
    private String displacement;
    private String power;
    private String drivingFormName;

    /**
     * Chassis and axle fields. All are held as text, even springBladeCount and wheelbaseCount, so
     * a count must be parsed before any arithmetic.
     */
    private String suspension;
    private String departureAngle;
    private String suspendedSaddle;
    private String wheelbaseWeight;
    private String springBladeCount;
    private String wheelbaseCount;

    /**
     * Container dimensions as three separate strings. packingBoxSize below is a single string with
     * its own getter.
     */
    private String containerLength;
    private String containerWeight;
    private String containerHeight;

    /**
     * Each of these pairs is two independent fields: absFlag and abs, totalWeight and totalMass,
     * trailerWeight and trailerMass, ratedPlyload and approvedLoadCapacity. Read the getter
     * matching the key that was actually filled, because the other one stays null.
     */
    private String absFlag;
    private String emissionName;
    private String trailerWeight;
    private String ratedPassengers;
    private String ratedPlyload;
    private String totalWeight;
    private String length;
    private String width;
    private String height;
    private String dynamicName;
    /**
     * Date fields are plain strings with no format enforced here. Compare or sort them only after
     * parsing, since string order matches date order only for fixed-width formats.
     */
    private String insuranceInspectDate;
    private String inspectionDate;
    private String useCharacter;
    private String categoryName;
    private String vehicleCode;
    private String vehicleType;
    private String vehicleUse;
    private String model;
    /**
     * Read through getRegDate rather than a getter named after the field.
     */
    private String registerDate;
    private String issueDate;
    private String activeDate;
    private String insuranceExpirationDate;
    private String fuelTypeName;
    private String overallSize;
    private String totalMass;
    private String curbWeight;
    private String approvedLoadCapacity;
    private String approvedPassengersCapacity;
    private String trailerMass;
    private String emissionStandard;
    private String wheelbase;
    private String abs;
    private String packingBoxSize;
    private String axesNum;
    private String springNum;
    private String axleLoad;
    private String trailerSaddle;
    private String approachAngle;
    private String frontRear;
    private String maxSpeed;
    private String drivingForm;
    private String engineBrand;
    private String engineManufacturer;
    private String maxHorsepower;
    private String vehicleCapacity;
    private String oilConsumption;
    private String tyreNum;
    private String tyreSize;
    private String frontTrack;
    private String rearTrack;
    private String isNewEnergy;
    private String alternative;
    private String motorPower;
    private String eesu;
    private String externalCharging;
    /**
     * Listing fields shown with the vehicle. photos is one string, not a list, so any split into
     * several images is up to the caller.
     */
    private String contactsMobile;
    private String photos;
    private String title;
    private String sourceAddress;
    private String preSalePrice;
    private String sourceNumber;
    /**
     * List of Archives entries. It is null when none were supplied, so check it before iterating.
     */
    private List<Archives> vehicleFiles;
    private String vehicleDescription;
    /**
     * List of Foryou summaries. It can be null as well as empty, and each case needs its own check
     * before display.
     */
    private List<Foryou> recommendList;

    public String getVolume() {
        return volume;
    }

    public String getCatenaName() {
        return catenaName;
    }

    public String getHorsepower() {
        return horsepower;
    }

    public String getClearEnergyType() {
        return clearEnergyType;
    }

    public String getElectricModel() {
        return electricModel;
    }

    public String getElectricPower() {
        return electricPower;
    }

    public String getEnergyStorage() {
        return energyStorage;
    }

    public String getTireCount() {
        return tireCount;
    }

    public String getTireSpecification() {
        return tireSpecification;
    }

    public String getTireDistanceBefore() {
        return tireDistanceBefore;
    }

    public String getTireDistanceAfter() {
        return tireDistanceAfter;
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

    public String getDrivingFormName() {
        return drivingFormName;
    }

    public String getSuspension() {
        return suspension;
    }

    public String getDepartureAngle() {
        return departureAngle;
    }

    public String getSuspendedSaddle() {
        return suspendedSaddle;
    }

    public String getWheelbaseWeight() {
        return wheelbaseWeight;
    }

    public String getSpringBladeCount() {
        return springBladeCount;
    }

    public String getWheelbaseCount() {
        return wheelbaseCount;
    }

    public String getContainerLength() {
        return containerLength;
    }

    public String getContainerWeight() {
        return containerWeight;
    }

    public String getContainerHeight() {
        return containerHeight;
    }

    public String getAbsFlag() {
        return absFlag;
    }

    public String getEmissionName() {
        return emissionName;
    }

    public String getTrailerWeight() {
        return trailerWeight;
    }

    public String getRatedPassengers() {
        return ratedPassengers;
    }

    public String getRatedPlyload() {
        return ratedPlyload;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public String getLength() {
        return length;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getDynamicName() {
        return dynamicName;
    }

    public String getInsuranceInspectDate() {
        return insuranceInspectDate;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleUse() {
        return vehicleUse;
    }

    public String getModel() {
        return model;
    }

    /**
     * Returns registerDate. The getter name differs from the field name, so trace registerDate
     * when following where this value comes from.
     */
    public String getRegDate() {
        return registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public String getInsuranceExpirationDate() {
        return insuranceExpirationDate;
    }

    public String getFuelTypeName() {
        return fuelTypeName;
    }

    public String getOverallSize() {
        return overallSize;
    }

    public String getTotalMass() {
        return totalMass;
    }

    public String getCurbWeight() {
        return curbWeight;
    }

    public String getApprovedLoadCapacity() {
        return approvedLoadCapacity;
    }

    public String getApprovedPassengersCapacity() {
        return approvedPassengersCapacity;
    }

    public String getTrailerMass() {
        return trailerMass;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public String getWheelbase() {
        return wheelbase;
    }

    public String getAbs() {
        return abs;
    }

    public String getPackingBoxSize() {
        return packingBoxSize;
    }

    public String getAxesNum() {
        return axesNum;
    }

    public String getSpringNum() {
        return springNum;
    }

    public String getAxleLoad() {
        return axleLoad;
    }

    public String getTrailerSaddle() {
        return trailerSaddle;
    }

    public String getApproachAngle() {
        return approachAngle;
    }

    public String getFrontRear() {
        return frontRear;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getDrivingForm() {
        return drivingForm;
    }

    public String getEngineBrand() {
        return engineBrand;
    }

    public String getEngineManufacturer() {
        return engineManufacturer;
    }

    public String getMaxHorsepower() {
        return maxHorsepower;
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public String getTyreNum() {
        return tyreNum;
    }

    public String getTyreSize() {
        return tyreSize;
    }

    public String getFrontTrack() {
        return frontTrack;
    }

    public String getRearTrack() {
        return rearTrack;
    }

    /**
     * Returns the raw string rather than a boolean. A caller must compare its text to get a yes or
     * no, and treat null as unknown.
     */
    public String getIsNewEnergy() {
        return isNewEnergy;
    }

    public String getAlternative() {
        return alternative;
    }

    public String getMotorPower() {
        return motorPower;
    }

    public String getEesu() {
        return eesu;
    }

    public String getExternalCharging() {
        return externalCharging;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getPhotos() {
        return photos;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getPreSalePrice() {
        return preSalePrice;
    }

    public String getSourceNumber() {
        return sourceNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * everything else holding this bean.
     */
    public List<Archives> getVehicleFiles() {
        return vehicleFiles;
    }

    public String getVehicleDescription() {
        return vehicleDescription;
    }

    /**
     * Returns the same list reference held in the bean. Null and empty both mean there is nothing
     * to show.
     */
    public List<Foryou> getRecommendList() {
        return recommendList;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing CarDetailsBean and cannot
     * be created with a plain new outside it. It carries the summary of one recommended listing.
     */
    public class Foryou {
        private String photos;
        private String title;
        /**
         * createTime exists only in this summary type. The outer bean has no matching field.
         */
        private String createTime;
        private String sourceAddress;
        private String preSalePrice;

        public String getPhotos() {
            return photos;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSourceAddress() {
            return sourceAddress;
        }

        public String getPreSalePrice() {
            return preSalePrice;
        }
    }

    /**
     * Non-static inner class holding one name/value pair of the file list. Both parts are strings
     * and either may be null.
     */
    public class Archives {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
