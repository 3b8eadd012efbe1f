package com.example.liblease.rsp;

/**
 * A recent rental: who rented how many tractors and the freight they earned.
 */
public class RspLeaseBannerTv {

    private String mobile;
    private String vehicleNum;
    private String shippingFee;

    public String getMobile() {
        return mobile;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public String getShippingFee() {
        return shippingFee;
    }
}
