/*
 * Read-only holder of one vehicle of a rent order. RspLeaseVehicleInspection extends it, so the
 * same fields also describe each vehicle listed for inspection.
 */
package com.example.liblease.rsp;

/**
 * A vehicle of a rent order: tractor and, if any, trailer.
 */
public class RspLeaseInterchange {

    private String rentOrderId;
    private String manufacturerName;
    private String seriesName;
    /**
     * The tractor is named by manufacturer and series and identified by VIN and engine number.
     */
    private String tractorVinNo;
    private String tractorEngineNo;
    /**
     * The trailer has manufacturer, series and VIN fields but no engine number field.
     */
    private String trailerManufacturerName;
    private String trailerSeriesName;
    private String trailerVinNo;

    public String getRentOrderId() {
        return rentOrderId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getTractorVinNo() {
        return tractorVinNo;
    }

    public String getTractorEngineNo() {
        return tractorEngineNo;
    }

    public String getTrailerManufacturerName() {
        return trailerManufacturerName;
    }

    public String getTrailerSeriesName() {
        return trailerSeriesName;
    }

    public String getTrailerVinNo() {
        return trailerVinNo;
    }
}
