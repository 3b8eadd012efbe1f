/*
 * Carries the details of one fuel station: position, distance, picture, lowest oil price, discount
 * and extra services. Each field is a string with a plain getter and setter. Because it extends
 * ResultData, it can be returned wherever that result type is expected. No value is parsed or
 * checked here, so callers that need numbers, such as the coordinates or the price, must convert
 * them and handle null themselves.
 */
package com.zalravo.plugin.driver.oil.entity;

import com.zalravo.comm.http.entity.ResultData;

public class EOilStationDetail extends ResultData {

    private String stationSpace;
    /**
     * Latitude and longitude are stored as text, and nothing here checks that they are present or
     * numeric, so either may be null.
     */
    private String stationLatAmap;
    private String stationDistance;
    private String stationHeadpic;
    private String oilMinPrice;
    private String stationName;
    private String stationId;
    private String stationLngAmap;
    private String stationSource;
    private String moreService;
    /**
     * Held as a string, and this class does not fix its scale or format, so any arithmetic on it
     * belongs to the caller.
     */
    private String discountPercent;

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

    public String getStationLngAmap() {
        return stationLngAmap;
    }

    public void setStationLngAmap(String stationLngAmap) {
        this.stationLngAmap = stationLngAmap;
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
}
