package com.zalravo.plugin.driver.oil.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * 驾车路线图层：把一条规划好的驾车路线画到地图上
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPointList;

    /**
     * @param throughPointList 途经点，可为 null
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, List<LatLonPoint> throughPointList) {
        super(context);
        this.mAMap = amap;
        this.drivePath = path;
        this.throughPointList = throughPointList;
    }

    /**
     * Draws the route as one line through every step's points, with a marker at each step's start
     * (shown only while node icons are visible) and at each through point.
     *
     * @param color       line colour, used when type is not 2
     * @param customeLine drawable texture of the line, used when type is 2
     * @param type        2: textured line, else a line in color
     */
    public void addToMap(String color, int customeLine, int type) {
        if (mAMap == null || drivePath == null || drivePath.getSteps() == null) {
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            if (points == null || points.isEmpty()) {
                continue;
            }
            addStationMarker(new MarkerOptions()
                    .position(toLatLng(points.get(0)))
                    .title(step.getInstruction())
                    .visible(nodeIconVisible)
                    .anchor(0.5f, 0.5f)
                    .icon(getDriveBitmapDescriptor()));
            for (LatLonPoint point : points) {
                polylineOptions.add(toLatLng(point));
            }
        }
        if (type == 2) {
            addCustomePolyLine(polylineOptions, customeLine);
        } else {
            addPolyLine(polylineOptions, color);
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                addStationMarker(new MarkerOptions().position(toLatLng(point)).icon(getDriveBitmapDescriptor()));
            }
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
