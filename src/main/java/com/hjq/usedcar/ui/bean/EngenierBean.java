/*
 * Groups an engine's model, producer, displacement and power as strings; no constructor or setter
 * assigns them, so each getter returns null unless they are set from outside.
 */
package com.hjq.usedcar.ui.bean;

public class EngenierBean {

    private String engineModel;
    private String engineProducer;
    private String displacement;
    private String power;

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
