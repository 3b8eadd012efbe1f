package com.zalravo.mileage;

/**
 * A place chosen for the mileage calculation; indexStr "1" is the start, "2" the end.
 */
public class LocalEvent {

    public final double lat;
    public final double lon;
    public final String indexStr;

    public LocalEvent(double lat, double lon, String indexStr) {
        this.lat = lat;
        this.lon = lon;
        this.indexStr = indexStr;
    }
}
