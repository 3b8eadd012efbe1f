/*
 * Describes one fuel station as an entry in a list. It has the same string fields as the station
 * detail, plus a description and a maximum discount. Unlike the detail class, it does not extend
 * ResultData. Every field except the description has a getter and a setter. Nothing is converted
 * or validated, so every value, coordinates and prices included, stays as the text it was given,
 * and any may be null.
 */
package com.zalravo.plugin.driver.oil.entity;

public class EOilStationItem {

    /**
     * This class never assigns the description and gives it no setter, so its value comes only
     * from however the object is filled.
     */
    private String stationDescription;
    private String stationLatAmap;
    private String stationDistance;
    private String stationHeadpic;
    private String stationName;
    private String oilMinPrice;
    private String stationId;
    private String stationLngAmap;
    private String stationSpace;
    private String stationSource;
    private String moreService;
    private String discountPercent;
    /**
     * A second discount figure kept apart from discountPercent; the two are stored independently
     * and are never compared or combined here.
     */
    private String maxStationDiscount;

    public String getStationDescription() {
        return stationDescription;
    }


    public String getMaxStationDiscount() {
        return maxStationDiscount;
    }

    public void setMaxStationDiscount(String maxStationDiscount) {
        this.maxStationDiscount = maxStationDiscount;
    }

    public String getStationSource() {
        return stationSource;
    }

    public void setStationSource(String stationSource) {
        this.stationSource = stationSource;
    }

    public String getMoreService() {
        return moreService;
    }

    public void setMoreService(String moreService) {
        this.moreService = moreService;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getStationDistance() {
        return stationDistance;
    }

    public void setStationDistance(String stationDistance) {
        this.stationDistance = stationDistance;
    }

    public String getStationHeadpic() {
        return stationHeadpic;
    }

    public void setStationHeadpic(String stationHeadpic) {
        this.stationHeadpic = stationHeadpic;
    }

    public String getStationLatAmap() {
        return stationLatAmap;
    }

    public void setStationLatAmap(String stationLatAmap) {
        this.stationLatAmap = stationLatAmap;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getOilMinPrice() {
        return oilMinPrice;
    }

    public void setOilMinPrice(String oilMinPrice) {
        this.oilMinPrice = oilMinPrice;
    }

    public String getStationLngAmap() {
        return stationLngAmap;
    }

    public void setStationLngAmap(String stationLngAmap) {
        this.stationLngAmap = stationLngAmap;
    }

    public String getStationSpace() {
        return stationSpace;
    }

    public void setStationSpace(String stationSpace) {
        this.stationSpace = stationSpace;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
