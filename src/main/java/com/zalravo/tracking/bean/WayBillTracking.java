/*
 * Plain data holder for a waybill tracking response: an order summary plus a list of tracking
 * records. Because it extends ResultData, the same object also carries the result message that
 * TransportModel shows when the response reports failure. It has no logic. Each getter returns the
 * stored field and each setter replaces it, and the nested types hold the order details and the
 * per-record data.
 */
package com.zalravo.tracking.bean;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

/**
 * Both fields stay null until their setters run. The success branch in TransportModel publishes
 * this object as it is, with no validation or defaults applied.
 */
public class WayBillTracking extends ResultData {

    /**
     * Holds the route endpoints as addresses and coordinates, plus name and phone pairs for the
     * carrier, the company and the consignor.
     */
    private OrderInfoBean orderInfo;
    /**
     * The getter returns this same list object, so any edit made through it changes this instance.
     * It is null, not empty, when it was never set.
     */
    private List<DriverDataArrayBean> driverDataArray;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<DriverDataArrayBean> getDriverDataArray() {
        return driverDataArray;
    }

    public void setDriverDataArray(List<DriverDataArrayBean> driverDataArray) {
        this.driverDataArray = driverDataArray;
    }

    /**
     * Flat record of one order's route and parties. Its accessor names copy the field spelling,
     * underscores included, so renaming a field also renames its getter and setter for every
     * caller.
     */
    public static class OrderInfoBean {

        /**
         * Kept as an opaque string; nothing in this class checks or interprets it.
         */
        private String view_type;
        private String startAddress;
        private String endAddress;
        private String carrierName;
        private String carrierPhone;
        private String company_name;
        private String company_mobile;
        private String consignorName;
        private String consignorPhone;
        /**
         * The four coordinates are primitive doubles, so an unset one reads as 0.0 and cannot be
         * told apart from a real zero coordinate.
         */
        private double start_longitude;
        private double start_latitude;
        private double end_longitude;
        private double end_latitude;

        public String getView_type() {
            return view_type;
        }

        public void setView_type(String view_type) {
            this.view_type = view_type;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }

        public String getCarrierPhone() {
            return carrierPhone;
        }

        public void setCarrierPhone(String carrierPhone) {
            this.carrierPhone = carrierPhone;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_mobile() {
            return company_mobile;
        }

        public void setCompany_mobile(String company_mobile) {
            this.company_mobile = company_mobile;
        }

        public String getConsignorName() {
            return consignorName;
        }

        public void setConsignorName(String consignorName) {
            this.consignorName = consignorName;
        }

        public String getConsignorPhone() {
            return consignorPhone;
        }

        public void setConsignorPhone(String consignorPhone) {
            this.consignorPhone = consignorPhone;
        }

        public double getStart_longitude() {
            return start_longitude;
        }

        public void setStart_longitude(double start_longitude) {
            this.start_longitude = start_longitude;
        }

        public double getStart_latitude() {
            return start_latitude;
        }

        public void setStart_latitude(double start_latitude) {
            this.start_latitude = start_latitude;
        }

        public double getEnd_longitude() {
            return end_longitude;
        }

        public void setEnd_longitude(double end_longitude) {
            this.end_longitude = end_longitude;
        }

        public double getEnd_latitude() {
            return end_latitude;
        }

        public void setEnd_latitude(double end_latitude) {
            this.end_latitude = end_latitude;
        }
    }

    /**
     * One tracking record. All three fields are plain strings, so the time and position formats
     * are left to whoever fills and reads them.
     */
    public static class DriverDataArrayBean {

        private String time;
        /**
         * Kept separate from address; this class never derives one from the other.
         */
        private String location;
        private String address;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
