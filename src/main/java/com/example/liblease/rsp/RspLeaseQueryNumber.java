/*
 * Read-only holder that pairs a product code with the ids of its product and series and with the
 * series name seriesNm, all strings as received.
 */
package com.example.liblease.rsp;

/**
 * A product code with its series and product ids.
 */
public class RspLeaseQueryNumber {

    private String productCode;
    private String productId;
    private String seriesId;
    private String seriesNm;

    public String getProductCode() {
        return productCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesNm() {
        return seriesNm;
    }
}
