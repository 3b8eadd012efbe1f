/*
 * Describes one oil grade with a description, a type code and a model, as in the sample above.
 * Only the model has a setter.
 */
package com.zalravo.plugin.driver.oil.entity;

public class EOilsType {

    /**
     * oilDesc : 89号汽油&98号汽油
     * oilType : 1
     * oilModel : 89

     */

    String oilDesc;
    String oilType;
    String oilModel;

    public String getOilType() {
        return oilType;
    }

    public String getOilModel() {
        return oilModel;
    }

    public String getOilDesc() {
        return oilDesc;
    }
    public void setOilModel(String oilModel){
        this.oilModel=oilModel;
    }
}
