/*
 * Tracks the markers and route polylines it adds to an AMap so they can be removed together.
 * Drawing goes through addStationMarker, addCustomePolyLine and addPolyLine, which need mAMap set
 * first. Each returned overlay object is recorded in stationMarkers or allPolyLines. removeFromMap
 * removes the start and end markers and every tracked overlay, then recycles any held bitmaps,
 * while setNodeIconVisibility shows or hides the station markers already added.
 */
package com.zalravo.plugin.driver.oil.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalravo.plugin.driver.R;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private Bitmap startBit, endBit,  busBit, walkBit, driveBit;
    /**
     * Holds station markers only; the start and end markers live in their own fields and are not
     * touched by setNodeIconVisibility.
     */
    protected List<Marker> stationMarkers = new ArrayList<Marker>();
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected AMap mAMap;
    private Context mContext;
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * 去掉DriveLinePath上的节点marker
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline busLine : allPolyLines) {
            busLine.remove();
        }
        destroyBit();
    }

    /**
     * Each bitmap is set to null after recycle, so a second call skips it instead of recycling it
     * again.
     */
    private void destroyBit() {
        if (startBit != null) {
            startBit.recycle();
            startBit = null;
        }
        if (endBit != null) {
            endBit.recycle();
            endBit = null;
        }
        if (busBit != null) {
            busBit.recycle();
            busBit = null;
        }
        if (walkBit != null) {
            walkBit.recycle();
            walkBit = null;
        }
        if (driveBit != null) {
            driveBit.recycle();
            driveBit = null;
        }
    }


    /**
     * 自定义驾车车节点图标
     */
    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.oil_map_marker_blue);
    }


    /**
     * 设置是否显示节点icon
     */
    public void setNodeIconVisibility(boolean visible) {
        try {
            // The flag is stored first and then applied to the markers already on the map; any
            // Throwable is printed and swallowed, so no failure reaches the caller.
            nodeIconVisible = visible;
            if (stationMarkers != null && stationMarkers.size() > 0) {
                for (int i = 0; i < stationMarkers.size(); i++) {
                    stationMarkers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * 添加站点marker
     */
    protected void addStationMarker(MarkerOptions markerOptions) {
        if (markerOptions == null) {
            return;
        }
        // mAMap must be non-null here; a null marker returned by the map is simply not tracked.
        Marker marker = mAMap.addMarker(markerOptions);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    /**
     * 添加自定义纹理路线
     */
    protected void addCustomePolyLine(PolylineOptions polylineOptions, int customeLine) {
        if (polylineOptions == null) {
            return;
        }
        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        // customeLine is a drawable resource id, used as the only texture of the line.
        BitmapDescriptor mRedTexture = BitmapDescriptorFactory
                .fromResource(customeLine);
        textureList.add(mRedTexture);
        polylineOptions.setCustomTextureList(textureList);
        // Width 50 is set after the texture and replaces any width the caller put in the options.
        polylineOptions.width(50);
        Polyline polyline = mAMap.addPolyline(polylineOptions);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * 按颜色添加路段
     */
    protected void addPolyLine(PolylineOptions polylineOptions, String color) {
        if (polylineOptions == null) {
            return;
        }
        // A null or empty color falls back to the default hex color; a non-empty color must be in
        // a format Color.parseColor accepts, or it throws IllegalArgumentException before the line
        // is drawn.
        if(TextUtils.isEmpty(color)){
            polylineOptions.width(16f).color(Color.parseColor("#537edc"));
        }else {
            polylineOptions.width(16f).color(Color.parseColor(color));
        }
        Polyline polyline = mAMap.addPolyline(polylineOptions);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    protected float getRouteWidth() {
        return 18f;
    }


    protected int getDriveColor() {
        return Color.parseColor("#59B748");
    }


}
