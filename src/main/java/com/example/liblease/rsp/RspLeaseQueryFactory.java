/*
 * A manufacturer's id and display name, both read-only strings.
 */
package com.example.liblease.rsp;

/**
 * A manufacturer.
 */
public class RspLeaseQueryFactory {

    private String manufacturerId;
    private String manufacturerName;

    public String getManufacturerId() {
        return manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }
}
