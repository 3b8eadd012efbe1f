package com.example.liblease.fragment.entity;

/**
 * One cargo of a lease screen: its id and the weight before delivery.
 */
public class LeaseInfo {

    private String cargoId;
    private String beforeDeliverCargoWeight;

    public String getCargoId() {
        return cargoId;
    }

    public String getBeforeDeliverCargoWeight() {
        return beforeDeliverCargoWeight;
    }
}
